/*
 * Pairs a QoS traffic type with its DSCP value and writes both as a SetDSCP XML message; the
 * values are fixed once the object is built.
 */
package com.huawei.meeting.message;

public class SetDSCP
{
    
    // intparam: QoS类型
    // 001：表示是音频dscp值
    // 010：表示是视频dscp值
    // 011：表示是数据dscp值
    // uintparam: DSCP对应的取值
    public static final int QOS_TYPE_AUDIO = 1;
    public static final int QOS_TYPE_VIDEO = 2;
    public static final int QOS_TYPE_DATA = 3;
    
    private int intparam;
    private int uintparam;
    
    /**
     * intParam is meant to be one of the QOS_TYPE constants, but any int is stored and sent
     * unchanged, as is uintParam.
     */
    public SetDSCP(int intParam, int uintParam)
    {
        this.intparam = intParam;
        this.uintparam = uintParam;
    }
    
    public String toXML()
    {
        StringBuffer bf = new StringBuffer();
        bf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>")
          .append("<MSG type = \"SetDSCP\">")
          .append("<intparam>").append(this.intparam).append("</intparam>")
          .append("<uintparam>").append(this.uintparam).append("</uintparam>")
          .append("</MSG>");
        return bf.toString();
    }
}
