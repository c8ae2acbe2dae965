/*
 * Checks for and stars out the sensitive words in the CommonVariables word list, ignoring case.
 * sensitiveFilter passes each word through filter on a lowercased copy of the text, then copies
 * the star positions back onto the original characters. lowerKeepLength keeps that copy the same
 * length as the input, so the positions line up.
 */
package com.huawei.common;

import android.text.TextUtils;

import com.huawei.utils.StringUtil;

import java.util.Locale;
import java.util.regex.Pattern;

public class Commons
{
    /**
     * 判定内容是否包含敏感词汇（不区分大小写）
     * 
     * @param lyric 待检查的内容
     * @return 包含敏感词汇时返回true
     */
    public static boolean containSensitiveWords(String lyric)
    {
        /* 判断是否过滤，0-不过滤 */
        int sensitive = CommonVariables.getIns().getSensitive();
        // A flag of 0 turns checking off, so the method returns false before it reads the text or
        // the word list.
        if (0 == sensitive)
        {
            return false;
        }
        String tempLyric = lyric.toLowerCase(Locale.getDefault());
        String[] sensitiveWords = CommonVariables.getIns().getSensitiveContent();

        for (String aString : sensitiveWords)
        {
            // Empty entries are skipped, because contains("") is true for every text.
            if (!TextUtils.isEmpty(aString))
            {
                String temp = aString.toLowerCase(Locale.getDefault());
                if (tempLyric.contains(temp))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    
    /**
     * 将消息中的敏感词汇转换为星号，其余字符保持原样
     * 
     * @param message 原始消息
     * @return 过滤后的消息
     */
    public static String sensitiveFilter(String message)
    {
        String[] sensitiveWords = CommonVariables.getIns().getSensitiveContent();
        
        // The original characters are kept so the result can restore their case after the matching
        // is done on lowercased text.
        char[] arr1 = message.toCharArray();
        for (String word : sensitiveWords)
        {
            if (!TextUtils.isEmpty(word))
            {
                message = filter(message, word);
            }
        }
        // 仅将被替换为星号的位置写回原始字符，保留原有大小写
        char[] arr2 = message.toCharArray();
        for(int i = 0; i < arr2.length; i++)
        {
            // The loop indexes arr1 by positions in arr2, so the filtered text must keep the
            // original length. For example, original "Hello" filtered to "he***" yields "He***".
            if(arr2[i] == '*' && arr1[i] != '*')
            {
                arr1[i] = '*';
            }
        }
        
        return new String(arr1);
    }
    
    /**
     * 将字符串中的指定关键字转化为星号（结果为小写）
     * 
     * @param message 原始字符串
     * @param word 关键字
     * @return 替换后的字符串
     */
    private static String filter(String message, String word)
    {
        String tempStar = StringUtil.transToStars(word);
        
        // Pattern.quote makes the word match literally, so characters such as '.' or '+' are not
        // read as regex syntax. Both sides are lowercased, which makes the match ignore case.
        message = lowerKeepLength(message).replaceAll(Pattern.quote(lowerKeepLength(word)), tempStar);

        return message;
    }

    /**
     * 逐字符转为小写，若某字符的小写形式长度不为1则保留原字符，使结果长度与原串一致
     * 
     * @param text 原始字符串
     * @return 小写字符串
     */
    private static String lowerKeepLength(String text)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            String lower = String.valueOf(text.charAt(i)).toLowerCase(Locale.getDefault());
            // A character whose lowercase form is longer is kept unchanged so that indexes stay
            // aligned. For example, 'İ' lowercases to two chars outside Turkish locales.
            sb.append(lower.length() == 1 ? lower.charAt(0) : text.charAt(i));
        }
        return sb.toString();
    }
}
