/*
 * Describes how a conference can be joined by phone: the join type, how many phones are available,
 * the PIN, the list of dial-in numbers and the phone conference id. Values are held as strings
 * plus one list reference, with no checks. toString masks the PIN and the whole number list.
 */
package com.huawei.meeting.data;

import java.io.Serializable;
import java.util.List;

/**
 * Description: the support phone number meeting information
 */
public class PhoneConfInfo implements Serializable {

    /**
     * Java serialization compares this id when it reads a stream. Changing it breaks reading
     * instances written earlier.
     */
    private static final long serialVersionUID = -4799757284438940383L;
    /**
     * 电话入会类型：1电话会议入会电话与主持电话为同一个电话号，2为仅仅可以电话入会，3为仅仅可以电话主持
     """Phone_Only=2;
     Phone_Host=3;
     Phone_And_Host=1;
     Sip_Only=0;
     """
     */
    private String conf_type;
    
    /**
     * 可提供的电话数量
     */
    private String max_phone_count;
    
    /**
     * 电话入会PIN码
     */
    private String pin;
    
    /**
     * 所有可用的电话号码
     */
    private List<String> nums;
    
    /**
     * 电话所属的会议号码
     */
    private String phone_conf_id;
    
    public String getConf_type() {
        return conf_type;
    }
    
    public void setConf_type(String conf_type) {
        this.conf_type = conf_type;
    }
    
    public String getMax_phone_count() {
        return max_phone_count;
    }
    
    public void setMax_phone_count(String max_phone_count) {
        this.max_phone_count = max_phone_count;
    }
    
    /**
     * Returns the real PIN. Only toString masks it.
     */
    public String getPin() {
        return pin;
    }
    
    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object.
     * It is null until setNums is called.
     */
    public List<String> getNums() {
        return nums;
    }

    public void setNums(List<String> nums) {
        this.nums = nums;
    }

    public String getPhone_conf_id() {
        return phone_conf_id;
    }

    public void setPhone_conf_id(String phone_conf_id) {
        this.phone_conf_id = phone_conf_id;
    }

    /**
     * Example: conf_type "2" and max_phone_count "5" give "PhoneConfInfo [conf_type=2,
     * max_phone_count=5, pin=*****, nums=*****, phone_conf_id=…]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PhoneConfInfo [conf_type=");
        builder.append(conf_type);
        builder.append(", max_phone_count=");
        builder.append(max_phone_count);
        builder.append(", pin=");
        builder.append("*****");
        builder.append(", nums=");
        builder.append("*****");
        builder.append(", phone_conf_id=");
        builder.append(phone_conf_id);
        builder.append("]");
        return builder.toString();
    }

}
