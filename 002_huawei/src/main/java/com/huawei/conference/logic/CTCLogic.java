/*
 * A single shared object that turns each conference operation into a request message and sends it.
 * For each operation, a static getRequestData builder on that operation's handler class assembles
 * the message. Most requests then go out through the one ServiceProxy this object owns. Adding and
 * querying members instead build a handler instance and send through it. Member entities are first
 * copied field by field into protocol Num entries, so callers can pass CtcMemberEntity collections
 * and never touch message types directly.
 */
package com.huawei.conference.logic;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.AddConferenceMember;
import com.huawei.ecs.mip.msg.CreateConference;
import com.huawei.msghandler.callas.AddConfMemberHandler;
import com.huawei.msghandler.callas.CreateConferenceCTCHandler;
import com.huawei.msghandler.callas.GetConferenceListHandler;
import com.huawei.msghandler.callas.GetMemberInfoHandler;
import com.huawei.msghandler.callas.JoinConferenceHandler;
import com.huawei.msghandler.callas.ModifyMemberRightHandler;
import com.huawei.msghandler.callas.QueryConfInfoHandler;
import com.huawei.msghandler.callas.RemoveConferenceMemberHandler;
import com.huawei.msghandler.callas.ReportTypeHandler;
import com.huawei.msghandler.callas.StopConferenceHandler;
import com.huawei.msghandler.callas.UpgradeConferenceHandler;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <b>CTCLogic</b>
 */
public final class CTCLogic
{
    
    /**
     * instance
     */
    private static CTCLogic instance = new CTCLogic();
    
    /**
     * service proxy
     */
    private ServiceProxy serviceProxy;
    
    /**
     * CTCLogic
     */
    private CTCLogic()
    {
        // The proxy is created once, when the eager static instance is built at class load. Every
        // method below except sendAddMemberRequest and sendGetMemberRequest sends through it.
        serviceProxy = new ServiceProxy();
    }
    
    /**
     * get instance
     * @return cTCLogic
     */
    public static CTCLogic getInstance()
    {
        // The instance is created by a static initializer, so every caller gets the same object
        // without lazy setup or locking.
        return instance;
    }
    
    /**
     * 发送结束会议请求
     * @param myEspaceAccount 本端espaceid
     * @param conferenceId 会议ID 
     * @return ExecuteResult 返回结果类
     */
    public ExecuteResult sendStopConferenceRequest(String myEspaceAccount,
            String conferenceId)
    {
        ArgMsg smc = StopConferenceHandler.getRequestData(
                myEspaceAccount,
                conferenceId);
        
        return serviceProxy.sendRequest(smc);
    }
    
    /**
     * 添加会议中与会方
     * @param myEspaceAccount 本端espaceid
     * @param conferenceId 会议ID
     * @param members member list
     * @return ExecuteResult 返回结果类
     */
    public ExecuteResult sendAddMemberRequest(String myEspaceAccount,
            String conferenceId, Collection<CtcMemberEntity> members)
    {
        // The list stays empty when members is null or empty, and the request is still built and
        // sent with no numbers.
        List<AddConferenceMember.Num> users = new ArrayList<AddConferenceMember.Num>();
        if (members != null
                && !members.isEmpty())
        {
            Iterator<CtcMemberEntity> iterator = members.iterator();
            while (iterator.hasNext())
            {
                CtcMemberEntity entity = iterator.next();
                AddConferenceMember.Num num = new AddConferenceMember.Num();
                // Only display name, eSpace account, number and role are copied here;
                // buildNumByMember also copies email and account for creation requests.
                num.setDisplayName(entity.getDispalyName());
                num.setEspaceAccount(entity.getCtcEspaceNumber());
                num.setValue(entity.getNumber());
                num.setRole(entity.getRole());
                users.add(num);
            }
        }
        
        BaseMsg amc = AddConfMemberHandler.getRequestData(
        		myEspaceAccount,
                conferenceId, 
                users);
        
        // The handler is given the original members collection, which may be null, rather than the
        // converted list. It sends the message itself instead of going through serviceProxy.
        return new AddConfMemberHandler(members).sendRequest(amc);
    }
    
    /**
     * 删除与会方
     * @param myEspaceAccount 本端espaceid
     * @param conferenceId 会议ID
     * @param deleteTarget String
     * @return
     */
    public ExecuteResult sendDelMemberRequest(String myEspaceAccount,
            String conferenceId, String deleteTarget)
    {
        ArgMsg dmc = RemoveConferenceMemberHandler.getRequestData(
        		myEspaceAccount,
                conferenceId,
                deleteTarget);
        
        return serviceProxy.sendRequest(dmc);
    }
    
    /**
     * get conference list
     * @param myEspaceAccount
     * @param limit
     * @param offset
     * @return execute result
     */
    public ExecuteResult sendGetConfListRequest(String myEspaceAccount,
            int limit, int offset)
    {
        // This overload always passes 1 as the last builder argument; the overload below lets the
        // caller supply that value.
        ArgMsg cfc = GetConferenceListHandler.getRequestData(
        		myEspaceAccount,
                limit, 
                offset, (short) 1);
        
        return serviceProxy.sendRequest(cfc);
    }
    
