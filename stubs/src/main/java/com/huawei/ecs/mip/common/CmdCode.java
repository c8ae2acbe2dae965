// Stand-in for the message library's command codes: each request, its ack and the pushes one handler
// takes share one code; CmdCode.get(int) maps a handler's cmdID() back to its constant.
package com.huawei.ecs.mip.common;

import java.util.HashMap;
import java.util.Map;

public enum CmdCode
{
    CC_AcceptFriend(1),
    CC_AcceptJoinInGroup(2),
    CC_AddConferenceMember(3),
    CC_AddFriend(4),
    CC_AddNonFriendMember(5),
    CC_CTCFieldNotify(6),
    CC_CTCState(7),
    CC_CTD(8),
    CC_CTDStateNotify(9),
    CC_CallReport(10),
    CC_Chat(11),
    CC_ChatMsgInputNotify(12),
    CC_ChatMsgReadNotify(13),
    CC_ChatResult(14),
    CC_ConfControl(15),
    CC_ConfNotify(16),
    CC_ConfUserInfoNotify(17),
    CC_ConfigChangeNotify(18),
    CC_ConfigPush(19),
    CC_CreateConferenceCTC(20),
    CC_DelCallLog(21),
    CC_DelMsgLog(22),
    CC_DelVoiceMail(23),
    CC_FileUrlReport(24),
    CC_ForwardVoiceMail(25),
    CC_FriendAddResult(26),
    CC_FriendAdding(27),
    CC_FriendRelationChanged(28),
    CC_FriendRemoved(29),
    CC_FriendStateChanged(30),
    CC_FullSync(31),
    CC_GetCallLog(32),
    CC_GetCircleCommentList(33),
    CC_GetConferenceList(34),
    CC_GetConfig(35),
    CC_GetForwardNumber(36),
    CC_GetIM(37),
    CC_GetInCallForward(38),
    CC_GetLocation(39),
    CC_GetMemberInfo(40),
    CC_GetMsgLog(41),
    CC_GetSensitive(42),
    CC_GetVoiceMailList(43),
    CC_GroupChangedNotify(44),
    CC_GroupMemberChangedNotify(45),
    CC_GroupMessageNotify(46),
    CC_GroupMsgResultNotify(47),
    CC_Hb(48),
    CC_Heartbeat(49),
    CC_IPPhoneStateNotify(50),
    CC_JoinMediaX(51),
    CC_KeyExchange(52),
    CC_KickOffByGroupAdminNotify(53),
    CC_KickOffNotify(54),
    CC_Login(55),
    CC_LogoutIM(56),
    CC_MarkRead(57),
    CC_ModifyMemberRight(58),
    CC_News(59),
    CC_PCheckVersion(60),
    CC_PKeyExchange(61),
    CC_PLogin(62),
    CC_PartialSync(63),
    CC_PrepareUploadFile(64),
    CC_PubCircleComment(65),
    CC_PubCircleTopic(66),
    CC_PushNotify(67),
    CC_QueryCircleTopic(68),
    CC_QueryCircleTopicList(69),
    CC_QueryCorpContacts(70),
    CC_QueryCountry(71),
    CC_QueryGroupMembers(72),
    CC_QueryMobile(73),
    CC_QueryNews(74),
    CC_QueryNewsList(75),
    CC_QueryTopicId(76),
    CC_QueryVersionHistory(77),
    CC_RejectFriend(78),
    CC_RejectJoinInGroup(79),
    CC_RemoveConferenceMember(80),
    CC_RemoveFriend(81),
    CC_ReportType(82),
    CC_ReqCircleState(83),
    CC_RequestJoinInGroupNotify(84),
    CC_SelectSite(85),
    CC_SendGroupMsg(86),
    CC_SendTempGroupAdminMsg(87),
    CC_SendTempGroupMsg(88),
    CC_SetCircleRelation(89),
    CC_SetCountry(90),
    CC_SetForwardNumber(91),
    CC_SetInCallForward(92),
    CC_SetLocation(93),
    CC_SetPersonalState(94),
    CC_SetSelfHeadImage(95),
    CC_SetSelfStateAndSign(96),
    CC_SmsNotify(97),
    CC_SpeakerNotify(98),
    CC_StopConferenceCTC(99),
    CC_TempGroupAdminNotify(100),
    CC_TempGroupNotify(101),
    CC_Upgrade(102),
    CC_VersionCheck(103),
    CC_ViewFriendHeadImage(104),
    CC_ViewMediaX(105);

    private static final Map<Integer, CmdCode> BY_VALUE = new HashMap<Integer, CmdCode>();

    static
    {
        for (CmdCode c : values())
        {
            BY_VALUE.put(c.value, c);
        }
    }

    private final int value;

    CmdCode(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    /** null for a value no constant has */
    public static CmdCode get(int value)
    {
        return BY_VALUE.get(value);
    }
}
