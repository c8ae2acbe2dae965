package com.huawei.utils;

import android.graphics.Paint;
import android.view.View;

import com.huawei.data.PhoneInfo;
import com.huawei.ecs.mtk.log.Logger;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Static string, number, tag and pinyin helpers; it has a private constructor and is never
 * instantiated.
 */
public final class StringUtil {
    public static final String LARGE_SEPARATOR = ";";
    public static final String SMALL_SEPARATOR = ",";
    public static final int COMMON_ERROR = -1;

    
    // 随机数因子列表
    public static final String RANDOM_RANGE = "abcdefghijklmnopqrstuvwxyz0123456789";
    
    private StringUtil() {
        
    }
    
    /**
     * 分割字符串，返回分割后的字符串的List<br>
     * 例如：splitString(";", "Aaa;Bbb;Ccc") 返回["Aaa", "Bbb", "Ccc"]
     * 
     * @param sign 分割符
     * @param sourceString 需要分割的字符串
     * 
     * @return 返回 分割后的字符串的List
     * 
     */
    public static List<String> splitString(String sign, String sourceString) {
        // A trailing separator yields a trailing empty entry, and adjacent separators yield empty
        // entries, e.g. "a;;b;" gives ["a", "", "b", ""]. A null source throws
        // NullPointerException.
        int i = 0;
        int j = 0;
        List<String> splitArrays = new ArrayList<String>();
        
        if (0 == sourceString.length()) {
            return splitArrays;
        }
        
        
        // The loop runs while i <= length so the text after the last separator is still added.
        for (i = 0; i <= sourceString.length(); i = j + 1) {
            j = sourceString.indexOf(sign, i);
            if (j < 0) {
                j = sourceString.length();
            }
            
            splitArrays.add(sourceString.substring(i, j));
        }
        
        return splitArrays;
    }
    
    /**
     * 对String类型的参数判断长度，然后进行控制使其满足不超过TextView的宽度
     * 
     * @param str 待处理的字符串
     * @param length 字符串的长度
     * @param paint 画笔
     * 
     * @return 返回结果 String 字符串
     * 
     */
    public static String ctrlStrLen(String str, int length, Paint paint) {
        float sum = 0;
        char c = 0;
        StringBuffer sb = new StringBuffer();
        String s = null;
        
        // If the full width fits, str is returned as is. Otherwise characters are added while the
        // running width stays within length, so the character that crosses the limit is left out.
        float len = paint.measureText(str);
        if (len <= length) {
            return str;
        } else {
            for (int i = 0; i < str.length(); ++i) {
                c = str.charAt(i);
                // sum is a float, so each character's width is added with its fractional part.
                sum += paint.measureText(String.valueOf(c));
                
                if (sum > length) {
                    break;
                }
                sb.append(c);
            }
            s = sb.toString();
        }
        
        return s;
        
    }
    /**
     * 匹配字符串长度，在字符串前面补齐空格
     * 
     * @param source 匹配字符串
     * @return 返回匹配后的字符串
     */
    public static String[] matchStringLen(String[] source) {
        // Lengths are byte counts in the platform default charset, so a multibyte character counts
        // as several. An empty array throws ArrayIndexOutOfBoundsException.
        float maxlen = source[0].getBytes().length;
        for (int i = 1; i < source.length; i++) {
            if (maxlen < source[i].getBytes().length) {
                maxlen = source[i].getBytes().length;
            }
        }
        for (int i = 0; i < source.length; i++) {
            int len = source[i].getBytes().length;
            String space = "";
            // This adds maxlen - len + 2 spaces, so every entry ends up maxlen + 2 bytes long. For
            // example, with byte lengths 3 and 5, entries get 4 and 2 spaces and both become 7
            // bytes. The array is changed in place and also returned.
            for (int j = 0; j <= maxlen - len + 1; j++) {
                space += " ";
            }
            source[i] = space + source[i];
        }
        return source;
    }
    /**
     * 匹配显示视图的左边位置，将较短的视图前面数值补齐
     * 
     * @param source 匹配View视图
     */
    public static void matchViewLen(View[] source) {
        // Every view gets the largest getLeft() as its left padding, not the difference from its
        // own left. Top, right and bottom padding are reset to 0.
        int maxlen = source[0].getLeft();
        for (int i = 1; i < source.length; i++) {
            if (maxlen < source[i].getLeft()) {
                maxlen = source[i].getLeft();
            }
        }
        for (int i = 0; i < source.length; i++) {
            source[i].setPadding(maxlen, 0, 0, 0);
        }
    }
    
