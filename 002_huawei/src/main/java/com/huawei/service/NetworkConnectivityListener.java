/*
 * Each connectivity broadcast is reduced to one NetWorkData and posted to every Handler in the
 * map. Registration, notification and start/stop all take the object's lock, so handlers can be
 * added or removed while broadcasts arrive. startListening keeps the first Context it is given and
 * ignores later calls until stopListening unregisters the receiver and clears it, which lets the
 * pair be called again.
 */
package com.huawei.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.huawei.ecs.mtk.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches connectivity broadcasts and sends each change, as a NetWorkData in msg.obj, to the
 * registered handlers with the message code each registered.
 */
public class NetworkConnectivityListener {
	/**
	 * One code per handler: registering the same handler again replaces its code instead of adding
	 * a second message.
	 */
	private final Map<Handler, Integer> handlers = new HashMap<Handler, Integer>();

	private Context context;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				return;
			}
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			boolean noNet = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			// No active NetworkInfo and the broadcast's no-connectivity flag both report
			// DISCONNECTED with type -1, since there is then no network to read a state or type
			// from.
			NetWorkData data = (info == null || noNet)
					? new NetWorkData(NetworkInfo.State.DISCONNECTED, -1)
					: new NetWorkData(info.getState(), info.getType());
			Logger.beginDebug("eSpaceService").p("network state ").p(data.getState()).end();
			notifyHandlers(data);
		}
	};

	private synchronized void notifyHandlers(NetWorkData data) {
		for (Map.Entry<Handler, Integer> e : handlers.entrySet()) {
			// sendMessage only queues the message under the lock; each handler processes it later
			// on its own looper's thread.
			e.getKey().sendMessage(e.getKey().obtainMessage(e.getValue(), data));
		}
	}

	public synchronized void registerHandler(Handler handler, int what) {
		handlers.put(handler, what);
	}

	public synchronized void unregisterHandler(Handler handler) {
		handlers.remove(handler);
	}

	public synchronized void startListening(Context ctx) {
		if (context == null) {
			context = ctx;
			context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public synchronized void stopListening() {
		if (context != null) {
			context.unregisterReceiver(receiver);
			context = null;
		}
	}
}
