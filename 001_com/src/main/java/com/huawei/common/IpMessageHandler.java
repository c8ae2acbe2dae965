/*
 * Base class for per-command handlers: a subclass supplies its command ID, its broadcast action
 * and its response handling. MessageDispatcher keys handlers by cmdID and calls onError on
 * failures, and onError broadcasts the error code to the interface.
 */
package com.huawei.common;

import android.content.Intent;

import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.eSpaceService;

public abstract class IpMessageHandler
{
    abstract public int cmdID();
    abstract public String getAction();
	
    public void onRequest(BaseMsg msg) {
    	Logger.beginDebug("eSpaceService").p("no onRequest defined for ").p(msg.info()).end();
    }
    
    abstract public void onResponse(BaseMsg msg);
    
    public void onError(BaseMsg msg,int errorCode){
    	// A null action skips the broadcast, but the failure is still logged below.
    	String action=getAction();
    	if(action!=null){
    		BaseResponseData resData=new BaseResponseData(msg);
			Intent intent=new Intent();
			intent.setAction(action);
			intent.putExtra("data", resData);
			intent.putExtra("result", errorCode);
			eSpaceService.postBroadcast(intent);
    	}
    	Logger.beginInfo("eSpaceService")
    	.p("Request Faild:")
    	.p("CmdID="+cmdID())
    	.p(",action="+action)
    	.p(",status="+errorCode)
    	.end();
    }
}
