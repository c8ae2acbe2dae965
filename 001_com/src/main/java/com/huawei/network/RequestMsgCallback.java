/*
 * Delivers each message to the onRequest of the IpMessageHandler registered for its command code.
 * It logs an error when no handler is registered, and in both cases it then runs the base
 * callback.
 */
package com.huawei.network;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;

public class RequestMsgCallback extends MsgCallback {

	public RequestMsgCallback(String _name) {
		super(_name);
	}

	@Override
	public void onMsg(BaseMsg _msg) {
		IpMessageHandler handler = MessageDispatcher.getIns().dispatcherMap
				.get(_msg.getCmdCode());
		if (handler != null) {
			handler.onRequest(_msg);
		} else {
			Logger.beginError()
					.p("Can't found message Handler for ")
					.p(_msg.info())
					.end();
		}
		super.onMsg(_msg);
	}
}
