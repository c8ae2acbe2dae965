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
    CC_Feedback(24),
    CC_FileUrlReport(25),
    CC_ForwardVoiceMail(26),
    CC_FriendAddResult(27),
    CC_FriendAdding(28),
    CC_FriendRelationChanged(29),
    CC_FriendRemoved(30),
    CC_FriendStateChanged(31),
    CC_FullSync(32),
    CC_GetCallLog(33),
    CC_GetCircleCommentList(34),
    CC_GetConferenceList(35),
    CC_GetConfig(36),
    CC_GetForwardNumber(37),
    CC_GetIM(38),
    CC_GetInCallForward(39),
    CC_GetLocation(40),
    CC_GetMemberInfo(41),
    CC_GetMsgLog(42),
    CC_GetSensitive(43),
    CC_GetVoiceMailList(44),
    CC_GroupChangedNotify(45),
    CC_GroupMemberChangedNotify(46),
    CC_GroupMessageNotify(47),
    CC_GroupMsgResultNotify(48),
    CC_Hb(49),
    CC_Heartbeat(50),
    CC_IPPhoneStateNotify(51),
    CC_InviteToGroup(52),
    CC_JoinMediaX(53),
    CC_KeyExchange(54),
    CC_KickOffByGroupAdminNotify(55),
    CC_KickOffNotify(56),
    CC_LeaveGroup(57),
    CC_Login(58),
    CC_LogoutIM(59),
    CC_ManageGroup(60),
    CC_MarkGroup(61),
    CC_MarkRead(62),
    CC_ModifyMemberRight(63),
    CC_MultiTerminalNotify(64),
    CC_News(65),
    CC_PCheckVersion(66),
    CC_PKeyExchange(67),
    CC_PLogin(68),
    CC_PartialSync(69),
    CC_PrepareUploadFile(70),
    CC_PubCircleComment(71),
    CC_PubCircleTopic(72),
    CC_PushNotify(73),
    CC_QueryCircleTopic(74),
    CC_QueryCircleTopicList(75),
    CC_QueryCorpContacts(76),
    CC_QueryCountry(77),
    CC_QueryGroupMembers(78),
    CC_QueryMobile(79),
    CC_QueryNews(80),
    CC_QueryNewsList(81),
    CC_QueryTopicId(82),
    CC_QueryVersionHistory(83),
    CC_RejectFriend(84),
    CC_RejectJoinInGroup(85),
    CC_RemoveConferenceMember(86),
    CC_RemoveFriend(87),
    CC_ReportType(88),
    CC_ReqCircleState(89),
    CC_RequestJoinInGroupNotify(90),
    CC_SelectSite(91),
    CC_SendGroupMsg(92),
    CC_SendTempGroupAdminMsg(93),
    CC_SendTempGroupMsg(94),
    CC_SetCircleRelation(95),
    CC_SetCountry(96),
    CC_SetForwardNumber(97),
    CC_SetInCallForward(98),
    CC_SetLocation(99),
    CC_SetPersonalState(100),
    CC_SetSelfHeadImage(101),
    CC_SetSelfStateAndSign(102),
    CC_SmsNotify(103),
    CC_SpeakerNotify(104),
    CC_StopConferenceCTC(105),
    CC_TempGroupAdminNotify(106),
    CC_TempGroupNotify(107),
    CC_Upgrade(108),
    CC_VersionCheck(109),
    CC_ViewFriendHeadImage(110),
    CC_ViewMediaX(111),
    CC_VoipReachableQuery(112),
    CC_DeleteRoamingChatRecord(113),
    CC_DeleteRoamingMessage(114),
    CC_GetAppInfo(115),
    CC_GetGroupPic(116),
    CC_GetPoster(117),
    CC_GetRoamingChatRecord(118),
    CC_GetRoamingMessage(119),
    CC_JsonMsg(140),
    CC_DelCircleTopic(141),
    CC_DelCircleComment(142),
    CC_QueryCircleNumber(143),
    CC_QueryCircleRelation(144),
    CC_GetGroupFile(145),
    CC_DeleteGroupFile(146);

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
