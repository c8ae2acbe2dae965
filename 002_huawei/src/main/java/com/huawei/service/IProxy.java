/*
 * The contract for the service operations the app uses; most methods return an ExecuteResult for
 * the request they start, while login returns nothing and loadContacts returns a boolean.
 */
package com.huawei.service;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.data.CtdData;
import com.huawei.data.ExecuteResult;
import com.huawei.service.login.LoginM;

import java.util.List;

/**
 * What the bound service offers the app: login and logout, contacts, IM, presence, calls and
 * groups. ServiceProxy implements it.
 */
public interface IProxy {
	void login(LoginM loginM);

	ExecuteResult logout(boolean unregisterAdditionService);

	boolean loadContacts(int syncMode);

	ExecuteResult addFriend(String friendID, String nickName, String groupID, boolean isNewGroup, boolean sendAddSMS);

	ExecuteResult deleteFriend(String friendID, String friendNickName, String teamID);

	ExecuteResult addFriendReply(String strInvite, String strName, String groupID, boolean isAdd);

	ExecuteResult searchContact(String keywords, boolean useHeadSearch, int pageIndex, int pageSize);

	ExecuteResult sendMessage(String context, String toUserID, String strType, int strSubmitTime,
			String toUserMail, int linkData, String strRedwreck, String strMsgPro);

	/**
	 * The shorter sendMessage form, taking only the first five parameters of the eight-parameter
	 * one.
	 */
	ExecuteResult sendMessage(String context, String toUserID, String strType, int strSubmitTime, String toUserMail);

	ExecuteResult setStatus(int status);

	ExecuteResult setSignature(String signature);

	ExecuteResult ctdCall(CtdData ctdData);

	ExecuteResult getRoamingMessage(int source, String offMsgNo, String lableDriection, int size);

	ExecuteResult createDiscussGroup(List<PersonalContact> accounts);

	ExecuteResult manageGroup(ConstGroup group);

	ExecuteResult deletGroup(String groupId, int confType);

	/**
	 * Takes the whole ConstGroup, while leaveGroup and kickFromGroup take a group id and a
	 * confType.
	 */
	ExecuteResult inviteToGroup(ConstGroup group, List<PersonalContact> accounts);

	ExecuteResult leaveGroup(String groupId, int confType);

	ExecuteResult kickFromGroup(String groupId, int confType, PersonalContact accounts);

	ExecuteResult fixGroup(String groupId, boolean isFixed);

	ExecuteResult recevieGroupMsg(String groupId, int confType, boolean isReceivable);
}
