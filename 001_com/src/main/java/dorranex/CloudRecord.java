/*
 * Keeps one shared object whose native methods do the engine work. The private constructor makes
 * registerCallback the only way to get that object, so every user goes through registration first.
 */
package dorranex;

/**
 * Java side of the native cloud call-record engine (tupimcloudrecord): reads its configuration and
 * uploads call records. Replies come through executeCallback to the registered
 * CloudRecordCallBack, like HttpSdk.
 */
public class CloudRecord
{
    private static CloudRecord instance;

    private CloudRecordCallBack callBack;

    private CloudRecord()
    {
    }

    public native int tupimcloudrecordinit(String cfgBuf);

    public native String tupimcloudrecordgetconfiginfo(String param);

    public native String tupimcloudrecordsendcallinfo(String param);

    /** The shared instance; only the latest registration receives replies. */
    public static synchronized CloudRecord registerCallback(CloudRecordCallBack callBack)
    {
        if (instance == null)
        {
            instance = new CloudRecord();
        }
        instance.callBack = callBack;
        return instance;
    }

    /** Called by the engine with each reply; dropped while no callback is registered. */
    public String executeCallback(int handle, String param, byte[] body)
    {
        // Read once into a local, so a registration that changes the field during this call cannot
        // split the null check and the call across two different listeners.
        CloudRecordCallBack cb = callBack;
        if (cb != null)
        {
            cb.notifyCallback(handle, param, body);
        }
        // The listener's return value is dropped; the engine always gets an empty string back.
        return "";
    }
}
