/*
 * Matches a contact against a phone number and copies fields from one PersonalContact into
 * another. matchPersonByNumber tries the number against each single number field, each number list
 * and a derived "fullnumber@domain" string, and stops at the first hit. The updateContact
 * overloads and updateFriendFromEnterprise all lead into the four-argument updateContact, which
 * changes its first argument in place. updateContactDetail is a separate, unconditional copy of a
 * fixed subset of fields. The update methods return nothing, so callers see the result only
 * through the changed first contact.
 */
package com.huawei.utils;

import com.huawei.contacts.PersonalContact;

import java.util.List;

public class ContactTools
{
	/**
	 * Joins a full number and its domain when getNumberByFullNumberAndDomain builds the extra
	 * match candidate.
	 */
	private static final String SEPARATOR = "@";

	/**
	 * Returns true if number matches any of the contact's numbers; a null contact gives false.
	 * Because || short-circuits, fields are checked in the order written, and later getters are
	 * not called once one matches. The boolean passed to StringUtil.matches differs by field: true
	 * for binder, VoIP, inter-phone and full numbers, false for the rest. Changing that flag
	 * changes how that field is compared.
	 */
	public static boolean matchPersonByNumber(PersonalContact pc, String number)
	{
		if (pc == null) {
            return false;
        }
		return StringUtil.matches(number, pc.getBinderNumber(), true)
                || StringUtil.matches(number, pc.getPhone(), false)
                || StringUtil.matches(number, pc.getMobile(), false)
                || StringUtil.matches(number, pc.getOfficephone(), false)
                || StringUtil.matches(number, pc.getShortphone(), false)
                || StringUtil.matches(number, pc.getOriginMobile(), false)
                || StringUtil.matches(number, pc.getOriginOffice(), false)
                || StringUtil.matches(number, pc.getVoipNumber(), true)
                || StringUtil.matches(number, pc.getVoipNumber2(), true)
                || StringUtil.matches(number, (List) pc.getPhones(), false)
                || StringUtil.matches(number, (List) pc.getMobiles(), false)
                || StringUtil.matches(number, (List) pc.getInterPhones(), true)
                || StringUtil.matches(number, (List) pc.getVoips(), true)
                || StringUtil.matches(number, (List) pc.getFaxs(), false)
                || StringUtil.matches(number, pc.getFullnumber(), true)
                || StringUtil.matches(number, getNumberByFullNumberAndDomain(pc.getFullnumber(),pc.getFullnumberDomain()), true)
                || StringUtil.matches(number, pc.getMobile2(), false)
                || StringUtil.matches(number, pc.getSp2(), false)
                || StringUtil.matches(number, pc.getSpDomain(), false)
                || StringUtil.matches(number, pc.getSp2Domain(), false)
                || StringUtil.matches(number, pc.getVoipDomain(), false)
                || StringUtil.matches(number, pc.getVoip2Domain(), false)
                || StringUtil.matches(number, pc.getSoftClientExtPhone(), false)
                || StringUtil.matches(number, pc.getSoftClientExtPhoneDomain(), false);
	}

    /**
     * Builds "fullNumber@domain", so "8001" and "dom" give "8001@dom". If either part is empty per
     * StringUtil.isStringEmpty it returns null, and matchPersonByNumber then compares against that
     * null.
     */
    private static String getNumberByFullNumberAndDomain(String fullNumber, String domain)
    {
        if (!StringUtil.isStringEmpty(fullNumber) && !StringUtil.isStringEmpty(domain))
        {
            StringBuilder sb = new StringBuilder(fullNumber).append(SEPARATOR).append(domain);
            return sb.toString();
        }
        return null;
    }

	/**
	 * Partial merge that also overwrites the contact ID and eSpace number: only non-null fields of
	 * contact are copied into oldContact.
	 */
	public static void updateContact(PersonalContact oldContact,
            PersonalContact contact)
    {
        updateContact(oldContact, contact, false, false);
    }

    /**
     * 将共享的内部联系人信息更新到联系人自建表中相关联系人
     * @param friend
     * @param contact
     */
    public static void updateFriendFromEnterprise(PersonalContact friend, PersonalContact contact)
    {
        // Passes updateFriendfromEnterprise as true, so the friend keeps its own contact ID and
        // eSpace number while other non-null enterprise fields overwrite it.
        updateContact(friend, contact, false, true);
    }

	/**
	 * With isComplete true every field is copied, nulls included, so oldContact mirrors contact;
	 * with false only non-null fields are copied.
	 */
	public static void updateContact(PersonalContact oldContact,
            PersonalContact contact, boolean isComplete)
	{
        updateContact(oldContact, contact, isComplete, false);
	}

