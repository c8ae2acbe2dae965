/*
 * Static helpers for contacts: they pick display names by priority, strip an account suffix from
 * "@" names, and work out team indices and names. They also search the in-memory contact list and
 * insert section-index header strings into contact lists. Every name choice goes through the
 * private getNameByLan, so the device language (DeviceManager.isChinese) decides whether the
 * native or the foreign name is used. Team helpers and search read from the ContactLogic
 * singleton, and the People overload reads ContactCache and PhoneContactCache. The class keeps no
 * state of its own.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.data.PersonalTeam;
import com.huawei.data.entity.People;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.device.DeviceManager;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContactTools {
    
    
    /**
     * Added to the highest existing team index to give the index for a newly added team.
     */
    private static final int IDX_ADD = 1;
    
    /**
     * Team id that marks the default group, whose shown name comes from a localized string
     * resource instead of the team's own name.
     */
    private static final String DEFAULT = "-1";
    
    /**
     * 同名账号更新，更新企业账号信息到朋友账号
     * @param friend 朋友账号信息
     * @param contact 企业账号信息
     */
    public static void updateFriendFromEnterprise(PersonalContact friend, PersonalContact contact) {
        // Passes isComplete as false and the enterprise-to-friend flag as true; the actual field
        // merge is done by PersonalContact.updateContact.
        updateContact(friend, contact, false, true);
    }
    
    /**
     * 更新联系人信息
     * @param oldPerson
     * @param newPerson
     * @param isComplete 是否为完整账号信息
     * @param updateFriendfromEnterprise 是否更新企业账号信息到朋友账号
     */
    public static void updateContact(PersonalContact oldPerson, PersonalContact newPerson, boolean isComplete, boolean updateFriendfromEnterprise) {
        // A null on either side makes the update a no-op, so callers need not check first.
        if (null == oldPerson || null == newPerson) {
            return;
        }
        
        PersonalContact.updateContact(oldPerson, newPerson, isComplete, updateFriendfromEnterprise);
    }
    
    /**
     * 获取搜索的显示名,按照昵称 > 姓名 > 账号的优先级
     * @param contact 联系人数据
     * @return 显示名
     */
    public static String getDisplayNameForSearch(PersonalContact contact) {
        if (null == contact) {
            return "";
        }
        
        // Priority is nickname, then language-chosen name with account, then generic name with
        // account, then the account itself; the result is never null, only empty, unlike
        // getDisplayName.
        String nickName = contact.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        
        String foreignName = contact.getForeignNameWithAccount();
        String nativeName = contact.getNativeNameWithAccount();
        // Only one of the two names is considered: the native one on a Chinese-language device,
        // else the foreign one; if that is empty the code falls through to getNameWithAccount.
        String name = getNameByLan(foreignName, nativeName);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        
        name = contact.getNameWithAccount();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        
        String account = contact.getEspaceNumber();
        if (!TextUtils.isEmpty(account)) {
            return account;
        }
        
        return "";
    }
    
    /**
     * With no fallback names this can return null when the contact is null or has no nickname,
     * name or account.
     */
    public static String getDisplayName(PersonalContact contact) {
        return getDisplayName(contact, null, null);
    }
    
    /**
     * 获取联系人显示名<br/>
     * 
     * @param pc    联系人数据
     * @param originalName 显示名, 仅在pc没有显示名时使用并设置到pc
     * @param originalNativeName 显示名, 仅在pc没有显示名时使用并设置到pc
     * @return 显示名
     */
    public static String getDisplayName(PersonalContact pc, String originalName, String originalNativeName) {
        // 按语言选择原始名
        String original = getNameByLan(originalName, originalNativeName);
        
        // The fallback is chosen before the null check, so a null pc still gets a language-chosen
        // name; e.g. on a Chinese device it returns originalNativeName.
        if (null == pc) {
            return original;
        }
        
        // 优先级nickname > 按语言的姓名 > 原始名 > 账号
        String nickName = pc.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        
        // getNameByLan(pc) already falls back to pc.getName() when the language-chosen name is
        // empty.
        String name = getNameByLan(pc);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        
        // Side effect: when pc has no nickname or name of its own, both fallback arguments are
        // written into pc so later lookups find them.
        if (!TextUtils.isEmpty(original)) {
            pc.setNativeName(originalNativeName);
            pc.setName(originalName);
            return original;
        }
        
        String account = pc.getEspaceNumber();
        if (!TextUtils.isEmpty(account)) {
            return account;
        }
        
        // Reached only when pc has no nickname, name or account and no fallback was given.
        return null;
    }
    /**
     * 获取联系人显示名<br/>
     * 
     * @param people 联系人
     * @param originalName 原始名
     * @param originalNativeName 原始本地名
     * @return 显示名
     */
    public static String getDisplayName(People people, String originalName, String originalNativeName) {
        
        // 按语言选择原始名
        String original = getNameByLan(originalName, originalNativeName);
        // A null people yields the language-chosen fallback, which may itself be null.
        if(null == people ){
            return original;
        }        
        
        String result = null;        
        PersonalContact pc = null;
        
        // 类型: 1 账号, 2 联系人ID, 3 手机联系人
        if (people.getType() == 1) {
            // Type 1 keys are accounts and type 2 keys are contact ids; type 3 is handled below
            // because pc stays null for it.
            pc = ContactCache.getIns().getContactByAccount(people.getKey());
        }else if (people.getType() == 2) {
            pc = ContactCache.getIns().getContactById(people.getKey());
        }
        
        if(pc != null) {
            result = getDisplayName(pc, originalName, originalNativeName);
        }else if (people.getType() == 3) {
            // Integer.valueOf throws NumberFormatException if a type-3 key is not a decimal
            // integer.
            PhoneContact phoneContact = PhoneContactCache.getIns().getContact(Integer.valueOf(people.getKey()));
            if (phoneContact != null) {
                result = phoneContact.getName();
            }
        }
        
        // Fallback chain: cached contact name, then phone contact name, then the original name,
        // and for type 1 the raw key; e.g. type 1, key "123", not cached, no fallback names,
        // returns "123".
        if(TextUtils.isEmpty(result)) {
            result = original;
        }
        
        if(TextUtils.isEmpty(result) && people.getType() == 1) {
            result = people.getKey();

        }
   
        return result;
    }
    /**
     * 获取指定语言姓名
     * @param pc
     * @return 指定语言姓名
     */
    public static String getNameByLan(PersonalContact pc) {
        if (null == pc) {
            return null;
        }
        // The language-chosen name wins even when the other language's name is filled in.
        String name = getNameByLan(pc.getForeignName(), pc.getNativeName());
        if (TextUtils.isEmpty(name)) {
            name = pc.getName();
        }
        return name;
    }
    
    /**
     * 获取指定语言的名字
     * @param foreignName 外文名
     * @param nativeName 本地名
     * @return 指定语言姓名
     */
    private static String getNameByLan(String foreignName, String nativeName) {
        // The unchosen name is ignored even when the chosen one is empty; callers add their own
        // fallbacks.
        return DeviceManager.isChinese() ? nativeName : foreignName;
    }
    
    /**
     * 获取联系人@名,名字+空格+联系方式，如：张三 88888888
     * @param contact 联系人
     * @return @名
     */
    public static String getAtName(PersonalContact contact) {
        // contact must be non-null: getDisplayName accepts null, but contact.getEspaceNumber()
        // dereferences it.
        return getAtName(getDisplayName(contact, null, null), contact.getEspaceNumber());
    }
    
    /**
     * 获取联系人@名,名字+空格+联系方式，如：张三 88888888
     * @param contact 联系人
     * @param defaultName : 可作为displayName的兜底显示名（例如新朋友等）
     * @return @名
     */
    public static String getAtName(PersonalContact contact, String defaultName) {
        // defaultName is passed as the foreign fallback with a null native one, so on a
        // Chinese-language device it is never used.
        return getAtName(getDisplayName(contact, defaultName, null), contact.getEspaceNumber());
    }

    /**
     * 获取联系人会话中@名
     * @param contact 联系人
     * @return 会话中@名
     */
    public static String getChatAtName(PersonalContact contact) {
        if (null == contact) {
            return null;
        }
        
        String atName = getNameByLan(contact);
        if (TextUtils.isEmpty(atName)) {
            atName = contact.getName();
        }
        
        // Removes a trailing account token from the name; if nothing is left, the bare account is
        // returned.
        atName = getAtName(atName, contact.getEspaceNumber());
        if (TextUtils.isEmpty(atName)) {
            return contact.getEspaceNumber();
        }
        
        return atName;
    }
    
    /**
     * @param name 名
     * @param eAccount 账号
     * @return 判定名字后面是否是账号，例如name为张三 88888888，eAccount为88888888，那么会返回张三
     */
    public static String getAtName(String name, String eAccount) {
        // Either value empty leaves the name unchanged.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(eAccount)) {
            return name;
        }
        
        // Only the last space-separated token is tested; no space, or a space at position 0,
        // leaves the name as is.
        int index = name.lastIndexOf(" ");
        if (index <= 0) {
            return name;
        }
        
        // The account minus its first character is compared, e.g. account "88888888" gives
        // "8888888".
        String number = eAccount;
        if (eAccount.length() > 1) {
            number = eAccount.substring(1);
        }

        String tail = name.substring(index).trim();
        // For "Zhang 88888888": index 5, tail "88888888"; if StringUtil.startOrEndWith accepts it
        // against "8888888", the result is "Zhang" without the space.
        if (StringUtil.startOrEndWith(tail, number)) {
            return name.substring(0, index);
        } else {
            return name;
        }
    }
    
    /**
     * @return 获取新增联系人的分组索引
     */
    public static int getAddContactTeamIdx() {
        // Stays -1 when there are no teams, otherwise the highest index plus IDX_ADD; e.g. indices
        // 0, 2, 5 give 6.
        int idx = -1;
        List<PersonalTeam> serviceTeams = ContactLogic.getIns().getTeams();
        
        for (PersonalTeam serviceTeam : serviceTeams) {
            if (serviceTeam.getTeamIndex() > idx) {
                idx = serviceTeam.getTeamIndex();
            }
        }
        
        // 为默认 -1，则为首次添加，用新增默认组的索引
        if (idx != -1) {
            idx += IDX_ADD;
        }
        return idx;
    }
    
    /**
     * @param team 分组
     * @return 获取分组名称
     */
    public static String getPersonalTeamName(PersonalTeam team) {
        if (null == team) {
            return null;
        }
        
        // The default group is named by the localized string no matter what its stored name is.
        if (DEFAULT.equals(team.getTeamId())) {
            return LocContext.getString(R.string.defaultgroup);
        }
        
        return team.getTeamName();
    }
    
    /**
     * @param teamName 分组名
     * @return TeamName是否已存在
     */
    public static boolean isPersonalTeamNameExist(String teamName) {
        // teamName must be non-null; the default team is compared by its localized name, so that
        // name also counts as taken.
        List<PersonalTeam> teams = ContactLogic.getIns().getTeams();
        for (PersonalTeam team : teams) {
            if (teamName.equals(getPersonalTeamName(team))) {
                return true;
            }
        }
        return false;
    }



    /**
     * 联系人搜索
     * @param condition 搜索条件
     * @return 搜索到联系人
     */
    public static List<PersonalContact> searchContact(String condition) {    
        // The empty list returned here is immutable.
        if (TextUtils.isEmpty(condition)) {
            return Collections.emptyList();
        }
        
        LinkedList<PersonalContact> result = new LinkedList<PersonalContact>();
        List<PersonalContact> contacts = ContactLogic.getIns().getAllContactsInMemory();
        for (PersonalContact contact : contacts) {
            // Skips contacts already added (by equals), so each appears once; contains scans the
            // LinkedList, so this grows quadratically with the number of matches.
            if (result.contains(contact)) {
                continue;
            }
            if (matchCondition(contact, condition)) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * 
     * @param contact 待检索联系人
     * @param condition 检索条件
     * @return 联系人是否符合条件
     */
    public static boolean matchCondition(PersonalContact contact, String condition) {
            // Short-circuits in this order; department, nickname and account match anywhere in the
            // text, email only as a prefix.
            return matchName(contact, condition)
                    || StringUtil.contains(contact.getDepartmentName(), condition)
                    || StringUtil.contains(contact.getNickname(), condition)
                    || StringUtil.contains(contact.getEspaceNumber(), condition)
                    || StringUtil.startWith(contact.getEmail(), condition)
                    || matchNumber(contact, condition);
    }

    /**
     * 判定一个联系人是否是在给定条件搜索中被查到
     * 
     * @param contact 待检查联系人
     * @param condition 检索条件
     * @return 联系人是否符合检索条件
     */
    private static boolean matchName(PersonalContact contact, String condition) {
        // A non-empty native name replaces the generic name for matching.
        String name = contact.getName();
        
        // 中文名优先于其他名称
        if (!TextUtils.isEmpty(contact.getNativeName())) {
            name = contact.getNativeName();
        }
        
        // 中文需要混合匹配首字母和中文,其他不用混合匹配
        if (StringUtil.startWithChinese(name)) {
            // Names that start with Chinese also match on full pinyin or simplified pinyin
            // anywhere; other names match only as a prefix.
            return StringUtil.contains(name, condition)
                    || StringUtil.contains(contact.getNamePinyin(), condition)
                    || StringUtil.contains(contact.getSimplifiedPinyin(), condition);
        } else {
            return StringUtil.startWith(name, condition);
        }
    }

    /**
     * 判定一个联系人是否是在给定号码条件搜索中被查到
     * 
     * @param contact 待检查联系人
     * @param condition 检索条件
     * @return 联系人是否符合检索条件
     */
    private static boolean matchNumber(PersonalContact contact, String condition) {        
        // 手机号应支持前后匹配
            return StringUtil.startOrEndWith(contact.getMobile(), condition)
                    || StringUtil.startOrEndWith(contact.getMobile2(), condition)
                    || StringUtil.startWith(contact.getOtherPhone(), condition)
                    || StringUtil.startWith(contact.getBinderNumber(), condition)
                    || StringUtil.startWith(contact.getOtherPhone2(), condition)
                    || StringUtil.startWith(contact.getSp1(), condition)
                    || StringUtil.startWith(contact.getSp2(), condition)
                    || StringUtil.startWith(contact.getSp3(), condition)
                    || StringUtil.startWith(contact.getSp4(), condition)
                    || StringUtil.startWith(contact.getSp5(), condition)
                    || StringUtil.startWith(contact.getSp6(), condition)
                    || StringUtil.startWith(contact.getVoipNumber(), condition)
                    || StringUtil.startWith(contact.getVoipNumber2(), condition)
                    || StringUtil.startWith(contact.getVoipNumber3(), condition)
                    || StringUtil.startWith(contact.getVoipNumber4(), condition)
                    || StringUtil.startWith(contact.getVoipNumber5(), condition)
                    || StringUtil.startWith(contact.getVoipNumber6(), condition)
                    || StringUtil.startWith(contact.getSoftClientExtPhone(), condition)
                    || StringUtil.startWith(contact.getHomePhone(), condition)
                    || StringUtil.startWith(contact.getOriginOffice(), condition);
    }
    
    /**
     * 根据联系人信息获取联系人号码列表
     * @param userInfo 联系人信息
     * @return 联系人号码列表
     */
    public static List<PhoneNumber> getCallNumbers(Object userInfo) {
        // A fresh CallNumberLogic is made on each call, so nothing is kept between calls.
        return new CallNumberLogic().getCallNumbers(userInfo); 
        
    }
    
    /**
     * 根据联系人获取联系人号码列表
     * @param userInfo 联系人信息
     * @return 联系人号码列表
     */
    public static List<PhoneNumber> getCallNumbersByPerson(PersonalContact userInfo) {
        return new CallNumberLogic().getCallNumbersOnlyUseEspace(userInfo);

    }
    
    /**
     * Also builds a new CallNumberLogic per call.
     */
    public static List<PhoneNumber> getSelfNumberList() {
        CallNumberLogic numberLogic = new CallNumberLogic();
        return numberLogic.getSelfNumberList();
    }
     
    /**
     * 获取带索引的联系人列表
     * 
     * @param sourceList
     *            源联系人列表
     * @param key2Index
     *            输出联系人索引位置表
     * @param offset
     *            联系人索引首个位置
     * @return 带索引的联系人列表
     */
    public static List<Object> getContactsWithIndex(List<?> sourceList,
            Map<String, Integer> key2Index,
            int offset) {
        // Works on a copy, so sourceList is unchanged; header strings are inserted into the copy
        // and key2Index is filled as a side effect.
        List<Object> indexList = new ArrayList<Object>(sourceList);
        // An offset at or past the end adds no headers and leaves key2Index untouched.
        if (offset >= indexList.size()) {
            return indexList;
        }
        
        Object buffer = indexList.get(offset);
        String name = getContactIndexString(buffer);
        String index = StringUtil.getIndex(name);
        // The first header is always inserted at offset, even when its index string is empty, but
        // is recorded in key2Index as position 0, not offset.
        indexList.add(offset, index);
        key2Index.put(index, 0);
        
        // Skips the new header and the first contact, which now sits at offset + 1.
        offset += 2;
        String lastIndex = index;
        for (int i = offset; i < indexList.size(); i++) {
            index = StringUtil.getIndex(getContactIndexString(indexList.get(i)));
            // 如果找不到索引或者当前索引和上一个索引相等，则无需添加分割行
            if (TextUtils.isEmpty(index) || index.equals(lastIndex)) {
                continue;
            }
            // Inserting at i shifts the contact to i + 1; the extra i++ plus the loop step moves
            // on to the next contact. E.g. indexes X, X, Y from offset 0 give [X, c1, c2, Y, c3]
            // with X→0 and Y→3.
            indexList.add(i, index);
            key2Index.put(index, i);
            lastIndex = index;
            i++;
        }
        return indexList;
    }

    private static String getContactIndexString(Object buffer) {
        // Phone contacts are indexed by pinyin name and PersonalContact by getIndex(); any other
        // object, including an inserted header string, gives null.
        if (buffer instanceof PhoneContact) {
            return ((PhoneContact) buffer).getPinyinName();
        } else if (buffer instanceof PersonalContact) {
            return ((PersonalContact) buffer).getIndex();
        }
        return null;
    }
    
    /**
     * 获取对应列表的号码
     * @param contactList 联系人列表
     * @return 获取号码列表
     */
    public static List<String> getEspaceNumberList(List<PersonalContact> contactList) {
        // The returned list is never null; entries follow input order, and null or repeated
        // accounts are kept as they are.
        List<String> espaceNumberList = new ArrayList<String>();
        if (contactList == null || contactList.isEmpty()) {
            return espaceNumberList; //直接返回
        }
        for (PersonalContact contact : contactList) {
            espaceNumberList.add(contact.getEspaceNumber());
        }
        return espaceNumberList;
    }
    
    

}
