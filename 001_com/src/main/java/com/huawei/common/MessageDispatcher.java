/*
 * Routes protocol messages to handlers by command code. registerHandler turns each handler's cmdID
 * into a CmdCode and stores the handler in one process-wide map, and errorHandler looks up a
 * message's code there to call onError. Registering a second handler for the same code replaces
 * the first.
 */
package com.huawei.common;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.msghandler.pushmsg.FriendStatusChangedHandler;

import java.util.HashMap;

public class MessageDispatcher {
	public HashMap<CmdCode, IpMessageHandler> dispatcherMap = 
	                                 new HashMap<CmdCode, IpMessageHandler>();
    /**
     * Created eagerly when the class loads, so getInstnace never returns null and the static
     * methods can use it directly.
     */
    private static MessageDispatcher messageDispatcher = new MessageDispatcher();
    private  MessageDispatcher(){};
    public static MessageDispatcher getInstnace(){
        return messageDispatcher;
    }

    public static void registerHandler(IpMessageHandler handler){
        if(handler != null){
            int cmdID = handler.cmdID();
            CmdCode command = CmdCode.get(cmdID);
            messageDispatcher.dispatcherMap.put(command, handler);
        }
    }
    
    /**
     * Clears every registration at once; the map itself stays usable for later registerHandler
     * calls.
     */
    public static void unRegisterHandler(){
        if(messageDispatcher.dispatcherMap != null){
            messageDispatcher.dispatcherMap.clear();
        }
    }

    /**
     * 根据消息的命令码找到对应的IpMessageHandler类型的handler，上报响应错误
     * 
     * @param msg 消息
     * @param errId 错误码
     * @return 如果找到handler并触发其onError()，则返回true，否则返回false
     */
    public boolean errorHandler(BaseMsg msg, int errId){
    	boolean bIsHandle=false;
        CmdCode cmdCode = msg.getCmdCode();
        IpMessageHandler handler = dispatcherMap.get(cmdCode);
        if(handler != null){
        	bIsHandle = true;
            handler.onError(msg, errId);
        } 
    	return bIsHandle;
    }
    
    public static void main(String[] args)
    {
    	registerHandler(new FriendStatusChangedHandler());
    }
}