    /**
     * get conference list
     * @param from
     * @param limit
     * @param offset
     * @param isMyConf
     * @return execute result
     */
    public ExecuteResult sendGetConfListRequest(String from,
            int limit, int offset,int isMyConf)
    {
        ArgMsg cfc = GetConferenceListHandler.getRequestData(
        		from,
                limit, 
                offset,
                (short) isMyConf);
        
        return serviceProxy.sendRequest(cfc);
    }
    
    /**
     * send get member request
     * @param myEspaceAccount
     * @param conferenceId
     * @return execute result
     */
    public ExecuteResult sendGetMemberRequest(String myEspaceAccount,
            String conferenceId)
    {
        // The handler is constructed with the conference id and sends the request itself,
        // bypassing serviceProxy.
        return new GetMemberInfoHandler(conferenceId).sendRequest(
                GetMemberInfoHandler.getRequestData(
                myEspaceAccount,
                conferenceId));
    }
    
    /**
     * 修改与会方发言权利
     * @param myEspaceAccount
     * @param conferenceId
     * @param type
     * @param targetStatus
     * @param all
     * @return
     */
    public ExecuteResult sendModifyTalkModeRequest(String myEspaceAccount, String conferenceId,
            String type, short targetStatus,boolean all)
    {
        // targetStatus is already a short here and is passed straight to the builder with the
        // talk-mode type and the all flag.
        ArgMsg cmm = ModifyMemberRightHandler.getRequestData(
        		myEspaceAccount,
                conferenceId,
                type,
                targetStatus,
                all);
        return serviceProxy.sendRequest(cmm);
    }
    
    /**
     * 查询会议信息
     * @param confID
     * @param type
     * @return
     */
    public ExecuteResult getConferenceInfo(String confID,int type)
    {
    	// Only the conference id and type go into the request; no account is passed.
    	ArgMsg request = QueryConfInfoHandler.getRequestData(confID, type);
    	return serviceProxy.sendRequest(request);
    }
    
    /**
     * 入会请求
     * @param account
     * @param confID --会议ID号
     * @param joinNumber：--------------------入会号码
     * @param displayNumber：-----------------显示号码
     * @param subType
     * @param confName
     * @param allowGuest
     * @return
     */
    public ExecuteResult getJoinConferenceRequest(String account,final String confID,String joinNumber,
		    				String displayNumber ,int subType,String confName,int allowGuest)
    {
    	// subType is narrowed to short before building; confID is declared final but is only read
    	// here.
    	BaseMsg request = JoinConferenceHandler.getRequestData(
    			account,
    					confID, 
    					joinNumber, 
    					displayNumber,
    					(short) subType, 
    					confName, 
    					allowGuest);
    	return serviceProxy.sendRequest(request);
    }
    
    
    /**
     * 上报与会方的终端类型
     * @param myEspaceAccount 本端espaceid
     * @param conferenceId 会议ID
     * @return
     */
    public ExecuteResult reportTerminalType(String myEspaceAccount, String conferenceId,boolean shouldSubscribe,short mobileLocation, String deployId
    		,boolean mcu,String name)
    {
        // mobileLocation and deployId come from the caller. CTCUtil fills them from the VoIP
        // configuration.
        ArgMsg request = ReportTypeHandler.getRequestData(
        		myEspaceAccount,
                conferenceId,
                shouldSubscribe,
                mobileLocation, 
                deployId,
                mcu,
                name);
        return serviceProxy.sendRequest(request);
    }
    
    public ExecuteResult upgradeConference(String confId,String myEspaceAccount)
    {
    	// The builder takes the account first and the conference id second, the reverse of this
    	// method's parameter order.
    	ArgMsg request = UpgradeConferenceHandler.getRequestData(
    			myEspaceAccount,
    			confId);
    	return serviceProxy.sendRequest(request);
    }
    
    /**
     * create conference
     * @param emcee
     * @param subject
     * @param confType
     * @param espaceNumber
     * @param validBegin
     * @param validEnd
     * @param conferenceType
     * @param enableWM
     * @param attendees
     * @return execute result
     */
  public ExecuteResult createConferenceRequest(String emcee, String subject, int confType, String espaceNumber,
            int validBegin, int validEnd, int conferenceType, boolean enableWM, Collection<CtcMemberEntity> attendees)
    {
    	// attendees must not be null, or the for-each loop throws NullPointerException. An empty
    	// collection yields an empty number list and the request is still sent.
    	ArrayList<CreateConference.Num> numList = new ArrayList<CreateConference.Num>();
        for (CtcMemberEntity e : attendees)
        {
        	numList.add(buildNumByMember(e));
        }
        ArgMsg request = CreateConferenceCTCHandler.getRequestData(
        		emcee, subject, 
        		confType,
        		espaceNumber, 
        		validBegin,
        		validEnd, 
        		conferenceType,
        		enableWM, 
        		numList);
        return serviceProxy.sendRequest(request);
    }
  /**
   * build num by member
   * @param ept
   * @return num
   */
  public static CreateConference.Num buildNumByMember(CtcMemberEntity ept)
  {
      // This static helper copies six fields from the member entity, including email and account,
      // and holds no reference to the entity afterwards.
      CreateConference.Num item = new CreateConference.Num();
      item.setEspaceAccount(ept.getCtcEspaceNumber());
      item.setDisplayName(ept.getDispalyName());
      item.setValue(ept.getNumber());
      item.setRole(ept.getRole());
      item.setEmail(ept.getEmail());
      item.setAccount(ept.getAccount());
      return item;
  }
    
}
