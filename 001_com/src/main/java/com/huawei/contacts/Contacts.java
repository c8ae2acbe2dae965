/*
 * Global contact cache keyed by account: the contact's account number, or the "id:" prefix plus
 * the contact ID when that number is empty. Adds, removes and clears notify the one registered
 * listener, if any.
 */
package com.huawei.contacts;

import com.huawei.common.PersonalContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Contacts {
	protected static String CUSTOM_CONTACT_PREFIX = "id:";
	public static Contacts contacts = new Contacts();

	static Contacts getInst() {
		return contacts;
	}

	/**
	 * 两类联系人的存放容器<br>
	 * I.espacenumber不为空的非自定义组联系人，由分组关系换来<br>
	 * II.espacenumber为空的自定义组联系人,通过id配对
	 */
	private ConcurrentHashMap<String, PersonalContact> contactsMap = new ConcurrentHashMap<String, PersonalContact>();

	private ContactListener listener = null;

	/**
	 * Only one listener is held: adding replaces the previous one, and removing clears it whatever
	 * argument is passed.
	 */
	public boolean addEventListen(ContactListener listener) {
		this.listener = listener;
		return true;
	}

	public boolean removeEventListen(ContactListener listener) {
		this.listener = null;
		return true;
	}

	public boolean contains(PersonalContact pc) {
		String key = getAccount(pc);
		if (StringUtil.isStringEmpty(key))
			return false;
		return contactsMap.containsKey(key);
	}

	public boolean contains(String account) {
		return contactsMap.containsKey(account);
	}

	/**
	 * A contact with no derivable key is dropped with no event; an existing key is overwritten,
	 * and onAdded still fires.
	 */
	public void add(PersonalContact pc) {
		String key = getAccount(pc);
		if (StringUtil.isStringEmpty(key))
			return;

		contactsMap.put(key, pc);
		if (listener != null)
			listener.onAdded(pc);
	}

	/**
	 * onRemoved fires even when nothing was stored under the key.
	 */
	public void remove(PersonalContact pc) {
		String key = getAccount(pc);
		if (StringUtil.isStringEmpty(key))
			return;

		contactsMap.remove(key);
		if (listener != null)
			listener.onRemoved(pc);
	}

	public PersonalContact getContactByAccount(String account) {
		return contactsMap.get(account);

	}

	/**
	 * Custom contacts are found directly by prefixed key, e.g. "id:42"; others need a scan of all
	 * values comparing contact IDs. A null ID finds nothing in the scan.
	 */
	public PersonalContact getContactByID(String contactId) {
		PersonalContact pc = null;
		pc = contactsMap.get(CUSTOM_CONTACT_PREFIX + contactId);
		if (pc == null) {
			for (PersonalContact contact : contactsMap.values()) {
				if (contactId != null && contactId.equals(contact.getContactId())) {
					pc = contact;
					break;
				}
			}
		}
		return pc;
	}

	public List<PersonalContact> getAllContacts() {
		List<PersonalContact> contacts = new ArrayList<PersonalContact>(
				contactsMap.values());
		// An empty cache is only logged; the empty copy is still returned.
		if (contacts.size() == 0) {
			Logger.beginWarn("eSpaceService")
					.p(" Attection !!!  contactsCache is empty").end();
		}
		return contacts;
	}

	public Map<String, PersonalContact> getAllContactsMap() {
		return new ConcurrentHashMap<String, PersonalContact>(contactsMap);
	}

	/**
	 * Unlike getAllContactsMap, this returns the live map, and changes made through it skip the
	 * listener.
	 */
	public Map<String, PersonalContact> getContactsMap() {
		return contactsMap;
	}

	public void clear() {
		contactsMap.clear();
		if (listener != null)
			listener.onClear();
	}

	private String getAccount(PersonalContact pc) {
		if (pc == null)
			return null;

		String account = pc.getEspaceNumber();
		if (StringUtil.isStringEmpty(account)
				&& !StringUtil.isStringEmpty(pc.getContactId())) {
			account = CUSTOM_CONTACT_PREFIX + pc.getContactId();
		}

		return account;
	}

}
