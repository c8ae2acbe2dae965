/*
 * Keeps contacts in memory, keyed by account number or, when there is none, by "id:" plus the
 * contact id, with a second map keyed by email. add, remove and clearData change both maps
 * together and then notify the registered ContactListener objects. replaceContact adds an unseen
 * contact or merges the new data into the cached object through
 * ContactTools.updateFriendFromEnterprise. The maps are ConcurrentHashMap instances; the listener
 * list is guarded by listenLock, and callbacks run on a copy while that lock is held.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 联系人集合<br/>
 * 
 */
public class Contacts {

    /**
     * 加载自定义名称联系人前缀
     */
    protected static final String CUSTOM_CONTACT_PREFIX = "id:";

    /**
     * Compared with the derived account in contains.
     */
    private static final String EMPTY = "";

    // 联系人新增
    private static final int ADD = 0;

    // 联系人删除
    private static final int DEL = 1;

    // 联系人清空
    private static final int CLEAR = 2;

    // 联系人更新
    private static final int UPDATE = 3;

    /**
     * 全部联系人map<br/>
     * key为联系人eSpace号或者联系人contactId
     */
    private final ConcurrentHashMap<String, PersonalContact> allContactMap = new ConcurrentHashMap<String, PersonalContact>();
    /**
     * 以email为key的联系人map
     */
    private final ConcurrentHashMap<String, PersonalContact> contactsEmailMap = new ConcurrentHashMap<String, PersonalContact>();
    /**
     * 监听集合<br/>
     */
    private List<ContactListener> listeners = new LinkedList<ContactListener>();
    /**
     * 监听集合钥匙<br/>
     */
    private final Object listenLock = new Object();

    /**
     * 是否包含指定的联系人
     * 
     * @param person 联系人
     * @return 是否包含
     */
    public boolean contains(PersonalContact person) {
        // Uses the same key rule as add, so a contact stored under "id:" plus its contact id is
        // found.
        String account = getAccount(person);

        if (null == account || EMPTY.equals(account)) {
            return false;
        }

        return allContactMap.containsKey(account);
    }

    /**
     * 是否包含指定eSpace号<br/>
     * 
     * @param eSpaceNumber e号
     * @return 是否包含
     */
    public boolean contains(String eSpaceNumber) {
        // Matches the raw key only; contacts stored under the "id:" prefix are found only if the
        // caller includes the prefix.
        if (TextUtils.isEmpty(eSpaceNumber)) {
            return false;
        }

        return allContactMap.containsKey(eSpaceNumber);
    }

    /**
     * 添加联系人
     * 
     * @param person 联系人
     * @param addNotify 是否内部触发新增联系人监听
     */
    public void add(PersonalContact person, boolean addNotify) {
        String account = getAccount(person);

        // Contacts with neither an account nor a contact id are dropped silently and no listener
        // is told.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        // An earlier contact with the same key is overwritten.
        allContactMap.put(account, person);
        String email = person.getEmail();
        if(email != null) {
            // Contacts with a null email are not indexed by email; when emails repeat, the last
            // one added wins.
            contactsEmailMap.put(email, person);
        }
        if (addNotify) {
            notifyChanged(person, ADD);
        }

    }

    /**
     * 删除联系人
     * 
     * @param person 联系人
     */
    public void remove(PersonalContact person) {
        String account = getAccount(person);

        if (TextUtils.isEmpty(account)) {
            return;
        }

        // The two-argument remove drops the email entry only while it still maps to this removed
        // object, not to another contact sharing the email.
        PersonalContact removed = allContactMap.remove(account);
        if (null != removed && null != removed.getEmail()) {
            contactsEmailMap.remove(removed.getEmail(), removed);
        }

        // DEL is announced even when no entry was stored under this key.
        notifyChanged(person, DEL);

    }

