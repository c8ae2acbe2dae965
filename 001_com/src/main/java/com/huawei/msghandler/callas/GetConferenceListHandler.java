/*
 * Queries one page of the user's conference list and broadcasts the result. getRequestData builds
 * a GetConfList with the page size, page number and list type. onResponse calls parserMessage,
 * which maps each ConfInfo in the ack to a CtcEntity. parserMessage collects these in a
 * GetConfListMsgAck along with the status, description and total. onResponse then posts an Intent
 * on the action that getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.GetConfListMsgAck;
import com.huawei.data.base.BaseResponseData;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetConfList;
import com.huawei.ecs.mip.msg.GetConfListAck;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 查询会议列表请求处理类
 *
 */
public class GetConferenceListHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_GetConferenceList.value();

    public int cmdID()
    {
        return cmdId;
    }

    /**
     * 获取查询会议列表请求封装体
     * 
     * @param eSpaceNumber  用户eSpace号
     * @param pageCount     查询结果每页的最多数量
     * @param pageNo        查询的页数
     * @param type          查询的会议列表类型
     * 
     * @return   请求封装体
     */
    public static ArgMsg getRequestData(String eSpaceNumber, int pageCount, int pageNo, short type)
    {
        // Per the parameter docs, pageCount is the maximum number of entries per page and pageNo
        // is the page to fetch. For example, pageCount 20 with pageNo 2 asks for the second page
        // of at most 20 conferences; both values are sent unchanged.
        GetConfList requestXML = new GetConfList();
        requestXML.setActionType("GetConfList");
        requestXML.setType(type);
        requestXML.setPagecount(pageCount);
        requestXML.setPagenum(pageNo);
        requestXML.setUser(eSpaceNumber);
        return requestXML;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.module.ctc.get_conflist";
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent("com.huawei.espace.module.ctc.get_conflist");
        BaseResponseData handleResult = parserMessage(msg);
        // A non-null result means a reply was received, so it is sent with result 1 even if its
        // status reports failure.
        if (null != handleResult)
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", handleResult);
        }
        else
        {
            intent.putExtra("result", 0);
        }

        EspaceService.postBroadcast(intent);
    }
    
    /**
     * Returns null only for a null msg. Otherwise it returns a GetConfListMsgAck whose status is
     * mapped from retval through the MAA table.
     */
    private BaseResponseData parserMessage(BaseMsg msg)
    {
        if(msg == null)
        {
            return null;
        }
        
        GetConfListAck response = (GetConfListAck)msg;
        GetConfListMsgAck handleResult = new GetConfListMsgAck(msg);
        handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, response.getRetval()));
        
        handleResult.setDesc(response.getDesc());
        // total is copied from the ack independently of how many entries this page's list
        // contains.
        handleResult.setTotal(response.getTotal());
        Collection<GetConfListAck.ConfInfo> list =  response.getConflist();
        // When the ack carries no list, setConfList is never called. An empty collection yields an
        // empty ArrayList.
        if(null != list)
        {
            ArrayList<CtcEntity> confList = new ArrayList<CtcEntity>();
            for (GetConfListAck.ConfInfo ctcConfInfo : list)
            {
                // Each entity is constructed from the whole reply message and then filled field by
                // field from its ConfInfo. Entries keep the ack's iteration order.
                CtcEntity ctcEntity = new CtcEntity(msg);
                ctcEntity.setConfId(ctcConfInfo.getConfID());
                ctcEntity.setSubject(ctcConfInfo.getSbj());
                ctcEntity.setBeginTime(ctcConfInfo.getTime());
                ctcEntity.setEndTime(ctcConfInfo.getEndtime());
                ctcEntity.setEmcee(ctcConfInfo.getCer());
                ctcEntity.setType(ctcConfInfo.getType());
                ctcEntity.setMediaType(ctcConfInfo.getMediaType());
                ctcEntity.setConfType(ctcConfInfo.getConfType());
                ctcEntity.setCreator(ctcConfInfo.getCreator());
                ctcEntity.setCtcStatus(ctcConfInfo.getStatus());
                ctcEntity.setTimezone(ctcConfInfo.getTimezone());
                ctcEntity.setPassCode(ctcConfInfo.getPasscode());
                ctcEntity.setAccessCode(ctcConfInfo.getAccesscode());
                ctcEntity.setChairmanPwd(ctcConfInfo.getChairmanPwd());
                ctcEntity.setMemberPwd(ctcConfInfo.getMemberPwd());
                // The SRTP and TLS policy values are combined by CtcEntity.getEncrypt into the
                // single encryption setting stored on the entity.
                ctcEntity.setRtpOrSipEncrypt(CtcEntity.getEncrypt(ctcConfInfo.getSrtpPolicy(), ctcConfInfo.getTlsPolicy()));
                confList.add(ctcEntity);
            }
            handleResult.setConfList(confList);
        }
        return handleResult;
    }
    
}
