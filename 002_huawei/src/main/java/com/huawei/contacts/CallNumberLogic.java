/*
 * Gathers callable numbers from a contact's fields and, for eSpace contacts, merges in one
 * matching phone-book entry. Numbers go into a LinkedHashSet, so duplicates drop and the field
 * order is kept. Each number then becomes a PhoneNumber.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.data.entity.PhoneNumber;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The numbers a contact can be called on.
 */
public class CallNumberLogic
{
    /**
     * For an eSpace contact its eSpace numbers plus those of the phone-book contact sharing one of
     * them; for a phone-book contact its numbers.
     */
    public List<PhoneNumber> getCallNumbers(Object userInfo)
    {
        if (userInfo instanceof PhoneContact)
        {
            // Phone-book numbers are copied as they are, duplicates included.
            return new ArrayList<PhoneNumber>(((PhoneContact) userInfo).getPhoneNumbers());
        }
        if (!(userInfo instanceof PersonalContact))
        {
            // Null, or any other type, gives an empty list.
            return new ArrayList<PhoneNumber>();
        }
        Set<String> numbers = espaceNumbers((PersonalContact) userInfo);
        // Loops over a copy, because the set grows inside the loop and would otherwise throw
        // ConcurrentModificationException.
        for (String number : new ArrayList<String>(numbers))
        {
            PhoneContact local = PhoneContactCache.getIns().getPhoneContactByNumber(number);
            if (null != local)
            {
                for (PhoneNumber pn : local.getPhoneNumbers())
                {
                    numbers.add(pn.getNumber());
                }
                // Only the first number with a phone-book match is merged. With mobile 100 and
                // VoIP 200, and a phone-book entry for 100 that holds 100 and 300, the result is
                // 100, 200, 300.
                break;
            }
        }
        return toList(numbers);
    }

    /** The numbers the eSpace contact data holds, without duplicates. */
    public List<PhoneNumber> getCallNumbersOnlyUseEspace(PersonalContact pc)
    {
        return toList(espaceNumbers(pc));
    }

    public List<PhoneNumber> getSelfNumberList()
    {
        // Uses only the own contact's eSpace data; a null own contact gives an empty list.
        return getCallNumbersOnlyUseEspace(ContactLogic.getIns().getMyContact());
    }

    private static Set<String> espaceNumbers(PersonalContact pc)
    {
        Set<String> set = new LinkedHashSet<String>();
        if (null == pc)
        {
            return set;
        }
        // This order sets the order of the result, binder number first; null and empty fields are
        // skipped.
        String[] numbers = {pc.getBinderNumber(), pc.getMobile(), pc.getMobile2(), pc.getOriginMobile(),
            pc.getOriginOffice(), pc.getOtherPhone(), pc.getOtherPhone2(), pc.getHomePhone(),
            pc.getSoftClientExtPhone(), pc.getVoipNumber(), pc.getVoipNumber2(), pc.getVoipNumber3(),
            pc.getVoipNumber4(), pc.getVoipNumber5(), pc.getVoipNumber6(), pc.getSp1(), pc.getSp2(),
            pc.getSp3(), pc.getSp4(), pc.getSp5(), pc.getSp6()};
        for (String number : numbers)
        {
            if (!TextUtils.isEmpty(number))
            {
                set.add(number);
            }
        }
        return set;
    }

    private static List<PhoneNumber> toList(Set<String> numbers)
    {
        List<PhoneNumber> list = new ArrayList<PhoneNumber>();
        for (String number : numbers)
        {
            list.add(new PhoneNumber(number));
        }
        return list;
    }
}
