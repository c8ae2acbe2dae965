/*
 * Keeps one shared object whose native methods pair init with uninit, take login, upload and
 * download requests as strings, and free a request handle with release. The private constructor
 * makes registerCallback the only way to obtain it. Each reply reaches the registered listener
 * together with its handle.
 */
package dorranex;

/**
 * Java side of the native offline-file engine (tupofflinefile): upload to and download from the
 * cloud drive. Requests return at once; replies come through executeCallback to the registered
 * HttpOfflineFileCallBack, like HttpSdk.
 */
public class HttpOfflineFile
{
    private static HttpOfflineFile instance;

    private HttpOfflineFileCallBack callBack;

    private HttpOfflineFile()
    {
    }

    public native int tupofflinefileinit(String cfgBuf);

    public native int tupofflinefileuninit();

    public native String tupofflinefileLogin(String loginBuf);

    public native String tupofflinefileuploadfile(String uploadBuf);

    public native String tupofflinefiledownloadfile(String downloadBuf);

    public native int tupofflinefilerelease(int handle);

    /** The shared instance; only the latest registration receives replies. */
    public static synchronized HttpOfflineFile registerCallback(HttpOfflineFileCallBack callBack)
    {
        if (instance == null)
        {
            instance = new HttpOfflineFile();
        }
        instance.callBack = callBack;
        return instance;
    }

    /** Called by the engine with each reply; dropped while no callback is registered. */
    public String executeCallback(int handle, String param, byte[] body)
    {
        // Read once into a local, so a registration that changes the field meanwhile cannot make
        // the null check and the call use different listeners.
        HttpOfflineFileCallBack cb = callBack;
        if (cb != null)
        {
            cb.notifyCallback(handle, param, body);
        }
        // The listener's int result is ignored; the engine always receives an empty string.
        return "";
    }
}
