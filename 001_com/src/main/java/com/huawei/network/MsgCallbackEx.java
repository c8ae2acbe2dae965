/*
 * Routes each incoming message to the IpMessageHandler registered for its command code. A result
 * code is read from ack, error and query-error messages; other message types keep result 0. Codes
 * -6, -9 and -2 go to the handler's onError and to the service's common-error path, and anything
 * else goes to onResponse and then to the base callback.
 */
package com.huawei.network;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.ErrorMsg;
import com.huawei.ecs.mip.common.QueryErrorMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public class MsgCallbackEx extends MsgCallback {

	public MsgCallbackEx(String _name) {
		super(_name);
	}

	@Override
	public void onMsg(BaseMsg _msg) {
		int result = 0;
		IpMessageHandler handler = MessageDispatcher.getIns().dispatcherMap
				.get(_msg.getCmdCode());
		if (_msg instanceof DefaultAckMsg) {
			DefaultAckMsg msg = (DefaultAckMsg) _msg;
			result = msg.getRetval();
		} else if (_msg instanceof ErrorMsg) {
			ErrorMsg errorMsg = (ErrorMsg) _msg;
			result = errorMsg.errid();
		} else if (_msg instanceof QueryErrorMsg) {
			QueryErrorMsg qMsg = (QueryErrorMsg) _msg;
			result = qMsg.errid();
		}

		// common error codes are reported to the handler and the service instead of the normal response path
		if (result == -6 || result == -9 || result == -2 ) {
			
			if (handler != null) {
				// The handler always gets -2 here, whichever of the three codes arrived; only the
				// service receives the actual code.
				handler.onError(_msg, -2);
			}
			
			EspaceService.getService().onMessagCommonError(result);
		} else {
			if (handler != null) {
				handler.onResponse(_msg);
			} else {
				Logger.beginWarn("eSpaceService")
						.p("Warning  no handler to deal with this message")
						.end();
			}
			// Runs only on the normal path, so super.onMsg is skipped after a common error.
			super.onMsg(_msg);
		}
	}
}
