/*
 * Handles a request timeout by reporting the callback's stored argument to the dispatcher's
 * errorHandler with code -1, then runs the base timeout handling.
 */
package com.huawei.network;

import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.ecs.mtk.log.Logger;

public class MsgTimeoutCallbackEx extends TimedoutCallback {
	  public MsgTimeoutCallbackEx(String _name, Object _param, int _waitMillis, BaseMsg _arg)
	  {
	    super(_name, _param, _waitMillis, _arg);
	  }

	public void onMsg(BaseMsg _msg) {
		// A null argument only logs an error.
		BaseMsg arg = (BaseMsg) this.arg();
		if (arg != null) {
			MessageDispatcher.getIns().errorHandler(arg, -1);
		} else {
			Logger.beginError("eSpaceService")
					.p("Can't found message timeout Handler, because arg object is null")
					.end();
		}
		super.onMsg(_msg);
	}
}
