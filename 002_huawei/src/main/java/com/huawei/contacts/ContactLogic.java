/*
 * Holds the process-wide contact model in memory. A lazily created singleton keeps the login
 * account data, a load state and a list of teams, each team mapping contact ids to contacts; the
 * flat friend and stranger collections live in ContactCache. loadFriends drives a full reload: it
 * clears memory, reads teams and their member contacts through the DAOs, sorts teams by index,
 * loads strangers, marks loading as done and broadcasts a local update intent. Add, delete and
 * modify calls keep each team's map and the friend collection in step, and every update broadcast
 * first calls refreshContactList on each team. Account getters log an error and return empty
 * placeholders when no login data is stored.
 */
package com.huawei.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.impl.AppInfoDao;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.dao.impl.PersonalRelationDaoImpl;
import com.huawei.dao.impl.PersonalTeamDaoImpl;
import com.huawei.data.LoginResp;
import com.huawei.data.PersonalTeam;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.lang.Checker;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.Shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactLogic {
    /**
     * CONTACT_LOADING and CONTACT_LOADSUCESS are the two values used for loadContactState; the
     * state starts at loading, and in this class only loadFriends and setLoadContactState change
     * it.
     */
    public final static int CONTACT_LOADING = 1;
    public final static int CONTACT_LOADSUCESS = 2;
    private static final String ISREFRESHGROUP = "isRefreshGroup";
    private static ContactLogic ins;
    /**
     * Stays null until the first getTeams call creates a CopyOnWriteArrayList, so iteration here
     * works on a snapshot while other calls add or remove teams.
     */
    private List<PersonalTeam> teams = null;

    private LoginResp loginAccountData;
    private int loadContactState = CONTACT_LOADING; // 联系人加载状态

    /**
     * Returned by getChecker; it reads getMyOtherInfo on each check, so it sees the login data
     * current at call time.
     */
    private Checker checker = new ConferenceUrlChecker();

    public void saveLoginAck(LoginAck loginAck) {
        // Goes through setLoginAccountData so the own account is also registered in ContactCache.
        setLoginAccountData(new LoginResp(loginAck));
    }

    public void setLoginAccountData(LoginResp loginAccountData) {
        this.loginAccountData = loginAccountData;
        // loginAccountData must not be null here, because getMyAccount is called on it straight
        // away.
        PersonalContact self = loginAccountData.getMyAccount();
        // The own account is added as a stranger, so ContactCache lookups by number or account can
        // find it.
        ContactCache.getIns().addStranger(self);
    }

    public LoginResp getLoginAccountData() {
        return loginAccountData;
    }

    public int getLoadContactState() {
        return loadContactState;
    }

    public void setLoadContactState(int loadContactState) {
        this.loadContactState = loadContactState;
    }

    public boolean isLoadingContact() {
        return this.loadContactState == CONTACT_LOADING;
    }

    @SuppressWarnings("deprecation")
    public void notifyLoadContactSuccess(boolean isRefreshGroup, String eSpaceAccountAll) {
        // Type 0 with result 1 and the given account string; the group refresh extra is set only
        // if asked.
        contactUpdateNotify(isRefreshGroup, 1, eSpaceAccountAll,
                0);
    }

    @SuppressWarnings("deprecation")
    public void contactInfoChangeNotify(String eSpaceNumber) {
        // Type 2 marks a single contact's info change; groups are never refreshed on this path.
        contactUpdateNotify(false, 1, eSpaceNumber,
                2);
    }

    public void contactUpdateNofity(boolean isRefreshGroup) {
        // Overloads for a plain update: type 0, no account extra, result 1 unless a code is given.
        contactUpdateNotify(isRefreshGroup, 1, null, 0);
    }

    public void contactUpdateNofity(boolean isRefreshGroup, int resultCode) {
        contactUpdateNotify(isRefreshGroup, resultCode, null, 0);
    }

    /**
     * 联系人信息更新广播通知
     * 
     * @param isRefreshGroup 是否刷新分组信息
     * @param resultCode 加载结果码
     */
    private void contactUpdateNotify(boolean isRefreshGroup, int resultCode, String eSpaceAccount,
            int type) {
        // Each team's contact list is refreshed before the intent goes out, so receivers that read
        // teams see their current contents.
        resetData();
        Intent it = new Intent("com.huawei.espace.module.update_contact_view");
        // "data" carries the type code chosen by the public wrappers: 0 for load or update, 2 for
        // one contact's change.
        it.putExtra("data", type);
        it.putExtra("result", resultCode);

        if (isRefreshGroup) {
            // The extra is added only when true; receivers find it absent rather than false
            // otherwise.
            it.putExtra(ISREFRESHGROUP, true);
        }

        // The debug message is built only when the eSpaceService tag is loggable at DEBUG.
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService")
                    .p("synchronize contacts view")
                    .end();
        }
        if (null != eSpaceAccount) {
            // Omitted for null, so receivers can tell a whole-list update from one for a single
            // account.
            it.putExtra("update_eSpaceNumber", eSpaceAccount);
        }
        Dispatcher.postLocBroadcast(it);
    }

    private void initTeams() {
        // Makes sure the team list exists before it is sized and iterated below.
        getTeams();
        PersonalTeamDaoImpl.getIns().queryRecord("1=1");
        Logger.debug("eSpaceService", "teamSize#" + teams.size());
        PersonalContactDaoImpl dao = PersonalContactDaoImpl.getIns();
        for (PersonalTeam team : teams) {
            // For each team the old contacts are dropped, then contacts whose id appears in
            // personalrelation for that team id are read back from the database.
            team.cleanContacts();
            List<PersonalContact> contacts = new ArrayList<PersonalContact>();
            dao.queryRecord("id in (select contactid from personalrelation where teamid = ? )",
                    team.getTeamId(), contacts);
            for (PersonalContact contact : contacts) {
                // Each loaded contact is stamped with the team it was read for, keyed by contact
                // id in that team's map and added to the friend collection.
                contact.setTeamId(team.getTeamId());
                team.getContactMap()
                        .put(contact.getContactId(), contact);
                getFriends().add(contact, true);
            }
        }
    }

    private void loadStrangers() {
        PersonalContactDaoImpl dao = PersonalContactDaoImpl.getIns();
        // Database strangers join the same stranger collection that setLoginAccountData writes the
        // own account into.
        Contacts strangers = ContactCache.getIns().getStrangers();
        List<PersonalContact> contacts = dao.loadStranger();
        for (PersonalContact contact : contacts) {
            strangers.add(contact, true);
        }
        // The finish flag is set before searchFromService is started.
        ContactCache.getIns().setLoadStrangerFinish(true);
        ContactCache.getIns().searchFromService();
    }

    private Contacts getFriends() {
        return ContactCache.getIns().getFriends();
    }

    public void addTeam(PersonalTeam team) {
        if (null == team) {
            return;
        }
        // Null and teams already present by equals are ignored; the team is appended without
        // re-sorting, so getMaxTeamIndex may be stale until sortTeams runs.
        if (!getTeams().contains(team)) {
            getTeams().add(team);
        }
    }

    public void delTeam(PersonalTeam team) {
        if (null == team) {
            return;
        }
        // Removes only the first team equal to the argument; an unknown team is ignored.
        int iPos = getTeams().indexOf(team);
        if (iPos >= 0) {
            getTeams().remove(iPos);
        }
    }

    public void modifyTeam(PersonalTeam team) {
        if (null == team) {
            return;
        }
        // The argument only locates the stored team by equals; fields are copied onto the stored
        // instance.
        int iPos = getTeams().indexOf(team);
        if (iPos >= 0) {
            // Only set fields are copied: non-null id and name, and an index other than -1; for
            // example, a team with name "Work" and index -1 only renames the stored team.
            if (null != team.getTeamId()) {
                teams.get(iPos).setTeamId(team.getTeamId());
            }
            if (null != team.getTeamName()) {
                teams.get(iPos).setTeamName(team.getTeamName());
            }
            if (-1 != team.getTeamIndex()) {
                teams.get(iPos).setTeamIndex(team.getTeamIndex());
            }
        }
    }

    /**
     * 添加联系人
     * 
     * @param contact 联系人信息
     */
    public void addContact(PersonalContact contact) {
        if (null == contact) {
            return;
        }
        // The contact goes into the first team whose id equals its team id; if none matches it is
        // still added to friends. Every stored team must have a non-null id here.
        for (PersonalTeam team : getTeams()) {
            if (team.getTeamId().equals(contact.getTeamId())) {
                team.getContactMap()
                        .put(contact.getContactId(), contact);
                break;
            }
        }
        getFriends().add(contact, true);
    }

    /**
     * 删除联系人
     * 
     * @param teamID 分组的Id
     * @param contact 联系人信息
     */
    public void delContact(String teamID, PersonalContact contact) {
        if (null == contact) {
            return;
        }
        // Set when some other team still holds the same contact id; for example, a contact in
        // teams X and Y deleted from X stays a friend because Y still has it.
        boolean isInMultiTeam = false;
        for (PersonalTeam team : getTeams()) {
            // Every team is scanned, not stopping at the match, so membership in later teams is
            // still seen.
            if (team.getTeamId().equals(teamID)) {
                team.getContactMap()
                        .remove(contact.getContactId());
            } else if (team.getContactMap()
                    .containsKey(contact.getContactId())) {
                isInMultiTeam = true;
            }
        }
        if (!isInMultiTeam) {
            getFriends().remove(contact);
        }
    }

    /**
     * 删除联系人
     * 
     * @param contact 联系人信息
     */
    public void delContactById(PersonalContact contact) {
        if (null == contact) {
            return;
        }
        // Unlike delContact, the id is removed from every team and from friends unconditionally.
        for (PersonalTeam team : getTeams()) {
            team.getContactMap()
                    .remove(contact.getContactId());
        }
        getFriends().remove(contact);
    }

    /**
     * 修改联系人
     * 
     * @param contact 联系人信息
     */
    public void modifyContact(PersonalContact contact) {
        if (null == contact) {
            return;
        }
        PersonalContact oldContact;
        // For each team the stored contact with the same id is looked up and passed to
        // ContactTools.updateContact with the new data; teams without that id give null for the
        // lookup. The friend collection is not touched directly.
        for (PersonalTeam team : getTeams()) {
            oldContact = team.getContactMap()
                    .get(contact.getContactId());
            ContactTools.updateContact(oldContact, contact, true, false);
        }
    }

    /**
     * 根据联系人ID 获取联系人
     * 
     * @param accountId account id
     * @return PersonalContact
     */
    public PersonalContact getTempContactById(String accountId) {
        // Teams are scanned in list order and the first team holding the id wins; an empty id
        // returns null without scanning.
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        PersonalContact result;
        for (PersonalTeam team : getTeams()) {
            result = team.getContactMap()
                    .get(accountId);
            if (null != result) {
                return result;
            }
        }
        return null;
    }

    /**
     * 根据联系人ID获取联系人
     * 
     * @param contactId 根据联系人ID
     */
    public PersonalContact getContactById(String contactId) {
        // Looks up the friend collection rather than the team maps, so contacts outside any team
        // can still be found.
        return getFriends().getContactById(contactId);
    }

    /**
     * 根据手机号码获取联系人
     * 
     * @param number 手机号码
     */
    public PersonalContact getContactByPhoneNumber(String number) {
        return getFriends().findContactByPhoneNumber(number);
    }

    /**
     * 重置联系人数据
     */
    public synchronized void resetData() {
        // Synchronized with sort, so a refresh pass does not overlap a re-sort that clears and
        // refills the list.
        for (PersonalTeam team : getTeams()) {
            team.refreshContactList();
        }
        Logger.debug("eSpaceService", "teamSize = " + getTeams().size());
    }

    /**
     * 根据指定的eSpaceNumber获取联系人的信息
     * 
     * @param eSpaceNumber 联系人的eSpace号码
     * @return PersonalContact
     */
    @Shared
    public PersonalContact getContactByEspaceAccount(String eSpaceNumber) {
        return getFriends().getContactByAccount(eSpaceNumber);
    }

    /**
     * 如果该eSpace号码是好友，返回其显示名称，否则返回null
     * 
     * @param eSpaceNumber 联系人的eSpace号码
     * @return 好友显示名称
     */
    public String getNickNameIfFriendExits(String eSpaceNumber) {
        PersonalContact pc = getContactByEspaceAccount(eSpaceNumber);
        if (null == pc) {
            return null;
        }
        // Falls back through nickname, native name and name via getFriendName.
        return getFriendName(pc);
    }

    /**
     * 加载联系人列表所有数据,初始化数据调用
     */
    public void loadContacts() {
        // Teams are built and then sorted by index before the search cache and app info are
        // loaded; getMaxTeamIndex depends on that sort.
        initTeams();
        sortTeams();
        SearchCache.getIns().init();
        ContactCache.getIns().addAllAppInfo(AppInfoDao.queryAll());
    }

    public int getMaxTeamIndex() {
        List<PersonalTeam> teams = getTeams();
        if (0 != teams.size()) {
            // The list is read as sorted by team index, so the last entry holds the largest index;
            // -1 means no teams.
            return teams.get(teams.size() - 1)
                    .getTeamIndex();
        }
        return -1;
    }

    /**
     * 清楚联系人表和personal team表
     */
    public void deletContacts() {
        try {
            // The contact table is recreated and the team and relation tables emptied; any
            // exception is only logged, and the memory is cleared afterwards in every case.
            DbVindicate.getIns()
                    .reCreatePersonalContactTb(DbVindicate.getIns()
                            .getDb());
            PersonalTeamDaoImpl.getIns()
                    .delAll();
            PersonalRelationDaoImpl.getIns()
                    .delAll();
        } catch (Exception e) {
            Logger.beginError("eSpaceService")
                    .p(e)
                    .end();
        }

        clearContacts();
    }

    /**
     * 排序联系人，根据每个联系人的索引
     */
    public void sortTeams() {

        sort(getTeams(), new MyComparator());

    }

    /**
     * 排序联系人
     */
    public synchronized <T> void sort(List<T> list,
            Comparator<? super T> comparator) {
        // The list is copied to an array, sorted with Arrays.sort (stable for objects), then the
        // list is cleared and refilled in the new order.
        T[] array = list.toArray(((T[]) (new Object[list.size()])));
        Arrays.sort(array, comparator);
        list.clear();
        list.addAll(Arrays.asList(array));
    }

    /**
     * 比较两个team，根据其team的Index的大小
     */
    private static class MyComparator implements Comparator<PersonalTeam>, Serializable {
        private static final long serialVersionUID = 4785335486155850055L;

        @Override
        public int compare(PersonalTeam object1, PersonalTeam object2) {
            try {
                // Ascending by team index; for example, indexes 3 and 5 give -2, so index 3 sorts
                // first. Any exception, such as a null team, makes the pair compare equal.
                return object1.getTeamIndex() - object2.getTeamIndex();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * 判断团队是否存在
     * 
     * @param teamId 团队的id
     * @return if true,exist
     */
    public boolean isTeamExist(String teamId) {
        // Uses getTeam, so the id match ignores case.
        return getTeam(teamId) != null;
    }

    /**
     * 只返回内存中的联系人列表，不去db中查询
     * 
     * @return List<PersonalContact>
     */
    public List<PersonalContact> getAllContactsInMemory() {
        return getFriends().getAllContacts();
    }

    /**
     * 获取类单例实例
     * 
     * @return the ins
     */
    public synchronized static ContactLogic getIns() {
        // Synchronized, so concurrent first calls still create a single instance.
        if (null == ins) {
            ins = new ContactLogic();
        }
        return ins;
    }

    /**
     * @return the teams
     */
    @Shared
    public List<PersonalTeam> getTeams() {
        // Lazy creation here is not synchronized, unlike getIns.
        if (null == teams) {
            teams = new CopyOnWriteArrayList<PersonalTeam>();
        }
        return teams;
    }

    /**
     * 获取指定的Team
     * 
     * @param teamID Team 的 ID
     * @return PersonalTeam
     */
    public PersonalTeam getTeam(String teamID) {
        for (PersonalTeam team : getTeams()) {
            // The id comparison ignores case, so "abc" finds a team stored as "ABC"; addContact
            // and delContact use exact equals instead.
            if (team.getTeamId()
                    .equalsIgnoreCase(teamID)) {
                return team;
            }
        }
        return null;
    }

    /**
     * 返回所有的联系人
     * 
     * @return PersonalTeam
     */
    @Shared
    public PersonalTeam getAllContactsTeam() {
        // Builds a new team that is not added to the team list, filled with every friend and then
        // refreshed.
        PersonalTeam team = new PersonalTeam();
        team.getContactMap()
                .putAll(getFriends().getAllContactsMap());
        team.refreshContactList();
        return team;
    }

    /**
     * 清除内存中的联系人数据
     */
    public void clearContacts() {
        List<PersonalTeam> teams = getTeams();
        for (PersonalTeam team : teams) {
            // Each team's map is emptied before the list is dropped, so team objects still held
            // elsewhere no longer show contacts. Strangers are not cleared.
            team.getContactMap()
                    .clear();
        }
        teams.clear();
        getFriends().clearData();
    }

    /**
     * 清空联系人及固定群组
     */
    public void clearAll() {
        clearContacts();
        // Also empties the fixed groups held by ConstGroupManager.
        ConstGroupManager.ins()
                .clear();
    }

    /**
     * 清楚我的账号信息
     */
    public void clearMyAccount() {
        if (loginAccountData != null) {
            // Afterwards the account getters return empty placeholders and log errors.
            loginAccountData = null;
        }
    }

    /**
     * 更新联系人的完整信息，根据联系人的ESpace num
     * 
     * @param contact 联系人
     */
    @Deprecated
    public void updateAllInfoContact(PersonalContact contact) {
        if (null == contact) {
            return;
        }

        // Marks the contact as holding full info and recomputes the pinyin of its name before it
        // is stored.
        contact.setAllInfo(true);

        contact.setNamePinyin(HanYuPinYin.getPinyin(contact.getName()));
        Logger.beginDebug("eSpaceService")
                .p("UpdataContact : ")
                .p(contact)
                .end();

        if (!TextUtils.isEmpty(contact.getEspaceNumber())) {
            String where = "eSpaceNumber=?";
            // The id is looked up by the encrypted eSpace number; it is replaced only when exactly
            // one row matches, and zero or several matches keep the given id.
            List<String> regs = PersonalContactDaoImpl.getIns()
                    .queryColumn("id", where, DbEncryptionHelper.encrypt(contact.getEspaceNumber()),
                            DbVindicate.getIns()
                            .getDb());
            if ((null != regs) && (1 == regs.size())) {
                contact.setContactId(regs.get(0));
            }

        }

        // Runs after the id is resolved, because modifyContact finds the team copies by contact
        // id; the database row is written last.
        ContactLogic.getIns()
                .modifyContact(contact);

        PersonalContactDaoImpl.getIns()
                .modifyRecord(contact);
    }

    /**
     * 清除所有联系人状态
     */
    public void clearEnterpriseStatus() {
        StatusManager.getInstance()
                .clear();
        // 标记查询已丢弃
        StatusManager.getInstance()
                .setSearchDiscard(true);
    }

    /**
     * 如果有别名，选择别名显示；否则优先选择本地名，没有本地名显示名称
     * 
     * @param pContact 联系人
     * @return String
     */
    public String getFriendName(PersonalContact pContact) {

        // pContact must not be null. A nickname wins, then the native name, then the name, checked
        // in that order.
        if (!TextUtils.isEmpty(pContact.getNickname())) {
            return pContact.getNickname();
        }

        if (!TextUtils.isEmpty(pContact.getNativeName())) {
            return pContact.getNativeName();
        }
        return pContact.getName();
    }

    public boolean isInMyContacts(String eSpaceNumber) {
        return getFriends().contains(eSpaceNumber);
    }

    @Shared
    public PersonalContact getMyContact() {
        // The placeholder is a new object each call and is not stored, so changes made to it are
        // lost.
        if (null == this.loginAccountData) {
            Logger.beginError("eSpaceService")
                    .p("myAccount is null")
                    .end();
            return new PersonalContact();
        }
        return loginAccountData.getMyAccount();
    }

    public MyAbility getAbility() {
        if (null == this.loginAccountData) {
            Logger.beginError("eSpaceService")
                    .p("MyAbility is null")
                    .end();
            // Placeholder built with null when no login data is stored.
            return new MyAbility(null);
        }
        return loginAccountData.getAbility();
    }

    public MyOtherInfo getMyOtherInfo() {
        if (null == this.loginAccountData) {
            Logger.beginError("eSpaceService")
                    .p("MyOtherInfo is null")
                    .end();
            // Placeholder built with null and false when no login data is stored.
            return new MyOtherInfo(null, false);
        }
        return this.loginAccountData.getOtherInfo();
    }

    /**
     * 从pcClient的联系人缓存中获取指定电话号码的联系人
     * 
     * @param callNumber 电话号码
     * @return pcclient联系人
     */
    public PersonalContact getContactInCachePhoneNumber(String callNumber) {
        // Queries ContactCache, which also holds strangers, not only the friend list.
        return ContactCache.getIns()
                .getContactByNumber(callNumber);

    }

    /**
     * 从pcClient的联系人缓存中获取指定eSpaceNUmber的联系人PC
     * 
     * @param eSpaceNumber espacenumber
     * @return pcclient联系人
     */
    public PersonalContact getContactInCacheWithAccount(String eSpaceNumber) {
        return ContactCache.getIns()
                .getContactByAccount(eSpaceNumber);

    }

    /**
     * 判读接入号是否本人号码
     * 
     * @param checkIn 接入号
     * @return true 本人号码
     */
    public boolean isSelfAccount(String checkIn) {
        // An empty input never matches. Otherwise it is compared, ignoring case, with the binder
        // number, the eSpace number and the user id as text; for example, user id 42 matches "42".
        if (TextUtils.isEmpty(checkIn)) {
            return false;
        }
        // 判断是否是本人绑定号码、eSpace号码或者用户ID
        if (checkIn.equalsIgnoreCase(getMyContact().getBinderNumber())) {
            return true;
        }
        if (checkIn.equalsIgnoreCase(getMyContact().getEspaceNumber())) {
            return true;
        }
        if (checkIn.equalsIgnoreCase(String.valueOf(getMyOtherInfo().getUserId()))) {
            return true;
        }
        return false;
    }

    public void updateMyAccount(PersonalContact contact) {
        // Does nothing before login data exists; the stored own account is updated in place.
        if (null != loginAccountData) {
            ContactTools.updateContact(loginAccountData.getMyAccount(), contact, true, false);
        }
    }

    public void loadGroups() {
        // Cleared first so that groups loaded again are not added to stale ones.
        ConstGroupManager.ins()
                .clear();
        ConstGroupManager.ins()
                .getAllConstGroups();
    }

    public void loadFriends() {
        // Memory is cleared before teams and strangers are reloaded; the state is set to success
        // and the broadcast sent only after both loads finish.
        clearContacts();
        loadContacts();
        loadStrangers();
        setLoadContactState(ContactLogic.CONTACT_LOADSUCESS);
        notifyLoadContactSuccess(false, null);
    }

    public List<PersonalTeam> getGroup(PersonalContact contact) {
        // Null gives null, not an empty list; otherwise every team whose contains accepts the
        // contact is returned, in team order.
        if (null == contact) {
            return null;
        }
        List<PersonalTeam> teams = getTeams();
        List<PersonalTeam> groupList = new ArrayList<PersonalTeam>();
        for (PersonalTeam team : teams) {
            if (team.contains(contact)) {
                groupList.add(team);
            }
        }
        Logger.debug("eSpaceApp", "groupList.size=========" + groupList.size());
        return groupList;
    }

    public Checker getChecker() {
        return checker;
    }

    /**
     * An empty URL falls back to the configured conference address. Semicolons in the result
     * become commas, so "a;b" turns into "a,b"; an empty result is returned as it is.
     */
    private class ConferenceUrlChecker implements Checker {

        @Override
        public String check(String url) {
            String result = url;
            if (TextUtils.isEmpty(url)) {
                result = getMyOtherInfo().getConfaddr();
            }
            if (!TextUtils.isEmpty(result)) {
                result = result.replaceAll(";", ",");
            }
            return result;
        }
    }

}
