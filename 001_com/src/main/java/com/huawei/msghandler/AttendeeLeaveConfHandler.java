/*
 * Handles the SIP notification sent when an attendee leaves a conference. It reads the result code
 * and conference ID from the body and cuts the number, speaking right and exit time out of the
 * attribute text. It broadcasts a one-element member list on the update_memberstatus action shared
 * with the join handler, using memberStatus 2 for a leave and -3 for a failed one.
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
 * 与会人员离开异步响应处理
 */
public class AttendeeLeaveConfHandler
{
    public static final String TAG = "AttendeeLeaveConfHandler";
    
    /**
     * 异步消息处理
     * 
     * @param param 异步消息内容
     */
    public static void onSipNotify(String param)
    {
        String strBody = StringUtil.findStringElement(param, "<body", "</body>");
        int status = 0;
        // With no body, status stays 0 and the success branch runs with an empty conference ID.
        String strConfId = "";
        if (strBody != null)
        {
            if (strBody.contains("<![CDATA["))
            {
                status = StringUtil.findIntElement(strBody, "<res>", "</res>", -1);
                strConfId = StringUtil.findStringElement(strBody, "<id>", "</id>");
            }
            else
            {
                status = StringUtil.findIntElement(strBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                strConfId = StringUtil.findStringElement(strBody, "&lt;id&gt;", "&lt;/id&gt;");
            }
            
        }
        
        // These searches run outside the null check and rely on the attribute order num, right,
        // exittime. right ends at " exittime here, not at " jointime as in the join notice, so a
        // join body would not yield a right value here.
        String strAttendeeNum = StringUtil.findStringElement(strBody, "num=\"", "\" right");
        int iAttendeeSpkRight = StringUtil.findIntElement(strBody, "right=\"", "\" exittime", -1);
        // The end marker is the raw "/> inside CDATA and the escaped "/&gt; otherwise.
        String strAttendeeExitTime = StringUtil.findStringElement(strBody, "exittime=\"",
                (strBody != null && strBody.contains("<![CDATA[")) ? "\"/>" : "\"/&gt;");
        
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.upate_memberstatus");
        intent.putExtra("result", 1);
        CtcMemberEntity member = new CtcMemberEntity();
        ArrayList<CtcMemberEntity> members = new ArrayList<CtcMemberEntity>();
        if (0 == status)
        {
            // Unlike the join handler, no size is set; the exit time goes into the leave time
            // field.
            member.setMemberStatus(2);
            member.setConfId(strConfId);
            member.setNumber(strAttendeeNum);
            member.setSpkRight(iAttendeeSpkRight);
            member.setLeaveTime(strAttendeeExitTime);
            members.add(member);
            intent.putExtra("data", members);
            if (Log.isLoggable("eSpaceService",Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_ATTENDEE_LEAVE_CONF_NTF = success. result = "
                                + member.toString() + "," + "param:" + param)
                        .end();
            }
        }
        else
        {
            // -3 marks a failed leave, distinct from the -1 the join handler uses, so receivers of
            // the shared action can tell them apart.
            member.setMemberStatus(-3);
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
