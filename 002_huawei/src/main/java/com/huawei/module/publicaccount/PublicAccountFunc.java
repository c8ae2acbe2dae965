/*
 * Sends JSON requests about public accounts and reports results as broadcasts from one
 * BaseBroadcast instance. Five requests are PubRequester subclasses: fill puts the account and
 * extra fields into the body, and onJsonResponse updates PublicAccountCache and the DAOs. Most
 * then call onJsonFail(0), so success and failure share one broadcast. Outgoing messages move from
 * SENDING to SUCCESS or FAIL, each step stored through PublicAccountMsgDao and broadcast as a
 * MessageSave. Incoming messages take the same store-and-broadcast path after their media is
 * requested.
 */
package com.huawei.module.publicaccount;

import com.huawei.common.BaseBroadcast;
import com.huawei.common.BaseData;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.ecs.ems.publicservice.data.SubReply;
import com.huawei.espace.function.BaseFuncReceiveData;
import com.huawei.module.um.UmFunc;
import com.huawei.msghandler.json.JsonRequester;
import com.huawei.msghandler.json.QueryMsgHistroyReq;
import com.huawei.msghandler.json.SyncPubNoListReq;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublicAccountFunc extends BaseBroadcast {
    public static final String PUBLIC_SUCCESS = "public_success";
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
    public ExecuteResult queryAccountList(final String info) {
        // Passes null as publicId and overrides fill without calling super, so the body carries
        // only the search condition.
        return new PubRequester("searchPubNo", CustomBroadcastConst.ACTION_GET_PUBLIC_NO_LIST, null) {
            @Override
            protected void fill(JSONObject body) throws JSONException {
                body.put("condition", info);
            }

            @Override
            protected void onJsonResponse(JSONObject body) throws JSONException {
                // Each search result replaces the stranger list rather than adding to it.
                PublicAccountCache.getIns().clearStranger();
                PublicAccountCache.getIns().addStranger(SyncPubNoListReq.toAccounts(body));
                onJsonFail(0);
            }
        }.sendJsonMsg();
    }

    /**
     * 获取公众号详情
     * 
     * @param publicId
     *            公众号账号
     */
    public ExecuteResult requestAccountDetail(String publicId) {
        return new PubRequester("queryPubNoInfo", CustomBroadcastConst.ACTION_SYNC_PUBLIC_NO_INFO, publicId) {
            @Override
            protected void onJsonResponse(JSONObject body) throws JSONException {
                PublicAccount account = SyncPubNoListReq.toAccount(body.getJSONObject("publicAccount"));
                // A subscribed account goes to the map and the database. An unsubscribed one
                // becomes a stranger only if no lookup, including the light app fallback, already
                // knows it, so that account is not added to the stranger list twice.
                if (account.isSubscribe()) {
                    PublicAccountCache.getIns().addPublicAccount(account);
                } else if (PublicAccountCache.getIns().findPublicAccount(publicId) == null) {
                    PublicAccountCache.getIns().addStranger(Collections.singletonList(account));
                }
                onJsonFail(0);
            }
        }.sendJsonMsg();
    }

    /**
     * 查询历史消息
     * 
     * @param publicId
     *            公众号账号
     */
    public ExecuteResult queryHistoryMsg(String publicId) {
        // Always asks for page 1, independent of the page counter kept by
        // PublicAccHistoryMsgLogic.
        return new QueryMsgHistroyReq(publicId, 1).sendJsonMsg();
    }

    /**
     * 同步公众号信息给服务器
     */
    public ExecuteResult syncPulicAccountInfo() {
        // Sends the last sync time held in the user's own data.
        return new SyncPubNoListReq(SelfDataHandler.getIns().getSelfData().getSyncTimeLast()).sendJsonMsg();
    }

    /**
     * 关注提交消息
     */
    public ExecuteResult subPublicAccount(String publicId) {
        return new PubRequester("subscribePubNo", CustomBroadcastConst.ACTION_SUB_PUBLIC_NO, publicId) {
            @Override
            protected void onJsonResponse(JSONObject body) throws JSONException {
                PublicAccountCache.getIns().addPublicAccount(SyncPubNoListReq.toAccount(body.getJSONObject("publicAccount")));
                // The welcome reply is optional. When present it is stored and broadcast as an
                // incoming message before the success broadcasts, with time 0 if the reply has
                // none.
                JSONObject welcome = body.optJSONObject("reply");
                if (welcome != null) {
                    SubReply reply = new SubReply();
                    reply.content_ = QueryMsgHistroyReq.content(welcome);
                    reply.time_ = welcome.optLong("time");
                    onReceiveMessage(new PublicAccountMsg(reply, publicId));
                }
                onJsonFail(0);
                // A second success broadcast goes out under PUBLIC_SUCCESS, after the request's
                // own one.
                notifyPublicFinish(publicId);
            }
        }.sendJsonMsg();
    }

    /**
     * 公众号消息通知设置
     * 
     * @param isOpen
     *            是否开启通知
     */
    public ExecuteResult setPublicMsgNotify(final String publicId, final boolean isOpen) {
        return new PubRequester("setPubNoPush", CustomBroadcastConst.ACTION_SET_MESSAGE_POLICY, publicId) {
            @Override
            protected void fill(JSONObject body) throws JSONException {
                super.fill(body);
                body.put("push", isOpen);
            }

            @Override
            protected void onJsonResponse(JSONObject body) throws JSONException {
                // Uses the push state the server returns, falling back to the requested value when
                // it is absent.
                boolean push = body.optBoolean("push", isOpen);
                PublicAccountCache.getIns().modifyPushState(publicId, push);
                PublicAccountDao.updatePushState(publicId, push);
                // This path broadcasts directly instead of calling onJsonFail(0) so that ifPush
                // can be set; failures go through onJsonFail, where ifPush stays false.
                PublicData data = result(0);
                data.setIfPush(push);
                sendBroadcast(action, data);
            }
        }.sendJsonMsg();
    }

    /**
     * A JSON request about one public account; success or the server's refusal (onJsonFail) is
     * broadcast under action as PublicData.
     */
    private abstract class PubRequester extends JsonRequester {
        final String publicId;
        final String action;

        PubRequester(String cmd, String action, String publicId) {
            super(cmd);
            this.action = action;
            this.publicId = publicId;
        }

        @Override
        protected void fill(JSONObject body) throws JSONException {
            body.put("publicAccount", publicId);
        }

        PublicData result(int code) {
            // The result flag is 1 only for code 0 and 0 for any other code, and the response code
            // comes from ResponseCodeHandler.
            PublicData data = new PublicData(0, code == 0 ? 1 : 0, ResponseCodeHandler.getResponseCode(code), "");
            data.setPublicAccount(publicId);
            return data;
        }

        @Override
        protected void onJsonFail(int code) {
            sendBroadcast(action, result(code));
        }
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
        // Always reports success with REQUEST_SUCCESS, under PUBLIC_SUCCESS rather than a
        // request's own action.
        PublicData bundle = new PublicData(0, 1, ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        bundle.publicAccount = accountNum;
        sendBroadcast(PUBLIC_SUCCESS, bundle);
    }

    /**
     * 发送公众号消息
     * 
     * @param msg
     *            消息
     */
    public ExecuteResult sendPublicMsg(final PublicAccountMsg msg) {
        // The message is inserted and broadcast as SENDING before the request is made, so each
        // later state change updates that stored row.
        msg.setSendState(PublicAccountMsg.SendState.SENDING);
        sendMessage(msg, true);
        ExecuteResult result = new PubRequester("sendPubMsg", CustomBroadcastConst.ACTION_SEND_PUB_MESSAGE, msg.getAccount()) {
            @Override
            protected void fill(JSONObject body) throws JSONException {
                super.fill(body);
                List<PublicAccountMsgItem> items = msg.getPubNoMsgItems();
                body.put("type", msg.getType().value());
                // Only the first item's digest is sent as text; an empty item list sends an empty
                // string.
                body.put("text", items.isEmpty() ? "" : items.get(0).getDigest());
            }

            @Override
            protected void onJsonResponse(JSONObject body) throws JSONException {
                // The server time replaces the local create time when the response carries one.
                msg.setCreateTime(new Timestamp(body.optLong("time", msg.getCreateTime().getTime())));
                onJsonFail(0);
            }

            @Override
            protected void onJsonFail(int code) {
                // Code 0, used by onJsonResponse, gives SUCCESS and any other code gives FAIL; the
                // row is updated before the broadcast under the request's action.
                msg.setSendState(code == 0 ? PublicAccountMsg.SendState.SUCCESS : PublicAccountMsg.SendState.FAIL);
                sendMessage(msg, false);
                super.onJsonFail(code);
            }
        }.sendJsonMsg();
        // When the ExecuteResult is not a success, the message is marked FAIL and its row updated
        // at once.
        if (!result.isResult()) {
            msg.setSendState(PublicAccountMsg.SendState.FAIL);
            sendMessage(msg, false);
        }
        return result;
    }

    public static class PubNoComparator implements Comparator<PublicAccountMsg>, Serializable {
        private static final long serialVersionUID = -8441266610914159752L;
        private boolean desc = false;

        public PubNoComparator(boolean desc) {
            this.desc = desc;
        }

        /**
         * Orders by message id, ascending unless desc is set; history pages get sequential ids in
         * PublicAccHistoryMsgLogic.
         */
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

    public static void sort(List<PublicAccountMsg> msgs) {
        sort(msgs, false);
    }

    public static void sort(List<PublicAccountMsg> msgs, boolean desc) {
        Collections.sort(msgs, new PubNoComparator(desc));
    }

    /**
     * Broadcast payload for message store events; addToShown is true for a newly inserted row and
     * false for an update of an existing one.
     */
    public static class MessageSave extends BaseData {
        private static final long serialVersionUID = -4165040070761204954L;
        public String account = null;
        public boolean addToShown = false;
        public PublicAccountMsg message = null;
    }

    /**
     * Stores the message first, then requests its media, then broadcasts under the receive action
     * with addToShown true.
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

        // Media is requested only for media types 1 and 3, with one UmFunc download per item.
        if (message.getMediaType() == 3 || message.getMediaType() == 1) {
            PubAccInstantMessage mMessage = new PubAccInstantMessage(message);
            List<PublicAccountMsgItem> items = message.getPubNoMsgItems();
            for (PublicAccountMsgItem item : items) {
                UmFunc.getIns().downloadPublic(mMessage, item.getMediaResource(), true);
            }
        }
    }

    public static void sendMessage(PublicAccountMsg message, boolean addToShown) {
        // addToShown chooses between inserting a new row and updating the existing one, and is
        // passed on unchanged to the broadcast.
        if (addToShown) {
            PublicAccountMsgDao.addPublicAccMsg(message);
        }
        else {
            PublicAccountMsgDao.updatePubAccMsg(message);
        }

        messageAction(message, "com.huawei.action_sending_pubmessage", addToShown);
    }

    private static void messageAction(PublicAccountMsg message, String action, boolean addToShown) {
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
