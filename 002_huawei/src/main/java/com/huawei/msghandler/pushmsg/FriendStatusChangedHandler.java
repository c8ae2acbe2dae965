/*
 * Records friend presence pushed by the server and tells the UI which contacts changed. onMsg
 * walks a chain of FriendStateChangedNotify messages linked through getNext, copies each one into
 * a StatusData held by StatusManager, and queues the sender's account in eSpaceNumbers. With a
 * Looper, a Handler shares that queue and drains it in one broadcast scheduled 1000 ms after the
 * first pending change; without one, onMsg drains and broadcasts at once. Enterprise query results
 * update their own records and trigger a different action that carries no account list.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.contacts.ContactClientStatus;
import com.huawei.contacts.StatusManager;
import com.huawei.data.StatusData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class FriendStatusChangedHandler extends MsgCallback
{
    /**
     * Null when the constructor got no Looper, which makes onMsg broadcast at once instead of
     * batching.
     */
    private Handler handler;
    /**
     * Accounts waiting for the next status broadcast. onMsg adds to it and the handler's thread
     * drains it, and LinkedBlockingQueue makes that hand-off thread-safe. An account that changes
     * twice before a drain appears twice.
     */
    private LinkedBlockingQueue<String> eSpaceNumbers = new LinkedBlockingQueue<String>();

    private static final int STATUS_CHANGE = 1;
    private static final int ENTERPRISE_STATUS_CHANGE = 2;
    /**
     * Upper bound on accounts per batched broadcast; any extra entries stay queued until a later
     * notification schedules another drain.
     */
    private static final int MAX_ELEMENTS = 1000;

    public FriendStatusChangedHandler(Looper looper)
    {
        super("FriendStatusChanged");
        if(looper != null)
        {
            initHandler(looper);
        }

    }

    private void initHandler(Looper looper)
    {
        // Both message kinds end in one broadcast. Only STATUS_CHANGE drains accounts, so
        // ENTERPRISE_STATUS_CHANGE leaves the queue untouched and passes an empty list, which
        // sendBroadcastToUi does not use for that action.
        handler = new Handler(looper)
        {
            @Override
            public void handleMessage(Message msg)
            {
                Logger.beginDebug("eSpaceService").p("msg.what = " + msg.what).end();
                ArrayList<String> list = new ArrayList<String>();
                boolean bStatusChange = true;

                if(msg.what == STATUS_CHANGE)
                {
                    // Takes up to MAX_ELEMENTS accounts in queue order; for example, 1200 queued
                    // gives a list of 1000 and leaves 200 behind.
                    eSpaceNumbers.drainTo(list, MAX_ELEMENTS);
                }
                else if(msg.what == ENTERPRISE_STATUS_CHANGE)
                {
                    bStatusChange = false;
                }
                sendBroadcastToUi(bStatusChange, list);
            }
        };
    }

    /**
     * Same action string as the status-change broadcast built in sendBroadcastToUi.
     */
    public String getAction()
    {
        return "com.huawei.espace.module.update_contact_view";
    }

    @Override
    public void onMsg(BaseMsg msg)
    {
        if(null == msg)
        {
            Logger.beginDebug("eSpaceService").p("status change, msg null! please check.").end();
            return;
        }

        FriendStateChangedNotify notify = (FriendStateChangedNotify)msg;
        // Each link in the chain resets this flag, so after the loop it reflects the type of the
        // last link, and that value picks the broadcast kind.
        boolean bStatusChange = true;
        do
        {
            // Any type other than the exact enterprise-query-result string counts as an ordinary
            // status change.
            bStatusChange = !"enterpriseQueryResult".equals(notify.getType());

            // Must run first, because every update below writes into the record it returns.
            StatusData statusData = getOrMakeStatus(notify.getType(), notify.getFrom());

            if(bStatusChange)
            {
                // Only ordinary changes are queued; enterprise results are announced by their own
                // broadcast without an account list.
                boolean offer = eSpaceNumbers.offer(notify.getFrom());
                Logger.verbose("eSpaceService", "offer = " + offer + "/" + notify.getFrom());
            }
            saveClientType(statusData, notify.getCt());

            // Show state and detail are replaced together, and only when a show value arrived, so
            // a notify without one keeps the earlier values. The exchange state below, by
            // contrast, is overwritten every time.
            if (!TextUtils.isEmpty(notify.getShow()))
            {
                statusData.setShow(ContactClientStatus.convertState(notify.getShow()));
                statusData.setStatusDetail(notify.getStatus());
            }
            statusData.setExchange(convertExchangeState(notify.getExchange()));
            if (!TextUtils.isEmpty(notify.getSoftClient()))
            {
                statusData.setSoftClientStatus(ContactClientStatus.convertState(notify.getSoftClient()));
                statusData.setSoftFuncid(notify.getSoftClient_funcid());
                statusData.setSoftCamera(notify.getSoftClient_camera());
            }
            if(!TextUtils.isEmpty(notify.getBd()))
            {
                statusData.setSoftNumber(notify.getBd());
            }

            // All six IP phone slots are copied, each with its number, function id, converted
            // state and camera flag.
            statusData.addIpStatus(notify.getNumber1(), notify.getIPPhone1_funcid(), ContactClientStatus
                    .convertState(notify.getIPPhone1()), notify.getIPPhone1_camera());
            statusData.addIpStatus(notify.getNumber2(), notify.getIPPhone2_funcid(), ContactClientStatus
                    .convertState(notify.getIPPhone2()), notify.getIPPhone2_camera());
            statusData.addIpStatus(notify.getNumber3(), notify.getIPPhone3_funcid(), ContactClientStatus
                    .convertState(notify.getIPPhone3()), notify.getIPPhone3_camera());
            statusData.addIpStatus(notify.getNumber4(), notify.getIPPhone4_funcid(), ContactClientStatus
                    .convertState(notify.getIPPhone4()), notify.getIPPhone4_camera());
            statusData.addIpStatus(notify.getNumber5(), notify.getIPPhone5_funcid(), ContactClientStatus
                    .convertState(notify.getIPPhone5()), notify.getIPPhone5_camera());
            statusData.addIpStatus(notify.getNumber6(), notify.getIPPhone6_funcid(), ContactClientStatus
                    .convertState(notify.getIPPhone6()), notify.getIPPhone6_camera());

            notify = (FriendStateChangedNotify)notify.getNext();
        }while(null != notify);

        if (handler == null)
        {
            // With no handler, everything is drained, without the MAX_ELEMENTS cap, and broadcast
            // on the calling thread.
            ArrayList<String> tempList = new ArrayList<String>();
            eSpaceNumbers.drainTo(tempList, Integer.MAX_VALUE);
            sendBroadcastToUi(bStatusChange, tempList);
        }
        else
        {
            // Batch pending changes into a single delayed broadcast
            int what = bStatusChange ? STATUS_CHANGE : ENTERPRISE_STATUS_CHANGE;
            // Keeps at most one message of each kind pending, so notifications that arrive during
            // the 1000 ms wait only add to the queue and share one broadcast.
            if(!handler.hasMessages(what))
            {
                handler.sendEmptyMessageDelayed(what, 1000);
            }
        }
    }

    /**
     * Status changes are broadcast with sort set, data 1 and the account list; enterprise changes
     * carry only their action.
     */
    private void sendBroadcastToUi(boolean bStatusChange, ArrayList<String> eSpaceNumbers)
    {
        Intent intent = new Intent();
        if(bStatusChange)
        {
            intent.setAction("com.huawei.espace.module.update_contact_view");
            intent.putExtra("sort", true);
            intent.putExtra("data", 1);
            intent.putStringArrayListExtra("update_status_eSpaceNumber", eSpaceNumbers);
        }
        else
        {
            intent.setAction("com.huawei.espace.module.update_enterprise_status");
        }
        Dispatcher.postLocBroadcast(intent, false);
    }

    /**
     * Maps the notify's exchange code as follows: 1 becomes 0, 2 becomes 1, 3 and 4 stay the same,
     * and anything else becomes 10. For example, 2 gives 1 and 7 gives 10.
     */
    private int convertExchangeState(int state)
    {
        int exchangestate = 10;
        switch(state)
        {
        case 1:
            exchangestate = 0;
            break;
        case 2:
            exchangestate = 1;
            break;
        case 3:
            exchangestate = 3;
            break;
        case 4:
            exchangestate = 4;
            break;
        default:
            break;
        }
        return exchangestate;
    }

    /**
     * Keeps up to two client types, where -1 means none is stored yet, so the incoming value is
     * taken. Type 4 ends up as the secondary whenever another type is present. Stored 4 with
     * incoming 2 gives primary 2 and secondary 4. Stored 2 with incoming 4 keeps primary 2 and
     * sets secondary 4. Stored 2 with incoming 3 sets primary 3. Stored 4 with incoming 4 changes
     * nothing.
     */
    private void saveClientType(StatusData statusData, int clientType)
    {
        if (statusData.getClientType() == -1)
        {
            statusData.setClientType(clientType);
            return;
        }

        if (statusData.getClientType() == 4)
        {
            if (clientType != 4)
            {
                statusData.setClientType(clientType);
                statusData.setClientType2(4);
            }
        }
        else
        {
            if (clientType != 4)
            {
                statusData.setClientType(clientType);
            }
            else
            {
                statusData.setClientType2(clientType);
            }
        }
    }

    /**
     * Enterprise query results always get a fresh record, registered through addEnterpriseStatus.
     * Other types reuse the account's existing record and create and register one only when none
     * exists, so fields a notify leaves unset keep their earlier values.
     */
    private StatusData getOrMakeStatus(String type, String from)
    {
        StatusData statusData;
        if ("enterpriseQueryResult".equalsIgnoreCase(type))
        {
            statusData = new StatusData();
            StatusManager.getInstance().addEnterpriseStatus(from, statusData);
        }
        else
        {
            statusData = StatusManager.getInstance().getStatusByAccount(from);
            if (statusData == null)
            {
                statusData = new StatusData();
                StatusManager.getInstance().addStatus(from, statusData);
            }
        }
        return statusData;
    }
}
