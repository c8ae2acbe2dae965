/*
 * Sorts group members with the given account, which callers pass as the group owner, placed first,
 * and all other members by ContactComparator's order. makeGroupComparator builds the comparator,
 * and sortMembers applies it to the list in place.
 */
package com.huawei.contacts.group;

import com.huawei.contacts.ContactComparator;
import com.huawei.data.ConstGroupContact;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConstGroupUtil {

    public static void sortMembers(final String compereAccount,
            List<ConstGroupContact> groupConstMembers) {
        Comparator<ConstGroupContact> comparator = makeGroupComparator(compereAccount);
        Collections.sort(groupConstMembers, comparator);
    }

    /**
     * make a sort comparator.
     * 
     * @param compereAccount compereAccount
     * @return comparator
     */
    public static Comparator<ConstGroupContact> makeGroupComparator(
            final String compereAccount) {
        return new ContactComparator<ConstGroupContact>() {

            private static final long serialVersionUID = 4358949319423631899L;

            @Override
            public int compare(ConstGroupContact lhs, ConstGroupContact rhs) {

                // With a null account, the order is plain ContactComparator.
                if (null != compereAccount) {
                    String lAccount = lhs.getEspaceNumber();
                    String rAccount = rhs.getEspaceNumber();

                    // Accounts match ignoring case; a match on the left side returns -1 before the
                    // right side is checked.
                    if (compereAccount.equalsIgnoreCase(lAccount)) {
                        return -1;
                    } else if (compereAccount.equalsIgnoreCase(rAccount)) {
                        return 1;
                    }

                }

                return super.compare(lhs, rhs);
            }

        };
    }

}