	/**
	 * Copies fields from contact into oldContact in place and does nothing if either is null. Each
	 * field follows one rule: it is copied when isComplete is true, otherwise only when the new
	 * value is non-null. Example: old name "A" and new name null leave "A" when isComplete is
	 * false, but set null when it is true. A new field needs another guarded pair with the same
	 * condition to behave the same way.
	 */
	public static void updateContact(PersonalContact oldContact, PersonalContact contact, boolean isComplete, boolean updateFriendfromEnterprise)
    {
        if (oldContact == null || contact == null) {
            return;
        }
        // Identity fields are skipped when enterprise data is merged into a friend entry, so that
        // entry keeps its own ID and eSpace number.
        if(!updateFriendfromEnterprise)
        {
            if (isComplete || contact.getContactId() != null) {
                oldContact.setContactId(contact.getContactId());
            }
            if (isComplete || contact.getEspaceNumber() != null) {
                oldContact.setEspaceNumber(contact.getEspaceNumber());
            }
        }
        if (isComplete || contact.getHead() != null) {
            oldContact.setHead(contact.getHead());
        }
        if (isComplete || contact.getIsFriend() != null) {
            oldContact.setIsFriend(contact.getIsFriend());
        }
        if (isComplete || contact.getName() != null) {
            oldContact.setName(contact.getName());
        }
        if (isComplete || contact.getSex() != null) {
            oldContact.setSex(contact.getSex());
        }


        if (isComplete || contact.getPhone() != null) {
            oldContact.setPhone(contact.getPhone());
        }

        if (isComplete || contact.getNativeName() != null) {
            oldContact.setNativeName(contact.getNativeName());
        }

        if (isComplete || contact.getMobile() != null) {
            oldContact.setMobile(contact.getMobile());
        }
        if (isComplete || contact.getFax() != null) {
            oldContact.setFax(contact.getFax());
        }
        if (isComplete || contact.getEmail() != null) {
            oldContact.setEmail(contact.getEmail());
        }
        if (isComplete || contact.getShortphone() != null) {
            oldContact.setShortphone(contact.getShortphone());
        }
        if (isComplete || contact.getOfficephone() != null) {
            oldContact.setOfficephone(contact.getOfficephone());
        }
        if (isComplete || contact.getBinderNumber() != null) {
            oldContact.setBinderNumber(contact.getBinderNumber());
        }
        if (isComplete || contact.getNickname() != null) {
            oldContact.setNickname(contact.getNickname());
        }
        if (isComplete || contact.getSignature() != null) {
            oldContact.setSignature(contact.getSignature());
        }
        if (isComplete || contact.getAddress() != null) {
            oldContact.setAddress(contact.getAddress());
        }
        if (isComplete || contact.getDepartmentName() != null) {
            oldContact.setDepartmentName(contact.getDepartmentName());
        }
        if (isComplete || contact.getNamePinyin() != null) {
            oldContact.setNamePinyin(contact.getNamePinyin());
        }
        if (isComplete || contact.getOriginMobile() != null) {
            oldContact.setOriginMobile(contact.getOriginMobile());
        }
        if (isComplete || contact.getOriginOffice() != null) {
            oldContact.setOriginOffice(contact.getOriginOffice());
        }
        if (isComplete || contact.getNativeName() != null) {
            oldContact.setNativeName(contact.getNativeName());
        }
        if (isComplete || contact.getDomain() != null) {
            oldContact.setDomain(contact.getDomain());
        }
        // Unlike every other field here, the all-info flag is copied whatever isComplete is and
        // even when contact's value differs.
        oldContact.setAllInfo(contact.isAllInfo());
        if (isComplete || contact.getVoipNumber() != null) {
            oldContact.setVoipNumber(contact.getVoipNumber());
        }
        if (isComplete || contact.getVoipNumber2() != null) {
            oldContact.setVoipNumber2(contact.getVoipNumber2());
        }
        if (isComplete || contact.getPosition() != null) {
            oldContact.setPosition(contact.getPosition());
        }
        if (isComplete || contact.getPostalcode() != null) {
            oldContact.setPostalcode(contact.getPostalcode());
        }
        if (isComplete || contact.getHomepage() != null) {
            oldContact.setHomepage(contact.getHomepage());
        }
        if (isComplete || contact.getDeptDesc() != null) {
            oldContact.setDeptDesc(contact.getDeptDesc());
        }
        if (isComplete || contact.getStaffNo() != null) {
            oldContact.setStaffNo(contact.getStaffNo());
        }
        if (isComplete || contact.getNotesMail() != null) {
            oldContact.setNotesMail(contact.getNotesMail());
        }
        if (isComplete || contact.getFaxList() != null) {
            oldContact.setFaxList(contact.getFaxList());
        }
        if (isComplete || contact.getOtherInfo() != null) {
            oldContact.setOtherInfo(contact.getOtherInfo());
        }
        if (isComplete || contact.getContact() != null) {
            oldContact.setContact(contact.getContact());
        }
        if (isComplete || contact.getAssistantList() != null) {
            oldContact.setAssistantList(contact.getAssistantList());
        }
        if (isComplete || contact.getDisplayName() != null) {
            oldContact.setDisplayName(contact.getDisplayName());
        }
        if (isComplete || contact.getForeignName() != null) {
            oldContact.setForeignName(contact.getForeignName());
        }
        if (isComplete || contact.getVoipList() != null) {
            oldContact.setVoipList(contact.getVoipList());
        }
        if (isComplete || contact.getFullnumber() != null) {
            oldContact.setFullnumber(contact.getFullnumber());
        }
        if (isComplete || contact.getFullnumberDomain() != null) {
            oldContact.setFullnumberDomain(contact.getFullnumberDomain());
        }
        if (isComplete || contact.getRoom() != null) {
            oldContact.setRoom(contact.getRoom());
        }
        if (isComplete || contact.getInterPhoneList() != null) {
            oldContact.setInterPhoneList(contact.getInterPhoneList());
        }
        if (isComplete || contact.getDeptDescEnglish() != null) {
            oldContact.setDeptDescEnglish(contact.getDeptDescEnglish());
        }
        if (isComplete || contact.getTimeZoneDisplayName() != null) {
            oldContact.setTimeZoneDisplayName(contact.getTimeZoneDisplayName());
        }
        if (isComplete || contact.getSimplifiedPinyin() != null) {
            oldContact.setSimplifiedPinyin(contact.getSimplifiedPinyin());
        }
        if (isComplete || contact.getMobileList() != null) {
            oldContact.setMobileList(contact.getMobileList());
        }
        if (isComplete || contact.getPhoneList() != null) {
            oldContact.setPhoneList(contact.getPhoneList());
        }
        if (isComplete || contact.getTimezoneValue() != null) {
            oldContact.setTimezoneValue(contact.getTimezoneValue());
        }

        if (isComplete || contact.getHomePhone() != null) {
            oldContact.setHomePhone(contact.getHomePhone());
        }

        if (isComplete || contact.getMobile2() != null) {
            oldContact.setMobile2(contact.getMobile2());
        }
        if (isComplete || contact.getSp2() != null) {
            oldContact.setSp2(contact.getSp2());
        }
        if (isComplete || contact.getSpDomain() != null) {
            oldContact.setSpDomain(contact.getSpDomain());
        }
        if (isComplete || contact.getSp2Domain() != null) {
            oldContact.setSp2Domain(contact.getSp2Domain());
        }
        if (isComplete || contact.getVoipDomain() != null) {
            oldContact.setVoipDomain(contact.getVoipDomain());
        }
        if (isComplete || contact.getVoip2Domain() != null) {
            oldContact.setVoip2Domain(contact.getVoip2Domain());
        }
        if (isComplete || contact.getSoftClientExtPhone() != null) {
            oldContact.setSoftClientExtPhone(contact.getSoftClientExtPhone());
        }
        if (isComplete || contact.getSoftClientExtPhoneDomain() != null) {
            oldContact.setSoftClientExtPhoneDomain(contact.getSoftClientExtPhoneDomain());
        }
    }


