/*
 * Keeps an account-to-relation map in memory and received invitations in CircleInviteDao.
 * queryAllRelations seeds the map from stored invites. syncCircleInviteList asks the server for
 * the relation list; update then replaces the map, deletes stored invites that are no longer
 * pending, stores new pending ones and raises haveNewInvite. The map is guarded by its own
 * monitor, the flag by the instance lock.
 */
package com.huawei.module.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.CircleInviteDao;
import com.huawei.data.circle.CircleInvite;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCircleRelation;
import com.huawei.ecs.mip.msg.QueryCircleRelationAck;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The user's circle relations by account (WorkCircleFunc.INVITE ... REJECT_INVITE), as the server
 * last listed them. Invitations received are stored as CircleInvites; a new one raises the new
 * invite flag.
 */
public class TopicRelationService
{
    /**
     * Account to relation code. Every access synchronizes on the map.
     */
    private final Map<String, Integer> relations = new HashMap<String, Integer>();

    private boolean haveNewInvite;

    /** Loads the stored invitations; the server's list follows with the next sync. */
    public void queryAllRelations()
    {
        List<CircleInvite> invites = stored();
        synchronized (relations)
        {
            for (CircleInvite invite : invites)
            {
                // An account already present keeps its relation, so a stored invite never
                // overwrites a server value.
                if (!relations.containsKey(invite.getFromId()))
                {
                    relations.put(invite.getFromId(), WorkCircleFunc.INVITE);
                }
            }
        }
    }

    /** Number of accounts in the user's circle. */
    public int getCircleRelationNumber()
    {
        int n = 0;
        synchronized (relations)
        {
            for (Integer r : relations.values())
            {
                // Counts only ACCEPT_INVITE entries; no other relation is counted.
                n += r == WorkCircleFunc.ACCEPT_INVITE ? 1 : 0;
            }
        }
        return n;
    }

    /** The stored invitations not hidden, newest first. */
    public List<CircleInvite> getNewInviteList()
    {
        List<CircleInvite> invites = stored();
        // Removes hidden invites in place from the list stored() returned, through the iterator so
        // removal during the loop is allowed.
        for (Iterator<CircleInvite> it = invites.iterator(); it.hasNext();)
        {
            if (it.next().isHide())
            {
                it.remove();
            }
        }
        return invites;
    }

    /** Every stored invitation (the DAO gives null for none). */
    public static List<CircleInvite> stored()
    {
        // A null result becomes an empty list, so callers can iterate without a check.
        List<CircleInvite> invites = CircleInviteDao.queryNewInvite();
        return invites == null ? new ArrayList<CircleInvite>() : invites;
    }

    public int getCircleRelationByAccount(String account)
    {
        synchronized (relations)
        {
            Integer r = relations.get(account);
            // Accounts absent from the map report UNKNOWN_INVITE.
            return r == null ? WorkCircleFunc.UNKNOWN_INVITE : r;
        }
    }

    public void syncCircleInviteList(final boolean needNotify)
    {
        QueryCircleRelation arg = new QueryCircleRelation();
        arg.setUser(CommonVariables.getIns().getUserAccount());
        new EcsRequester("QueryCircleRelation")
        {
            @Override
            public String getAction()
            {
                return null;
            }

            @Override
            public void onResponse(BaseMsg msg)
            {
                // hasObj is false for another message type or a null list. The map is replaced
                // only for a successful ack with a list.
                boolean hasObj = msg instanceof QueryCircleRelationAck && ((QueryCircleRelationAck) msg).getList() != null;
                if (msg.errid() == 0 && hasObj)
                {
                    update(((QueryCircleRelationAck) msg).getList());
                }
                // The translated result code is passed on for every reply. The notify flag is true
                // when an ack with a list arrived or when the caller asked for notification.
                WorkCircleFunc.getIns().handleSyncCircleInviteList(
                        ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()),
                        hasObj || needNotify);
            }
        }.sendRequest(arg);
    }

    private void update(List<QueryCircleRelationAck.Record> records)
    {
        synchronized (relations)
        {
            // The map is cleared, then refilled one record per lock hold. The DAO calls in between
            // run outside the lock.
            relations.clear();
        }
        for (QueryCircleRelationAck.Record r : records)
        {
            synchronized (relations)
            {
                relations.put(r.getAccount(), r.getRelation());
            }
            // Any relation other than INVITE deletes the account's stored invite, so settled
            // invitations leave the stored list.
            if (r.getRelation() != WorkCircleFunc.INVITE)
            {
                CircleInviteDao.delRecord(r.getAccount());
                continue;
            }
            boolean known = false;
            // Rereads the stored invites for each record and checks whether any came from this
            // account. A known invite is left as stored, with whatever state it already has.
            for (CircleInvite old : stored())
            {
                known |= r.getAccount().equals(old.getFromId());
            }
            if (known)
            {
                continue;
            }
            CircleInvite invite = new CircleInvite();
            invite.setFromId(r.getAccount());
            invite.setDisplayName(r.getName());
            invite.setInviteTime(r.getTime());
            invite.setInviteState(CircleInvite.InviteState.INVITED);
            CircleInviteDao.replaceRecord(invite);
            // Only an invite not stored before raises the flag. E.g. two new pending accounts in
            // one sync store two records, and the flag ends up true.
            setHaveNewInvite(true);
        }
    }

    /**
     * Synchronized on the instance, a lock separate from the relations map's.
     */
    public synchronized void setHaveNewInvite(boolean haveNewInvite)
    {
        this.haveNewInvite = haveNewInvite;
    }

    public synchronized boolean isHaveNewInvite()
    {
        return haveNewInvite;
    }
}
