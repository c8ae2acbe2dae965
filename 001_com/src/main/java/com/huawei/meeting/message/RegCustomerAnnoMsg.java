/*
 * Builds the XML that registers three custom annotation kinds for one ciid. The constructor fixes
 * one flag per kind. toXML writes a DsDefineAnnot element for each kind, pairing its extendType
 * code with the flag at the same index, then logs the whole XML.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class RegCustomerAnnoMsg {
	
	private int ciid;
	/**
	 * 依次为图片、mark、激光笔标注的标志值
	 */
	private int flag[];
    /**
     * Only the first three codes are written; LOCALRES_COUNT is declared, but toXML never emits
     * it.
     */
    private enum extendType{
    	ANNOTCUSTOMER_PICTURE(0),
    	ANNOTCUSTOMER_MARK(1),
    	ANNOTCUSTOMER_POINTER(2),
    	LOCALRES_COUNT(3);
    	private final int value;
		private extendType(int value)
		{
		    this.value = value;
		}
		public int value()
		{
		    return value;
		}
    }
    
    public RegCustomerAnnoMsg(int ciid){
    	// The flags are fixed here and no setter exists, so every instance sends the same three
    	// values.
    	this.flag  =  new int [] {0x30,0x38,0x0A};
    	this.ciid  =  ciid;
    }
    public String toXML()
    {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        
        bufXML.append("<MSG>")
              .append("<ciid>").append(ciid).append("</ciid>")
              .append("<DsDefineAnnot>")
              .append("<extendType>").append(extendType.ANNOTCUSTOMER_PICTURE.value()).append("</extendType>")
              .append("<flag>").append(flag[0]).append("</flag>")
              .append("</DsDefineAnnot>")
              .append("<DsDefineAnnot>")
              .append("<extendType>").append(extendType.ANNOTCUSTOMER_MARK.value()).append("</extendType>")
              .append("<flag>").append(flag[1]).append("</flag>")
              .append("</DsDefineAnnot>")
              .append("<DsDefineAnnot>")
              .append("<extendType>").append(extendType.ANNOTCUSTOMER_POINTER.value()).append("</extendType>")
              .append("<flag>").append(flag[2]).append("</flag>")
              .append("</DsDefineAnnot>")
              .append("</MSG>");
        Logger.beginDebug("eSpaceService").p(bufXML).end();
        return bufXML.toString();
    }
}
