/*
 * Pages through one public account's message history. queryHistoryMsg sends a request for the next
 * page, and the response comes back as a broadcast to the receiver registered in the constructor.
 * Each page is appended to historyMsgs and reported to the HistoryCallback. All instances share
 * one broadcast action, so each keeps only responses for its own account. setHistoryCallback must
 * come before querying for any outcome to be reported, and clear unregisters the receiver.
 */
package com.huawei.module.publicaccount;

import com.huawei.common.BaseData;
import com.huawei.common.BaseReceiver;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.msghandler.json.QueryMsgHistroyReq;

import java.util.ArrayList;
import java.util.List;

public class PublicAccHistoryMsgLogic
{
    public static interface HistoryCallback
    {
        //======历史消息查询失败===============
        void onQueryFail(FailReason reason);
        
        //=====查询返回成功==========
        void onQuerySuccess(List<PublicAccountMsg> historys);
    }
    
    public static enum FailReason
    {
        NET_BROKEN, // 网络断线
        EMPTY_DATA, // 没有历史消息
        NO_MORE,// 历史消息全部显示完毕
        
    }
    
    //历史消息的获取页号，始于第0页
    private int pageNo = 0;
    
    //公众号消息的历史消息总条数
    private int totalMessageNo = 0;
    
    //要获取消息的公众号的账号
    private String account = null;
    
    //历史消息列表，只有一个状态，就是消息id，根据查询的结果给每个消息赋值id
    private ArrayList<PublicAccountMsg> historyMsgs = null;
    
    //广播
    private String[] actions = null;
    
    private BaseReceiver receiver = null;
    
    //======回调===================================================
    private HistoryCallback historyCallback = null;
    
    public PublicAccHistoryMsgLogic(String account)
    {
        //初始化
        this.pageNo = 0;
        this.account = account;
        
        this.historyMsgs = new ArrayList<PublicAccountMsg>();
        this.actions = new String[] {"COM.HUAWEI.action_query_public_msg_history"};
        
        this.receiver = new BaseReceiver()
        {
            @Override
            public void onReceive(String broadcastName, BaseData d)
            {
                if ("COM.HUAWEI.action_query_public_msg_history".equals(broadcastName))
                {
                    onQueryHistoryMsg(d);
                }
            }
        };
        
        // Registration happens at construction, so an instance stays subscribed until clear is
        // called.
        PublicAccountFunc.getIns().registerBroadcast(receiver, actions);
    }
    
    public void setHistoryCallback(HistoryCallback historyCallback)
    {
        this.historyCallback = historyCallback;
    }
    
    public void queryHistoryMsg()
    {
        if (!SelfDataHandler.getIns().getSelfData().isConnect())
        {
            if (historyCallback != null)
            {
                historyCallback.onQueryFail(FailReason.NET_BROKEN);
            }
            return;
        }
        
        // The pre-increment makes the first request ask for page 1, after which pageNo counts the
        // pages requested; while offline the counter is left unchanged.
        QueryMsgHistroyReq req = new QueryMsgHistroyReq(account, ++pageNo);
        req.sendJsonMsg();
    }
    
    @SuppressWarnings("boxing")
    private void onQueryHistoryMsg(BaseData data)
    {
        if (data instanceof QueryMsgHistroyReq.QueryMsgHistoryRes == false)
        {
            return;
        }
        
        QueryMsgHistroyReq.QueryMsgHistoryRes res = (QueryMsgHistroyReq.QueryMsgHistoryRes)data;
        
        String pubNoNum = res.getPublicAccount();
        
        if (!account.equals(pubNoNum))
        {
            return;
        }
        
        //历史消息总条数
        totalMessageNo = res.getTotalNumber();
        
        //其他逻辑操作
        this.onQueryHistoryMsg(res.getAccountMsgs());
    }
    
    public void onQueryHistoryMsg(List<PublicAccountMsg> histories)
    {
        if (histories == null || histories.isEmpty())
        {
            if (historyCallback != null)
            {
                // An empty page is EMPTY_DATA when nothing has ever loaded and NO_MORE otherwise.
                historyCallback.onQueryFail(historyMsgs.isEmpty() ? FailReason.EMPTY_DATA : FailReason.NO_MORE);
            }
            return;
        }
        
        // Ids continue from the current list size: with 20 messages held, a page of 10 gets ids 20
        // to 29, which is the order PubNoComparator sorts by.
        int index = historyMsgs.size();
        for (PublicAccountMsg message : histories)
        {
            historyMsgs.add(message);
            message.setId(index++);
        }
        
        if (historyCallback != null)
        {
            // The callback receives only the new page; the accumulated list comes from
            // getHistoryMsgs.
            historyCallback.onQuerySuccess(histories);
        }
    }
    
    public boolean canQueryMore()
    {
        // True before any request (pageNo 0) or while the server total exceeds what is loaded: a
        // total of 25 gives true with 20 loaded and false with 25.
        return 0 == pageNo || totalMessageNo > historyMsgs.size();
    }
    
    /**
     *〈一句话功能简述〉获取全部的历史消息列表
     */
    public List<PublicAccountMsg> getHistoryMsgs()
    {
        // Returns the live list that later pages append to and that clear empties.
        return historyMsgs;
    }
    
    /**
     *〈一句话功能简述〉清除历史消息的缓存
     */
    public void clear()
    {
        this.account = null;
        if (historyMsgs != null)
        {
            historyMsgs.clear();
        }
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, actions);
    }
}
