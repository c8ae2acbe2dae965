/*
 * Holds the parameters for a phone conference setup and serializes them as a SetPhoneConfigMsg XML
 * message. The constructor fixes all five values. toXML writes them in a fixed element order with
 * version 1, and toString gives a log form in which the host password is replaced by asterisks.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class SetPhoneConfigMsg
{
    private String conf_num;
    
    private String conf_id;
    
    private String host_pwd;
    
    private String sess_flag;
    
    private String attendee_num;
    
    /**
     * Builds the message by string concatenation, so each field goes in exactly as stored; a null
     * field becomes the text null inside its element.
     */
    public String toXML()
    {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        
        xml.append("<MSG type = \"SetPhoneConfigMsg\">")
                .append("<version>1</version>")
                .append("<conf_num>" + conf_num + "</conf_num>")
                .append("<conf_id>" + conf_id + "</conf_id>")
                .append("<host_pwd>" + host_pwd + "</host_pwd>")
                .append("<sess_flag>" + sess_flag + "</sess_flag>")
                .append("<attendee_num>" + attendee_num + "</attendee_num>"
                        + "</MSG>");
        // Logs this object rather than the XML, so the debug line carries the toString form with
        // the host password masked.
        Logger.beginDebug("eSpaceService").p(this).end();
        return xml.toString();
    }
    
    public SetPhoneConfigMsg(String conf_num, String conf_id, String host_pwd, String sess_flag, String attendee_num)
    {
        this.conf_num = conf_num;
        this.conf_id = conf_id;
        this.host_pwd = host_pwd;
        this.sess_flag = sess_flag;
        this.attendee_num = attendee_num;
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("SetPhoneConfigMsg [conf_num=");
        builder.append(conf_num);
        builder.append(", conf_id=");
        builder.append(conf_id);
        builder.append(", host_pwd=");
        builder.append("*****");
        
        builder.append(", sess_flag=");
        builder.append(sess_flag);
        builder.append(", attendee_num=");
        builder.append(attendee_num);
        builder.append("]");
        return builder.toString();
    }
    
}
