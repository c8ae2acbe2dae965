/*
 * Carries the parameters needed to join a data conference and turns them into a JoinConfMsg XML
 * string through toXML, which also writes the len, version and reserved fields inherited from
 * BaseEConfMessage. Annotation bitmaps take a separate path. setAnnoPath builds paths from a
 * folder and bmpNames, then a background thread runs annoPathToByte to pack those paths into
 * optContext, with the size of each entry in dataLen. So getOptContext and getDataLen reflect a
 * new folder only after that thread has run. clear resets the DPI, component, log and annotation
 * state so the object can be reused, and toString replaces the host key and encryption key with
 * asterisks.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewConfMsg extends BaseEConfMessage{	
    /**
     * Log level codes in ascending verbosity; the level setters accept only 0 through 2 and fall
     * back to WARNING for anything else.
     */
    public static class ConfLogLevel
    {
        public static final int LOG_LEVEL_ERROR = 0;
        public static final int LOG_LEVEL_WARNING = 1;
        public static final int LOG_LEVEL_INFO = 2;
    }
    
    /**
     * Kept for callers and printed by toString, but toXML does not emit it.
     */
    private int handle;//CSDK的初始化返回handle
	private String confID; //会议ID，用于定位唯一会议
	private String userID;	//用户ID
	private int userType; //用户类型
    private int userCapability;//0x0001 表示支持语音，0x0002 表示支持视频
    private int severTimer; //服务器时间
    private int OSType; //操作系统类型
    private int deviceType; //设备类型
    private String hostKey; //主持人秘钥
    private String siteUrl;//服务器地址
    private String siteID;//服务器id
    private String userName; //用户名称
    private String confTitle;//会议标题
    private String serverIP;//服务器IP
    private String encrytionKey; //加密key
    private String userLogUri;//注册账号
    private int bytestreamlen;
    private int option;
    /**
     * Read only through its getter and toString; toXML does not emit it, and clear sets it back to
     * 0.
     */
    private int componentFlag = 0;//占用哪些组件的标志
    /**
     * Screen density written as dev_dpi_x and dev_dpi_y; both default to 160, and clear restores
     * that value.
     */
    private int xDpi = 160;
    private int yDpi = 160;
    /**
     * Optional: toXML writes a conf_log element only when this is neither null nor empty. The same
     * field backs getConfLog/setConfLog and getConfLogPath/setConfLogPath.
     */
    private String confLogPath = null;
    /**
     * Both levels start at WARNING and change only through range-checked setters or clear;
     * toString prints them, but toXML does not write them.
     */
    private int nHmeLevel = ConfLogLevel.LOG_LEVEL_WARNING;
    private int nSdkLevel = ConfLogLevel.LOG_LEVEL_WARNING;
    /**
     * Held only for callers to fetch; nothing in this class serializes it.
     */
    private SetAudioParamMsg audioParam;
    
    public NewConfMsg() {
        super();
    }
    
    public String toXML()
    {
        //用户ID只保留数字
        if (null != userID)
        {
            // Strips every non-digit in place, so the field itself changes and later getUserID
            // calls see the shortened value; for example "sip:8001@host" becomes "8001". A null ID
            // stays null.
            userID = userID.replaceAll("\\D", "");
        }
        
        // A null String field is appended as the literal text null, since StringBuffer.append does
        // that; only userName and confTitle go through StringUtil.escapeXml.
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        
        bufXML.append("<MSG type = \"JoinConfMsg\">")
              .append("<len>").append(len).append("</len>")
              .append("<version>").append(version).append("</version>")
              .append("<reserved>").append(reserved).append("</reserved>")
              .append("<confID>").append(confID).append("</confID>")
              .append("<userID>").append(userID).append("</userID>")
              .append("<userType>").append(userType).append("</userType>")
              .append("<userCapability>").append(userCapability).append("</userCapability>")
              .append("<severTimer>").append(severTimer).append("</severTimer>")
              .append("<OSType>").append(OSType).append("</OSType>")
              .append("<deviceType>").append(deviceType).append("</deviceType>")
              .append("<hostKey>").append(hostKey).append("</hostKey>")
              .append("<siteUrl>").append(siteUrl).append("</siteUrl>")
              .append("<siteID>").append(siteID).append("</siteID>")
              .append("<userName>").append(StringUtil.escapeXml(userName)).append("</userName>")
              .append("<confTitle>").append(StringUtil.escapeXml(confTitle)).append("</confTitle>")
              .append("<serverIP>").append(serverIP).append("</serverIP>")
              .append("<encrytionKey>").append(encrytionKey).append("</encrytionKey>")
              .append("<userLogUri>").append(userLogUri).append("</userLogUri>")
              .append("<bytestreamlen>").append(bytestreamlen).append("</bytestreamlen>")
              .append("<option>").append(option).append("</option>")
              .append("<dev_dpi_x>").append(xDpi).append("</dev_dpi_x>")
              .append("<dev_dpi_y>").append(yDpi).append("</dev_dpi_y>");

        if(!StringUtil.isStringEmpty(confLogPath)) {
            bufXML.append("<conf_log>").append(confLogPath).append("</conf_log>");
        }
        // temp_dir is always written, even when confTempFileLogPath was never set, in which case
        // the element holds null.
        bufXML.append("<temp_dir>").append(confTempFileLogPath).append("</temp_dir>");

              
        bufXML.append("</MSG>");
        
        // Logs the message object itself rather than bufXML, so the output is the masked form
        // built by toString.
        Logger.beginDebug("eSpaceService").p(this).end();
        return bufXML.toString();
    }


    public int getComponentFlag() {
        return componentFlag;
    }

    public void setComponentFlag(int componentFlag) {
        this.componentFlag = componentFlag;
    }

    public int getxDpi() {
        return xDpi;
    }

    public void setxDpi(int xDpi) {
        this.xDpi = xDpi;
    }

    public int getyDpi() {
        return yDpi;
    }

    public void setyDpi(int yDpi) {
        this.yDpi = yDpi;
    }
    
    public String getConfLog() {
        return confLogPath;
    }

    public void setConfLog(String confLogPath) {
        this.confLogPath = confLogPath;
    }
    
    public int getnHmeLevel() {
        return nHmeLevel;
    }

    /**
     * Stores the value first, then replaces it with WARNING when it falls outside 0..2; for
     * example 5 or -1 both end as 1, while 2 stays 2.
     */
    public void setnHmeLevel(int nHmeLevel) {
        this.nHmeLevel = nHmeLevel;
        //检验日志等级的系列值。
        if( (nHmeLevel < ConfLogLevel.LOG_LEVEL_ERROR) || (nHmeLevel > ConfLogLevel.LOG_LEVEL_INFO) ) {
            this.nHmeLevel = ConfLogLevel.LOG_LEVEL_WARNING;
        }
    }

    public int getnSdkLevel() {
        return nSdkLevel;
    }

    /**
     * Same range rule as setnHmeLevel: anything outside ERROR..INFO becomes WARNING.
     */
    public void setnSdkLevel(int nSdkLevel) {
        this.nSdkLevel = nSdkLevel;
        //检验日志等级的系列值。
        if( (nSdkLevel < ConfLogLevel.LOG_LEVEL_ERROR) || (nSdkLevel > ConfLogLevel.LOG_LEVEL_INFO) ) {
            this.nSdkLevel = ConfLogLevel.LOG_LEVEL_WARNING;
        }
    }

    /**
     * Seven annotation bitmap file names; setAnnoPath prefixes each with the folder, and
     * getAnnoPath strips the first one back off.
     */
    private String[] bmpNames = new String[] {
            "check.bmp",//对号
            "xcheck.bmp",//错号
            "lpointer.bmp",//左箭头
            "rpointer.bmp",//右箭头
            "upointer.bmp",//上箭头
            "dpointer.bmp",//下箭头
            "lp.bmp"};//激光笔
    /**
     * Sized once from the initial bmpNames; its entries stay null until setAnnoPath runs with a
     * non-empty path.
     */
    private String[] paths = new String[bmpNames.length];

    /**
     * Packed zero-terminated path bytes, and each entry's length including its terminator, both
     * rebuilt on every run of annoPathToByte.
     */
    private  byte[] optContext = null;
    private  int[] dataLen = null;


    /**
     * 设置标注路径
     * sdcard/xx/
     * @param path
     */
    public void setAnnoPath(String path) {
        // A null or empty path returns at once, leaving paths and the packed buffers untouched and
        // starting no thread.
        if (StringUtil.isStringEmpty(path))
        {
            return;
        }
        
            // Adds a trailing slash so the names join cleanly: "/sdcard/anno" yields
            // "/sdcard/anno/check.bmp", and so on for all seven names.
            if(!path.endsWith("/")) {
                path = path+"/";
            }
            for(int i = 0 ; i < paths.length ; i++){
                paths[i] =path + bmpNames[i];
            }        
        // Packing runs on a new thread and this method returns before it finishes, so
        // getOptContext and getDataLen may still return earlier values or null right after the
        // call.
        Thread annoPathThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                annoPathToByte();
            }
        });
        annoPathThread.start();
    }

    /**
     * 路径注册标注图片
     */
    public void annoPathToByte() {
            // Requires every entry of paths to be non-null, which setAnnoPath ensures; otherwise
            // getBytes throws. Paths are encoded with the platform default charset.
            List<byte[]> list = new ArrayList<byte[]>();
            dataLen = new int[paths.length];
            int size = 0;
            for (int i = 0 ; i < paths.length; i++) {
                list.add(paths[i].getBytes());
                // Adds one byte per entry for the terminating zero; two 3-byte paths give dataLen
                // {4, 4} and size 8.
                dataLen[i] = list.get(i).length+1;
                size +=dataLen[i];
            }
    
            // size already counts every path byte plus one terminator each, so the copy below
            // fills the array exactly: "abc" and "def" become a b c 0 d e f 0.
            optContext = new byte[size];
            
            int index =0; //总下标
            for (int i = 0 ; i < list.size();i++) {
                for (int j = 0 ; j < list.get(i).length; j++) {
                    if (index < size) { 
                        optContext[index] = list.get(i)[j];
                        index++;
                    }
                }
                // Writes the zero that ends each path, using the extra byte counted in dataLen.
                optContext[index] = 0x0;
                index++;
            }
    
    }

    public byte[] getOptContext() {
        return optContext;
    }

    public int[] getDataLen() {
        return dataLen;
    }   
	

	/**
	 * 清除成员变量
	 */
	public void  clear()
	{
	    // Resets only the component, DPI, annotation buffer, log path and log level state;
	    // conference and user fields, paths and the temp directory keep their values.
	    componentFlag = 0 ;
	    xDpi = 160;
        yDpi = 160;
        dataLen = null;
        optContext = null;
        confLogPath = null;
        nHmeLevel = ConfLogLevel.LOG_LEVEL_WARNING;
        nSdkLevel = ConfLogLevel.LOG_LEVEL_WARNING;
	}
    
    /**
     * Written by toXML as temp_dir and also exposed through getConfTempDir.
     */
    private String confTempFileLogPath;
    

    public String getConfTempFileLogPath()
    {
        return confTempFileLogPath;
    }

    public void setConfTempFileLogPath(String confTempFileLogPath)
    {
        this.confTempFileLogPath = confTempFileLogPath;
    }

    public int getUserCapability()
    {
        return userCapability;
    }

    public void setUserCapability(int userCapability)
    {
        this.userCapability = userCapability;
    }

    public String getCamera_back() {
        return camera_back;
    }


    public void setCamera_back(String camera_back) {
        this.camera_back = camera_back;
    }


    public String getCamera_front() {
        return camera_front;
    }


    public void setCamera_front(String camera_front) {
        this.camera_front = camera_front;
    }
    /**
     * Both camera names default to empty strings and appear only in toString and in the getters
     * that return them.
     */
    private String camera_back = "";
    private String camera_front = "";

    public String getConfID() {
        return confID;
    }


    public void setConfID(String confID) {
        this.confID = confID;
    }


    public String getUserID() {
        return userID;
    }


    public void setUserID(String userID) {
        this.userID = userID;
    }


    public int getUserType() {
        return userType;
    }


    public void setUserType(int userType) {
        this.userType = userType;
    }


    public int getSeverTimer() {
        return severTimer;
    }


    public void setSeverTimer(int severTimer) {
        this.severTimer = severTimer;
    }


    public int getOSType() {
        return OSType;
    }


    public void setOSType(int oSType) {
        OSType = oSType;
    }


    public int getDeviceType() {
        return deviceType;
    }


    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    public String getHostKey() {
        return hostKey;
    }


    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }


    public String getSiteUrl() {
        return siteUrl;
    }


    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }


    public String getSiteID() {
        return siteID;
    }


    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getConfTitle() {
        return confTitle;
    }


    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }


    public String getServerIP() {
        return serverIP;
    }


    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }


    public String getEncrytionKey() {
        return encrytionKey;
    }


    public void setEncrytionKey(String encrytionKey) {
        this.encrytionKey = encrytionKey;
    }


    public String getUserLogUri() {
        return userLogUri;
    }


    public void setUserLogUri(String userLogUri) {
        this.userLogUri = userLogUri;
    }


    public int getBytestreamlen() {
        return bytestreamlen;
    }


    public void setBytestreamlen(int bytestreamlen) {
        this.bytestreamlen = bytestreamlen;
    }


    public int getOption() {
        return option;
    }


    public void setOption(int option) {
        this.option = option;
    }


    public String[] getBmpNames() {
        return bmpNames;
    }


    /**
     * setAnnoPath indexes bmpNames for every slot of paths, so a replacement array must be at
     * least as long as paths.
     */
    public void setBmpNames(String[] bmpNames) {
        this.bmpNames = bmpNames;
    }


    public String[] getPaths() {
        return paths;
    }


    /**
     * annoPathToByte packs whatever this array holds, so every entry must be non-null before it
     * runs.
     */
    public void setPaths(String[] paths) {
        this.paths = paths;
    }


    public String getConfLogPath() {
        return confLogPath;
    }


    public void setConfLogPath(String confLogPath) {
        this.confLogPath = confLogPath;
    }


    /**
     * Both buffers are replaced again the next time annoPathToByte runs.
     */
    public void setOptContext(byte[] optContext) {
        this.optContext = optContext;
    }


    public void setDataLen(int[] dataLen) {
        this.dataLen = dataLen;
    }


    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public SetAudioParamMsg getAudioParam() {
        return audioParam;
    }

    public void setAudioParam(SetAudioParamMsg audioParam) {
        this.audioParam = audioParam;
    }

    /**
     * Host key and encryption key are written as asterisks; the user name is written as asterisks
     * followed by StringUtil.filterLog applied to it.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NewConfMsg [handle=");
        builder.append(handle);
        builder.append(", confID=");
        builder.append(confID);
        builder.append(", userID=");
        builder.append(userID);
        builder.append(", userType=");
        builder.append(userType);
        builder.append(", userCapability=");
        builder.append(userCapability);
        builder.append(", severTimer=");
        builder.append(severTimer);
        builder.append(", OSType=");
        builder.append(OSType);
        builder.append(", deviceType=");
        builder.append(deviceType);
        builder.append(", hostKey=");
        builder.append("*****");
        builder.append(", siteUrl=");
        builder.append(siteUrl);
        builder.append(", siteID=");	
        builder.append(siteID);
        builder.append(", userName=");
        builder.append("*****");
        builder.append(StringUtil.filterLog(userName));
        builder.append(", confTitle=");
        builder.append(confTitle);
        builder.append(", serverIP=");
        builder.append(serverIP);
        builder.append(", encrytionKey=");
        builder.append("*****");
        builder.append(", userLogUri=");
        builder.append(userLogUri);
        builder.append(", bytestreamlen=");
        builder.append(bytestreamlen);
        builder.append(", option=");
        builder.append(option);
        builder.append(", componentFlag=");
        builder.append(componentFlag);
        builder.append(", xDpi=");
        builder.append(xDpi);
        builder.append(", yDpi=");
        builder.append(yDpi);
        builder.append(", confLogPath=");
        builder.append(confLogPath);
        builder.append(", confTempFileLogPath=");
        builder.append(confTempFileLogPath);
        builder.append(", nHmeLevel=");
        builder.append(nHmeLevel);
        builder.append(", nSdkLevel=");
        builder.append(nSdkLevel);
        builder.append(", camera_back=");
        builder.append(camera_back);
        builder.append(", camera_front=");
        builder.append(camera_front);
        builder.append("]");
        return builder.toString();
    }

    // Names the 002 DataConference uses for the fields above.

    public String getConfId() { return confID; }

    public String getUserId() { return userID; }

    public String getSiteId() { return siteID; }

    public String getServerIp() { return serverIP; }

    /**
     * Returns the host key field; no separate role value is stored.
     */
    public String getStrHostRole() { return hostKey; }

    /**
     * Same field that toXML writes as temp_dir.
     */
    public String getConfTempDir() { return confTempFileLogPath; }

    public String getCameraBack() { return camera_back; }

    public String getCameraFront() { return camera_front; }

    /** Folder of the annotation bitmaps given to setAnnoPath. */
    public String getAnnoPath()
    {
        // Removes the first bitmap name from the first path and keeps the trailing slash:
        // "/sdcard/anno/check.bmp" minus the nine characters of "check.bmp" gives "/sdcard/anno/".
        // Returns null until setAnnoPath has run with a non-empty folder.
        return paths[0] == null ? null : paths[0].substring(0, paths[0].length() - bmpNames[0].length());
    }
}
