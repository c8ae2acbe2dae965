package dorranex;

/**
 * 获取组合参数 <BR>
 * 
 */
public final class FastComFuncParam {
    /**
     * 构造
     */
    private FastComFuncParam() {
    }

    /**
     * 替换字符串中的特殊特殊字符 <BR>
     * 
     * @param strData 原始字符串
     * @param oldstr 被替换字符串
     * @param newstr 替换字符串
     * @return String 替换后的字符串
     */
    public static String replaceString(String strData, String oldstr, String newstr) {
        if (strData == null) {
            return null;
        }

        // Replaces every occurrence from left to right without overlap. The search resumes after
        // each match, so newstr itself is never rescanned. Example: ("a&b&", "&", "&amp;") gives
        // "a&amp;b&amp;".
        int nPos = strData.indexOf(oldstr);
        String strNew = "";
        // With no occurrence, the input string is returned as it is.
        if (nPos >= 0) {
            while (nPos >= 0) {
                strNew = strNew + strData.substring(0, nPos) + newstr;
                strData = strData.substring(nPos + oldstr.length());
                nPos = strData.indexOf(oldstr);
            }

            strNew = strNew + strData;
            return strNew;
        } else {
            return strData;
        }
    }

    /**
     * 替换字符串中的特殊 字符 <BR>
     * 
     * @param strData 原始字符串
     * @return String 已经替换过特殊字符串的字符串
     */
    public static String encodeString(String strData) {
        // Null becomes an empty string, so the XML builders never append the text "null".
        if(strData == null)
        {
            return "";
        }
        String tmp = strData;
        // "&" must be escaped first. Escaping it later would turn the "&" of "&lt;" into
        // "&amp;lt;".
        tmp = replaceString(tmp, "&", "&amp;");
        tmp = replaceString(tmp, "<", "&lt;");
        tmp = replaceString(tmp, ">", "&gt;");
        tmp = replaceString(tmp, "&apos;", "&apos;");
        tmp = replaceString(tmp, "\"", "&quot;");

        return tmp;
    }

    /**
     * 获取创建解析数字串句柄所需参数<BR>
     * 
     * @param strNum 数字串<BR>
     * @param nType 类型 <BR>
     * @return 创建解析数字串句柄所需参数
     */
    public static String digitmapCreateParam(int nType, String strNum) {
        // Numeric values are appended as they are; only string values pass through encodeString.
        // Each element line ends with CRLF.
        StringBuilder str =new StringBuilder();
        str.append("<comfunc>\r\n");
        str.append("<type>").append(nType).append("</type>\r\n");
        str.append("<digitmap>").append(encodeString(strNum)).append("</digitmap>\r\n");
        str.append("</comfunc>");
        return str.toString();
    }

    /**
     * 获取解析数字串句柄所需参数<BR>
     * 
     * @param lHandle 解析句柄<BR>
     * @param inputNum 输入数字串<BR>
     * @return 解析数字串句柄所需参数
     */
    public static String digitmapMatchParam(long lHandle, String inputNum) {
        StringBuilder str =new StringBuilder();
        str.append("<comfunc>\r\n");
        str.append("<handle>").append(lHandle).append("</handle>\r\n");
        str.append("<inputnum>").append(encodeString(inputNum)).append("</inputnum>\r\n");
        str.append("</comfunc>");
        return str.toString();
    }

    /**
     * 获取释放解析数字串句柄所需参数<BR>
     * 
     * @param lHandle 解析句柄<BR>
     * @return 释放解析数字串句柄所需参数
     */
    public static String digitmapDestroyParam(long lHandle) {
        StringBuilder str =new StringBuilder();
        str.append("<comfunc>\r\n");
        str.append("<handle>").append(lHandle).append("</handle>\r\n");
        str.append("</comfunc>");
        return str.toString();
    }
}
