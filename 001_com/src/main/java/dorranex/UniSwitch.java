/*
 * Java bridge to a native component framework. Most methods are native, and the rest are Java
 * helpers built on them. loadUniSwitchFrame initializes the frame and loads seven libraries from a
 * directory. subscribeToFast and unSubscribeToFast register or drop a fixed set of event numbers
 * per component ID. unLoadUniSwitchFrame broadcasts shutdown commands, unloads the components and
 * uninitializes the frame. executeCallback passes events it receives to the UniSwitchCallBack
 * given at construction.
 */
package dorranex;

import android.util.Log;
import android.view.Surface;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.SDKConfigParam;
import com.huawei.utils.ServiceFeature;
import com.huawei.voip.UniSwitchCallBack;

public class UniSwitch {
	/**
	 * Component ID that broadcastCommand passes as comID, so a broadcast is just executeCommand
	 * aimed at this ID.
	 */
	public final static String FAST_SC_BROADCAST_ID                  ="{79A93AC2-47E8-4985-A75B-7EC4C79C0FD0}";
	public static final String FAST_UNISWITCH_VERSION                ="V2.0.1";
	
	static final public int US_FUN_CALLBACK				= 1;

	public final static String  TAG =  "UniSwitch";
	
	/**
	 * Set once in the constructor. If null is passed, callBack.hashCode() in the log line throws
	 * NullPointerException, so construction fails before this field is assigned.
	 */
	private UniSwitchCallBack callBack=null;

	public UniSwitch(UniSwitchCallBack callBack) {
		Logger.beginInfo("eSpaceService")
				.p("Create UniSwitch Object  hashCode   = "
						+ this.hashCode()
						+ " , callBack hashCode = " + callBack.hashCode()).end();
		this.callBack = callBack;
	}

