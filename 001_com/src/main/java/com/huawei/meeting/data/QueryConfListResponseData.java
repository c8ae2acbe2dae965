/*
 * Holds the result of querying a user's conferences: a status code, the user's id and name, the
 * site id, several URLs, a conference tag, a unique id and the list of ConfBasicInfo entries.
 * Every field is set and read through plain accessors with no checks. status starts as
 * REQUESTERROR, so an instance that was never filled in reads as a failed request. toString masks
 * only userName and expands each listed conference through its own toString.
 */
package com.huawei.meeting.data;

import com.huawei.http.data.BaseHttpResponseData;
import com.huawei.meeting.common.MeetingType;

import java.util.List;

/**
 * Description: the meeting information of the user .
 */
public class QueryConfListResponseData extends BaseHttpResponseData {

    /**
     * Java serialization reads this id. Changing it makes earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = -940206254603443462L;

    /**
     * 请求处理的结果码
     */
    private MeetingType.MeetingResponseCode status = MeetingType.MeetingResponseCode.REQUESTERROR;

    /**
     * 登录的用户ID
     */
    private String user_id;

    /**
     * 登录的用户名
     */
    private String userName;

    /**
     * 用户所属站点id
     */
    private String site_id;

    /**
     * 帮助文档地址
     */
    private String help_url;

    /**
     * 站点地址
     */
    private String site_url;

    /**
     * 服务端地址
     */
    private String server_url;

    /**
     * 会场标签,用于区别接入的是哪个会场
     */
    private String conf_tag;
    
    /**
     * 唯一标识
     */
    private String unique_id;

    /**
     * 用户下所有会议列表
     */
    private List<ConfBasicInfo> confs;

    /**
     * Returns REQUESTERROR (-999) until setStatus is called, because of the field's initial value.
     */
    public MeetingType.MeetingResponseCode getStatus() {
        return status;
    }

    public void setStatus(MeetingType.MeetingResponseCode status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public String getSite_url() {
        return site_url;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public String getConf_tag() {
        return conf_tag;
    }

    public void setConf_tag(String conf_tag) {
        this.conf_tag = conf_tag;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    /**
     * Returns the stored list reference, or null if none was set, so callers must check for null
     * before iterating.
     */
    public List<ConfBasicInfo> getConfs() {
        return confs;
    }

    public void setConfs(List<ConfBasicInfo> confs) {
        this.confs = confs;
    }

    
    public String getUserName() {
        return userName;
    }

    
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints user_id in full but masks userName. The confs list is appended through its own
     * toString, which for the standard List classes prints "[" plus each ConfBasicInfo.toString,
     * so each entry's passwords stay masked. A null list prints "null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("QueryConfListResponseData [status=");
        builder.append(status);
        builder.append(", user_id=");
        builder.append(user_id);
        builder.append(", userName=");
        builder.append("*****");
        builder.append(", site_id=");
        builder.append(site_id);
        builder.append(", help_url=");
        builder.append(help_url);
        builder.append(", site_url=");
        builder.append(site_url);
        builder.append(", server_url=");
        builder.append(server_url);
        builder.append(", conf_tag=");
        builder.append(conf_tag);
        builder.append(", unique_id=");
        builder.append(unique_id);
        builder.append(", confs=");
        builder.append(confs);
        builder.append("]");
        return builder.toString();
    }
    
}
