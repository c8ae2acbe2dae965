/*
 * Abstract base that holds the account, SIP and data-conference state shared by conference
 * implementations of ConferenceInterface. The constructor creates a ServiceProxy and logs the
 * instance hash code. initParams then copies settings from a CallManager's VOIP config and derives
 * the ppi SIP URI, and individual setters can override single fields. createSipStr and createParam
 * build a SIP address and a tagged from/to/body envelope. clear resets only the data-conference
 * fields, so account and audio state survive it.
 */
package com.huawei.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;
import com.huawei.voip.data.VOIPConfigParamsData;

import dorranex.UniSwitch;

/**
 * ClassName:ConferenceBase
 * 
 */
public abstract class ConferenceBase implements ConferenceInterface 
{
    /** 
     * dataConfID <br/> 
     *  
     */
    protected String dataConfID = null;

    /** 
     * audioConfID:音频会议标识 <br/> 
     *  
     */
    protected String audioConfID = null;

    /** 
     * countryCode:国家码 <br/> 
     *  
     */
    protected String countryCode;

    /** 
     * ppi:用户的原始号码 <br/> 
     *  
     */
    protected String ppi = "";

    /** 
     * useragent:user agent字段 <br/> 
     *  
     */
    protected String useragent = "";

    protected String token;

    /** 
     * serverIP:获取的服务器地址 <br/> 
     *  
     */

    protected String serverIP;

    /** 
     * recallid:重杀标示 <br/> 
     *  
     */

    protected String recallid;

    protected int iCmdId;

    /**
     * Created in the constructor, so it is set for every instance before any other method runs.
     */
    protected ServiceProxy serviceProxy;

    /** 
     * usTest:点到点的话的句柄<br/> 
     *  
     */

    protected UniSwitch usTest;

    protected String sipFrom;

    /** 
     * confIDType:会议号类型 <br/> 
     *  
     */
    protected String confIDType;

    /** 
     * sipTo:剥离号码 <br/> 
     *  
     */
    protected String sipTo;

    /** 
     * strRet:服务的携带参数 <br/> 
     *  
     */

    protected String strRet;

    /** 
     * infoBody:服务携带的结构体参数 <br/> 
     *  
     */

    protected String infoBody;

    /** 
     * param:封装后的参数 <br/> 
     *  
     */

    protected String param;

    protected String passcode;

    /** 
     * ACCOUNT_LENGTH:需求的账号长度 <br/> 
     *  
     */
    protected static final int ACCOUNT_LENGTH = 8;

    /** 
     * ZERO 补位 <br/> 
     *  
     */
    protected static final char ZERO = '0';

    protected static final String STAR = "*";

    protected boolean audioConfFlag = true;

    protected String userID;

    /** 
     * confCallback:会议回调 <br/> 
     *  
     */

    protected ConfCallbackInterface confCallback;

    /** 
     * name:昵称 <br/> 
     *  
     */

    protected String name;

    /** 
     * voipAccount:账号 <br/> 
     *  
     */
    protected String voipAccount;

    /** 
     * bindNumber:绑定号码 <br/> 
     *  
     */
    protected String bindNumber;

    /** 
     * domainName:域名 <br/> 
     *  
     */
    protected String domainName;

    /** 
     * outgoingacccode:外出接入码 <br/> 
     *  
     */
    protected String outgoingacccode;

    /** 
     * account:账号 <br/> 
     *  
     */
    protected String account;

    /** 
     * confKey:会议组id标识 <br/> 
     *  
     */
    protected String confKey;

    /** 
     * siteID:会议组id标识 <br/> 
     *  
     */
    protected String siteID;

    /**
     * clear() resets this field, while the separate portalURL field is left untouched by clear().
     */
    protected String protalURL;

    /** 
     * portalURL:portal地址 <br/> 
     *  
     */
    protected String portalURL;

    /** 
     * callInNumber:呼入号码 <br/> 
     *  
     */
    protected String callInNumber;

    /** 
     * logPath:日志记录所存路径 <br/> 
     *  
     */
    protected String logPath;

    /** 
     * confCode:接入码保存 <br/> 
     *  
     */

    protected String confCode;

