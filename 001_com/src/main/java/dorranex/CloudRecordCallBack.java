/*
 * Implemented by the listener that CloudRecord.registerCallback stores; CloudRecord ignores the
 * int it returns.
 */
package dorranex;

/**
 * Receives the replies of the cloud call-record engine: the request handle, the reply parameters and the body.
 */
public interface CloudRecordCallBack
{
    int notifyCallback(int handle, String param, byte[] body);
}
