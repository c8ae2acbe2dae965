/*
 * Creates a conference and broadcasts the server's reply. Two getRequestData overloads build the
 * CreateConference message: one from a BookingConferenceReq and one from separate arguments.
 * onResponse logs the reply, hands it to parserMessage and posts an Intent with result and data on
 * the action that getAction returns. parserMessage yields a CreateConferenceMsgAck carrying the
 * status, the description, the conference ID and whether the reply's calling switch is 1.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.BookingConferenceReq;
import com.huawei.ctc.entity.CreateConferenceMsgAck;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CreateConference;
import com.huawei.ecs.mip.msg.CreateConferenceAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.Collection;

/**
 * 创建会议请求处理类
 */
public class CreateConferenceCTCHandler extends IpMessageHandler
{

    private static int cmdID = CmdCode.CC_CreateConferenceCTC.value();
    
    /**
     * Tag string for this handler.
     */
    public static final String TAG = "CreateConferenceCTCHandler";

    public int cmdID()
    {
        return cmdID;
    }

    public String getAction()
    {
        return "com.huawei.espace.module.ctc.create_conference";
    }

    /**
     * Copies the booking object's fields one for one and sets the action type to "Conf". This
     * overload does not call setConfCallingSwitch. A null confReq throws NullPointerException on
     * the first getter.
     */
    public static ArgMsg getRequestData(BookingConferenceReq confReq)
    {
        CreateConference requestXML = new CreateConference();

        requestXML.setActionType("Conf");
        requestXML.setEmcee(confReq.getEmcee());
        requestXML.setEndTime(confReq.getEndTime());
        requestXML.setList(confReq.getMembers());
        requestXML.setMediaType(confReq.getMediaType());
        requestXML.setSbj(confReq.getSubject());
        requestXML.setSendMail(confReq.getSendMail());
        requestXML.setStartTime(confReq.getStartTime());
        requestXML.setType(confReq.getConfType());
        requestXML.setUser(confReq.getMyEspaceAccount());

        return requestXML;
    }
    
    /**
     * 组装创建会议请求体xml封装体
     * 
     * @param emcee         主持人的eSpace号
     * @param subject       会议的主题
     * @param mediaType     会议的媒体类型
     * @param myeSpaceAccount   自己的eSpace号
     * @param beginTime     会议开始时间
     * @param endTime       会议结束时间
     * @param confType      会议的类型
     * @param sendMail      是否需要发邮件通知
     * @param numList       会议成员号码列表
     * @return 请求体xml封装体
     */
    public static ArgMsg getRequestData(String emcee, String subject, int mediaType, String myeSpaceAccount, int beginTime,
            int endTime, int confType, boolean sendMail, Collection<CreateConference.Num> numList)
    {
        // The boolean is sent as an int: true becomes 1 and false becomes 0.
        int sendMailValue = sendMail ? 1 : 0;
        CreateConference requestXML = new CreateConference();
        requestXML.setActionType("Conf");
        requestXML.setEmcee(emcee);
        requestXML.setEndTime(endTime);
        requestXML.setList(numList);
        requestXML.setMediaType(mediaType);
        requestXML.setSbj(subject);
        requestXML.setSendMail(sendMailValue);
        requestXML.setStartTime(beginTime);
        requestXML.setType(confType);
        requestXML.setUser(myeSpaceAccount);
        // This overload always sends calling switch 1. Whether newProcess ends up true depends on
        // the switch value in the server's reply, which parserMessage reads.
        requestXML.setConfCallingSwitch(1);
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // The whole reply is logged through its string form before parsing; a null msg is logged
        // as "msg:null".
        Logger.beginDebug("eSpaceService").p("msg:" + msg).end();
        BaseResponseData handleResult = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.create_conference");
        // Result 0 only when msg was null; otherwise result 1 with the parsed ack as data.
        if (null == handleResult)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", handleResult);
        }
        EspaceService.postBroadcast(intent);
    }

    private static BaseResponseData parserMessage(BaseMsg msg)
    {
        CreateConferenceMsgAck handleResult = null;
        if (null != msg)
        {
            handleResult = new CreateConferenceMsgAck(msg);
            CreateConferenceAck response = (CreateConferenceAck) msg;
            handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, response.getRetval()));
            handleResult.setDesc(response.getDesc());
            // The conference ID comes from the ack and gives receivers the server-assigned
            // identifier of the new conference.
            handleResult.setConfId(response.getConfID());
            // newProcess is true only when the ack's switch equals exactly 1; 0 or any other value
            // gives false.
            boolean newProcess = response.getConfCallingSwitch() == 1;
            handleResult.setNewProcess(newProcess);
        }
        return handleResult;
    }
}
