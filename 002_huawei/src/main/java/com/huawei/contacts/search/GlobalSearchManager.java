/*
 * Builds lists of SearchEntity rows for a search condition, covering company contacts, constant
 * groups, phone contacts and public accounts, with the matched text highlighted. Each public
 * search method gets its candidates from a cache or manager, compiles the condition as a
 * case-insensitive literal pattern, and builds one entity per kept candidate. genSpanString is the
 * shared matcher: it wraps accepted matches in a background-colour span in the colour given to the
 * constructor, and a MatchRool limits where a match may sit. For company contacts the title is the
 * highlighted display name. When that name does not match, getMatchedDesc walks the contact's
 * other fields in a fixed priority to find a description that shows the hit.
 */
package com.huawei.contacts.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.data.entity.SearchEntity;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GlobalSearchManager
 */
public class GlobalSearchManager
{
    private static final String VERTICAL_LINE = "|";
    
    private static final String STRING_TO_REPLACE = "\\s+";
    /**
     * Colour of every BackgroundColorSpan that genSpanString adds; it is set once by the
     * constructor.
     */
    private int bgColor = 0;
    
    /**
     * Position rule for genSpanString, which has its own branch only for MATCH_FIRST and
     * MATCH_FIRST_AND_END, so MATCH_END and MATCH_COMMON both highlight every match.
     */
    private enum MatchRool
    {
        MATCH_FIRST, // only match the first
        MATCH_FIRST_AND_END, // match the first and the end
        MATCH_END, // match the end
        MATCH_COMMON; // match any where
    }
    
    public GlobalSearchManager(int strColor)
    {
        bgColor = strColor;
    }
    
    /**
     * Returns null for an empty condition or when ContactTools finds nothing. Otherwise it returns
     * one entity per found contact, in the order they were returned, with no further filtering by
     * the pattern.
     */
    public List<SearchEntity> searchGlobalContact(String condition)
    {
        if (TextUtils.isEmpty(condition))
        {
            return null;
        }
        List<PersonalContact> contactList = ContactTools.searchContact(condition);
        
        if(null == contactList || contactList.isEmpty())
        {
            return null;
        }
        // LITERAL makes regex characters in the input match as themselves, so "a.b" highlights
        // only the text "a.b". CASE_INSENSITIVE lets "li" highlight "Li".
        Pattern pattern = Pattern.compile(condition, Pattern.CASE_INSENSITIVE
            | Pattern.LITERAL);
        
        LinkedList<SearchEntity> showEntities = new LinkedList<SearchEntity>();
        
        for (PersonalContact contact : contactList)
        {
            SearchEntity entity = genSearchEntity(contact, pattern);
            showEntities.add(entity);
        }
        
        return showEntities;
    }
    
    /**
     * Filters every constant group by its own name: a group is kept only if its name contains the
     * condition anywhere. Returns null when there are no groups at all, but an empty list when
     * groups exist and none match.
     */
    public List<SearchEntity> searchGlobalGroup(String condition)
    {
        Collection<ConstGroup> groups = ConstGroupManager.ins().getAllConstGroups();
        if (groups.isEmpty())
        {
            return null;
        }
        Pattern pattern = Pattern.compile(condition, Pattern.CASE_INSENSITIVE
                |Pattern.LITERAL);
        List<SearchEntity> res = new ArrayList<SearchEntity>();
        for (ConstGroup temp : groups)
        {
            CharSequence label = genSpanString(temp.getName(), pattern, false, MatchRool.MATCH_COMMON);
            if (label != null)
            {
                SearchEntity entity = new SearchEntity();
                entity.setObj(temp);
                entity.setJid(temp.getGroupId());
                // Group type 1 gives entity type 4 and any other group type gives 3, which keeps
                // groups apart from contacts (1, 2), phone contacts (5) and public accounts (6).
                entity.setType(temp.getGroupType() == 1 ? 4 : 3);
                entity.setTitle(label);
                res.add(entity);
            }
        }
        return res;
    }
    
    /**
     * Builds the entity for one company contact. The jid falls back to the contact id when there
     * is no espace number, and the type records which was used (2 for the id, 1 for the number).
     */
    private SearchEntity genSearchEntity(PersonalContact contact, Pattern pattern)
    {
        SearchEntity entity = new SearchEntity();
        
        entity.setObj(contact);
        
        if (TextUtils.isEmpty(contact.getEspaceNumber()))
        {
            entity.setJid(contact.getContactId());
            entity.setType(2);
        }
        else
        {
            entity.setJid(contact.getEspaceNumber());
            
            entity.setType(1);
        }
        
        entity.setDepartment(contact.getDepartmentName());
        String name = ContactTools.getDisplayNameForSearch(contact);

        // genTitle returns a SpannableString only when the name matched and the plain name
        // otherwise, so the instanceof check below tells whether the name itself explains the hit.
        CharSequence label = genTitle(name, pattern);
        entity.setTitle(label);
        
        // If the name matched, the department is enough as a description. Otherwise the
        // description has to show which other field matched.
        if (label instanceof SpannableString)
        {
            entity.setDescription(contact.getDepartmentName());
        }
        else
        {
            CharSequence desc = getMatchedDesc(contact, pattern);
            entity.setDescription(desc);
        }
        
        return entity;
    }
    