    /**
     * 查询返回的字节转换为整型错误码
     * 
     * @param source 待查询字节
     * @return 返回转化成功结果
     */
    public static int parserReturnCodeToInt(String source) {
        // Returns -1 for null, empty or unparsable input, which cannot be told apart from a real
        // "-1".
        int result = COMMON_ERROR;
        try {
            if ((source == null) || "".equals(source)) {
                return result;
            }
            result = Integer.valueOf(source);
        } catch (Exception e) {
            Logger.beginError("eSpaceService").end();
        }
        return result;
    }
    /**
     * 检测字符串是否null, ""
     * 
     * @param source 源字符串
     * 
     * @return boolean 如果是null，""，那么返回true，否则返回false
     */
    public static boolean isStringEmpty(String source) {
        if ((null == source) || "".equals(source)) {
            return true;
        }

        return false;
    }
    
    /**
     * 检测字符串是否有内容
     * 
     * @param source
     * 
     * @return boolean
     * 
     */
    public static boolean isNotEmpty(String source) {
        return !isStringEmpty(source);
    }
    
    /**
     * 筛选字符中的中文字符
     * 
     * @param chinese 待筛选的字符串
     * @return 返回筛选字符
     */
    public static String selectChinese(String chinese) {
        return StringUtil.selectChinese(chinese, false);
    }

    private static String selectChinese(String chinese, boolean withNum) {
        // The range covers the common CJK ideographs. With withNum, digits are kept only when they
        // directly follow an ideograph, so "a张3b李4" gives "张3李4", or "张李" without withNum.
        String reg = "[\u4e00-\u9fa5]" + (withNum ? "\\d*" : "");
        StringBuilder sb = new StringBuilder();
        Matcher mc = Pattern.compile(reg).matcher(chinese);
        while (mc.find()) {
            sb.append(mc.group());
        }
        return sb.toString();
    }
    
    public static String selectChineseAndNum(String chinese) {
        return StringUtil.selectChinese(chinese, true);
    }
    
    /**
     * 安全的将 String 转成 int, 可以处理 null 值而不抛出 NumberFormatException.
     * 
     * @param str  要转成 int 的字符串
     * @return 返回 int, 如果传入的参数是 null 或者不是一个合法的数值, 返回 -1
     * 
     */
    public static int stringToInt(String str) {
        return stringToInt(str, -1);
    }
    
    /**
     * 安全的将 String 转成 int, 可以处理 null 值而不抛出 NumberFormatException.
     * 
     * @param str  要转成 int 的字符串
     * @param def  处理失败的默认值
     * @return 返回 int, 如果传入的参数是 null 或者不是一个合法的数值, 返回 defaultValue
     * 
     */
    public static int stringToInt(String str, int def) {
        // parseInt rejects surrounding spaces and values outside the int range; both cases return
        // def.
        if (null != str) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        
        return def;
    }
    
