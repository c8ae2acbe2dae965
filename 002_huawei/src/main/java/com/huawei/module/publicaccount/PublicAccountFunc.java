package com.huawei.module.publicaccount;

import com.huawei.common.BaseBroadcast;
import com.huawei.common.BaseData;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.espace.function.BaseFuncReceiveData;
import com.huawei.module.um.UmFunc;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Singleton broadcaster for public account events; it also stores incoming and outgoing messages
 * before announcing them.
 */
public class PublicAccountFunc extends BaseBroadcast {
    public static final String PUBLIC_SUCCESS = "public_success";
    /**
     * Created eagerly, so getIns never returns null.
     */
    private static PublicAccountFunc ins = new PublicAccountFunc();

    public static PublicAccountFunc getIns() {
        return ins;
    }

    private PublicAccountFunc() {
    }

    /**
     * 处理当前没有与号码对应的公众号信息(搜索)
     * */
    public void handleNotifyPublicMsg() {
    }

    /**
     * 查询公众号列表
     * 
     * @param info
     *            关键字
     */
    public ExecuteResult queryAccountList(String info) {
        return null;
    }

    /**
     * 获取公众号详情
     * 
     * @param publicId
     *            公众号账号
     */
    public ExecuteResult requestAccountDetail(String publicId) {
        return null;
    }

    /**
     * 查询历史消息
     * 
     * @param publicId
     *            公众号账号
     */
    public ExecuteResult queryHistoryMsg(String publicId) {
        return null;
    }

    /**
     * 同步公众号信息给服务器
     */
    public ExecuteResult syncPulicAccountInfo() {
        return null;
    }

    /**
     * 关注提交消息
     */
    public ExecuteResult subPublicAccount(String publicId) {
        return null;
    }

    /**
     * 公众号消息通知设置
     * 
     * @param isOpen
     *            是否开启通知
     */
    public ExecuteResult setPublicMsgNotify(String publicId, boolean isOpen) {
        return null;
    }

    public static class PublicData extends BaseFuncReceiveData {
        private static final long serialVersionUID = 4048786209501024221L;

        // 公众号账户
        private String publicAccount;

        // 该字段用于标识该公众号是否接收消息通知
        private boolean ifPush;

        public PublicData(int resultId, int result, ResponseCodeHandler.ResponseCode respCode, String describe) {
            super(resultId, result, respCode, describe);
        }

        public String getPublicAccount() {
            return publicAccount;
        }

        public void setPublicAccount(String publicAccount) {
            this.publicAccount = publicAccount;
        }

        public boolean getIfPush() {
            return ifPush;
        }

        public void setIfPush(boolean ifPush) {
            this.ifPush = ifPush;
        }
    }

    /*
     * 方法描述: 发送公众号操作成功广播 参数: @param accountNum 返回值: void
     */
    public void notifyPublicFinish(String accountNum) {
        PublicData bundle = new PublicData(0, 1, ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        bundle.publicAccount = accountNum;
        sendBroadcast(PUBLIC_SUCCESS, new BaseData());
    }

    /**
     * 发送公众号消息
     * 
     * @param msg
     *            消息
     */
    public ExecuteResult sendPublicMsg(PublicAccountMsg msg) {
        return null;
    }

    /**
     * Orders messages by id, descending when desc is true. Comparing instead of subtracting keeps
     * large ids from overflowing.
     */
    public static class PubNoComparator implements Comparator<PublicAccountMsg>, Serializable {
        private static final long serialVersionUID = -8441266610914159752L;
        private boolean desc = false;

        public PubNoComparator(boolean desc) {
            this.desc = desc;
        }

        public int compare(PublicAccountMsg lhs, PublicAccountMsg rhs) {
            int lhsid = lhs.getId();
            int rhsid = rhs.getId();
            if (lhsid < rhsid) {
                return desc ? 1 : -1;
            }
            else if (lhsid > rhsid) {
                return desc ? -1 : 1;
            }
            else {
                return 0;
            }
        }
    }

    /**
     * Sorts in place, ascending by id.
     */
    public static void sort(List<PublicAccountMsg> msgs) {
        sort(msgs, false);
    }

    public static void sort(List<PublicAccountMsg> msgs, boolean desc) {
        Collections.sort(msgs, new PubNoComparator(desc));
    }

    /**
     * Payload of the receive and sending broadcasts; addToShown tells listeners whether the
     * message was inserted as new or updated.
     */
    public static class MessageSave extends BaseData {
        private static final long serialVersionUID = -4165040070761204954L;
        public String account = null;
        public boolean addToShown = false;
        public PublicAccountMsg message = null;
    }

    /**
     * The message is stored before downloads start and before the broadcast, so it is in the
     * database when listeners are told. Received messages always go out with addToShown true.
     */
    public static void onReceiveMessage(PublicAccountMsg message) {
        PublicAccountMsgDao.addPublicAccMsg(message);
        downloadPictureAndAudio(message);
        messageAction(message, "com.huawei.action_receive_pubmessage", true);
    }

    private static void downloadPictureAndAudio(PublicAccountMsg message) {
        if (message == null || message.getPubNoMsgItems() == null) {
            return;
        }

        // Only media types 3 and 1 start downloads, one per item; a message without items
        // downloads nothing.
        if (message.getMediaType() == 3 || message.getMediaType() == 1) {
            PubAccInstantMessage mMessage = new PubAccInstantMessage(message);
            List<PublicAccountMsgItem> items = message.getPubNoMsgItems();
            for (PublicAccountMsgItem item : items) {
                UmFunc.getIns().downloadPublic(mMessage, item.getMediaResource(), true);
            }
        }
    }

    public static void sendMessage(PublicAccountMsg message, boolean addToShown) {
        // True inserts a new row; false updates the existing one. The flag is passed on to
        // listeners unchanged.
        if (addToShown) {
            PublicAccountMsgDao.addPublicAccMsg(message);
        }
        else {
            PublicAccountMsgDao.updatePubAccMsg(message);
        }

        messageAction(message, "com.huawei.action_sending_pubmessage", addToShown);
    }

    private static void messageAction(PublicAccountMsg message, String action, boolean addToShown) {
        // A null message is not broadcast.
        if (message == null) {
            return;
        }

        MessageSave sendSave = new MessageSave();
        sendSave.message = message;
        sendSave.addToShown = addToShown;
        sendSave.account = message.getAccount();

        getIns().sendBroadcast(action, sendSave);
    }
}
