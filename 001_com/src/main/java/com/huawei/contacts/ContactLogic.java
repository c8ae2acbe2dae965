/*
 * Keeps the in-memory contact book: a list of teams, each mapping contact IDs to contacts,
 * alongside the global Contacts cache keyed by account. loadContacts fills both from the database
 * and sorts teams by index. The add, delete and modify methods then keep the two in step.
 * contactUpdateNofity rebuilds each team's list and broadcasts an intent so views refresh. teams
 * is a copy-on-write list, so loops over it iterate a snapshot.
 */
package com.huawei.contacts;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.util.Log;

import com.huawei.common.PersonalContact;
import com.huawei.dao.DbEncryption;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.PersonalContactDaoImpl;
import com.huawei.dao.PersonalRelationDaoImpl;
import com.huawei.dao.PersonalTeamDaoImpl;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.eSpaceService;
import com.huawei.utils.ContactTools;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactLogic {
	private static ContactLogic ins;

	private List<PersonalTeam> teams = null; // 此处必须保证线程去绝对安全
	private PersonalContact myContact;

	public void setMyContact(PersonalContact myContact) {
		this.myContact = myContact;
	}

	public void contactUpdateNofity(boolean isRefreshGroup) {
		contactUpdateNofity(isRefreshGroup, 1);
	}

	/**
	 * resetData runs before the broadcast so receivers read refreshed team lists; the
	 * isRefreshGroup extra is added only when true, so receivers see it absent rather than false.
	 */
	public void contactUpdateNofity(boolean isRefreshGroup, int resultCode) {
		resetData();
		Intent it = new Intent(
				"com.huawei.espace.module.update_contact_view");
		it.putExtra("data", 0);
		it.putExtra("result", resultCode);
		if (isRefreshGroup)
		{
		    it.putExtra("isRefreshGroup", isRefreshGroup);
		}
		eSpaceService.postBroadcast(it);
		if (Log.isLoggable("eSpaceService", Log.DEBUG))
		Logger.beginDebug("eSpaceService").p(
				"synchronize contacts view").end();

	}

	/**
	 * 构造分组数据结构
	 * 
	 * @throws Exception
	 */
	private void initTeams() throws Exception {
		// The "1=1" condition matches every team row, and the results land in the shared teams
		// list.
		PersonalTeamDaoImpl
				.getIns()
				.queryRecord("1=1", DbVindicate.getIns().getDb(), getTeams());
		Logger.beginDebug("eSpaceService").p(
				"teamSize = " + getTeams().size()).end();
		List<PersonalContact> contact = null;

		for (PersonalTeam team : this.teams) {
			team.cleanContacts();
			contact = new ArrayList<PersonalContact>();

			// Selects contacts linked to this team through the relation table; quote embeds the
			// team ID as an escaped SQL string literal.
			PersonalContactDaoImpl
					.getIns()
					.queryRecord(
							" id in (select contactid from personalrelation where teamid = "
									+ quote(team.getTeamId()) + ")",
							DbVindicate.getIns().getDb(), contact);

			for (PersonalContact pc : contact) {
				pc.setTeamId(team.getTeamId());
				team.getContacts().put(pc.getContactId(), pc);
				// The global cache is keyed by account, so a contact linked to several teams keeps
				// the object loaded for the last team.
				Contacts.getInst().add(pc);// 往全局联系人容器放
			}

			contact = null;
		}

	}

	/**
	 * 添加分组
	 */
	public void addTeam(PersonalTeam pt) {
		// 对于本地pt为空的计算资源浪费
		if (pt == null) {
			return;
		}

		// Uses PersonalTeam equality; if an equal team is already listed, the new one is dropped.
		if (!getTeams().contains(pt)) {
			getTeams().add(pt);
		}
	}

	/**
	 * 删除分组
	 */
	public void delTeam(PersonalTeam pt) {
		// 对于本地pt为空的计算资源浪费
		if (pt == null) {
			return;
		}

		int pos = getTeams().indexOf(pt);

		if (pos >= 0) {
			getTeams().remove(pos);
		}
	}

	/**
	 * 修改针对同步情况下分组信息的变化 查询分组信息，如果存在分组信息，并且不为空替换原始分组信息
	 */
	public void modifyTeam(PersonalTeam pt) {
		// 对于本地pt为空的计算资源浪费
		if (pt == null) {
			return;
		}

		// Copies only the fields pt actually carries: a non-null ID and name, and an index other
		// than -1. Example: pt with name "Work" and index -1 renames the stored team and keeps its
		// index.
		int index = getTeams().indexOf(pt);
		if (index >= 0) {
			if (pt.getTeamId() != null) {
				teams.get(index).setTeamId(pt.getTeamId());

			}
			if (pt.getTeamName() != null) {
				teams.get(index).setTeamName(pt.getTeamName());
			}

			if (-1 != pt.getTeamIndex()) {
				teams.get(index).setTeamIndex(pt.getTeamIndex());
			}
		}
	}

	public void addContact(PersonalContact pt) {
		// 对于本地pt为空的计算资源浪费
		if (pt == null) {
			return;
		}

		// Goes into the first team with a matching ID; if none matches, the contact still enters
		// the global cache.
		for (PersonalTeam team : getTeams()) {
			if (team.getTeamId().equals(pt.getTeamId())) {
				team.getContacts().put(pt.getContactId(), pt);
				break;
			}
		}

		Contacts.getInst().add(pt);
	}

	/**
	 * 删除联系人
	 */
	public void delContact(String teamId, PersonalContact pt) {
		// 对于本地pt为空的计算资源浪费
		if (pt == null) {
			return;
		}

		boolean bKeepContacts = false;
		// Removes from the named team only; if any other team still holds the same contact ID, the
		// global entry stays. Example: a contact in teams A and B, deleted from A, stays cached.
		for (PersonalTeam team : getTeams()) {
			if (team.getTeamId().equals(teamId)) {
				team.getContacts().remove(pt.getContactId());
				continue;
			} else if (team.getContacts().containsKey(pt.getContactId())) {
				bKeepContacts = true;
			}
		}

		if (!bKeepContacts)
			Contacts.getInst().remove(pt);
	}

	/**
	 * 删除联系人
	 */
	public void delContactById(PersonalContact pt) {
		// 对于本地pt为空的计算资源浪费
		if (pt == null) {
			return;
		}

		for (PersonalTeam team : getTeams()) {
			team.getContacts().remove(pt.getContactId());
		}

		Contacts.getInst().remove(pt);
	}

	/**
	 * 修改联系人
	 */
	public void modifyContact(PersonalContact tmpContact) {
		// 对于本地tmpContact为空的计算资源浪费
		if (tmpContact == null) {
			return;
		}

		// pc is null for teams that lack this contact and is passed to ContactTools.updateContact
		// anyway.
		for (PersonalTeam pt : getTeams()) {
			PersonalContact pc = pt.getContacts().get(
					tmpContact.getContactId());
			ContactTools.updateContact(pc, tmpContact);
		}
	}

	/**
	 * 根据id 返回联系人缓存里面的一个联系人，但是有可能不是一个完全的联系人 因此不能用这个方法获得完整的联系人
	 */
	public PersonalContact getTempContactById(String contactId) {
		if (StringUtil.isStringEmpty(contactId)) {
			return null;
		}
		for (PersonalTeam team : getTeams()) {
			PersonalContact pc = team.getContacts().get(contactId);

			if (pc != null) {
				return pc;
			}
		}
		return null;
	}

	/**
	 * 根据 联系人id 获取联系人
	 */
	public PersonalContact getContactById(String contactId) {
		PersonalContact pc = Contacts.getInst().getContactByID(contactId);
		if (pc != null) {
			return pc;
		}
		return pc;
	}

	/**
	 * 根据手机号码查询联系人<br>
	 * 现在仅仅支持在我的联系人里精确查找，相对要快且消耗较小
	 * 
	 * @param number
	 *            ： 可以为long cut number, short cut number, espace number
	 * @return
	 */
	public PersonalContact getContactByPhoneNumber(String number) {
		// Scans every cached contact and returns one only when exactly one matches, so a number
		// shared by two contacts yields null, as does no match.
		if (null == number || "".equals(number.trim())) {
			return null;
		}

		PersonalContact tmpPersonalcontact = null;
		int count = 0;
		Map<String, PersonalContact> map = Contacts.getInst()
				.getContactsMap();
		Iterator<String> contactIds = map.keySet().iterator();

		while (contactIds.hasNext()) {
			PersonalContact pc = map.get(contactIds.next());
			if (ContactTools.matchPersonByNumber(pc, number)) {
				tmpPersonalcontact = pc;
				count++;
			}

		}
		if (count == 1)
			return tmpPersonalcontact;
		else
			return null;
	}

	/**
	 * 重置好友数据 供好友列表上的调用
	 */
	public synchronized void resetData() {
		// Synchronized on this instance, so two resetData calls never run at once; each team
		// rebuilds its own list from its map.
		for (PersonalTeam pt : this.getTeams()) {
			pt.refreshContactList();
		}

		Logger.beginDebug("eSpaceService").p(
				"teamSize = " + getTeams().size()).end();
	}

	public PersonalContact getContactByEspaceAccount(String espaceNumber) {
		if (StringUtil.isStringEmpty(espaceNumber))
			return null;

		return Contacts.getInst().getContactByAccount(espaceNumber);
	}

	/**
	 * 加载联系人<br>
	 * 
	 */
	public boolean loadContacts() {
		boolean bRet = false;

		try {
			// Any exception from loading or sorting is logged and reported as false; teams loaded
			// before the failure stay in memory.
			initTeams();
			sortTeams();

			bRet = true;
		} catch (Exception ex) {
			Logger.beginError("eSpaceService").p(ex).end();
		}

		return bRet;
	}

	/**
	 * 获取获取最大TeamIndex<br>
	 * 具体实现依赖一个假如：本地的分组是按分组的编号排好序的
	 * 
	 */
	public int getMaxTeamIndex() {
		// Returns -1 for no teams. addTeam appends without sorting, so sortTeams must run after it
		// for the last element to carry the highest index.
		List<PersonalTeam> teams = getTeams();
		if (teams.size() == 0) {
			return -1;
		} else {
			PersonalTeam temp = teams.get(teams.size() - 1);
			return temp.getTeamIndex();

		}

	}

	public void cleanContacts() {

		try {

			// Deletes every row from the contact, team and relation tables; a failure is logged,
			// and the in-memory data is cleared anyway.
			PersonalContactDaoImpl.getIns()
					.delRecord("1=1", DbVindicate.getIns().getDb());
			PersonalTeamDaoImpl.getIns().delRecord("1=1",
					DbVindicate.getIns().getDb());
			PersonalRelationDaoImpl.getIns().delRecord("1=1",
					DbVindicate.getIns().getDb());
		} catch (Exception ex) {
			Logger.beginError("eSpaceService").p(ex).end();
		}

		clear();

	}

	public void sortTeams() {

		sort(getTeams(), new Comparator<PersonalTeam>() {

			public int compare(PersonalTeam object1, PersonalTeam object2) {
				try {

					return (object1.getTeamIndex() - object2.getTeamIndex());
				} catch (Exception ex) {
					return 0;
				}

			}

		});
	}

	public <T> void sort(List<T> list, final Comparator<? super T> c) {
		// Sorts a copy, then clears and refills the list; Arrays.sort on objects is stable, so
		// teams with equal index keep their order.
		Object[] a = list.toArray((T[]) new Object[list.size()]);
		Arrays.sort(a, (Comparator) c);
		list.clear();
		list.addAll(Arrays.asList((T[]) a));
	}

	public boolean isTeamExist(String teamId) {
		for (PersonalTeam pt : getTeams()) {
			if (pt.getTeamId().equalsIgnoreCase(teamId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 存数据库时，再更新所有联系人详细信息
	 */
	@Deprecated
	public void updateAllInfoContact(PersonalContact pc) {
		if (pc != null) {
			pc.setAllInfo(true);
			pc.setNamePinyin(HanYuPinYin.toHanYuPinyin(pc.getName()));

			Logger.beginDebug("eSpaceService").p(
					"UpdataContact : ").p(pc).end();

			// 根据espaceNumber查询到对应的contactId，来更新联系人
			if (!StringUtil.isStringEmpty(pc.getEspaceNumber())) {
				// Looks up the database ID by the encrypted account number and adopts it only when
				// exactly one row matches; otherwise the contact's own ID is used for both the
				// cache and the row update.
				List<String> regs = PersonalContactDaoImpl
						.getIns()
						.queryColumn(
								"id",
								" eSpaceNumber =  "
										+ quote(DbEncryption.encrypt(pc
												.getEspaceNumber())),
								DbVindicate.getIns().getDb());
				if (regs != null && regs.size() == 1) {
					pc.setContactId(regs.get(0));
				}
			}

			getIns().modifyContact(pc);// 更新缓存中的联系人
			PersonalContactDaoImpl.getIns().modifyRecord(
					pc,
					"id = "
							+ quote(pc.getContactId()),
					DbVindicate.getIns().getDb());

		}

	}

	private static String quote(Object value) {
		// String.valueOf turns null into "null"; sqlEscapeString wraps the text in single quotes
		// and doubles inner ones, so O'Neil becomes 'O''Neil'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 清除企业联系人状态
	 */
	public void clearEnterpriseStatus() {
		StatusManager.getInstance().clear();
		StatusManager.getInstance().setSearchDiscard(true);
	}

	/**
	 * 获取显示名：优先昵称，其次本地名，最后姓名
	 */
	public String getFriendName(PersonalContact pc) {
		// pc must be non-null. Example: an empty nickname with native name "Li" returns "Li".
		if (!StringUtil.isStringEmpty(pc.getNickname())) {
			return pc.getNickname();
		}
		if (!StringUtil.isStringEmpty(pc.getNativeName())) {
			return pc.getNativeName();
		}
		return pc.getName();
	}

	public boolean isInMyContacts(String eSpaceNumber) {
		// Exact key lookup: custom contacts are keyed by the prefix plus contact ID, so a bare
		// contact ID will not match them.
		return Contacts.getInst().contains(eSpaceNumber);
	}

	public static ContactLogic getIns() {
		if (ins == null) {
			ins = new ContactLogic();
		}

		return ins;
	}

	public List<PersonalTeam> getTeams() {
		if (teams == null)
			teams = new CopyOnWriteArrayList<PersonalTeam>();
		return teams;
	}

	/**
	 * 返回包含所有联系人的组
	 * 
	 * @return
	 */
	public PersonalTeam getAllContactsTeam() {
		// The copied map is keyed by the cache's account keys, not by contact IDs as loaded teams
		// are.
		PersonalTeam team = new PersonalTeam();

		team.getContacts().putAll(Contacts.getInst().getAllContactsMap());
		team.refreshContactList();

		return team;
	}

	public List<PersonalContact> getAllContactsInMemory() {
		List<PersonalContact> contact = Contacts.getInst().getAllContacts();
		return contact;
	}

	public void clear() {
		// Empties each team's map before dropping the teams, then clears the global cache, which
		// notifies its listener.
		for (PersonalTeam pt : getTeams()) {
			pt.getContacts().clear();

		}
		getTeams().clear();

		Contacts.getInst().clear();
	}

	public PersonalContact getMyContact() {
		return myContact;
	}

}
