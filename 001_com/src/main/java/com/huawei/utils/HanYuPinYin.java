package com.huawei.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉语拼音
 */
public class HanYuPinYin {
    
    /**
     * 只保留汉字并转换为汉语拼音，其他字符丢失；不含汉字时原样返回
     * 
     * @param characters
     * @return
     */
    public static String toHanYuPinyin(final String characters){
        if(characters == null){
            return null;
        }
        
        // A string with no Chinese character comes back unchanged, so "abc" gives "abc" rather
        // than an empty string.
        String chinese = selectChinese(characters);
        
        if(chinese.length() == 0){
            return characters;
        }
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sbr = new StringBuilder();
        try{
            for(char c : chinese.toCharArray()){
                sbr.append(format(c, outputFormat));
            }
        }catch(BadHanyuPinyinOutputFormatCombination e){
            // On a bad format combination, the extracted Chinese characters are returned without
            // conversion; any other failure returns the whole input.
            return chinese;
        }catch(Exception e){
            return characters;
        }
        return sbr.toString();
    }
   
    /**
     * 汉字转换为汉语拼音<br>
     * 
     * @param characters
     * @param isOnlyChinese 是否只保留汉字
     * @return
     */
    public static String toHanYuPinyin(final String characters, boolean isOnlyChinese){
        if(characters == null){
            return null;
        }
        if(isOnlyChinese){
            return toHanYuPinyin(characters);
        }
        
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sbr = new StringBuilder();
        try{
            for(char c : characters.toCharArray()){
                // Each char is tested on its own, so every character outside the range is copied
                // through unchanged.
                if(HanYuPinYin.isChinese(String.valueOf(c))){
                    sbr.append(format(c, outputFormat));
                }else{
                    sbr.append(c);
                }
            }
        }catch(Exception e){
            return characters;
        }
        return sbr.toString();
    }
    /** The name in pinyin, Chinese characters converted in place, other characters kept. */
    public static String getPinyin(String name) {
        return toHanYuPinyin(name, false);
    }

    /** The first pinyin letter of each Chinese character, other characters kept, e.g. "张三a" gives "zsa". */
    public static String getPinyinHead(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sbr = new StringBuilder();
        for (char c : name.toCharArray()) {
            // Each Chinese char is converted alone and only its first pinyin letter is kept; if
            // conversion gives an empty string, the original char is kept.
            String py = isChinese(String.valueOf(c)) ? toHanYuPinyin(String.valueOf(c), false) : null;
            sbr.append(py != null && py.length() > 0 ? py.charAt(0) : c);
        }
        return sbr.toString();
    }

    private static String format(final char toConvert,
            final HanyuPinyinOutputFormat outputFormat) throws BadHanyuPinyinOutputFormatCombination{
        
        // pinyin4j returns every reading of the character, and index 0 is taken, so a character
        // with several readings always gets the first one listed.
        return PinyinHelper.toHanyuPinyinStringArray(toConvert, outputFormat)[0];
    }
    
    public static String selectChinese(final String characters){
        
        return selectChinese(characters, false);
    }
    
    private static String selectChinese(final String characters, boolean isNumIncluded){
        
        // With isNumIncluded, the pattern also takes the digits that directly follow a Chinese
        // character: "a张12b3" gives "张12", and the "3" after a Latin letter is dropped.
        String regex = "[" + "\u4e00" + "-" + "\u9fa5" + "]"+ (isNumIncluded?"\\d*":"");
        
        StringBuilder res = new StringBuilder();
        Matcher matcher = Pattern.compile(regex).matcher(characters);
        while(matcher.find()){
            res.append(matcher.group());      
        }
        
        return res.toString();
    }
    
    public static String selectChineseAndNum(String characters){
        
        return selectChinese(characters, true);
    }


    public  static boolean isChinese( String str) {
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // find() is true when any character matches, so "ab张" counts as Chinese; the callers here
        // pass single characters.
        return matcher.find();
    }
    
}
