/*
 * Batches presence subscriptions. Accounts wait in a queue. A one-shot Timer task drains up to 50
 * of them, filters them and sends one request. A successful send is recorded in subcribing under
 * its request id until the response arrives. Then the batch moves to subcribed on success or goes
 * back into the queue on failure. A new task is scheduled only when none is pending and no request
 * is outstanding. Public entry points and the timer task all synchronize on this instance.
 */
package com.huawei.contacts;

import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.data.ExecuteResult;
import com.huawei.data.StatusData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.im.SubcribeStatusHandler;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class SubcribeStatusLogic {
	//订阅成员状态时，批量一次最大订阅人数。
	private static final int MAX_SIZE = 50;
	
	//当前未处于工作状态的最大请求的数量
	private static final int REQUEST_SIZE = 0;
	

	/**
	 * Milliseconds, as Timer.schedule takes its delay in ms; initSubcribe uses six units, so 6000
	 * ms.
	 */
	private static final int SUBCRIBE_UNIT_TIME = 1000;
	
	/**
	 * A single named background thread runs every batch task.
	 */
	private Timer timer;
	
	
	/** 等待订阅联系人 */
	private LinkedBlockingQueue<String> waitSubcribe;
	
	/** 正在订阅 */
	SparseArray<List<String>> subcribing;
	
	/** 已经订阅 */
	List<String> subcribed; 
	
	/**
	 * True from scheduling a task until that task finishes, which keeps a second task from being
	 * queued.
	 */
	private boolean isRunning = false;
	
	HashMap<String, StatusData> contactStatusMap;
	
	/**
	 * Set by initSubcribe; before that, subcribeStatus only queues accounts.
	 */
	private boolean isInited = false;
	
	/**
	 * 订阅联系人状态：将帐号加入等待订阅队列，初始化完成后启动定时器批量订阅。
	 * 
	 * @param haPid 帐号
	 */
	public synchronized void subcribeStatus(String haPid) {
		if (TextUtils.isEmpty(haPid)) {
			return;
		}
		// Accounts already queued or subscribed are ignored; an account in a request still
		// awaiting its response can still be queued again.
		if (subcribed.contains(haPid) || waitSubcribe.contains(haPid)) {
			return;
		}
		try {
			boolean isSuccess = waitSubcribe.offer(haPid);
			Logger.verbose("eSpaceService", "offer = " + isSuccess + "/" + haPid);
			if (isInited) {
				startRequetTimer(SUBCRIBE_UNIT_TIME);
			}

		} catch (Exception e) {
			Logger.beginError("eSpaceService").p(e).end();
		}

	}

	private void startRequetTimer(int time) throws IllegalStateException {
		// REQUEST_SIZE is 0, so a task starts only when no batch awaits a response; with one batch
		// outstanding, size 1 blocks it until onSubcribeStatusResp restarts the timer.
		if (!isRunning && subcribing.size() <= REQUEST_SIZE) {
			isRunning = true;
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Locking the outer instance keeps draining and sending from interleaving with
					// queue changes and response handling.
					synchronized (SubcribeStatusLogic.this) {
						List<String> requestList = new ArrayList<String>();
						// At most MAX_SIZE accounts leave the queue per run; for example, with 120
						// queued, 50 are sent and 70 remain for a later run.
						waitSubcribe.drainTo(requestList, MAX_SIZE);
						sendRequest(requestList);
						isRunning = false;
					}
				}
			}, time);
		}
	}

	/**
	 * 停止订阅，包括清空即将订阅的列表
	 */
	public synchronized void stopSubcribeStatus() {
		// A task that is already scheduled is not cancelled; it will drain an empty queue, and
		// sendRequest returns early.
		waitSubcribe.clear();
		subcribed.clear();
		subcribing.clear();
	}

	/**
	 * 过滤已订阅的帐号、联系人状态集合中已包含的帐号以及重复的帐号。
	 * 
	 * @param haPids 帐号列表
	 * @return 过滤后的帐号列表
	 */
	private List<String> filterData(List<String> haPids) {
		List<String> result = new ArrayList<String>();
		for (String p : haPids) {
			// Skips accounts already subscribed or already holding a personal status, and drops
			// repeats within the batch.
			if (subcribed.contains(p) || contactStatusMap.containsKey(p)) {
				continue;
			}
			if (result.contains(p)) {
				continue;
			}
			result.add(p);
		}

		return result;
	}

	private void sendRequest(List<String> haPids) {
		if (null == haPids || haPids.isEmpty()) {
			return;
		}
		haPids = filterData(haPids);
		if (haPids.isEmpty()) {
			return;
		}

		Logger.debug("eSpaceService", haPids.toString());
		ArgMsg requestData = SubcribeStatusHandler.getRequestData(haPids);
		EspaceService service = EspaceService.getService();
		ExecuteResult result;
		if (null != service && null != service.getServiceProxy()) {
			result = service.getServiceProxy().sendRequest(requestData);
			// Only a successful send is tracked; its id links the later response back to these
			// accounts.
			if (result.isResult()) {
				subcribing.append(result.getId(), haPids);
			} 
		}
	}

	/**
	 * 状态订阅响应回调：成功时记为已订阅，失败时重新加入等待队列，需要时再次启动定时器。
	 * 
	 * @param requestid 请求 id
	 * @param result 是否成功
	 */
	public synchronized void onSubcribeStatusResp(int requestid, boolean result) {
		// An id with no recorded batch, for example after stopSubcribeStatus, gives null requests.
		List<String> requests = subcribing.get(requestid);
		if (null != requests) {
			subcribing.remove(requestid);
		}
		if (result) {
			if(null!= requests){
				subcribed.addAll(requests);
			}
		} else {
			if(null!= requests){
				result = checkAddToWait(requests);
			}else{
				// A failed response for an unknown id does not restart the timer.
				result  = false;
			}
		}

		// After a success, or after a failure whose accounts were re-queued, the timer is
		// restarted to send the next batch.
		if (result) {
			startRequetTimer(SUBCRIBE_UNIT_TIME);
		}
	}

	/**
	 * 订阅失败时，已登录则把不在等待队列中的帐号重新加入队列；未登录则停止订阅。
	 * 
	 * @param haPids 订阅失败的帐号列表
	 * @return 是否已重新加入等待队列
	 */
	private boolean checkAddToWait(List<String> haPids) {
		EspaceService service = EspaceService.getService();
		// When the service is missing or logged out, all queues are cleared instead of retrying.
		if (null == service || !service.isLoginSuccess()) {
			stopSubcribeStatus();
			return false;
		}

		for (String p : haPids) {
			if (waitSubcribe.contains(p)) {
				continue;
			} else {
				try {
					waitSubcribe.offer(p);
				} catch (Exception e) {
					Logger.beginError("eSpaceService").p(e).end();
				}
			}

		}

		return true;
	}

	public synchronized void initSubcribe() {
		// The first batch is delayed by six units; later scheduling comes from subcribeStatus once
		// isInited is true.
		startRequetTimer(SUBCRIBE_UNIT_TIME * 6);
		this.isInited = true;	
	}
	
	public SubcribeStatusLogic(HashMap<String, StatusData> contactStatusMap) {
		// A null map is replaced by a private empty map, which is then not shared with any caller.
		if(null == contactStatusMap){
			this.contactStatusMap = new HashMap<String, StatusData>();
			Logger.error("eSpaceService", "contact status map is null!, please check!");;
		} else {
			this.contactStatusMap = contactStatusMap;
		}
		this.waitSubcribe = new LinkedBlockingQueue<String>();
		this.subcribing = new SparseArray<List<String>>();
		this.subcribed = new ArrayList<String>();
		this.timer = new Timer("subcribe status");
	}
	
	
	
}
