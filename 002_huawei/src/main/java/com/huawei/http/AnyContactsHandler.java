/*
 * Sends call records for phone numbers to a cloud record service through a native CloudRecord
 * object; a single instance is created when the class loads. Before any record is sent, uploadInfo
 * needs a server time: the first call requests config and saves the returned handle, and
 * notifyCallback stores the server time only when that handle matches. A number with no cached
 * contact starts a stranger search and saves the request id against the number. When the search
 * broadcast for that id arrives, the contact is cached and makeUploadInfo runs again for the saved
 * number. makeUploadInfo checks that the number belongs to the contact, estimates the current
 * server time and sends the record.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.common.BaseData;
import com.huawei.common.BaseReceiver;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CtcMemberEntity;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.StrangerManager;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.data.AnyContactUploadInfo;
import com.huawei.module.um.UmConstant;
import com.huawei.utils.StringUtil;
import com.huawei.utils.io.FileUtil;

import dorranex.CloudRecord;
import dorranex.CloudRecordCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AnyContactsHandler implements CloudRecordCallBack
{
    /**
     * Set once by initTupImCloudRecord; the config request and every call-info send go through it.
     */
    private CloudRecord cloudRecord;
    
    /**
     * Server time in seconds, taken from the config reply; it stays 0 until notifyCallback
     * succeeds, and uploadInfo treats any value below 1 as "not configured".
     */
    private long serverTime;
    
    /**
     * Id of the most recent stranger search, -1 before any search; each new search overwrites it,
     * so a reply to an earlier search is then ignored.
     */
    private int detailRequestId = -1;
    
    /**
     * Local clock in milliseconds at the moment serverTime was stored, used by generateInfo to
     * move serverTime forward.
     */
    private long getConfigTime;
    
    /**
     * Handle parsed from the config request reply, -1 if the reply has none; notifyCallback
     * accepts only this handle.
     */
    private int getConfigHandle;
    
    /**
     * Search request id mapped to the number that started the search; the entry is removed when
     * the matching reply is handled.
     */
    private Map<Integer, String> numberMap = new HashMap<Integer, String>();
    
    private static AnyContactsHandler anyContactsHandler = new AnyContactsHandler();
    
    @SuppressWarnings("LocalVariableHidesMemberVariable")
    private AnyContactsHandler()
    {
        // Log directory shared by the HTTP manager and the cloud record init parameters.
        String logPath = UmConstant.LOG_PATH + "/voipLog/";
        FileUtil.createPath(logPath);
        HttpManager.getInstance().init(logPath);
        initTupImCloudRecord(logPath);
        // Instance field initializers run before this constructor body, so receiver is already set
        // when it is registered here.
        registerBroadcast();
    }
    
    private void registerBroadcast()
    {
        String[] broadcast = new String[] {"com.huawei.espace.service.search"};
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcast);
    }
    
    public static AnyContactsHandler ins()
    {
        return anyContactsHandler;
    }
    
    private void initTupImCloudRecord(String logPath)
    {
        cloudRecord = CloudRecord.registerCallback(this);
        String initParam = CloudDriveParams.getAnyContactsInitParam(logPath);
        // The init result is only logged; construction continues whatever it returns.
        int res = cloudRecord.tupimcloudrecordinit(initParam);
        Logger.debug("eSpaceService", "initTupImCloudRecord:" + res);
    }
    
    private final BaseReceiver receiver = new BaseReceiver()
    {
        @Override
        public void onReceive(String action, BaseData receiveData)
        {
            // Any payload other than LocalBroadcast.ReceiveData is dropped.
            if (receiveData == null || !(receiveData instanceof LocalBroadcast.ReceiveData))
            {
                return;
            }
            
            LocalBroadcast.ReceiveData d = (LocalBroadcast.ReceiveData)receiveData;
            if ("com.huawei.espace.service.search".equals(d.action))
            {
                handleContactDetailResp(d.result, d.data);
            }
            
        }
    };
    
    private void handleContactDetailResp(int result, BaseResponseData d)
    {
        // Only a result of 1 that carries data goes further.
        if (result != 1 || null == d)
        {
            return;
        }
        
        // Replies to any search other than the latest one, or of another response type, are
        // ignored.
        if (d.getBaseId() != detailRequestId || !(d instanceof SearchContactsResp))
        {
            return;
        }
        
        if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(d.getStatus()))
        {
            ArrayList<PersonalContact> contacts = ((SearchContactsResp)d).getContacts();
            if (null != contacts && !contacts.isEmpty())
            {
                Logger.debug("eSpaceService", "contacts size():" + contacts.size());
                
                // Only the first contact returned by the search is used.
                PersonalContact pc = contacts.get(0);
                if (null != pc)
                {
                    Logger.debug("eSpaceService", "contact name:" + pc.getName());
                    ContactCache.getIns().addStranger(pc);
                    
                    // Retries the upload that uploadInfo could not finish because the contact was
                    // not yet cached.
                    if (numberMap.containsKey(detailRequestId))
                    {
                        String number = numberMap.remove(detailRequestId);
                        makeUploadInfo(number, pc);
                    }
                    
                }
            }
        }
    }
    
    public void getCFGAndUploadInfo()
    {
        String getConfigParam = CloudDriveParams.getCFGInfoParam();
        
        String str = cloudRecord.tupimcloudrecordgetconfiginfo(getConfigParam);
        // The handle is stored so that notifyCallback can match the reply; if the handle is
        // missing it becomes -1, which notifyCallback always rejects.
        getConfigHandle = StringUtil.findIntElement(str, "<handle>", "</handle>", -1);
    }
    
    private boolean isMobileNumber(String number, PersonalContact contact)
    {
        if (null == contact)
        {
            Logger.debug("eSpaceService", "cache is no the contact");
            
            return false;
        }
        
        String number1 = contact.getMobile();
        String number2 = contact.getMobile2();
        String number3 = contact.getOriginMobile();
        
        // An exact match against any of the three stored mobile fields is enough.
        boolean exist1 = number.equals(number1) || number.equals(number2) || number.equals(number3);
        // Suffix match: for example, "12345678901" matches a stored "+8612345678901" because the
        // stored value ends with it.
        boolean exist2 =
            ((!TextUtils.isEmpty(number1)) && number1.endsWith(number)) || ((!TextUtils.isEmpty(number2)) && number2.endsWith(number))
                || ((!TextUtils.isEmpty(number3)) && number3.endsWith(number));
        // A suffix match counts only when the queried number is exactly 11 characters long; an
        // exact match has no length rule.
        return exist1 || (exist2 && number.length() == 11);
        
    }
    
    public AnyContactUploadInfo generateInfo(PersonalContact contact)
    {
        AnyContactUploadInfo info = new AnyContactUploadInfo();
        
        // Only IDs are filled in; both number fields are sent empty.
        info.setToNumber("");
        info.setToId(getHuaweiId(contact));
        
        PersonalContact self = ContactLogic.getIns().getMyContact();
        info.setFromId(getHuaweiId(self));
        info.setFromNumber("");
        // 毫秒转换秒数
        long timeDifference = (System.currentTimeMillis() - getConfigTime) / 1000;
        // Example: serverTime 1000 and config fetched 90500 ms ago gives 90 s (integer division),
        // so inTime is 1090.
        long inTime = serverTime + timeDifference;
        info.setInTime(inTime);
        
        return info;
    }
    
    private String getHuaweiId(PersonalContact contact)
    {
        if (null == contact)
        {
            return "";
        }
        
        // 取名称中空格后的第二段作为ID
        String name = contact.getName();
        // Example: a name "Alex ab12" gives the ID "AB12"; a name with no space gives "".
        String[] str = name.split(" ");
        if (str.length <= 1)
        {
            Logger.warn("eSpaceService", "name is less than 1");
            return "";
        }
        
        return str[1].trim().toUpperCase(Locale.ENGLISH);
    }
    
    public int notifyCallback(int handle, String param, byte[] body)
    {
        Logger.debug("eSpaceService", "uploadInfo response:" + param);
        // Rejects negative handles and replies that do not belong to the pending config request.
        if (handle <= -1 || getConfigHandle != handle)
        {
            return -1;
        }
        
        // Values of -1 or below are rejected and leave serverTime unchanged.
        long time = StringUtil.findLongElement(param, "<servertime>", "</servertime>");
        if (time <= -1)
        {
            return -1;
        }
        
        serverTime = time;
        getConfigTime = System.currentTimeMillis();
        return 0;
    }
    
    public int uploadInfo(String number)
    {
        if (TextUtils.isEmpty(number))
        {
            Logger.debug("eSpaceService", "number  is null");
            return -1;
        }
        
        // Without a server time, a config request is fired and this number is not queued; the
        // caller has to call again later.
        if (1 > serverTime)
        {
            Logger.debug("eSpaceService", "serverTime is 0");
            getCFGAndUploadInfo();
            return -1;
        }
        
        PersonalContact contact = ContactCache.getIns().getContactByNumber(number);
        if (null == contact)
        {
            Logger.debug("eSpaceService", "cache is no the contact");
            
            // The search id is saved with the number. The makeUploadInfo call below then gets a
            // null contact and returns -1, so the real send happens when the search reply arrives.
            detailRequestId = StrangerManager.getIns().doSearchStranger(number, "", 1);
            numberMap.put(detailRequestId, number);
        }
        
        return makeUploadInfo(number, contact);
        
    }
    
    private int makeUploadInfo(String number, PersonalContact contact)
    {
        
        if (!isMobileNumber(number, contact))
        {
            Logger.debug("eSpaceService", "is not mobileNumber");
            return -1;
        }
        Logger.debug("eSpaceService", "serverTime is :" + serverTime);
        
        AnyContactUploadInfo info = generateInfo(contact);
        String infoParam = CloudDriveParams.getAnyContactUploadParam(info);
        String str = cloudRecord.tupimcloudrecordsendcallinfo(infoParam);
        
        // Returns the <error> value of the send reply, or -1 if it has none.
        return StringUtil.findIntElement(str, "<error>", "</error>", -1);
    }
    
    public int conferenceUploadInfo(List<CtcMemberEntity> entities)
    {
        if (null == entities || entities.size() < 0)
        {
            Logger.debug("eSpaceService", "entities is null");
            return -1;
        }
        
        Logger.debug("eSpaceService", "entities size():" + entities.size());
        
        // Each member's number goes through uploadInfo separately; the results are not collected,
        // and 1 is returned for any non-null list.
        for (CtcMemberEntity entity : entities)
        {
            String number = entity.getNumber();
            uploadInfo(number);
        }
        return 1;
    }
}