    /**
     * Overwrites a fixed set of identity, number and profile fields of opc with npc's values,
     * nulls included, with no isComplete-style guard; nothing happens if either is null. Fields
     * outside this set, such as name pinyin or address, are left untouched.
     */
    public static void updateContactDetail(PersonalContact opc, PersonalContact npc) {
        if (npc != null && opc != null) {
            opc.setEspaceNumber(npc.getEspaceNumber());
            opc.setName(npc.getName());
            opc.setMobile(npc.getMobile());
            opc.setMobile2(npc.getMobile2());
            opc.setOfficephone(npc.getOfficephone());
            opc.setBinderNumber(npc.getBinderNumber());
            opc.setDomain(npc.getDomain());
            opc.setHomePhone(npc.getHomePhone());
            opc.setVoipNumber(npc.getVoipNumber());
            opc.setVoipNumber2(npc.getVoipNumber2());
            opc.setVoipDomain(npc.getVoipDomain());
            opc.setVoip2Domain(npc.getVoip2Domain());
            opc.setShortphone(npc.getShortphone());
            opc.setSp2(npc.getSp2());
            opc.setSpDomain(npc.getSpDomain());
            opc.setSp2Domain(npc.getSp2Domain());
            opc.setSoftClientExtPhone(npc.getSoftClientExtPhone());
            opc.setSoftClientExtPhoneDomain(npc.getSoftClientExtPhoneDomain());
            opc.setEmail(npc.getEmail());
            opc.setSignature(npc.getSignature());
            opc.setHead(npc.getHead());
            opc.setDeptDesc(npc.getDeptDesc());
            opc.setPhone(npc.getPhone());
            // Simplified pinyin is the exception: it is copied only when npc has a non-empty
            // value, so an existing value in opc survives a missing one.
            if (npc.getSimplifiedPinyin() != null && npc.getSimplifiedPinyin().length() > 0) {
                opc.setSimplifiedPinyin(npc.getSimplifiedPinyin());
            }
        }
    }
}
