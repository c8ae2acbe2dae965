/*
 * Creates sockets from its own SSLContext rather than the base class's, and keeps the base class's
 * hostname verifier. The context is set up once in the constructor, so a factory keeps one trust
 * setting for its lifetime.
 */
package com.huawei.voip;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS sockets for the certificate download. Trusts the certificates of the given store, or the
 * platform's trusted CAs when the store is empty.
 */
public class TLSSSLSocketFactory extends SSLSocketFactory
{
    private final SSLContext context = SSLContext.getInstance("TLS");

    public TLSSSLSocketFactory(KeyStore trustStore) throws GeneralSecurityException
    {
        super(trustStore);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // size() is called only after the null check; a store that was never loaded makes size()
        // throw KeyStoreException, which the constructor passes on.
        tmf.init(trustStore != null && trustStore.size() > 0 ? trustStore : null);
        // Null key managers offer no client certificate; a null SecureRandom uses the default
        // source.
        context.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The verifier throws an IOException when the certificate does not match the host, so a
        // socket that fails the check is never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return context.getSocketFactory().createSocket();
    }
}
