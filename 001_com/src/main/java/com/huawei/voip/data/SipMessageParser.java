/*
 * Reads call data out of SIP message strings by finding literal start and end tags through
 * StringUtil, with no real XML parsing, and fills a CallSession. parserCallComing builds a new
 * session from an incoming-call message, then calls parserPAINumber for the asserted-identity
 * numbers and paserControlAbility for the control side. parserHistoryNumber updates an existing
 * session from a later message.
 */
package com.huawei.voip.data;

import com.huawei.utils.StringUtil;
import com.huawei.voip.CallSession;

/**
 * 此类 用于SIP消息解析
 * 从底层获取的SIP消息为字符串，XML格式。
 * 
 */
public class SipMessageParser
{
    /**
     * Literal p-notification values mapped to CallSession.CallControl; any other value is ignored.
     */
    private static final String CALLERCONTROL = "caller-control";
    private static final String CALLEECONTROL = "called-control";
    
    /**
     * 解析收到的来电信息
     * 
     * @param xmlStr String
     * @return CallSession
     */
    public static CallSession parserCallComing(String xmlStr)
    {
        String callID = StringUtil.findStringElement(xmlStr, "<id>", "</id>");
        String callerNumber = StringUtil.findStringElement(xmlStr, "<remote-uri>", "</remote-uri>", "");
        // The URI is normalized first, so the display number is derived from the normalized form.
        callerNumber = StringUtil.getPhoneToUri(callerNumber);
        String fromDisplayNumber = StringUtil.getDisplayNumberFromURI(callerNumber);
        String formDisplayName = StringUtil.findStringElement(xmlStr, "<remote-displayname>", "</remote-displayname>");
        String calleeNumber = StringUtil.findStringElement(xmlStr, "<to-uri>", "</to-uri>", "");
        calleeNumber = StringUtil.getPhoneToUri(calleeNumber);
        String toDisplayNumber = StringUtil.getDisplayNumberFromURI(calleeNumber);
        String sessionID = StringUtil.findStringElement(xmlStr, "<session-id>", "</session-id>", "");
        
        CallSession callSession = new CallSession(null,
                                                  callID,
                                                  sessionID,
                                                  callerNumber,
                                                  calleeNumber);
        
        String sdp = StringUtil.findStringElement(xmlStr, "<with-sdp>", "</with-sdp>", "");
        
        parserPAINumber(xmlStr, callSession);
        callSession.setPaiDisplayName(StringUtil.findStringElement(xmlStr, "<p-asserted-identity-displayname>", "</p-asserted-identity-displayname>", ""));
        // Takes the last history-element, so when several are present the final one wins.
        String historyNumber = StringUtil.findLastStringElement(xmlStr, "<history-element>", "</history-element>", null);
        callSession.setHistoryNumber(StringUtil.getOnlyCallNumberFromFullNumber(historyNumber));
        // SDP is marked present only when the tag text is exactly "1".
        callSession.setSdp(("1".equals(sdp)));
        
        String phoneUser = "user=phone";
        // Phone user if the caller URI or the PAI number contains "user=phone"; the PAI number was
        // already reduced by getDisplayNumberFromURI.
        callSession.setPhoneUser(callerNumber.contains(phoneUser)
        		|| (callSession.getPaiNumber() != null && callSession.getPaiNumber().contains(phoneUser)));
        
        callSession.setRawData(xmlStr);
        callSession.setFromDisplayNumber(fromDisplayNumber);
        callSession.setCallerDisplayName(formDisplayName);
        callSession.setToDisplayNumber(toDisplayNumber);
        
        paserControlAbility(callSession, xmlStr);
        
        return callSession;
    }

    /**
     * 解析xmlStr为呼叫数据
     * 
     * @param xmlStr String
     */
    public static void parserPAINumber(String xmlStr, CallSession callsession)
    {
        // Returns without changing the session on a null session or empty message.
        if (callsession == null || StringUtil.isStringEmpty(xmlStr))
        {
            return;
        }
        String paiNumber = StringUtil.findStringElement(xmlStr,
                                                        "<p-asserted-identity-uri>",
                                                        "</p-asserted-identity-uri>",
                                                        "");
        callsession.setPaiNumber(StringUtil.getDisplayNumberFromURI(paiNumber));
        String tellNumber = StringUtil.findStringElement(xmlStr,
                                                         "<p-asserted-identity-tel-uri>",
                                                         "</p-asserted-identity-tel-uri>",
                                                         "");
        String num = StringUtil.getDisplayNumberFromURI(tellNumber);
        // Drops URI parameters after the first ';', e.g. "12345;phone-context=x" becomes "12345".
        if (num != null && num.contains(";"))
        {
            num = num.substring(0, num.indexOf(";"));
        }
        callsession.setTellNumber(num);
    }
    
    /**
     * 解析sip消息，并更新callSession
     * 
     * @param callSession CallSession
     * @param xmlStr String
     */
    public static void parserHistoryNumber(CallSession callSession, String xmlStr)
    {
        parserPAINumber(xmlStr, callSession);
        // Reads the history-info tag, unlike parserCallComing, and overwrites the history number
        // only when the tag is found.
        String history = StringUtil.findStringElement(xmlStr, "<history-info>", "</history-info>");
        if (history != null)
        {
            callSession.setHistoryNumber(StringUtil.getOnlyCallNumberFromFullNumber(history));
        }
    }
    
    public static void paserControlAbility(CallSession callSession, String parm)
    {
        // An empty or unmatched notification leaves the session's call control unchanged.
        String notificaction = StringUtil.findStringElement(parm, "<p-notification>", "</p-notification>");
        if (!StringUtil.isStringEmpty(notificaction))
        {
            if (CALLERCONTROL.equals(notificaction))
            {
                callSession.setCallControl(CallSession.CallControl.CALLER);
            }
            else if (CALLEECONTROL.equals(notificaction))
            {
                callSession.setCallControl(CallSession.CallControl.CALLEE);
            }
        }
    }
}