	/**
	 * Logs param only when debug logging is enabled for TAG, then forwards comID, funID and param
	 * unchanged to the callback. It returns an empty string in every case, whatever the callback
	 * does.
	 */
	public String executeCallback(String comID, int funID, String param) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Logger.beginDebug(TAG)
			.p("[UNISWITCH_CALLBACK]")
			.p(param)
			.end();
		}
		
		if (callBack != null) {
			callBack.notifyCallback(comID, funID, param);
		}
		return "";
	}
	
	/**
	* UniSwitch 命令执行接口
	* @param params 标准XML
	*/
	public native String executeCommand(String comID, int fun, String params);
	
	/**
	* UniSwitch 控制命令广播接口
	* @param funID    功能 ID
	*/
	public String broadcastCommand(int funID, String params){
	    // Returns whatever the native executeCommand returns for the broadcast ID.
	    return executeCommand(FAST_SC_BROADCAST_ID, funID, params);
	}
	
	/**
	* 外部模块加载接口
	* @param pModuleID    组件库路径
	*/
	public native int loadComponent(String pModuleID);

	/**
	* 外部模块卸载接口
	* @param componentID    组件 ID
	*/
	public native int unloadComponent(String componentID);	
	/**
	* 注册透传广播接口
	* @param compobentID    订阅组件 ID
	* @param ntfID          订阅的事件 ID
	*/
	public native int subNotify(String compobentID, int ntfID);
	
	/**
	* 取消透传广播接口
	* @param compobentID    订阅组件 ID
	* @param ntfID          订阅的事件 ID
	*/
	private native int unSubNotify(String compobentID, int ntfID);

	/**
	* 事件通知接口
	* @param compobentID    订阅组件 ID
	* @param ntfID    事件号
	* @param param    通知参数结构体标准XML
	*/
	public native int expressNotify(String compobentID, int ntfID, String param);
	
	/**
	* 初始化框架
	*/
	public native int initializeFrame();
	
	/**
	* 反初始化框架
	*/
	public native void uninitializeFrame();
	

	public native void SetSurface(Surface localSurface, Surface remoteSurface);
	
	
    /**
     * Public wrapper over the private native unSubNotify. The object argument is ignored.
     */
    public int unsubNotify(String compobentID, int ntfID, Object object){
          return unSubNotify(compobentID, ntfID);
    }

	/**
	 * Each subNotify result is discarded, so a failed subscription is not reported and the
	 * remaining calls still run. Any event added or removed here must get the same change in
	 * unSubscribeToFast, which mirrors this list pair by pair.
	 */
	public void subscribeToFast(boolean isRegisteredFast){
		// These IDs are local and duplicated in unSubscribeToFast, and the same literals appear
		// again in unLoadUniSwitchFrame. Changing one copy means changing all of them.
		final String VSMMODULE_ID                       = "{8836E13D-A307-43DF-8C88-B7783DC728BF}";
		final String MSMODULE_ID                        = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}";
		final String GCAPMODULE_ID                      = "{9738FC28-424D-4a18-BA87-FCB19C629A14}";
		final String CMMODULE_ID                        = "{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}";
		final String VOPMODULE_ID                       = "{C560987C-AD84-40B7-8D17-84583CC090ED}";

		// 订阅各组件的事件 ID
		subNotify(VSMMODULE_ID,             4096);
		subNotify(VSMMODULE_ID,             4098);
		subNotify(VSMMODULE_ID,             4097);


		subNotify(MSMODULE_ID,                   4098);
		subNotify(MSMODULE_ID,                   4097);
		subNotify(MSMODULE_ID,                   4125);
		subNotify(MSMODULE_ID,                   4102);
		subNotify(MSMODULE_ID,                   4104);
		subNotify(MSMODULE_ID,                   4105);
		subNotify(MSMODULE_ID,                   4112);
		subNotify(MSMODULE_ID,                   4117);
		subNotify(MSMODULE_ID,                   4119);

	    subNotify(GCAPMODULE_ID,            4169);
		subNotify(GCAPMODULE_ID,            4176);
		subNotify(GCAPMODULE_ID,            4185);
		subNotify(GCAPMODULE_ID,            4181);
		subNotify(GCAPMODULE_ID,            4182);
		subNotify(GCAPMODULE_ID,            4180);
		subNotify(GCAPMODULE_ID,            4191);
 		subNotify(GCAPMODULE_ID,            4171);
 		subNotify(GCAPMODULE_ID,            4192);

		// Second block for MSMODULE_ID. It adds to the same component's subscriptions as the block
		// above.
		subNotify(MSMODULE_ID,                   4107);
		subNotify(MSMODULE_ID,                   4108);
		subNotify(MSMODULE_ID,                   4118);
		subNotify(MSMODULE_ID,                   4122);
		subNotify(MSMODULE_ID,                   4123);
		subNotify(MSMODULE_ID,                   4113);
		subNotify(MSMODULE_ID,                   4099);
		
		subNotify(CMMODULE_ID,              4146);
		subNotify(CMMODULE_ID,              4147);
		subNotify(CMMODULE_ID,              4196);
		subNotify(CMMODULE_ID,              4197);

		subNotify(VOPMODULE_ID,             4099);
		subNotify(VOPMODULE_ID,             4100);
		// VOPMODULE_ID event 4101 depends on the caller's flag. Event 4098 depends on the
		// VOICEMAIL ability, checked at call time.
		if(isRegisteredFast){
			subNotify(VOPMODULE_ID,             4101);
		}
		if (ServiceFeature.isSupport(SDKConfigParam.Ability.VOICEMAIL)) {
			subNotify(VOPMODULE_ID,             4098);
		}
	}
	
	/**
	 * For a clean teardown, pass the same isRegisteredFast used when subscribing. Otherwise event
	 * 4101 either stays subscribed or gets an unsubscribe it never had. The VOICEMAIL check is
	 * evaluated again here, so a change in that ability between the two calls makes the 4098
	 * pairing differ.
	 */
	public void unSubscribeToFast(boolean isRegisteredFast){
		final String VSMMODULE_ID                       = "{8836E13D-A307-43DF-8C88-B7783DC728BF}";
		final String MSMODULE_ID                        = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}";
		final String GCAPMODULE_ID                      = "{9738FC28-424D-4a18-BA87-FCB19C629A14}";
		final String CMMODULE_ID                        = "{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}";
		final String VOPMODULE_ID                       = "{C560987C-AD84-40B7-8D17-84583CC090ED}";
			
		unSubNotify(VSMMODULE_ID,             4096);
		unSubNotify(VSMMODULE_ID,             4098);
		unSubNotify(VSMMODULE_ID,             4097);


		unSubNotify(MSMODULE_ID,                   4098);
		unSubNotify(MSMODULE_ID,                   4097);
		unSubNotify(MSMODULE_ID,                   4125);
		unSubNotify(MSMODULE_ID,                   4102);
		unSubNotify(MSMODULE_ID,                   4104);
		unSubNotify(MSMODULE_ID,                   4105);
		unSubNotify(MSMODULE_ID,                   4112);
		unSubNotify(MSMODULE_ID,                   4117);
		unSubNotify(MSMODULE_ID,                   4119);

		unSubNotify(GCAPMODULE_ID,            4169);
		unSubNotify(GCAPMODULE_ID,            4176);
		unSubNotify(GCAPMODULE_ID,            4185);
		unSubNotify(GCAPMODULE_ID,            4181);
		unSubNotify(GCAPMODULE_ID,            4182);
		unSubNotify(GCAPMODULE_ID,            4180);
 		unSubNotify(GCAPMODULE_ID,            4191);
 		unSubNotify(GCAPMODULE_ID,            4171);
 		unSubNotify(GCAPMODULE_ID,            4192);

		unSubNotify(MSMODULE_ID,                   4107);
		unSubNotify(MSMODULE_ID,                   4108);
		unSubNotify(MSMODULE_ID,                   4118);
		unSubNotify(MSMODULE_ID,                   4122);
		unSubNotify(MSMODULE_ID,                   4123);
		unSubNotify(MSMODULE_ID,                   4113);
		unSubNotify(MSMODULE_ID,                   4099);
		
		unSubNotify(CMMODULE_ID,              4146);
		unSubNotify(CMMODULE_ID,              4147);
		unSubNotify(CMMODULE_ID,              4196);
		unSubNotify(CMMODULE_ID,              4197);

		unSubNotify(VOPMODULE_ID,             4099);
		unSubNotify(VOPMODULE_ID,             4100);
		if(isRegisteredFast){
			unSubNotify(VOPMODULE_ID,             4101);
		}

		if (ServiceFeature.isSupport(SDKConfigParam.Ability.VOICEMAIL)) {
			unSubNotify(VOPMODULE_ID,             4098);
		}
	}
	
	/**
	 * initializeFrame runs first so the frame exists before any loadComponent call. path is
	 * prefixed by plain concatenation, so it must end with a separator; for example, "/x/lib/"
	 * gives "/x/lib/libSipStackService.so". Return codes are ignored, so one failed load does not
	 * stop the later ones.
	 */
	public void loadUniSwitchFrame(String path){
		initializeFrame();
		
		String sipstackLibPath = path + "libSipStackService.so";
		loadComponent(sipstackLibPath);

		String regLibraryPath = path + "libRegService.so";
		loadComponent(regLibraryPath);

		String libraryPath = path + "libSubService.so";		
		loadComponent(libraryPath);

		String MSLibraryPath = path + "libMediaService.so";
		loadComponent(MSLibraryPath);
		
		String callLibraryPath = path + "libCallService.so";		
		loadComponent(callLibraryPath);

		String sipCommonLibraryPath = path + "libSipCommonService.so";		
		loadComponent(sipCommonLibraryPath);
		
		String vencomLibraryPath = path + "libComFuncService.so";		
		loadComponent(vencomLibraryPath);
	}
	
	public void unLoadUniSwitchFrame(){
		
		Logger.beginDebug("eSpaceService").p("unLoadUniSwitchFrame() begin").end();	

		// 释放资源，卸载组建	
		broadcastCommand(65539, "");
		// Three commands go to the broadcast ID before anything is unloaded. Function 65540
		// carries a log XML with log-switch set to 0, and the other two carry an empty parameter.
		broadcastCommand(65537, "");
		String cmd = "<log>\r\n" + "<log-switch>0</log-switch>\r\n" + "</log>";
		broadcastCommand(65540, cmd);
		
		// Seven components are unloaded by ID. The first five are the module IDs used for
		// subscriptions, and the last two appear only here. These unloads precede
		// uninitializeFrame so the frame is torn down last, the reverse of loadUniSwitchFrame.
		unloadComponent("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}");
		unloadComponent("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}");
		unloadComponent("{9738FC28-424D-4a18-BA87-FCB19C629A14}");
		unloadComponent("{C560987C-AD84-40B7-8D17-84583CC090ED}");
		unloadComponent("{8836E13D-A307-43DF-8C88-B7783DC728BF}");
		unloadComponent("{3F765D68-5BE7-4BF1-A413-A02AF614461B}");	
		unloadComponent("{C5D8AF2B-926A-4ff2-89FB-7FF4A733FA19}");	
		
		uninitializeFrame();
		
		Logger.beginDebug("eSpaceService").p("unLoadUniSwitchFrame()  end").end();
	}
}
