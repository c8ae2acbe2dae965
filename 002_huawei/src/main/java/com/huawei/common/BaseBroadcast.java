/*
 * Keeps a map from action to receiver list, guarded by locking on the map itself. Register and
 * unregister change the map under that lock, and sendBroadcast reads a snapshot of it. Subclasses
 * that fill broadcasts directly should lock the same map.
 */
package com.huawei.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An in-process broadcaster: receivers register for action names and sendBroadcast hands them
 * the data on the sender's thread. Subclasses may list their actions in broadcasts up front; an
 * action first registered later gets its own list then.
 */
public abstract class BaseBroadcast
{
    protected final Map<String, List<BaseReceiver>> broadcasts = new HashMap<String, List<BaseReceiver>>();

    public void registerBroadcast(BaseReceiver receiver, String[] actions)
    {
        // A null receiver or action array is ignored, so null never enters a list.
        if (null == receiver || null == actions)
        {
            return;
        }
        synchronized (broadcasts)
        {
            for (String action : actions)
            {
                List<BaseReceiver> receivers = broadcasts.get(action);
                if (null == receivers)
                {
                    receivers = new LinkedList<BaseReceiver>();
                    broadcasts.put(action, receivers);
                }
                // Registering the same receiver twice for one action keeps one entry, so it is
                // called once per send.
                if (!receivers.contains(receiver))
                {
                    receivers.add(receiver);
                }
            }
        }
    }

    public void unRegisterBroadcast(BaseReceiver receiver, String[] actions)
    {
        if (null == actions)
        {
            return;
        }
        synchronized (broadcasts)
        {
            for (String action : actions)
            {
                List<BaseReceiver> receivers = broadcasts.get(action);
                if (null != receivers)
                {
                    // Lists left empty stay in the map; sendBroadcast treats them like a missing
                    // action.
                    receivers.remove(receiver);
                }
            }
        }
    }

    /**
     * Calls every receiver of the action; a receiver may unregister itself while being called.
     */
    public void sendBroadcast(String action, BaseData data)
    {
        List<BaseReceiver> receivers;
        synchronized (broadcasts)
        {
            List<BaseReceiver> list = broadcasts.get(action);
            if (null == list || list.isEmpty())
            {
                return;
            }
            // Copying under the lock and calling outside it lets a receiver register or unregister
            // from onReceive without a ConcurrentModificationException, and its work runs without
            // the lock held. A receiver removed during the send still gets this call if it is in
            // the copy.
            receivers = new ArrayList<BaseReceiver>(list);
        }
        for (BaseReceiver receiver : receivers)
        {
            // An exception from a receiver ends the loop, so the receivers after it miss this
            // broadcast.
            receiver.onReceive(action, data);
        }
    }
}
