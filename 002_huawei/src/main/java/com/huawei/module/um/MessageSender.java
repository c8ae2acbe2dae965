/*
 * Sends one chat message, either to a single peer or to a fixed group, and tracks it to a final
 * status. A send method first stores the message in the database: new messages are inserted, and
 * resends have their status reset. It then either hands a file to UmFunc for upload or calls the
 * service, keeping the returned request id in resultId and registering a local broadcast receiver
 * just before the request. The matching response is handled on the thread pool. It unregisters the
 * receiver, writes status "0102" or "0101" and calls the overridable onSuccess or onFail hook.
 * resultId and message are single fields, so each instance tracks one send at a time.
 */
package com.huawei.module.um;

import android.text.TextUtils;

import com.huawei.common.BaseData;
import com.huawei.common.BaseReceiver;
import com.huawei.common.CommonVariables;
import com.huawei.common.Commons;
import com.huawei.common.LocalBroadcast;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ChatResp;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.ThreadManager;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;
import com.huawei.utils.Tools;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class MessageSender
{
    /**
     * Replaced wholesale by sendIm(InstantMessage, boolean); the other send methods fill in the
     * instance built by a constructor.
     */
    private InstantMessage message;
    private boolean isGroup;
    private String owner;

    /**
     * Id of the outstanding request; responses with any other base id are ignored.
     */
    private int resultId;

    private final String[] broadcast = {
            "com.huawei.espace.service.sendmessage", "com.huawei.espace.action.groupchat"};

    /**
     * onReceive hands each response to the fixed thread pool, so handling and the hooks run off
     * the broadcasting thread.
     */
    private final BaseReceiver receiver = new BaseReceiver()
    {
        @Override
        public void onReceive(String action, final BaseData data)
        {
            ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
            {

                @Override
                public void run()
                {
                    handleResponse(data);
                }
            });
        }
    };
    
    /**
     * A new message starts with an id generated from the current account, the current time and
     * status "0105". Its type is 5 for a group and 0 for a single peer.
     */
    public MessageSender(String toUserId, boolean isGroup)
    {
        message = new InstantMessage();
        message.setMessageId(Tools.generateSendMessageId(CommonVariables.getIns().getUserAccount()));
        message.setFromId(CommonVariables.getIns().getUserAccount());
        message.setTimestamp(new Timestamp(System.currentTimeMillis()));
        message.setStatus("0105");
        message.setToId(toUserId);
        message.setType(isGroup ? 5 : 0);
        this.isGroup = isGroup;
    }

    /**
     * Leaves the message blank; it suits sendIm(InstantMessage, boolean), which supplies the
     * message.
     */
    public MessageSender()
    {
        message = new InstantMessage();
        isGroup = false;
    }

    public InstantMessage getMessage()
    {
        return message;
    }

    public boolean sendIm(InstantMessage irm, boolean needUpload)
    {
        if (irm == null)
        {
            Logger.warn("eSpaceService", "message null.");
            return false;
        }
        message = irm;
        // The timestamp is reset to the current time, even on a resend.
        this.message.setTimestamp(new Timestamp(System.currentTimeMillis()));
        isGroup = irm.getType() == 5;
        if (isGroup)
        {
            // The group owner is needed for the group request; an unknown group gives an empty
            // owner.
            ConstGroup group = ConstGroupManager.ins().findConstGroupById(irm.getToId());
            if (group != null)
            {
                owner = group.getOwner();
            }
            else
            {
                owner = "";
            }
        }
        // A positive id means the message is already stored, so only its status goes back to
        // "0105"; otherwise the message is inserted.
        updateDao(irm.getId() > 0);
        MediaResource mediaRes = irm.getMediaRes();
        // The file goes to UmFunc for upload only when needUpload is set and the resource is of
        // type 1. In that case the return value comes from uploadFile, not from a send.
        if (needUpload && mediaRes != null
                && mediaRes.getResourceType() == 1)
        {
            return UmFunc.getIns().uploadFile(this.message, mediaRes);
        }
        else
        {
            return doSendIm(irm);
        }
    }
    
    private void updateDao(boolean isResend)
    {
        if (isResend)
        {
            message.setStatus("0105");
            InstantMessageDao.update(message, "status", "0105");
        }
        else
        {
            InstantMessageDao.insert(message, true);
        }
    }
    
    private boolean doSendIm(InstantMessage irm)
    {
        // The receiver is registered before the request so that a fast response is not missed. If
        // no request id comes back, the receiver is unregistered and false is returned without
        // calling either hook.
        registerSendBroadcast();
        ExecuteResult ret;
        if (isGroup)
        {
            ret = doSendGroupMsg(irm);
        }
        else
        {
            ret = sendP2pMessage(irm);
        }
        if (ret != null)
        {
            resultId = ret.getId();
            return true;
        }
        unRegister();
        return false;
    }
    
    private void handleResponse(BaseData d)
    {
        if (d != null && d instanceof LocalBroadcast.ReceiveData)
        {
            LocalBroadcast.ReceiveData data = (LocalBroadcast.ReceiveData) d;
            handleSendMessageResponse(data);
        }
        else
        {
            Logger.error("eSpaceService", "d == null;");
        }
    }
    
    private void handleSendMessageResponse(LocalBroadcast.ReceiveData d)
    {
        if (d.data == null)
        {
            return;
        }
        // Responses to other requests use the same broadcast actions, so only the response whose
        // base id equals resultId ends this send.
        if (d.data.getBaseId() != resultId)
        {
            return;
        }
        unRegister();
        boolean success = d.check();
        notifySendResponse(success, d.data);
    }

    private void notifySendResponse(boolean success, BaseResponseData data)
    {
        if (success)
        {
            // A successful response that is not a ChatResp is dropped: no status is written and no
            // hook is called.
            if (!(data instanceof ChatResp))
            {
                return;
            }
            ChatResp resp = (ChatResp) data;
            message.setStatus("0102");
            String messageId = resp.getMsgId();
            if (!TextUtils.isEmpty(messageId))
            {
                // If the server's message id already exists locally, this message's own row is
                // deleted and onSuccess is not called.
                if (InstantMessageDao.isExistMessage(messageId, false))
                {
                    InstantMessageDao.deleteInstantMessage(message.getId());
                    return;
                }
                else
                {
                    // Otherwise the local id is replaced by the server's id, and the id and status
                    // are written together.
                    message.setMessageId(messageId);
                    InstantMessageDao.updateMessageIdAndStatus(message);
                }
            }
            else
            {
                InstantMessageDao.update(message, "status", "0102");
            }
            long utcTime = resp.getUtcTime();
            // A positive server UTC time replaces the local send time, both in memory and in the
            // utctime column.
            if (utcTime > 0)
            {
                //change message time to server time
                message.setTimestamp(new Timestamp(utcTime));
                InstantMessageDao.update(message, "utctime", utcTime);
            }
            onSuccess();
        }
        else
        {
            notifyFail(message);
        }
    }

    private void notifyFail(InstantMessage message)
    {
        message.setStatus("0101");
        InstantMessageDao.update(message, "status", "0101");
        onFail();
    }

    /**
     * Both hooks do nothing by default; the anonymous subclass in ChatFileUploader overrides them.
     */
    protected void onSuccess()
    {

    }

    protected void onFail()
    {

    }
    
    private void registerSendBroadcast()
    {
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcast);
    }
    
    private void unRegister()
    {
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcast);
    }
    
    /**
     * Returns null when the service or its proxy is absent, and doSendIm treats that as a failed
     * send.
     */
    private ExecuteResult sendP2pMessage(InstantMessage irm)
    {
        if (EspaceService.getService() == null)
        {
            Logger.error("eSpaceService", "service null.");
            return null;
        }
        ServiceProxy proxy = EspaceService.getService().getServiceProxy();
        if (proxy == null)
        {
            Logger.error("eSpaceService", "service null.");
            return null;
        }
        return proxy.sendMessage(irm.getContent(),
                irm.getToId(),
                "chat",
                irm.getMediaType(),
                irm.getMessageId());
    }
    
    /**
     * Read together with getGroupChatterType: a group of type 0 gives msgType 2, and so group type
     * 0 here; any other group type gives msgType 3, and so 1.
     */
    private int getGroupType(InstantMessage irm)
    {
        return irm.getMsgType() == 2 ? 0 : 1;
    }
    
    private ExecuteResult doSendGroupMsg(InstantMessage irm)
    {
        String subject = "groupchat";
        return ConstGroupManager.ins().sendGroupMessage(irm.getToId(),
                irm.getFromId(),
                subject,
                owner,
                irm.getContent(),
                getGroupType(irm),
                irm.getMediaType(),
                irm.getMessageId(),
                irm.getAtListJson());
    }
    
    /**
     * Sensitive words are filtered out of the text before it is stored and sent, and the message
     * is flagged. The message is returned whether or not the request was actually issued.
     */
    public InstantMessage sendIm(String content, boolean needToast)
    {
        if (Commons.containSensitiveWords(content))
        {
            content = Commons.sensitiveFilter(content);
            this.message.setContainSensitive(true);
        }
        insertInfoAndUpdateDao(content, needToast);
        doSendIm(message);
        return message;
    }
    
    /**
     * Group messages get the sender name, the @-mention list and the chat type; peer messages get
     * only the sender name. Either way the message is inserted as a new row.
     */
    private void insertInfoAndUpdateDao(String content, boolean needToast)
    {
        message.setContent(content);
        message.setNeedToastResult(needToast);
        if (isGroup)
        {
            insertGroupInfo(message.getToId(), content);
        }
        else
        {
            insertContactInfo();
        }
        updateDao(false);
    }
    
    private List<InstantMessage.User> getAtContactIdList(List<String> atContactNameList, String groupId)
    {
        List<ConstGroupContact> groupContactList = ConstGroupManager.ins()
                .getGroupMembers(groupId);
        // A group with no members gives null rather than an empty list.
        if (groupContactList.isEmpty())
        {
            return null;
        }
        List<InstantMessage.User> groupMemberIdList = new ArrayList<InstantMessage.User>();
        // Every name is compared with every member's @ name, so a name that matches two members
        // adds both; empty names are skipped.
        for (String name : atContactNameList)
        {
            if (TextUtils.isEmpty(name))
            {
                continue;
            }
            for (ConstGroupContact contact : groupContactList)
            {
                if (contact == null)
                {
                    continue;
                }
                String atName = ContactTools.getAtName(contact);
                if (name.equals(atName))
                {
                    InstantMessage.User user = new InstantMessage.User();
                    user.setAccount(contact.getEspaceNumber());
                    groupMemberIdList.add(user);
                }

            }
        }
        return groupMemberIdList;
    }
        
    /**
     * A null resource returns the message unchanged and stores nothing. Otherwise the message is
     * stored with local-path content, but it is not sent.
     */
    public InstantMessage saveFile(MediaResource data, boolean needToast)
    {
        if (data == null)
        {
            return message;
        }
        this.message.setMediaRes(data);
        String content = data.toLocalString(data.getLocalPath());
        insertInfoAndUpdateDao(content,needToast);
        return message;
    }
    
    public InstantMessage sendMedia(MediaResource resource, boolean needToast)
    {
        message.setMediaRes(resource);
        String remoteUrl = resource.getRemoteUrl();
        // With a remote URL, the message is built from that URL and sent at once. Without one, the
        // content is built locally and uploadFile is called instead of a direct send.
        if (!TextUtils.isEmpty(remoteUrl))
        {
            String content = resource.toString(remoteUrl);
            insertInfoAndUpdateDao(content, needToast);
            doSendIm(message);
        }
        else
        {
            String content = null;
            // Type 7 resources of the multi-message class use their card body as content instead
            // of the local-path string.
            if (7 == resource.getMediaType()
                    && resource instanceof JsonMultiUniMessage)
            {
                content = ((JsonMultiUniMessage) resource).getCardBodyStr();
            }
            else
            {
                content = resource.toLocalString(resource.getLocalPath());
            }
            insertInfoAndUpdateDao(content,needToast);
            UmFunc.getIns().uploadFile(message, resource);
        }
        return message;
    }
    
    private boolean insertContactInfo()
    {
        PersonalContact curContact = ContactLogic.getIns().getMyContact();
        message.setContactInfo(ContactTools.getDisplayName(curContact, null, null));
        
        return true;
    }
    
    private void insertGroupInfo(String toId, String content)
    {
        // These defaults, msgType 2 and an empty owner, stay in place when the group is unknown.
        int msgType = 2;
        owner = "";
        ConstGroup group = ConstGroupManager.ins().findConstGroupById(toId);
        if (group != null)
        {
            int groupType = group.getGroupType();
            msgType = getGroupChatterType(groupType);
            owner = group.getOwner();
        }
        // The pattern takes each run of text after "@" up to a U+2005 space, without any further
        // "@" inside it; for example, "hi @Ann" followed by U+2005 and "ok" yields ["Ann"].
        List<String> atContactNameList = StringUtil
                .getMatcherList(content, "(?<=@)[^@\\u2005]+(?=\\u2005)");
        List<InstantMessage.User> groupMemberIdList = getAtContactIdList(atContactNameList, toId);
        PersonalContact curContact = ContactLogic.getIns().getMyContact();
        message.setGroupInfo(ContactTools.getDisplayName(curContact, null, null),
                groupMemberIdList,
                msgType);
    }
    
    /**
     * Group type 0 maps to 2, and any other value maps to 3.
     */
    private int getGroupChatterType(int groupType)
    {
        if (groupType == 0)
        {
            return 2;
        }
        return 3;
    }
}
