/*
 * Handles the SIP notification sent when an attendee joins a conference. It reads the result code,
 * conference ID and size from the body, then cuts the attendee's number, speaking right and join
 * time out of the attribute text. It broadcasts a one-element member list on the same
 * update_memberstatus action the leave handler uses, and memberStatus tells the two apart: 1 for a
 * join, -1 for a failed one.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;

/**
 * 与会人员加入异步响应处理
 */
public class AttendeeJoinConfHandler
{
    public static final String TAG = "AttendeeJoinConfHandler";
    
    /**
     * 异步通知处理
     * 
     * @param param 异步消息体
     */
    public static void onSipNotify(String param)
    {
        String strBody = StringUtil.findStringElement(param, "<body", "</body>");
        int status = 0;
        // Starts at 0, so when strBody is null the success branch runs with an empty conference
        // ID.
        String strConfId = "";
        int size = 0;
        if (strBody != null)
        {
            if (strBody.contains("<![CDATA["))
            {
                status = StringUtil.findIntElement(strBody, "<res>", "</res>", -1);
                strConfId = StringUtil.findStringElement(strBody, "<id>", "</id>");
                size = StringUtil.findIntElement(strBody, "<size>", "</size>", -1);
            }
            else
            {
                status = StringUtil.findIntElement(strBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                strConfId = StringUtil.findStringElement(strBody, "&lt;id&gt;", "&lt;/id&gt;");
                size = StringUtil.findIntElement(strBody, "&lt;size&gt;", "&lt;/size&gt;", -1);
            }
            
        }
        
        // These searches run outside the null check and depend on the attributes appearing in the
        // order num, right, jointime. Each value is cut between its own name and the next
        // attribute's name. For example, num="8001" right="2" jointime="t"/> gives number "8001",
        // right 2 and join time "t".
        String strAttendeeNum = StringUtil.findStringElement(strBody, "num=\"", "\" right");
        int iAttendeeSpkRight = StringUtil.findIntElement(strBody, "right=\"", "\" jointime", -1);
        // The closing marker follows the body's form: a raw "/> inside CDATA, or the escaped
        // "/&gt; otherwise.
        String strAttendeeJoinTime = StringUtil.findStringElement(strBody, "jointime=\"",
                (strBody != null && strBody.contains("<![CDATA[")) ? "\"/>" : "\"/&gt;");
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.upate_memberstatus");
        intent.putExtra("result", 1);
        CtcMemberEntity member = new CtcMemberEntity();
        // A list is sent even for a single member, so receivers read the data extra as a list on
        // both branches.
        ArrayList<CtcMemberEntity> members = new ArrayList<CtcMemberEntity>();
        if (0 == status)
        {
            member.setMemberStatus(1);
            member.setConfId(strConfId);
            member.setSize(size);
            member.setNumber(strAttendeeNum);
            member.setSpkRight(iAttendeeSpkRight);
            member.setJoinTime(strAttendeeJoinTime);
            members.add(member);
            intent.putExtra("data", members);
            if (Log.isLoggable("eSpaceService",Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_ATTENDEE_JOIN_CONF_NTF = success. result = "
                                + member.toString() + "," + "param:" + param)
                        .end();
            }
        }
        else
        {
            // On failure only the status is set; conference ID, number and times stay empty.
            member.setMemberStatus(-1);
            members.add(member);
            intent.putExtra("data", members);
            if (Log.isLoggable("eSpaceService",Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_ATTENDEE_JOIN_CONF_NTF = failed. errorCode = "
                                + member.getMemberStatus() + "," + "param:" + param)
                        .end();
            }
        }
        EspaceService.postBroadcast(intent);
    }
    
}