    /**
     * 根据eSpace号,获取联系人<br/>
     * 
     * @param account eSpace号
     * 
     * @return 联系人
     */
    public PersonalContact getContactByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return allContactMap.get(account);
    }

    /**
     * 根据ContactId,获取联系人<br/>
     * 
     * @param contactID ID
     * 
     * @return 联系人
     */
    public PersonalContact getContactById(String contactID) {
        if (null == contactID) {
            return null;
        }

        // Fast path for contacts stored under the prefixed key because they had no account.
        PersonalContact person = allContactMap.get(CUSTOM_CONTACT_PREFIX + contactID);

        if (null != person) {
            return person;
        }

        // 未按前缀找到时遍历查找
        for (PersonalContact iterPerson : allContactMap.values()) {
            // The scan also finds contacts stored under their account that carry this contact id;
            // it is linear in the number of contacts.
            if (contactID.equals(iterPerson.getContactId())) {
                return iterPerson;
            }
        }

        // person is null here.
        return person;
    }

    /**
     * 获取全部的联系人列表<br/>
     * 
     * @return 全部联系人列表
     */
    public List<PersonalContact> getAllContacts() {
        List<PersonalContact> clist = new ArrayList<PersonalContact>();
        try {
            PersonalContact[] vav = new PersonalContact[allContactMap.size()];
            // toArray returns a new, larger array if entries were added after size() was read, so
            // the snapshot holds what the iteration saw.
            vav = allContactMap.values().toArray(vav);
            clist.addAll(Arrays.asList(vav));
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error("eSpaceService", e);

            // On either exception an empty list is returned, because addAll has not run yet.
            return clist;
        } catch (NoSuchElementException e) {
            // 异常捕捉加错误日志
            Logger.error("eSpaceService", e);

            return clist;
        }

        // An empty store is only logged; callers still get a non-null list.
        if (clist.isEmpty()) {
            Logger.warn("eSpaceService", "contact list is empty!");
        }

        return clist;
    }

    /**
     * 获取所有联系人的map集合<br/>
     * 
     * @return map集合
     */
    public Map<String, PersonalContact> getAllContactsMap() {
        // A shallow copy: changes to the returned map do not touch the store, but the contact
        // objects are shared.
        return new ConcurrentHashMap<String, PersonalContact>(allContactMap);
    }

    /**
     * 清空集合数据<br/>
     */
    public void clearData() {
        Logger.debug("eSpaceService", "Clear Contact Map!");

        allContactMap.clear();
        contactsEmailMap.clear();
        // Listeners get onClear but stay registered; clear() also unregisters them, after they
        // have been notified.
        notifyChanged(null, CLEAR);

    }

    /**
     * 清理集合<br/>
     */
    public void clear() {
        clearData();

        synchronized (listenLock) {
            listeners.clear();
        }
    }

    /**
     * 获取账号<br/>
     * 
     * @param person 联系人
     * @return 返回账号
     */
    private String getAccount(PersonalContact person) {
        if (null == person) {
            return null;
        }

        String account = person.getEspaceNumber();
        // 优先使用EspaceNumber为索引
        if (TextUtils.isEmpty(account) && !TextUtils.isEmpty(person.getContactId())) {
            // E.g. an empty account with contact id "42" gives key "id:42".
            account = CUSTOM_CONTACT_PREFIX + person.getContactId();
        }

        return account;
    }

    /**
     * 根据手机号码查询联系人<br/>
     * 
     * @param number 手机号码
     * @return 返回查询到的联系人
     * 
     */
    public PersonalContact findContactByPhoneNumber(String number) {
        // Null, empty or whitespace-only numbers never match.
        boolean isValidNumber = null != number && !"".equals(number.trim());
        if (!isValidNumber) {
            return null;
        }

        int foundCount = 0;
        PersonalContact findPerson = null;
        for (PersonalContact iterPerson : allContactMap.values()) {
            // Every contact is checked, so an ambiguous number matched by two contacts yields
            // null, not the first hit.
            if (ContactMatcher.matchPersonByNumber(iterPerson, number)) {
                findPerson = iterPerson;
                foundCount++;
            }

        }

        // 仅找到唯一匹配时返回
        return 1 == foundCount ? findPerson : null;
    }

    /**
     * 获取联系人集合的长度<br/>
     * 
     * @return 返回联系人集合的长度
     */
    public int getSize() {
        return allContactMap.size();
    }

    /**
     * 注册监听<br/>
     * 
     * @param l 监听
     * 
     * @return 是否注册成功
     */
    public boolean addListener(ContactListener l) {
        if (null == l) {
            return false;
        }

        synchronized (listenLock) {
            // Duplicates are allowed; a listener added twice is called twice per event.
            listeners.add(l);
        }

        return true;
    }

    /**
     * 去除注册监听<br/>
     * 
     * @param l 删除监听
     * 
     * @return 是否删除成功
     */
    public boolean removeListener(ContactListener l) {
        if (null == l) {
            return false;
        }

        synchronized (listenLock) {
            // Removes one occurrence; true is returned even when the listener was not registered.
            listeners.remove(l);
        }

        return true;

    }

    /**
     * 触发联系人监听<br/>
     * 
     * @param contact 联系人
     * 
     * @param opt 操作类型
     */
    private void notifyChanged(PersonalContact contact, int opt) {
        // A null contact is passed on only for CLEAR.
        if (null == contact && CLEAR != opt) {
            return;
        }

        ContactListener l;

        synchronized (listenLock) {
            // Listeners are called from a copy, so one that registers or unregisters during a
            // callback does not disturb the loop; other threads wait on listenLock until all
            // callbacks finish.
            List<ContactListener> current = new ArrayList<ContactListener>(listeners);
            int size = current.size();

            for (int i = 0; i < size; i++) {
                if (ADD == opt) {
                    l = current.get(i);
                    l.onAdded(contact);
                } else if (DEL == opt) {
                    l = current.get(i);
                    l.onRemoved(contact);
                } else if (CLEAR == opt) {
                    l = current.get(i);
                    l.onClear();
                } else if (UPDATE == opt) {
                    l = current.get(i);
                    l.onUpdate();
                }
            }
        }
    }

    /**
     * 触发联系人监听<br/>
     */
    public void notifyUpdate() {
        // Unlike notifyChanged, this always fires onUpdate on every listener.
        ContactListener l;

        synchronized (listenLock) {
            List<ContactListener> current = new ArrayList<ContactListener>(listeners);
            int size = current.size();

            for (int i = 0; i < size; i++) {
                l = current.get(i);
                l.onUpdate();

            }
        }
    }

    /**
     * 更新联系人缓存信息<br/>
     * 
     * @param newPerson 新联系人
     * 
     * @param notFirstInit 是否触发监听
     */
    public void replaceContact(PersonalContact newPerson, boolean notFirstInit) {
        updateContact(newPerson, notFirstInit);

    }

    /**
     * 更新联系人缓存信息<br/>
     * 
     * @param person 新联系人
     * 
     * @param notFirstInit 是否触发监听
     */
    private void updateContact(PersonalContact person, boolean notFirstInit) {
        if (null == person) {
            return;
        }

        PersonalContact cachePerson = null;

        // The account takes priority as the key; a contact id is looked up through getContactById,
        // which tries the prefixed key and then scans.
        if (!TextUtils.isEmpty(person.getEspaceNumber())) {
            // 按EspaceNumber存储
            cachePerson = getContactByAccount(person.getEspaceNumber());
        } else if (!TextUtils.isEmpty(person.getContactId())) {
            // 按ContactId存储
            cachePerson = getContactById(person.getContactId());
        }

        // An unknown contact is stored as it is; a known one keeps its cached object in the map,
        // with the new data merged into it.
        if (null == cachePerson) {
            // 不存在
            add(person, notFirstInit);
        } else {
            // 覆盖属性
            ContactTools.updateFriendFromEnterprise(cachePerson, person);

            // 触发监听
            if (notFirstInit) {
                // UPDATE leads to the no-argument onUpdate, so listeners learn only that something
                // changed.
                notifyChanged(person, UPDATE);
            }
        }
    }
    
    /**
     * 根据邮箱查询联系人
     * 
     * @param accountemail 邮箱
     * @return 返回查询到的联系人
     * 
     */
    public PersonalContact getContactByAccountEmail(String accountemail) {
        if (TextUtils.isEmpty(accountemail)) {
            return null;
        }
        
        // Returns the last contact added with this exact email string.
        return contactsEmailMap.get(accountemail);
    }

    /**
     * A shallow copy of the email map; the contact objects are shared with the store.
     */
    public Map<String, PersonalContact> getAllEmailContactsMap() {
        return new ConcurrentHashMap<String, PersonalContact>(contactsEmailMap);
    }

}