    /**
     * Tries groups of fields in priority order and stops at the first that yields a highlighted
     * match. The department is the last fallback and may itself be null.
     */
    private CharSequence getMatchedDesc(PersonalContact contact, Pattern pattern)
    {
        
        // 遍历获得搜索结果中人员二级描述展示数据
        
        // 1，匹配姓名
        String name = contact.getName();
        // The native name, when present, replaces the name for matching.
        if (!TextUtils.isEmpty(contact.getNativeName()))
        {
            name = contact.getNativeName();
        }
        
        CharSequence desc = null;
        // A name that starts with Chinese may match anywhere. Other names only match at their
        // start, so "an" highlights "Anna" but not "Joanna".
        if (StringUtil.startWithChinese(name))
        {
            desc = genSpanString(name, pattern, false, MatchRool.MATCH_COMMON);
        }
        else
        {
            desc = genSpanString(name, pattern, false, MatchRool.MATCH_FIRST);
        }
        
        // 2，匹配昵称、br编号、部门
        if (null == desc)
        {
            List<String> list = new ArrayList<String>();
            list.add(contact.getNickname());
            list.add(contact.getDepartmentName());
            list.add(contact.getEspaceNumber());
            
            // Nickname, department and espace number may match anywhere, and the first of them
            // that matches becomes the description.
            desc = genSpanStrings(list, pattern, MatchRool.MATCH_COMMON);
        }
        
        // 3，匹配Email、电话号码，以后添加新的号码类型，都以这个规则在后面添加
        if (null == desc)
        {
            List<String> list = new ArrayList<String>();
            list.add(contact.getEmail());
            list.add(contact.getOtherPhone());
            list.add(contact.getBinderNumber());
            list.add(contact.getOtherPhone2());
            
            list.add(contact.getSp1());
            list.add(contact.getSp2());
            list.add(contact.getSp3());
            list.add(contact.getSp4());
            list.add(contact.getSp5());
            list.add(contact.getSp6());
            
            list.add(contact.getVoipNumber());
            list.add(contact.getVoipNumber2());
            list.add(contact.getVoipNumber3());
            list.add(contact.getVoipNumber4());
            list.add(contact.getVoipNumber5());
            list.add(contact.getVoipNumber6());
            
            list.add(contact.getSoftClientExtPhone());
            list.add(contact.getHomePhone());              
            list.add(contact.getOriginOffice());
            
            // Email, the other phones, the sp and voip numbers, the soft-client extension, home
            // phone and office only count when the condition is a prefix; for example, "138"
            // matches "13812345678".
            desc = genSpanStrings(list, pattern, MatchRool.MATCH_FIRST);
        }
        
        // 4，最后匹配个人手机号(包括个人两个手机号)
        if (null == desc)
        {
            // Mobile numbers only count when the whole number equals the condition: "13812345678"
            // matches, but "138" does not.
            desc = genSpanString(contact.getMobile(), pattern, false, MatchRool.MATCH_FIRST_AND_END);
        }
        
        if (null == desc)
        {
            desc = genSpanString(contact.getMobile2(), pattern, false, MatchRool.MATCH_FIRST_AND_END);
        }
        
        // 5，返回部门
        if (null == desc)
        {
            desc = contact.getDepartmentName();
        }
        
        return desc;
    }
    
    /**
     * Returns the span of the first list entry that matches under rool, or null if none does. Null
     * or empty entries are skipped, because genSpanString returns null for them when
     * returnNonMatch is false.
     */
    private CharSequence genSpanStrings(List<String> list, Pattern pattern, MatchRool rool)
    {
        if (null == list || list.isEmpty())
        {
            Logger.debug("eSpaceService", "list empty or null.");
            return null;
        }
        CharSequence desc = null;
        for (String temp : list)
        {
            desc = genSpanString(temp, pattern, false, rool);
            if (null != desc)
            {
                break;
            }
        }
        return desc;
    }
    
    private CharSequence genTitle(String saveLabelTmp, Pattern pattern)
    {
        // Titles use returnNonMatch, so a name that does not match still comes back as plain text;
        // the title is null only when the name is null.
        return genSpanString(saveLabelTmp, pattern, true, MatchRool.MATCH_COMMON);
    }
    
