/*
 * Produces the ordering ConstGroupManager applies to member lists: the group owner first, then
 * everyone else by Chinese-locale collation of their pinyin name.
 */
package com.huawei.group;

import com.huawei.data.ConstGroupContact;
import com.huawei.utils.StringUtil;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 返回一个比较器，用来比较两个ConstGroupContact的名字以及群主信息
 * 
 */
public class ESpaceComparator
{
    /**
     * 获取群成员对比较器
     * 群主排在第一位，其余群成员按照名称排序，优先使用名称的拼音进行比较
     * 比较器中，前面的为较小，后面的为较大
     * 
     * @param compereAccount 群主账号
     * @param selfAccount 自身账号
     * 
     * @return 比较器
     */
    public static Comparator<ConstGroupContact> getConstGroupContactComparator(
            final String compereAccount, final String selfAccount)
    {
        return new Comparator<ConstGroupContact>()
        {
            /**
             * 构造一个汉字拼音比较器
             */
            private Comparator comparator = Collator.getInstance(Locale.CHINA);

            /**
             * 接口实现
             */
            public int compare(ConstGroupContact contact1, ConstGroupContact contact2)
            {
                String eSpaceNumber1 = contact1.getEspaceNumber();
                String eSpaceNumber2 = contact2.getEspaceNumber();
                // The owner check on the first contact comes first, matched case-insensitively.
                // With owner a1, comparing a1 to b2 gives -1, and comparing b2 to a1 gives 1.
                if (compereAccount.equalsIgnoreCase(eSpaceNumber1))
                {
                    return -1;
                }
                else if (compereAccount.equalsIgnoreCase(eSpaceNumber2))
                {
                    return 1;
                }
                
                /**
                 * 名字对比
                 */
                String name1 = contact1.getNamePinyin();
                // A null or empty pinyin falls back to the display name, so contacts without
                // pinyin still sort by name.
                if (StringUtil.isStringEmpty(name1))
                {
                    name1 = contact1.getName();
                }
                String name2 = contact2.getNamePinyin();
                if (StringUtil.isStringEmpty(name2))
                {
                    name2 = contact2.getName();
                }
                
                return comparator.compare(name1, name2);
            }
        };
    }
}
