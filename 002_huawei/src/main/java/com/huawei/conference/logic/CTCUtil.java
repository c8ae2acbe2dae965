/*
 * A singleton adapter that implements CTCInterface by forwarding each call to the CTCLogic
 * singleton. Along the way it drops the interface parameters CTCLogic does not take, such as type,
 * mediaType, dev, domain and from. Terminal-type reports are enriched with the location and deploy
 * id from the current CallManager's VoIP configuration, or yield null when no call manager exists.
 * Site selection alone skips CTCLogic and sends through the service proxy held by EspaceService.
 */
package com.huawei.conference.logic;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.msghandler.callas.SelectSiteHandler;
import com.huawei.service.EspaceService;
import com.huawei.utils.Shared;
import com.huawei.voip.CallManager;
import com.huawei.voip.config.VOIPConfigParamsData;

import java.util.Collection;

/**
 * <b>CTCUtil</b>
 */
public final class CTCUtil implements CTCInterface
{
    /**
     * ctc util
     */
    private static CTCUtil instance = new CTCUtil();
    
    /**
     * CTCUtil
     */
    private CTCUtil()
    {
    }
    
    /**
     * get ctc util
     * @return instance
     */
    public static CTCUtil getInstance()
    {
        // The instance is created eagerly at class load; the private constructor keeps it the only
        // one.
        return instance;
    }
    
    
    /**
    *关闭会议操作
     * 
    *@param myEspaceAccount String
    *@param conferenceId String
    *@param type int
    *@param mediaType int
    *@return ExecuteResult
    */
    @Shared
    public ExecuteResult stopConferenceReq(String myEspaceAccount,String conferenceId, int type, int mediaType)
    {
        // type and mediaType are accepted for the interface but are not forwarded.
        return CTCLogic.getInstance().sendStopConferenceRequest(
        		myEspaceAccount,
                conferenceId);
    }
    
    
    /**
     *添加与会方
     *@param myEspaceAccount String
    * @param conferenceId String
    * @param outlist Collection<CtcMemberEntity>
    * @param dev int
    * @return ExecuteResult
    */
    @Shared
    public ExecuteResult addMemberReq(String myEspaceAccount,String conferenceId, Collection<CtcMemberEntity> outlist, int dev)
    {
        // dev is not forwarded. outlist is passed as-is, so a null or empty list still produces a
        // request.
        return CTCLogic.getInstance().sendAddMemberRequest(
        		myEspaceAccount,
                conferenceId, 
                outlist);
    }
    
    
    /**
     * 删除与会方
     * @param myEspaceAccount String
     * @param conferenceId String
     * @param phoneNum String
     * @param domain String
     * @param dev int
     * @return ExecuteResult
     */
    @Shared
    public ExecuteResult delMemberReq(String myEspaceAccount,String conferenceId, String phoneNum, String domain, int dev)
    {
        // phoneNum becomes CTCLogic's delete target; domain and dev are not forwarded.
        return CTCLogic.getInstance().sendDelMemberRequest(
        		myEspaceAccount,
                conferenceId, 
                phoneNum);
        
    }
    
    
    /**
     * 获取会议列表
    *@param myEspaceAccount String
    *@param pageNum int
    *@param numPerPage int
    *@param confType int
    *@return ExecuteResult
    */
    @Shared
    public ExecuteResult getConfListReq(String myEspaceAccount,int pageNum, int numPerPage, int confType)
    {
        // pageNum and numPerPage fill CTCLogic's limit and offset parameters in that order.
        // confType is later narrowed to short.
        return CTCLogic.getInstance().sendGetConfListRequest(
        		myEspaceAccount,
                pageNum, 
                numPerPage, confType);
    }
   
    
    /**
     *获取与会方信息
    *@param myEspaceAccount String
    *@param conferenceId String
    *@return ExecuteResult
    */
    @Shared
    public ExecuteResult getMemberReq(String myEspaceAccount,String conferenceId)
    {
        
        return CTCLogic.getInstance().sendGetMemberRequest(
        		myEspaceAccount,
                conferenceId);
    }
    
    /**
     * 修改发言权限的操作
     * @param myEspaceAccount String
     * @param conferenceId String
     * @param type String
     * @param targetStatus String
     * @param mode short
     * @param all boolean
     * @return ExecuteResult
     */
    @Shared
    public ExecuteResult modifyTalkModeReq(String myEspaceAccount,String conferenceId,String type, String targetStatus,short mode,boolean all) {

        // The short mode is what gets sent as the target status; the String targetStatus parameter
        // is not forwarded.
        return CTCLogic.getInstance().sendModifyTalkModeRequest(
        		myEspaceAccount,
                conferenceId, 
                type, 
                mode, 
                all);
    }

    @Shared
	@Override
	public ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type) {
		// myEspaceAccount is not forwarded; the query uses only the conference id and type.
		return CTCLogic.getInstance().getConferenceInfo(confID, type);
	}

	@Shared
	@Override
	public ExecuteResult joinConference(String myEspaceAccount, String confID,
			String joinNumber, String displayNumber, int subType,
			String confName, int allowGuest) {
		return CTCLogic.getInstance().getJoinConferenceRequest(myEspaceAccount, confID, joinNumber, displayNumber, subType, confName, allowGuest);
	}

	@Shared
	@Override
	public ExecuteResult reportTerminalType(String from,
			String myEspaceAccount, String confId, boolean shouldSubscribe) {
		// The four-argument form defaults mcu to false and name to null.
		return reportTerminalType(from, myEspaceAccount, confId, shouldSubscribe, false, null);
	}

	@Override
	public ExecuteResult reportTerminalType(String from,
			String myEspaceAccount, String confId, boolean shouldSubscribe
			,boolean mcu,String name)
	{
	    // When no call manager is available this returns null instead of an ExecuteResult, so
	    // callers must check for null.
	    CallManager cm = EspaceService.getCallManager();
		if (cm == null)
		{
			return null;
		}
		
		// The location and MAA deploy id are read from the VoIP configuration at call time; from
		// is unused.
		VOIPConfigParamsData config = cm.getVoipConfig();
		return CTCLogic.getInstance().reportTerminalType(
				myEspaceAccount,
				confId, shouldSubscribe,
				config.getLocation(), 
				config.getMaaDeployID(),
				mcu,
				name);
	}

	@Shared
	@Override
	public ExecuteResult upgradeConference(String from, String confId,
			String myEspaceAccount) {
		// from is unused, and the remaining arguments are reordered to match CTCLogic's (confId,
		// account) signature.
		return CTCLogic.getInstance().upgradeConference(confId, myEspaceAccount);
	}

	@Shared
	@Override
	public ExecuteResult createConferenceReq(String emcee, String subject, int type, 
			String myeSpaceAccount, int beginWatchTime, int endWatchTime, int conferenceType, 
			boolean needsm, Collection<CtcMemberEntity> memberlist) {
		// This passes every argument straight through; memberlist must not be null because
		// CTCLogic iterates it.
		return CTCLogic.getInstance().createConferenceRequest(emcee, subject, type, myeSpaceAccount, beginWatchTime, endWatchTime, conferenceType, needsm, memberlist);
	}
	
	@Shared
	public ExecuteResult selectSite(String from,String confId,String dstNumber)
	{
	    // The request goes through EspaceService's proxy rather than CTCLogic's own ServiceProxy
	    // instance.
	    ArgMsg argMsg = SelectSiteHandler.getRequestData(from, confId, dstNumber);
	    return EspaceService.getService().getServiceProxy().sendRequest(argMsg);
	}
	
}
