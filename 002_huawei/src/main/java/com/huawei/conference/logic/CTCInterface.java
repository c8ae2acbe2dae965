package com.huawei.conference.logic;

import com.huawei.conference.CtcMemberEntity;
import com.huawei.data.ExecuteResult;

import java.util.Collection;

/**
 * <b>CTCInterface</b>
 */
public interface CTCInterface
{

    /**
    *createReq
    *@param emcee String
    *@param subject String
    *@param type int
    *@param myeSpaceAccount String
    *@param beginWatchTime int
    *@param endWatchTime int
    *@param conferenceType int
    *@param needsm boolean
    *@param memberlist Collection<CtcMemberEntity>
    *@return ExecuteResult
    */
    ExecuteResult createConferenceReq(String emcee, String subject, int type, String myeSpaceAccount, int beginWatchTime, int endWatchTime,
            int conferenceType, boolean needsm, Collection<CtcMemberEntity> memberlist);
    
    /**
     * 结束会议
     * @param myEspaceAccount String 本端espace 号码
     * @param confId String 会议id
     * @param conferenceType int
     * @param mediaType int
     * @return 返回结果类
     */
    ExecuteResult stopConferenceReq(String myEspaceAccount, String confId, int conferenceType, int mediaType);
    
    /**
     * 添加会议成员
     * @param myEspaceAccount String 本端espace 号码
     * @param confId String 会议号 
     * @param members 会议成员
     * @param mediaType int 媒体类型
     * @return 返回结果
     */
    ExecuteResult addMemberReq(String myEspaceAccount, String confId, Collection<CtcMemberEntity> members, int mediaType);
    
    /**
     * 删除会议成员
     * @param myEspaceAccount String 本端espace 号码
     * @param confId String 会议号
     * @param phoneNum String 被删除成员的号码
     * @param domain String
     * @param mediaType int 媒体类型
     * @return 返回结果类
     */
    ExecuteResult delMemberReq(String myEspaceAccount, String confId, String phoneNum, String domain, int mediaType);
    
    /**
     * 修改与会方发言模式
     * @param myEspaceAccount String 本端espace 号码
     * @param confId String 会议号
     * @param targetType  String
     * @param targetStatus String
     * @param mediaType short
     * @param ifall  boolean 是否全场
     * @return 返回结果类
     */
    ExecuteResult modifyTalkModeReq(String myEspaceAccount, String confId, String targetType, String targetStatus, short mediaType, boolean ifall);
    
    /**
     * 获取会议列表
     * @param myEspaceAccount String 本端espace 号码
     * @param pageNum int 页码
     * @param numPerPage int 每页个数
     * @param mediaType int
     * @return 返回结果类
     */
    ExecuteResult getConfListReq(String myEspaceAccount, int pageNum, int numPerPage, int mediaType);
    
    /**
     * 获取会议成员
     * @param myEspaceAccount String 本端espace 号码
     * @param confId String 会议号 
     * @return 返回结果类
     */
    ExecuteResult getMemberReq(String myEspaceAccount, String confId);
    
    /**
     * 查询会议信息
     * @param myEspaceAccount
     * @param confID
     * @param type
     * @return
     */
    ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type);
    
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
    ExecuteResult joinConference(String account, String confID,String joinNumber, String displayNumber , int subType,String confName,int allowGuest);
    
    /**
     * 上报与会方的终端类型
     * @param myEspaceAccount
     * @param confId
     * @return
     */
    ExecuteResult reportTerminalType(String from,String myEspaceAccount, String confId,boolean shouldSubscribe );

	/**
	 * Extended form of reportTerminalType. CTCUtil's four-argument form forwards here with false
	 * and null for the last two arguments. In CTCUtil, 'from' is not passed on to CTCLogic. The
	 * result is null when EspaceService has no CallManager, so callers must be ready for a null
	 * ExecuteResult. Location and deploy ID are not arguments; they come from the current VOIP
	 * config at call time.
	 */
	ExecuteResult reportTerminalType(String from, String myEspaceAccount,
			String confId, boolean shouldSubscribe, boolean isMcuConf,
			String callId);
    
    /**
     * 升级会议
     * @param confId
     * @param myEspaceAccount
     */
    
    ExecuteResult upgradeConference(String from,String confId,String myEspaceAccount);
    
    /**
     * select site
     * @param from
     * @param confId
     * @param dstNumber
     * @return
     */
    ExecuteResult selectSite(String from,String confId,String dstNumber);
}
