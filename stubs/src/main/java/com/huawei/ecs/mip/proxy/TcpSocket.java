// Stand-in for the maker's message library (ecs.mip.proxy): the plain TCP socket implementation Proxy
// opens its connections with (Proxy.setSockImpl). It keeps no state, so one instance serves every connect.
package com.huawei.ecs.mip.proxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpSocket
{
    /** opens a connected socket; localAddress/localPort (may be null) bind the local end, dscp 0 = default */
    public Socket connect(String host, int port, String localAddress, Integer localPort, int timeoutMillis,
        int dscp) throws IOException
    {
        Socket s = new Socket();
        try
        {
            if (localAddress != null || localPort != null)
            {
                s.bind(new InetSocketAddress(localAddress, localPort == null ? 0 : localPort));
            }
            if (dscp > 0)
            {
                s.setTrafficClass(dscp << 2);
            }
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(host, port), Math.max(0, timeoutMillis));
            return s;
        }
        catch (IOException | RuntimeException e)
        {
            s.close();
            throw e;
        }
    }
}
