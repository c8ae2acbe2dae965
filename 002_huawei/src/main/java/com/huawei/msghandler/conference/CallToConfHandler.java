package com.huawei.msghandler.conference;

import android.content.Intent;
import android.util.Log;

import com.huawei.ctc.entity.CallToConfNotify;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

/**
 * The handler for receiving the notification about starting conf process
 * successfully, for example, we receive the conf id tag from the notification.
 * 
 * 
 */
public class CallToConfHandler {

    public final static String TAG = "CallToConfHandler";

    /**
     * Static Class for XML format: constants for xml tags.
     */
    public static class XmlTag {

        public final static String TAG_CDATA_START = "<![CDATA[";

        public final static String TAG_BODY_START = "<body";

        public final static String TAG_BODY_END = "</body>";

        public final static String TAG_CONF_TYPE_START = "<conftype>";

        public final static String TAG_CONF_TYPE_END = "</conftype>";

        public final static String TAG_CMD_START = "<cmd>";

        public final static String TAG_CMD_END = "</cmd>";

        public final static String TAG_ID_START = "<id>";

        public final static String TAG_ID_END = "</id>";

        public final static String TAG_RDES_START = "<rdes>";

        public final static String TAG_RDES_END = "</rdes>";

        public final static String TAG_RES_START = "<res>";

        public final static String TAG_RES_END = "</res>";
        
    }
    
    public static class XmlMsgConst {
        
        public final static String MSG_SIP = "sip:";
        
        public final static String MSG_AT = "@";
        
        public final static String MSG_AUTH = "|1|,";
        
    }
    
    public static class EscapeXmlTag {
        
        public final static String ESCAPE_TAG_CMD_START = "&lt;cmd&gt;";
        
        public final static String ESCAPE_TAG_CMD_END = "&lt;/cmd&gt;";
        
        public final static String ESCAPE_TAG_RDES_START = "&lt;rdes&gt;";
        
        public final static String ESCAPE_TAG_RDES_END = "&lt;/rdes&gt;";   
        
        public final static String ESCAPE_TAG_ID_START = "&lt;id&gt;";
        
        public final static String ESCAPE_TAG_ID_END = "&lt;/id&gt;";
        
        public final static String ESCAPE_TAG_RES_START = "&lt;res&gt;";
        
        public final static String ESCAPE_TAG_RES_END = "&lt;/res&gt;";
        
        public final static String ESCAPE_TAG_CONF_TYPE_START = "&lt;conftype&gt;";
        
        public final static String ESCAPE_TAG_CONF_TYPE_END = "&lt;/conftype&gt;";

        public final static String ESCAPE_TAG_BODY_START = "&lt;body";

        public final static String ESCAPE_TAG_BODY_END = "&lt;/body&gt;";
    }

    /**
     * the origin string argument is SIP info xml data from server, e.g.<br>
     * <br>
     * 
     * "&lt;%3fxml version="1.0" encoding="UTF-8"%3f&gt;
     * &lt;root&gt;&lt;head&gt;&lt;src&gt;...&lt;/src&gt;
     * &lt;dst&gt;...&lt;/dst&gt;&lt;auth&gt;|1|,&lt;/auth&gt;&lt;/head&gt;
     * &lt;body bodysize="56"&gt;&lt;cmd&gt;5000&lt;/cmd&gt;
     * &lt;id&gt;...&lt;/id&gt;
     * &lt;conftype&gt;1&lt;/conftype&gt;&lt;/body&gt;&lt;/root&gt;"
     * 
     * <br>
     * <br>
     * and we can parse the notification msg via the origin data, and send the
     * confId message to the APP for later Conf proces
     * 
     * @param string SIP info xml data from the server
     */
    public static void onSipNotify(String string) {
        int cmd = 0;
        if (string != null) {
            // When the text holds a CDATA section the cmd tag is looked up in its raw form,
            // otherwise in its escaped form. A null notification leaves cmd at 0 and is ignored.
            if (string.contains(XmlTag.TAG_CDATA_START)) {
                cmd = StringUtil.findIntElement(
                    string, XmlTag.TAG_CMD_START, XmlTag.TAG_CMD_END, -1);
            } else {
                cmd = StringUtil.findIntElement(
                    string, EscapeXmlTag.ESCAPE_TAG_CMD_START, EscapeXmlTag.ESCAPE_TAG_CMD_END, -1);
            }
        }
        // Only command 5000 produces a broadcast; every other command is dropped without any log.
        if (5000 == cmd) {
            // The body is matched raw, or escaped when the whole text is escaped. The id and
            // conftype are matched in raw form when the text holds a CDATA section, otherwise in
            // their escaped form.
            boolean cdata = string.contains(XmlTag.TAG_CDATA_START);
            String msgBody = StringUtil.findStringElement(
                    string, XmlTag.TAG_BODY_START, XmlTag.TAG_BODY_END);
            if (null == msgBody) {
                msgBody = StringUtil.findStringElement(string,
                        EscapeXmlTag.ESCAPE_TAG_BODY_START, EscapeXmlTag.ESCAPE_TAG_BODY_END);
            }
            String confID = StringUtil.findStringElement(msgBody,
                    cdata ? XmlTag.TAG_ID_START : EscapeXmlTag.ESCAPE_TAG_ID_START,
                    cdata ? XmlTag.TAG_ID_END : EscapeXmlTag.ESCAPE_TAG_ID_END);
            String confType = StringUtil.findStringElement(msgBody,
                    cdata ? XmlTag.TAG_CONF_TYPE_START : EscapeXmlTag.ESCAPE_TAG_CONF_TYPE_START,
                    cdata ? XmlTag.TAG_CONF_TYPE_END : EscapeXmlTag.ESCAPE_TAG_CONF_TYPE_END);
            // Receivers get result 1 and a CallToConfNotify under "data" carrying the conf id and
            // conf type strings found above.
            CallToConfNotify notify = new CallToConfNotify(null);
            Intent intent = new Intent();
            intent.setAction("com.huawei.espace.action.call_to_conf_success");
            intent.putExtra("result", 1);
            notify.setConfID(confID);
            notify.setConfType(confType);
            intent.putExtra("data", notify);
            Dispatcher.postLocBroadcast(intent);
            
            // The isLoggable check avoids building the debug string unless debug logging is
            // enabled for the tag.
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p("notifySIPInfo(): cmd = " + cmd).end();
            }
        }
    }

}
