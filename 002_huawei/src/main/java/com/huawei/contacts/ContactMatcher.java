/*
 * Resolves a phone number to a People record. The logged-in account is tried first, then the
 * ContactCache lookup by number, then the phone contact cache; if none matches, an empty People is
 * returned. matchPersonByNumber tests a contact's number fields in a fixed order and passes true
 * to StringUtil.matches for the binder, sp and VoIP fields and false for the mobile, office, home
 * and other phone fields.
 */
package com.huawei.contacts;

import com.huawei.data.entity.People;
import com.huawei.utils.StringUtil;

public class ContactMatcher {
    /**
     * 匹配联系人的各个电话号码，如果有一个与第二个参数匹配，返回true.
     * 
     * @param pc 联系人
     * @param number 用于匹配的电话号码
     * @return 是否匹配
     */
    public static boolean matchPersonByNumber(PersonalContact pc, String number) {
        // A null contact never matches.
        if (null == pc) {
            return false;
        }

        // The first matching field ends the check through short-circuit evaluation, so fields
        // later in the chain are not evaluated.
        if (StringUtil.matches(number, pc.getBinderNumber(), true)
                || StringUtil.matches(number, pc.getOtherPhone2(), false)
                || StringUtil.matches(number, pc.getMobile(), false)
                || StringUtil.matches(number, pc.getOtherPhone(), false)
                || StringUtil.matches(number, pc.getSp1(), true)
                || StringUtil.matches(number, pc.getOriginMobile(), false)
                || StringUtil.matches(number, pc.getOriginOffice(), false)
                || StringUtil.matches(number, pc.getVoipNumber(), true)
                || StringUtil.matches(number, pc.getVoipNumber2(), true)
                || StringUtil.matches(number, pc.getHomePhone(), false)
                || StringUtil.matches(number, pc.getMobile2(), false)
                || StringUtil.matches(number, pc.getSp2(), true)
                || StringUtil.matches(number, pc.getSoftClientExtPhone(), false)
                || StringUtil.matches(number, pc.getSp3(), true)
                || StringUtil.matches(number, pc.getSp4(), true)
                || StringUtil.matches(number, pc.getSp5(), true)
                || StringUtil.matches(number, pc.getSp6(), true)
                || StringUtil.matches(number, pc.getVoipNumber3(), true)
                || StringUtil.matches(number, pc.getVoipNumber4(), true)
                || StringUtil.matches(number, pc.getVoipNumber5(), true)
                || StringUtil.matches(number, pc.getVoipNumber6(), true)) {
            return true;
        }
        return false;
    }

    /**
     * 根据号码匹配一个联系人<br/>
     * 首先匹配eSpacelist，然后是本地联系人<br/>
     * 
     * @param number 号码
     * @return 先匹配pcClient的缓存，再匹配本地通讯录，都找不到时返回空的People
     */
    public static People matchNumber(String number) {
        // An eSpace match yields People holding the eSpace number and contact id, named by
        // ContactTools.getDisplayName.
        PersonalContact contact = getMatchedContact(number);
        if (contact != null) {
            People people = new People(contact.getEspaceNumber(), contact.getContactId(), null);
            people.setName(ContactTools.getDisplayName(contact));
            return people;
        } else {
            // Only reached when neither the own account nor ContactCache matched.
            return matchLocal(number);
        }

    }

    private static PersonalContact getMatchedContact(String number) {
        // The own account is checked first, so one's own numbers resolve to self even if the cache
        // holds another match.
        if (matchPersonByNumber(ContactLogic.getIns().getMyContact(), number)) {
            return ContactLogic.getIns().getMyContact();
        }

        return ContactCache.getIns().getContactByNumber(number);
    }

    private static People matchLocal(String number) {
        PhoneContact pc = PhoneContactCache.getIns().getPhoneContactByNumber(number);
        People people;
        if (pc != null) {
            // Built from the phone contact's numeric id as a string together with the constant 3.
            people = new People(String.valueOf(pc.getContactId()), 3);
            people.setName(pc.getName());
        } else {
            // With no match an empty People is returned instead of null.
            people = new People();
        }
        return people;
    }

}
