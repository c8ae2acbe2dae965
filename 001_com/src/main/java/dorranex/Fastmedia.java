/*
 * Holds one lazily created shared instance whose only behavior is a native call that sets up video
 * objects; getInstance creates it once and returns it after that.
 */
package dorranex;

/**
 * 这是一个音视频的接口<BR>
 * 
 */
public class Fastmedia {
    private static Fastmedia instance = null;

    /**
     * 版本号
     */
    public static final String Fastmedia_VERSION = "V1.0.0";

    /**
     * 日志TAG
     */
    public static final String TAG = "Fastmedia";

    /**
     * 获取Fastmedia实例<BR>
     * 
     * @return Fastmedia实例
     */
    public static Fastmedia getInstance() {
        if (instance == null) {
            instance = new Fastmedia();
        }
        return instance;
    }

    public native int SetAndroidObjectsForVideo();
}
