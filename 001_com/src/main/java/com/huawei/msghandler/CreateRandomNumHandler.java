/*
 * Turns a SIP notification about a conference random number into a broadcast on the randomnum
 * action. The overload with no arguments broadcasts result 1 at once. The one that takes a body
 * pulls cmd and rdes out of either CDATA or entity-escaped XML, and may keep rdes in the shared
 * static RANDOMNUM. The intent itself carries only result 1, so the number is reachable only
 * through that field.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * 创建会议随机数
 * 
 * 
 */
public class CreateRandomNumHandler {
    public static final String TAG = "CreateRandomNumHandler";
    
    /**
     * Static and shared by every caller; only onSipNotify(String) writes it, and nothing here
     * clears it.
     */
    public static String RANDOMNUM;
    
    
    
    /**
     * 无消息体时直接广播结果
     */
    public static void onSipNotify() {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.randomnum");
        intent.putExtra("result", 1);
        EspaceService.postBroadcast(intent);
    }
    
    public static void onSipNotify(String sipBody) {
        int cmd = 0;
        
        String rdes  = "";
        
        String xmlBody = StringUtil.findStringElement(sipBody, "<body", "</body>");
        // 消息体可能是CDATA形式，也可能是转义后的XML
        if (xmlBody != null) {
            if (xmlBody.contains("<![CDATA[")) {
                cmd = StringUtil.findIntElement(xmlBody, "<cmd>", "</cmd>", -1);
                rdes = StringUtil.findStringElement(xmlBody, "<rdes>", "</rdes>");
            }
            else {
                cmd = StringUtil.findIntElement(xmlBody, "&lt;cmd&gt;", "&lt;/cmd&gt;", -1);
                rdes = StringUtil.findStringElement(xmlBody, "&lt;rdes&gt;", "&lt;/rdes&gt;");
            }
        }
        
        // rdes为null时为-1，非数字时为0
        int result = stringToInt(rdes);
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.randomnum");
        intent.putExtra("result", 1);
        // Stores rdes only when cmd is 1021 and stringToInt returned 0, that is, when rdes was
        // non-null and either parsed to zero or was not a number; with no body element, cmd stays
        // 0 and nothing is stored.
        if (cmd == 1021 && result == 0){
            RANDOMNUM = rdes;
        }
        EspaceService.postBroadcast(intent);
    }
    
    private static int stringToInt(String param) {
        int result = 0;
        
        if (param != null) {
            try {
                result = Integer.parseInt(param);
            } catch (NumberFormatException e) {
                return result;
            }
        } else {
            result = -1;
        }
        
        return result;
    }
}
