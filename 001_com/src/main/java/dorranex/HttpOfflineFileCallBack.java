/*
 * Implemented by the listener that HttpOfflineFile.registerCallback stores; HttpOfflineFile
 * ignores the int it returns.
 */
package dorranex;

/**
 * Receives the replies of the offline-file (cloud drive) engine: the request handle, the reply parameters and the body.
 */
public interface HttpOfflineFileCallBack
{
    int notifyCallback(int handle, String param, byte[] body);
}
