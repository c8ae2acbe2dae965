/*
 * Turns a corporate-directory contact search into a QueryCorpContacts request, and turns the
 * server's acknowledgement into a SearchContactsResp that is broadcast to the rest of the app.
 * Callers build the outgoing message with a static getRequestData overload. The handler instance
 * is keyed by cmdID and getAction and receives the reply in onResponse. A non-null reply goes
 * through parseMessage, which fills status, description and total count; only when the raw server
 * code is zero does it pass the records through parseEntAddrRecords and getEnterprisePc into
 * PersonalContact objects.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.SearchContactsResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryCorpContacts;
import com.huawei.ecs.mip.msg.QueryCorpContactsAck;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SearchContactHandler extends IpMessageHandler
{
    /**
     * Command code this handler answers to. It is read once when the class loads and shared by
     * every instance.
     */
    private static int cmdID = CmdCode.CC_QueryCorpContacts.value();

    public SearchContactHandler()
    {
    }

    /** Sender forms (ServiceProxy): the ack is handled alike whatever the search kind. */
    public SearchContactHandler(int fromSDKType)
    {
    }

    /**
     * Like the one-argument form, both arguments are dropped, so every instance behaves the same.
     */
    public SearchContactHandler(boolean byCondition, int fromSDKType)
    {
    }
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public String getAction()
    {
        // The same literal is set on the broadcast intent in onResponse, so the two strings must
        // stay equal for receivers that filter on getAction.
        return "com.huawei.espace.service.search";
    }
    
    /**
     * Builds the corporate contact query request.
     *
     * @param account
     * @param condition
     * @param showStatus
     * @param fields
     * @param queryCustom
     * @param querryField
     * @param pageNo
     * @param pageCount
     * @return the request message
     */
    public static ArgMsg getRequestData(String account, String condition,
            boolean showStatus, String fields, boolean queryCustom,
            String querryField, int pageNo, int pageCount)
    {
        QueryCorpContacts requestXML = new QueryCorpContacts();
        // Department is fixed to "-1" on every search; only condition, fields and query field
        // narrow the result.
        requestXML.setDepartment("-1");
        // pageCount and pageNo are passed through as given; no range is enforced here.
        requestXML.setPagecount(pageCount);
        requestXML.setPagenum(pageNo);
        // The flag is sent as its text form, "true" or "false".
        requestXML.setShow(String.valueOf(showStatus));
        requestXML.setCondition(condition);
        requestXML.setUser(account);
        requestXML.setQueryCustom(queryCustom);
        requestXML.setFields(fields);
        requestXML.setQueryField(querryField);
        
        return requestXML;
    }

    /** QueryCorpContacts has no field for fromSDKType; querryField already names what is searched. */
    public static ArgMsg getRequestData(String account, String condition, boolean showStatus,
            String fields, boolean queryCustom, String querryField, int pageNo, int pageCount, int fromSDKType)
    {
        // Delegates with fromSDKType dropped, so both overloads produce identical messages for the
        // same other arguments.
        return getRequestData(account, condition, showStatus, fields, queryCustom, querryField, pageNo, pageCount);
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.search");
        // A null message yields result 0 with no data extra, so receivers must check result before
        // reading data.
        if (msg == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            // parseMessage casts to QueryCorpContactsAck, so a non-null message of another type
            // throws ClassCastException here.
            SearchContactsResp response = parseMessage(msg);
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
    }
    
    private SearchContactsResp parseMessage(BaseMsg msg)
    {
        SearchContactsResp response = new SearchContactsResp(msg);
        QueryCorpContactsAck ack = (QueryCorpContactsAck)msg;
        // The raw return value is kept for the zero test below, while the mapped MAA response code
        // is what goes into the response.
        int status = ack.getRetval();
        response.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA,
                status));
        response.setDesc(ack.getDesc());
        response.setCount(ack.getTotal());
        // setContacts is called only when the raw code is 0; for any other code, count and
        // description are still set.
        if (status == 0)
        {
            Collection<QueryCorpContactsAck.EntAddrRecord> addrRecords = ack.getEntAddrRecord();
            response.setContacts(parseEntAddrRecords(addrRecords));
        }
        return response;
    }
    
    private ArrayList<PersonalContact> parseEntAddrRecords(
        Collection<QueryCorpContactsAck.EntAddrRecord> addrRecords)
    {
        ArrayList<PersonalContact> contacts = new ArrayList<PersonalContact>();
        // A null collection gives an empty list rather than null. Otherwise each record becomes
        // exactly one contact in iteration order, duplicates included.
        if (addrRecords != null)
        {
            Iterator<QueryCorpContactsAck.EntAddrRecord> it = addrRecords.iterator();
            while (it.hasNext())
            {
                PersonalContact elem = getEnterprisePc(it.next());
                contacts.add(elem);
            }
            return contacts;
        }
        else
        {
            return contacts;
        }
    }
    
    /**
     * Copies each record field onto a fresh PersonalContact with no conversion; the record's
     * getters feed the setters one to one.
     */
    private PersonalContact getEnterprisePc(QueryCorpContactsAck.EntAddrRecord ear)
    {
        PersonalContact pc = new PersonalContact();
        pc.setContactId(ear.getId());
        pc.setDomain(ear.getDomain());
        pc.setName(ear.getName());
        pc.setEspaceNumber(ear.getESpaceNumber());
        pc.setSex(ear.getSex());
        pc.setPhone(ear.getPhone());
        pc.setNativeName(ear.getNativeName());
        pc.setMobile(ear.getMobile());
        pc.setFax(ear.getFax());
        pc.setEmail(ear.getEmail());
        pc.setShortphone(ear.getShortphone());
        pc.setOfficephone(ear.getOfficephone());
        pc.setBinderNumber(ear.getBindno());
        pc.setDepartmentName(ear.getDeptname());
        pc.setSignature(ear.getSignature());
        pc.setAddress(ear.getAddress());
        pc.setOriginMobile(ear.getOriginMobile());
        pc.setOriginOffice(ear.getOriginOffice());
        pc.setHead(ear.getHeadid());
        pc.setVoipNumber(ear.getVoip());
        pc.setVoipNumber2(ear.getVoip2());
        pc.setPosition(ear.getPosition());
        pc.setPostalcode(ear.getPostalcode());
        pc.setHomepage(ear.getHomepage());
        pc.setDeptDesc(ear.getDeptDesc());
        pc.setStaffNo(ear.getStaffNo());
        pc.setNotesMail(ear.getNotesMail());
        pc.setFaxList(ear.getFaxList());
        pc.setOtherInfo(ear.getOtherInfo());
        pc.setContact(ear.getContact());
        pc.setAssistantList(ear.getAssistantList());
        pc.setDisplayName(ear.getDisplayName());
        pc.setForeignName(ear.getForeignName());
        pc.setVoipList(ear.getVoipList());
        // The soft-client extension phone and its domain are written twice: here as full number
        // and domain, and again at the end under their own setters, so both pairs hold the same
        // values.
        pc.setFullnumber(ear.getSoftClientExtPhone());
        pc.setFullnumberDomain(ear.getSoftClientExtPhoneDomain());
        pc.setRoom(ear.getRoom());
        pc.setInterPhoneList(ear.getInterPhoneList());
        pc.setDeptDescEnglish(ear.getDeptDescEnglish());
        // getTimezone fills the display name, while getTimezoneValue fills a separate value below.
        pc.setTimeZoneDisplayName(ear.getTimezone());
        pc.setSimplifiedPinyin(ear.getSimplifiedPinyin());
        pc.setMobileList(ear.getMobileList());
        pc.setPhoneList(ear.getPhoneList());
        pc.setTimezoneValue(ear.getTimezoneValue());
        pc.setHomePhone(ear.getHomePhone());
        pc.setSp2(ear.getSp2());
        pc.setSp2Domain(ear.getSp2Domain());
        pc.setSoftClientExtPhone(ear.getSoftClientExtPhone());
        pc.setSoftClientExtPhoneDomain(ear.getSoftClientExtPhoneDomain());
        return pc;
    }
}