    /**
     * Highlights matches of pattern in text under rool and returns a SpannableString if any span
     * was set. Otherwise it returns the text when returnNonMatch is true, else null. Null or empty
     * text skips matching and follows the same returnNonMatch choice.
     */
    private CharSequence genSpanString(String text, Pattern pattern, boolean returnNonMatch, MatchRool rool)
    {
        if (TextUtils.isEmpty(text))
        {
            if (returnNonMatch)
            {
                return text;
            }
            else
            {
                return null;
            }
        }
        
        Matcher matcher = pattern.matcher(text);
        SpannableString sb = null;
        // find walks the matches left to right, so MATCH_FIRST can stop at the first match that is
        // not at index 0. For "li" in "Lili" only [0,2) is highlighted.
        while (matcher.find())
        {
            int start = matcher.start();
            int end = matcher.end();
            if (rool == MatchRool.MATCH_FIRST)
            {
                if (start != 0)
                {
                    break;
                }
            }
            else if (rool == MatchRool.MATCH_FIRST_AND_END)
            {
                // Only a match that covers the whole text is kept: "138" is highlighted in "138"
                // but skipped in "13800".
                if (start > 0 || end < text.length())
                {
                    continue;
                }
            }
            
            // The SpannableString is created only on the first accepted match, so a text with no
            // accepted match leaves sb null and takes the non-match return path.
            if (null == sb)
            {
                sb = SpannableString.valueOf(text);
            }
            sb.setSpan(new BackgroundColorSpan(bgColor), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        if (null != sb)
        {
            return sb;
        }
        else if (returnNonMatch)
        {
            return text;
        }
        return null;
    }
    
    /*api for  global phone contact */
    public List<SearchEntity> searchGlobalPhoneContact(String condition)
    {
        List<PhoneContact> contactList = PhoneContactCache.getIns().searchContact(condition);
        
        if (null == contactList || contactList.isEmpty())
        {
            return null;
        }
        // Each run of whitespace becomes a vertical line before compiling. With LITERAL set, that
        // line is matched as an ordinary character.
        String regex = condition.replaceAll(STRING_TO_REPLACE, VERTICAL_LINE);
        
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        
        List<SearchEntity> entityList = new ArrayList<SearchEntity>();
        for (PhoneContact temp : contactList)
        {
            SearchEntity entity = new SearchEntity();
            entity.setObj(temp);
            // The numeric contact id is turned into its string form for the jid.
            entity.setJid(temp.getContactId() + "");
            entity.setType(5);//TYPE_PHONE_CONTACT
            
            CharSequence title = genSpanString(temp.getName(), pattern, true, MatchRool.MATCH_COMMON);
            entity.setTitle(title);
            entity.setDescription(genPhoneDesc(temp.getPhoneNumbers(), pattern));
            entityList.add(entity);
            
        }
        return entityList;
    }
    
    /**
     * genPhoneDesc, 搜索本地联系人，描述优先展示号码
     */
    private CharSequence genPhoneDesc(List<PhoneNumber> list, Pattern pattern)
    {
        // The description is the first phone number that equals the whole condition, highlighted.
        // There is no fallback, so it stays null when no number matches or the list is empty.
        if (null == list || list.isEmpty())
        {
            return null;
        }
        CharSequence desc = null;
        for (PhoneNumber temp : list)
        {
            desc = genSpanString(temp.getNumber(), pattern, false, MatchRool.MATCH_FIRST_AND_END);
            if (desc != null)
            {
                break;
            }
        }
        return desc;
    }
    
    /**
     *  搜索公众号
     *
     */
    public List<SearchEntity> searchGlobalPublic(String condition)
    {
        // The candidates come from PublicAccountCache and the pattern is used only for
        // highlighting, so every returned account gets an entity of type 6.
        List<PublicAccount> contactList = PublicAccountCache.getIns().searchPublicAccounts(condition);
        if (contactList.isEmpty())
        {
            return null;
        }
        String regex = condition.replaceAll(STRING_TO_REPLACE, VERTICAL_LINE);
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        List<SearchEntity> entityList = new ArrayList<SearchEntity>();
        for (PublicAccount temp : contactList)
        {
            SearchEntity entity = new SearchEntity();
            entity.setObj(temp);
            entity.setJid(temp.getAccount());
            entity.setType(6);
            CharSequence title = genSpanString(temp.getName(), pattern, true, MatchRool.MATCH_COMMON);
            entity.setTitle(title);
            entity.setDescription(genPublicAccountDesc(temp,pattern));
            entityList.add(entity);
        }
        return entityList;
    }
    
    /**
     * genPublicAccountDesc, 搜索公众号中，描述取匹配到的值，如果未匹配到，显示公众号摘要。
     *
     * @param temp PublicAccount
     * @param pattern Pattern
     * @return CharSequence
     */
    private CharSequence genPublicAccountDesc(PublicAccount temp, Pattern pattern)
    {
        CharSequence desc = null;
        List<String> list = new ArrayList<String>();
        // 1.匹配公众号摘要
        list.add(temp.getSummary());
        
        // 2.匹配公众号账号
        list.add(temp.getAccount());
        
        // The summary is tried before the account, and either may match anywhere. When neither
        // matches, the plain summary is shown.
        desc = genSpanStrings(list, pattern, MatchRool.MATCH_COMMON);
        
        // 3.默认显示公众号摘要
        if (null == desc)
        {
            desc = temp.getSummary();
        }
        return desc;
    }
}