    /**
     * Stays 43 until initParams overwrites it from the VOIP config or setDataConferenceDSCP is
     * called.
     */
    protected int dataConferenceDSCP = 43;

    public ConferenceBase() {
        this.serviceProxy = new ServiceProxy();
        // Logging the hash code lets log lines from different conference objects be told apart.
        Logger.beginInfo("eSpaceService").p("Create conference Object  hashCode = ")
                .p(Integer.valueOf(hashCode())).end();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setOutgoingacccode(String outgoingacccode) {
        this.outgoingacccode = outgoingacccode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * A value set here survives a later initParams call only when the config's country code is
     * empty, because a non-empty code rebuilds ppi.
     */
    public void setPpi(String ppi) {
        this.ppi = ppi;

    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    @Override
    public void setRecallID(String recallID) {
        this.recallid = recallID;
    }

    public String getRecallID() {
        return this.recallid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getBindNumber() {
        return this.bindNumber;
    }

    public void setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
    }

    public void setConfCallback(ConfCallbackInterface confCallback) {
        // The callback stays null until this is called.
        this.confCallback = confCallback;
    }
    
    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }

    public String getLogPath() {
        return this.logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public int getDataConferenceDSCP() {
        return this.dataConferenceDSCP;
    }

    public void setDataConferenceDSCP(int dSCP) {
        this.dataConferenceDSCP = dSCP;
    }

    /**
     * Only data-conference fields are nulled; audioConfID, account settings, ppi and the callback
     * keep their values.
     */
    public void clear() {
        // 数据会议重置参数
        dataConfID = null;
        serverIP = null;
        confKey = null;
        siteID = null;
        protalURL = null;
        callInNumber = null;
    }

    public String createSipStr(String shortEspaceAccount, String domainName) {
        StringBuilder sb = new StringBuilder();
        sb.append("sip:").append(shortEspaceAccount).append("@").append(domainName);
        return sb.toString();
    }

    /**
     * Values are inserted as given, and each element ends with CRLF. Example:
     * createParam("sip:a@d", "sip:b@d", "X") yields
     * "<sip>\r\n<from>sip:a@d</from>\r\n<to>sip:b@d</to>\r\n" followed by the typed body element
     * holding X and "</sip>\r\n".
     */
    public String createParam(String sipFrom, String sipTo, String infoBody) {
        StringBuilder sbParam = new StringBuilder();
        sbParam.append("<sip>\r\n");
        sbParam.append("<from>").append(sipFrom).append("</from>\r\n");
        sbParam.append("<to>").append(sipTo).append("</to>\r\n");
        sbParam.append("<body type=\"application/Huawei-TAS\">").append(infoBody).append("</body>\r\n");
        sbParam.append("</sip>\r\n");
        return sbParam.toString();
    }

    /**
     * initParams:初始化 <br/> 
     * void[返回类型]
     */
    public void initParams(CallManager callManager) {
        // callManager and its VOIP config must be non-null, because both are dereferenced right
        // away.
        this.usTest = callManager.getUs();
        VOIPConfigParamsData data = callManager.getVoipConfig();
        this.confCode = data.getConfCode();
        this.bindNumber = data.getBindNo();
        this.domainName = data.getDomain();
        this.outgoingacccode = data.getOutgoingAccessCode();
        this.account = data.getVoipNumber();
        this.countryCode = data.getCountryCode();
        // Replaces the default DSCP of 43 with the configured value.
        this.dataConferenceDSCP = data.getDataConferenceDSCP();
        // ppi is rebuilt only for a non-empty country code. Otherwise it keeps its earlier value,
        // which is "" by default or whatever setPpi stored.
        if (!StringUtil.isStringEmpty(this.countryCode)) {
            // Example: with country code " 44 " and domain "d", the trimmed "44" is joined with
            // the account after StringUtil.remove, giving "sip:44" + that result + "@d".
            ppi = new StringBuilder("sip:").append(this.countryCode.trim()).
                    append(StringUtil.remove(account, 0, ZERO)).append("@").append(this.domainName).toString();
        }
        // The display name is taken from the config's username.
        this.name = data.getUsername();
    }
}