    /**
     * 安全的将 String 转成 short, 可以处理 null 值而不抛出 NumberFormatException.
     * 
     * @param str  要转成 short 的字符串
     * @return 返回 short, 如果传入的参数是 null 或者不是一个合法的数值, 返回 -1
     * 
     */
    public static short stringToShort(String str) {
        // Values outside -32768..32767 also return -1, the same as a parsed "-1".
        if (null != str) {
            try {
                return Short.parseShort(str);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        
        return -1;
    }
    
    /**
     * 安全的将 String 转成 boolean, 可以处理 null 值而不抛出 NumberFormatException.
     * 
     * @param str  要转成 boolean 的字符串
     * @return 返回 boolean, 如果传入的参数是 null, 返回 false
     * 
     */
    public static boolean stringToBoolean(String str) {
        if (null != str) {
            try {
                // Only the exact string "1" is true; "true" and "01" give false.
                return "1".equals(str);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        
        // 为 null 时也返回 false
        return false;
    }
    
    /**
     * 删除指定位置（下标）的指定字符。
     * 
     * @param str 原字符串
     * @param at  要删除的指定位置（下标）
     * @param c 要删除的字符
     * @return 删除指定位置（下标）的指定字符后的字符串. 位置非法或者所删除位置的字符不匹配，则返回原字符串
     */
    public static String remove(String str, int at, char c) {
        String ret = str;
        
        // Null or empty input gives "" rather than null.
        if (str == null || "".equals(str)) {
            return "";
        }
        
        if (at < 0 || at >= str.length()) {
            return ret;
        }
        
        // On a match only the character at that index is removed.
        // For example, remove("a,b", 1, ',') gives "ab".
        if (c == str.charAt(at)) {
            ret = str.substring(0, at) + str.substring(at + 1);
        }
        
        return ret;
    }
    
    /**
     * 取字符串indexOf(startTag)和indexOf(endTag:fromIndex)之间的字串
     * @param src
     * @param startTag
     * @param endTag
     * @return
     */
    public static String findStringElement(String src, String startTag,
            String endTag) {
        // Returns null when either tag is missing.
        return findStringElement(src, startTag, endTag, null);
    }
    
    // 转义XML特殊字符，null原样返回
    public static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        // The ampersand is replaced first so that entities added by the later replacements are not
        // escaped again. For example, "<a&b>" becomes "&lt;a&amp;b&gt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static HashMap<String, String> traversalString(String cookie, String startTag, String middleTag,
            String endTag,
            HashMap<String, String> hashMap) {
        // Each round finds startTag, then middleTag after it, then endTag after that, stores key
        // and value in the caller's map, and cuts the cookie past endTag. Stops as soon as a tag
        // is missing. A repeated key overwrites the earlier value.
        int firstColon = 0;
        int middleSemiColon = 0;
        int nextSemiColon = 0;
        while (0 < cookie.length()) {
            firstColon = cookie.indexOf(startTag);
            if (-1 == firstColon) {
                break;
            }
            middleSemiColon = cookie.indexOf(middleTag, firstColon);
            if (-1 == middleSemiColon) {
                break;
            }
            nextSemiColon = cookie.indexOf(endTag, middleSemiColon);
            if (-1 == nextSemiColon) {
                break;
            }
            if (0 < nextSemiColon && nextSemiColon > middleSemiColon) {
                String key = cookie.substring(firstColon + startTag.length(), middleSemiColon);
                String value = cookie.substring(
                        middleSemiColon + middleTag.length(), nextSemiColon);
                hashMap.put(key, value);
            }
          //截取剩余的字符串
            cookie = cookie.substring(nextSemiColon + endTag.length(),
                    cookie.length());
        }
        return hashMap;
    }
    /**
     * 取字符串indexOf(startTag)和indexOf(endTag:fromIndex)之间的字串
     * 
     * @param src 原始字符串
     * @param startTag 标签头
     * @param endTag 标签尾
     * @param defaultVal 默认匹配字符串
     * 
     * @return 找到返回标签头和标签尾之间的字符串, 否则返回默认值
     * 
     */
    public static String findStringElement(String src, String startTag,
        String endTag, String defaultVal) {
        if (src == null) {
            return defaultVal;
        }

        // When startTag is absent, indexOf(endTag, -1) searches from 0, so the -1 check on
        // firstColon is what returns the default. For example, "x<ret>0</ret>" with "<ret>" and
        // "</ret>" gives "0".
        int firstColon = src.indexOf(startTag); // 找到标签头
        int nextSemiColon = src.indexOf(endTag, firstColon); // 找到其后的标签尾

        if (-1 == firstColon || -1 == nextSemiColon
                || nextSemiColon <= firstColon) {
            return defaultVal; // 没找到标签，返回默认值
        }

        String sRet = src.substring(firstColon + startTag.length(),
                nextSemiColon);
        return sRet;
    }
    
    /**
     * 取字符串lastIndexOf(startTag)和indexOf(endTag:fromIndex)之间的字串
     * 
     * @param src 原始字符串
     * @param startTag 标签头
     * @param endTag 标签尾
     * @param defaultVal 默认字符串
     * 
     * @return 找到返回标签头和标签尾之间最后的字符串, 否则返回默认值
     * 
     */
    public static String findLastStringElement(String src, String startTag,
            String endTag, String defaultVal) {
        if (src == null) {
            return defaultVal;
        }

        // Uses the last start tag, so "<a>1</a><a>2</a>" gives "2".
        int firstColon = src.lastIndexOf(startTag); // 找到最后一个标签头
        int nextSemiColon = src.indexOf(endTag, firstColon); // 找到其后的标签尾

        if (-1 == firstColon || -1 == nextSemiColon
                || nextSemiColon <= firstColon) {
            return defaultVal; // 没找到标签，返回默认值
        }

        String sRet = src.substring(firstColon + startTag.length(),
                nextSemiColon);
        return sRet;
    }
    
    /**
     * 取字符串indexOf(startTag)和indexOf(endTag:fromIndex)之间的字串，转换为int型.
     * 
     * @param src 原始字符串
     * @param startTag 标签头
     * @param endTag 标签尾
     * @param defaultVal
     * 
     * @return 找到返回标签头和标签尾之间的字符串转换int值, 否则返回默认值
     * 
     */
    public static int findIntElement(String src, String startTag, String endTag,
            int defaultVal) {
        // A missing tag and non-numeric content both return defaultVal.
        String value = findStringElement(src, startTag, endTag);

        return stringToInt(value, defaultVal);
    }
    
    /**
     * 获取手机号码
     * 
     * @param input 原始字符串
     * @return 返回手机号码
     */
    public static String getPhoneToUri(String input) {
        int colon = -1;

        if (input == null) {
            return input;
        }

        // "sip:123@host" gives "123". Input without ':' is returned unchanged. Without '@', the
        // text runs to the end.
        if ((colon = input.indexOf(":")) == -1) {
            return input;
        }

        int semiColon = input.indexOf("@");
        if (-1 == semiColon) {
            semiColon = input.length();
        }
        return input.substring(colon + 1, semiColon);
    }
    
    /**
     * 获取号码
     * @param input
     * @return 返回号码
     */
    public static String getDisplayNumberFromURI(String input) {

        String number = null;
        if (StringUtil.isStringEmpty(input)) {
            return number;
        }
        // "tel:123" gives "123" and "123@host" gives "123". If '@' comes before the text start,
        // null is returned. Empty input gives null.
        int start = 0, end = input.length();

        if (input.contains(":")) {
            start = input.indexOf(":") + 1;
        }

        if (input.contains("@")) {
            end = input.indexOf("@");
        }

        if (start != -1 && end >= start) {
            number = input.substring(start, end);
        }
        return number;

    }

        /**
         * 通过完整号码获取单个呼叫号码
         * 
         * @param fullNumber
         * 
         * @return 返回呼叫号码
         */
        public static String getOnlyCallNumberFromFullNumber(String fullNumber) {
            // "sip:123;user=phone@host" gives "123". A null number stays null.
            String number = StringUtil.getDisplayNumberFromURI(fullNumber);
            // 号码中有分号时只取分号之前的部分
            if (number != null && number.contains(StringUtil.LARGE_SEPARATOR)) {
                return number.substring(0, number.indexOf(StringUtil.LARGE_SEPARATOR));
            }
            return number;
        }
        
    /**
     * 取<ret></ret>之间的字串，转换为int型
     * @param src
     * @return
     */
    public static int getSIPRequestResult(String src) {
        // Returns -1 when the tags are missing or the content is not an int.
        return StringUtil.findIntElement(src, "<ret>", "</ret>", -1);
    }
    
    /**
     * 比较两个号码是否匹配,任一号码为空则不匹配
     * 
     * @param input 源号码
     * @param dest 目标号码
     * @param exactMatch 是否要求完全匹配
     * 
     * @return 如果号码长度小于8位则要求两个号码完全一致；否则按后缀匹配(忽略“+”)
     */
    public static boolean matches(String input, String dest, boolean exactMatch) {
        if (isStringEmpty(input) || isStringEmpty(dest)) {
            return false;
        }

        if (exactMatch) {
            // Exact matching compares the raw strings, so a leading '+' still counts.
            return input.equals(dest);
        }

        // 忽略+号
        String fNumber = input;
        if (fNumber.startsWith("+")) {
            fNumber = fNumber.substring(1);
        }

        String sNumber = dest;
        if (sNumber.startsWith("+")) {
            sNumber = sNumber.substring(1);
        }

        // 有一个号码长度小于8则精确比较
        if (fNumber.length() < 8 || sNumber.length() < 8) {
            return fNumber.equals(sNumber);
        }

        // Both numbers have at least 8 digits here. "+8613800000000" matches "13800000000" because
        // one ends with the other.
        if (fNumber.endsWith(sNumber) || sNumber.endsWith(fNumber)) {
            return true;
        }

        return false;
    }
    
    /**
     * 判定dest和info列表的每个对象中的号码是否匹配
     * 
     * @param dest 源号码
     * @param info 目的号码集合
     * @param exactMatch 是否要求精确匹配
     * 
     * @return 返回true、false结果
     */
    public static boolean matches(String dest, List<Object> info, boolean exactMatch) {
        if (null == info || info.isEmpty()) {
            return false;
        }

        boolean result = false;
        String compareNum = null;
        // Elements that are neither PhoneInfo nor String reuse the previous number, which already
        // failed, so they never produce a match. The loop stops at the first match.
        for (Object user : info) {
            
            if (user instanceof PhoneInfo) {
                compareNum = ((PhoneInfo) user).getNumber();
            } else if (user instanceof String) {
                compareNum = (String) user;
            }
            
            result = result || matches(dest, compareNum, exactMatch);
            if (result) {
                break;
            }
        }
        
        return result;
    }

    
    /**
     * 根据长度参数lenth 随机获取一个字符串
     * @param lenth 生成字符串的长度
     * @return 
     */
    public static String getRandomString(int lenth) {
        // 0 means the default length of 10. A negative length gives "". Characters come only from
        // RANDOM_RANGE, which holds 36 lowercase letters and digits.
        if (lenth == 0) {
            lenth = 10;
        }
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < lenth; ++i) {
            int number = random.nextInt(RANDOM_RANGE.length());
            sb.append(RANDOM_RANGE.charAt(number));
        }
        
        return sb.toString();
    }


    /**
     * Keeps only the last character, so a value can be logged without printing it in full. Null or
     * empty input gives null.
     */
    public static String filterLog(String str) {
        if (isNotEmpty(str)) {
            return String.valueOf(str.charAt(str.length() - 1));
        }
        return null;

    }

    /**
     * 根据域名获取ip地址。如果域名对应多个ip，则全部返回。
     * @param host
     * @return 
     */
    public static String[] parserIPAddress(String host) {
        // Does a DNS lookup and can block. If the lookup fails, the host string itself is returned
        // as the only element.
        InetAddress[] address = null;
        try {
            address = InetAddress.getAllByName(host);
        } catch (Exception e) {
            Logger.beginError().p(e).end();
        }
        
        if (address != null) {
            String[] result = new String[address.length];
            for (int i = 0; i < address.length; i++) {
                result[i] = address[i].getHostAddress();
            }
            return result;
        } else {
            return new String[] {host};
        }
    }

    /**
     * 部分字符串如空直接返回false，否则按Locale.getDefault()转小写后判断全部字符串是否以部分字符串开头
     * @param whole 全部字符串
     * @param part 部分字符串
     * @return 
     */
    public static boolean startWith(String whole, String part) {
        if (isStringEmpty(whole) || isStringEmpty(part)) {
            return false;
        }
        // Lowercasing uses the default locale, so results can differ by locale, for example with
        // the Turkish dotless i.
        whole = whole.toLowerCase(Locale.getDefault());
        part = part.toLowerCase(Locale.getDefault());
        return whole.startsWith(part);
    }
    
    /**
     * 部分字符串如空直接返回false，否则按Locale.getDefault()转小写后判断全部字符串是否以部分字符串开头或结尾
     * @param whole 全部字符串
     * @param part 部分字符串
     * @return 
     */
    public static boolean startOrEndWith(String whole, String part) {
        if (isStringEmpty(whole) || isStringEmpty(part)) {
            return false;
        }
        whole = whole.toLowerCase(Locale.getDefault());
        part = part.toLowerCase(Locale.getDefault());
        return whole.startsWith(part) || whole.endsWith(part);
    }

    /**
     * 解析str，获取str汉字的拼音首字母
     * @param str 汉字字符串
     * @return 
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null) {
            return "";
        }
        StringBuffer convert = new StringBuffer();
        
        String word = null;
        String[] res = null;
        for (int j = 0, size = str.length(); j < size; j++) {
            word = String.valueOf(str.charAt(j));
            
            // Characters with no pinyin reading give null and are copied unchanged. For characters
            // with several readings, only the first is used. "li明" gives "lim".
            res = PinyinHelper.toHanyuPinyinStringArray(str.charAt(j));
            if (res != null && res.length > 0 && res[0].length() > 0) {
                // 取得当前汉字拼音的第一个字母
                convert.append(res[0].charAt(0));
            } else {
                convert.append(word);
            }
        }
        return convert.toString();
    }
    
    public static void main(String[] args) {
        String name = "li明是二ge";
        String name2 = "王家xiao个子";
        String res = getPinYinHeadChar(name);
        System.out.println(res);
        System.out.println(getPinYinHeadChar(name2));
        
        String t = "10,8,112,98,80,13,8,9";
        String re = parserAudioCode(t, "0,8,18,98,112");
        System.out.println(re);;
    }

    /**
     * Keeps only codes that exactly equal an entry in ca, in input order and with duplicates.
     * "10,8,112,98,80,13,8,9" gives "8,112,98,8". Null codes give null, and no match gives def.
     */
    public static String parserAudioCode(String codes, String def) {
        String[] ca = new String[] {"0","8","18","98","112"};
        List<String> al = Arrays.asList(ca);
        
        String ret = null;
        StringBuilder sb = new StringBuilder();
        
        if (codes != null) {
            String[] tt = codes.split(SMALL_SEPARATOR);
            for (String string : tt) {
                if (al.contains(string)) {
                    sb.append(SMALL_SEPARATOR).append(string);
                }
            }
        } else {
            return ret;
        }
        ret = sb.toString();
        
        // Every kept code was added with a leading comma, so the first comma is removed.
        if (ret.startsWith(SMALL_SEPARATOR)) {
            ret = ret.substring(1);
        }
        
        if (StringUtil.isStringEmpty(ret)) {
            ret = def;
            
        }
        return ret;
    }
    // Helpers that the 002 code calls.

    /** str with the character at index made upper case, e.g. ("name", 0) gives "Name". */
    public static String toUpperCase(String str, int index) {
        if (str == null || index < 0 || index >= str.length()) {
            return str;
        }
        return str.substring(0, index) + Character.toUpperCase(str.charAt(index)) + str.substring(index + 1);
    }

    public static String toLowerCase(String str, int index) {
        if (str == null || index < 0 || index >= str.length()) {
            return str;
        }
        return str.substring(0, index) + Character.toLowerCase(str.charAt(index)) + str.substring(index + 1);
    }

    /** Case-insensitive; false when either is null. */
    public static boolean contains(String src, String part) {
        return src != null && part != null
                && src.toLowerCase(Locale.getDefault()).contains(part.toLowerCase(Locale.getDefault()));
    }

    /** The index letter of a name or pinyin: its first letter upper-cased, or "#". */
    public static String getIndex(String name) {
        if (isStringEmpty(name)) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public static boolean startWithChinese(String str) {
        return !isStringEmpty(str) && str.charAt(0) >= '\u4e00' && str.charAt(0) <= '\u9fa5';
    }

    /** Keeps only the characters a dialled number may hold. */
    public static String filterSpecialChar(String str) {
        return str == null ? null : str.replaceAll("[^0-9A-Za-z+*#@.]", "");
    }

    /** 1 for an https URL, else 0 (the TLS mode of the cloud SDK). */
    public static int isHttps(String url) {
        return url != null && url.toLowerCase(Locale.ENGLISH).startsWith("https") ? 1 : 0;
    }

    /** One '*' per character of word. */
    public static String transToStars(String word) {
        char[] stars = new char[word == null ? 0 : word.length()];
        Arrays.fill(stars, '*');
        return new String(stars);
    }

    public static long stringToLong(String str) {
        try {
            return str == null ? -1 : Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static float stringToFloat(String str, float def) {
        try {
            return str == null ? def : Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long findLongElement(String src, String startTag, String endTag) {
        String value = findStringElement(src, startTag, endTag);
        return value == null ? 0 : Math.max(stringToLong(value), 0);
    }

    public static float findFloatElement(String src, String startTag, String endTag, float def) {
        return stringToFloat(findStringElement(src, startTag, endTag), def);
    }

    /** Every match of regex in src, in order. */
    public static List<String> getMatcherList(String src, String regex) {
        List<String> list = new ArrayList<String>();
        if (src != null) {
            Matcher m = Pattern.compile(regex).matcher(src);
            while (m.find()) {
                list.add(m.group());
            }
        }
        return list;
    }

    /** An e-mail digest without the links (http, https, ftp, mailto) it quotes. */
    public static String getEmailDigestRemoveUri(String digest) {
        return digest == null ? null : digest.replaceAll("(?i)<?\\b(?:https?|ftp|mailto):[^\\s>]*>?", "").trim();
    }
}
