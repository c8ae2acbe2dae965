package com.huawei.voip;

import com.huawei.ecs.mtk.log.Logger;

import java.io.File;

/**
 * TUP interface helper<br>
 * 
 */
public class TupParamHelper
{
    /*
     * 
     * Digit Map
     * 
     */
    /**
     * Build the digit-map create XML string<br>
     * 
     * @param type :the digit map type
     * @param strDigitMap :the digit map string
     * @return the XML string
     */
    public static String digitmapCreateParam(int type, String strDigitMap)
    {
        StringBuilder sbb = new StringBuilder();
        sbb.append("<comfunc>\r\n").append("<type>").append(type)
           .append("</type>\r\n").append("<digitmap>")
           .append(encodeString(strDigitMap)).append("</digitmap>\r\n")
           .append("</comfunc>");
        return sbb.toString();
    }

    /**
     * Build the digit-map match XML string<br>
     * 
     * @param handle :the digit-map handle return from create
     * @param phoneNum :the phone number
     * @return the XML string
     */
    public static String digitmapMatchParam(long handle, String phoneNum)
    {
        StringBuilder sbb = new StringBuilder();
        sbb.append("<comfunc>\r\n").append("<handle>").append(handle)
           .append("</handle>\r\n").append("<inputnum>").append(phoneNum)
           .append("</inputnum>\r\n").append("</comfunc>");
        return sbb.toString();
    }

    /**
     * Build the digit-map destroy XML string<br>
     * 
     * @param handle :the digit-map handle return from create
     * @return the XML string
     */
    public static String digitmapDestroyParam(long handle)
    {
        StringBuilder sbb = new StringBuilder();
        sbb.append("<comfunc>\r\n").append("<handle>").append(handle)
           .append("</handle>\r\n").append("</comfunc>");
        return sbb.toString();
    }

    /**
     * Escape XML special characters<br>
     * 
     * @param strData :the string need to encode
     * @return the encoded string, or an empty string for null
     */
    public static String encodeString(String strData)
    {
        // A null value becomes an empty string, so digitmapCreateParam then writes an empty
        // digitmap element.
        if (strData == null)
            return "";
        // "&" is replaced first so the ampersands in the entities added below are not escaped
        // again; "<" becomes "&lt;", not "&amp;lt;".
        strData = strData.replace("&", "&amp;");
        strData = strData.replace("<", "&lt;");
        strData = strData.replace(">", "&gt;");
        strData = strData.replace("\'", "&apos;");
        strData = strData.replace("\"", "&quot;");
        return strData;
    }
    
    
    /**
     * These values are written as the body of the log-switch element.
     */
    public static final class E_LOG_SWITCH_ID
    {
        public static final int LOG_CLOSE = 0;
        public static final int LOG_OPEN  = 1;
    }
    
    public static final class E_LOG_LEVEL_ID
    {
        public static final int LEVEL_CLOSE = 0;
        public static final int LEVEL_ERR  = 1;
        public static final int LEVEL_INFO = 2;
    }
    
    public static final String SIPCONFIG_FILE_DIR = "config";
    /**
     * Get the config directory next to the given root path, creating it if needed
     * @return the directory path with a trailing separator, or an empty string on failure
     */
    public static String getSipConfigFilePath(String filePath)
    {
        
        // This is the sibling "config" of filePath. For example, "/a/b" gives "/a/b/../config",
        // which the file system resolves to "/a/config".
        String path = filePath + File.separator + ".." + File.separator + SIPCONFIG_FILE_DIR;
        File file = new File(path);
        if (!file.isDirectory())
        {
            // mkdir creates only the last directory. It fails when the parent is missing or a file
            // already has that name, and then an empty string is returned.
            if (false == file.mkdir())
            {
                Logger.begin().p(file).p(" is created failed").end();
                return "";
            }
        }
        // The trailing separator lets callers append a file name directly.
        return file + File.separator;
    }
    
    /**
     * Build the log switch XML string
     * @return the XML string
     */
    public static String getLogSwitchParams(String path, int logSwith)
    {
        // Any value other than 0 or 1 is treated as closed, so the log-switch element only ever
        // carries 0 or 1.
        if ((logSwith != E_LOG_SWITCH_ID.LOG_CLOSE) && (logSwith != E_LOG_SWITCH_ID.LOG_OPEN))
        {
            logSwith =  E_LOG_SWITCH_ID.LOG_CLOSE;
        }
        // The audio and video levels follow the switch: 0 when closed, 2 (info) when open.
        int mediaLogLevel = changeLogLevel(logSwith);
        
        StringBuilder sbb = new StringBuilder();
        sbb.append("<log>\r\n").append("<log-switch path=\"").append(path).append("\"")
                   .append(" max-size=5  file-count=2 level=3>")
                   .append(logSwith).append("</log-switch>\r\n")
                   .append("<base-module>\r\n").append("<audio max-size=\"5\">")
                   .append(mediaLogLevel).append("</audio>\r\n")
                   .append("<video max-size=\"5\">").append(mediaLogLevel).append("</video>\r\n")
                   .append("</base-module>\r\n").append("</log>");
        return sbb.toString();
    }
    
    /**
     * Map the log switch to the media log level<br>
     */
    private static int changeLogLevel(int logLevel)
    {
        switch (logLevel)
        {
            case E_LOG_SWITCH_ID.LOG_CLOSE:
                return E_LOG_LEVEL_ID.LEVEL_CLOSE;

            case E_LOG_SWITCH_ID.LOG_OPEN:
                return E_LOG_LEVEL_ID.LEVEL_INFO;

            // getLogSwitchParams never reaches this branch because it normalises the switch first.
            // Other callers still get a closed level here.
            default:
                return E_LOG_LEVEL_ID.LEVEL_CLOSE;
        }
    }
}
