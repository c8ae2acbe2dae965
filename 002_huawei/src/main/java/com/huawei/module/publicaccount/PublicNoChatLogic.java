/*
 * Keeps the in-memory list of messages shown for one public account and tells a single listener
 * about changes. The constructor registers a receiver for four broadcast actions, so each instance
 * should be ended with onDestroy to unregister it. Broadcasts append to, update or clear the list.
 * loadFirstMessages and loadBeforeMessages query the DAO on a pool thread and add pages sized by
 * DEFAULT_COUNT, so their listener callbacks arrive on pool threads.
 */
package com.huawei.module.publicaccount;

import com.huawei.common.BaseData;
import com.huawei.common.BaseReceiver;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.espace.framework.common.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class PublicNoChatLogic
{
    private static final int DEFAULT_COUNT = 10;
    
    private String account = null;
    
    /**
     * loadBeforeMessages prepends at index 0 and broadcasts append at the end, so the first
     * element's id is the anchor for paging back.
     */
    private List<PublicAccountMsg> messageShown = null;
    
    private OnLoadingListener onLoadingListener = null;
    
    private String[] actions = { "com.huawei.action_send_pubmessage",
            "com.huawei.action_sending_pubmessage",
            "com.huawei.action_receive_pubmessage",
            "com.huawei.action_public_msg_remove" };
    
    
    private BaseReceiver receiver = new BaseReceiver()
    {
        
        @Override
        public void onReceive(String action, BaseData data)
        {
            if ("com.huawei.action_receive_pubmessage".equals(action)
                    || "com.huawei.action_sending_pubmessage".equals(action))
            {
                if (!(data instanceof PublicAccountFunc.MessageSave))
                {
                    return;
                }
                PublicAccountFunc.MessageSave receiveSave = (PublicAccountFunc.MessageSave) data;
                // Broadcasts for other public accounts are ignored.
                if (!account.equals(receiveSave.account))
                {
                    return;
                }
                // Only messages flagged addToShown extend the list; any other message is passed to
                // onUpdate as a change to something already shown. If addToShown is true and the
                // message is null, the list is left alone but onAppend still receives null.
                if (receiveSave.message != null && receiveSave.addToShown)
                {
                    messageShown.add(receiveSave.message);
                }
                
                if (onLoadingListener != null)
                {
                    if (receiveSave.addToShown)
                    {
                        onLoadingListener.onAppend(receiveSave.message);
                    }
                    else
                    {
                        onLoadingListener.onUpdate(receiveSave.message);
                    }
                }
            }
            else if ("com.huawei.action_send_pubmessage".equals(action))
            {
                if (onLoadingListener != null)
                {
                    onLoadingListener.onLoadFinish(null);
                }
            }
            else if ("com.huawei.action_public_msg_remove".equals(action))
            {
                // The account is not checked for this action, so a removal broadcast clears this
                // list whichever account it concerns.
                messageShown.clear();
                if (onLoadingListener != null)
                {
                    onLoadingListener.onClear();
                }
            }
        }
        
    };
    
    public PublicNoChatLogic(String account)
    {
        this.account = account;
        
        messageShown = new ArrayList<PublicAccountMsg>();
        
        PublicAccountFunc.getIns().registerBroadcast(receiver, actions);
    }
    
    public static interface OnLoadingListener
    {
        public void onLoadFinish(List<PublicAccountMsg> messages);
        
        public void onLoadMore(List<PublicAccountMsg> messages);
        
        public void onAppend(PublicAccountMsg message);
        
        public void onUpdate(PublicAccountMsg message);
        
        public void onClear();
        
    }
    
    public void addOnLoadingListener(OnLoadingListener onLoadingListener)
    {
        this.onLoadingListener = onLoadingListener;
    }
    
    public List<PublicAccountMsg> getMessageShown()
    {
        return messageShown;
    }
    
    public void loadFirstMessages()
    {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            
            @Override
            public void run()
            {
                List<PublicAccountMsg> messages = PublicAccountMsgDao.queryLast(account,
                        DEFAULT_COUNT);
                // onLoadFinish receives the raw query result, which may be null or empty.
                if (messages != null && !messages.isEmpty())
                {
                    messageShown.addAll(messages);
                }
                if (onLoadingListener != null)
                {
                    onLoadingListener.onLoadFinish(messages);
                }
            }
        });
    }
    
    public void loadBeforeMessages()
    {
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
        {
            
            @Override
            public void run()
            {
                // With nothing shown, the anchor stays null and is passed to the DAO as is;
                // otherwise the id of the first shown message is the start point.
                String startId = null;
                if (!messageShown.isEmpty())
                {
                    startId = String.valueOf(messageShown.get(0).getId());
                }
                List<PublicAccountMsg> messages = PublicAccountMsgDao.queryBefore(account,
                        startId,
                        DEFAULT_COUNT,
                        false);
                if (messages != null && !messages.isEmpty())
                {
                    // The page is sorted before it is inserted so the prepended block keeps the
                    // list's order, and onLoadMore then gets the same sorted list.
                    PublicAccountFunc.sort(messages);
                    messageShown.addAll(0, messages);
                }
                
                if (onLoadingListener != null)
                {
                    onLoadingListener.onLoadMore(messages);
                }
            }
        });
    }
    
    /**
     * The listener is cleared before unregistering, so a broadcast or pool task that finishes
     * afterwards finds it null and calls nothing.
     */
    public void onDestroy()
    {
        onLoadingListener = null;
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, actions);
    }
    
}
