/*
 * Single shared instance that routes incoming chat messages to a broadcast and to status bar
 * notifications. It keeps a set of conversation names registered through addChatListener and
 * removeChatListener. onIncomingMessage checks that set to pick a lighter notification for senders
 * whose chat is registered. The dismiss, message list, ringtone and vibrate calls pass straight
 * through to the StatusBarNotifier or to CommonVariables.
 */
package com.huawei.module;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.data.Message;
import com.huawei.data.message.MessageList;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.IChatListener;
import com.huawei.service.StatusBarNotifier;
import com.huawei.service.eSpaceService;

import java.util.HashMap;

public class InstantMessage
{
    private HashMap<String, String> mChats;
    
    private StatusBarNotifier notify;
    
    /**
     * Created eagerly when the class is first loaded, so the constructor's
     * eSpaceService.getService() call runs at that moment and the notifier is bound to whatever it
     * returns then.
     */
    private static InstantMessage inst = new InstantMessage();
    
    private InstantMessage()
    {
        mChats = new HashMap<String, String>();
        notify = new StatusBarNotifier(eSpaceService.getService());
    }
    
    public static InstantMessage getInstance()
    {
        return inst;
    }
    
    /**
     * Stores only the name, as both key and value, so mChats works as a set of registered
     * conversations. The listener argument is not kept, and a null name is ignored.
     */
    public synchronized void addChatListener(String eSpaceName,
            IChatListener listener)
    {
        if (eSpaceName != null)
        {
            mChats.put(eSpaceName, eSpaceName);
        }
    }
    
    /**
     * Removes the name whatever listener is passed. When debug logging is on, the listener's class
     * name is written first.
     */
    public synchronized void removeChatListener(String eSpaceName,
            IChatListener listener)
    {
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
            Logger.beginDebug("eSpaceService")
                    .p(listener.getClass().getName() + "--- eSpaceName:"
                            + eSpaceName)
                    .end();
        mChats.remove(eSpaceName);
    }
    
    public void sendMessage(String to, String content)
    {
    }
    
    /**
     * The broadcast goes out for every message before any check, so receivers see it even when
     * chat notifications are switched off. The status bar step runs only when notifications are
     * enabled and the message type is not 4. A sender whose name is in mChats gets lightWeight set
     * to true.
     */
    public void onIncomingMessage(Message msg)
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.recvmessage");
        intent.putExtra("result", 1);
        intent.putExtra("data", msg);
        eSpaceService.postBroadcast(intent);
        if (!CommonVariables.getIns().isChatNotification())
        {
            return;
        }
        boolean lightWeight = false;
        if (mChats.containsKey(msg.getFrom()))
        {
            lightWeight = true;
        }
        if(msg.getType() == 4) {
            return;
        }
        notify.notifyChat(0, 0, 0, msg.getFrom(), msg.getNickName(),
                msg.getBody(), msg.getType(), lightWeight);
    }
    
    public void dismissChatNotification(String eSpaceName)
    {
        notify.dismissChatNotification(0, eSpaceName);
    }
    
    public void dismissNotifications()
    {
        notify.dismissNotifications(0);
    }
    
    public HashMap<String, MessageList> getMessageList()
    {
        return notify.getMessageList();
    }
    
    public void setRingtone(String ringtone)
    {
        CommonVariables.getIns().setRingtone(ringtone);
    }
    
    public void setVibrate(boolean vibrate)
    {
        CommonVariables.getIns().setVibrate(vibrate);
    }
    
}
