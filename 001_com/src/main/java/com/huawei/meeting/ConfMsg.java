/*
 * Defines the integer codes that identify conference events, grouped by source: control, user,
 * phone, video, AS, DS, chat, audio and WB. Each group occupies its own hexadecimal block, so a
 * code alone tells which group it belongs to. Nested enums map symbolic states, commands and
 * privilege bits to the integers exchanged with the rest of the program, mostly through an
 * explicit int and a value() accessor. A ConfMsg instance pairs one event code with two payload
 * values; all its fields are final and set once by the constructor. Privilege entries are single
 * bits, combined with | and tested with &, as main shows.
 */
package com.huawei.meeting;

/**
 * Serves two independent roles: its static constants and enums form shared code tables, while each
 * instance holds one received event.
 */
public class ConfMsg {
	/*=======================控制消息=======================*/
	public static final int CONF_MSG_ON_CONFERENCE_JOIN = 0x3E9;			// 入会Ind
	/**
	 * Control codes begin at 0x3E9 (1001) and rise by one through 0x3FF; the next control code
	 * jumps to 0x407, so the values in between are unassigned here.
	 */
	public static final int CONF_MSG_ON_CONFERENCE_TERMINATE = 0x3EA; 		// 会议被终止
	public static final int CONF_MSG_ON_CONFERENCE_LEAVE = 0x3EB;			// 离会Ind
	public static final int CONF_MSG_ON_COM_STATUS_UPDATE = 0x3EC;			// 远程组件状态变化通知线程
	public static final int CONF_MSG_ON_PRIVILEGE_UPDATE = 0x3ED;			// 用户权限变化通知线程
	public static final int CONF_MSG_ON_CONF_MODEL_UPDATE = 0x3EE;			// 会议模式变化通知线程
	public static final int CONF_MSG_ON_LAYOUT_UPDATE = 0x3EF;				// 多画面布局变化通知线程
	public static final int CONF_MSG_ON_MESSAGE_UPADATE = 0x3F0;            //会控通知消息UI线程显示（MCU下发的ToastTime不为0）
	public static final int CONF_MSG_ON_COM_FULL_SCREEN = 0x3F1;            //全屏组件的状态变化通知UI线程处理
	public static final int CONF_MSG_ON_FLOW_CONTROL = 0x3F2;            	//点对点情况下动态码流控制通知
	public static final int CONF_MSG_ON_LOCK_RSP = 0x3F3;            		//锁定会议回复
	public static final int CONF_MSG_ON_LOCK_REPORT_IND = 0x3F4;			//加锁状态改变
	public static final int CONF_MSG_ON_REG_TOKEN_IND = 0x3F5;            	//高级权限申请Indication
	public static final int CONF_MSG_ON_EXTEND_RSP = 0x3F6;            		// 延长会议响应
	public static final int CONF_MSG_ON_EXTEND_IND = 0x3F7;            		//延长会议指示
	public static final int CONF_MSG_ON_TIME_REMAINING_IND = 0x3F8;         //剩余时间指示（MCU下发的ToastTime为0）
	public static final int CONF_MSG_ON_APPSVR_INVITE_CFM = 0x3F9;          //服务器拉会确认
	public static final int CONF_MSG_ON_TABLE_INSERT_IND = 0x3FA;           //插入表格指示
	public static final int CONF_MSG_ON_TABLE_DELETE_IND = 0x3FB;           //删除表格指示
	public static final int CONF_MSG_ON_PING_COMPLETE = 0x3FC;              //网络测试完成通知
	public static final int CONF_MSG_ON_PING_PROGRESS_REPORT = 0x3FD;       //网络测试进展通知
	public static final int CONF_MSG_ON_DISCONNECT = 0x3FE;                 //服务器断链
	public static final int CONF_MSG_ON_RECONNECT = 0x3FF;                  //服务器断链后重链标志
	public static final int CONF_MSG_ON_COMPONENT_LOAD = 0x407;             //bundle加载成功
	public static final int CONF_MSG_ON_NOTICE_IND = 0x408;              //公告
	public static final int CONF_MSG_ON_MAX_VOICE = 0x409;              //5路麦克风满了
	/**
	 * Written in decimal unlike its neighbours: 1034 is 0x40A, the value directly after
	 * CONF_MSG_ON_MAX_VOICE (0x409).
	 */
	public static final int CONF_MSG_SERVER_TIME = 1034;//服务器时间
	/**
	 * 0x411 leaves 0x40B to 0x410 unused; when adding a control code, pick a free value, because
	 * two equal constants could not be told apart through getMsgType().
	 */
	public static final int CONF_MSG_ON_MUTE = 0x411;//静音

	/*=======================用户消息=======================*/
	public static final int CONF_MSG_USER_ON_HOST_CHANGE_IND = 0x44D;   	//主持人改变
	/**
	 * User codes run contiguously from 0x44D through 0x45B; each IND/CFM pair sits at adjacent
	 * values, with the IND on the odd value and the CFM on the following even one.
	 */
	public static final int CONF_MSG_USER_ON_HOST_CHANGE_CFM = 0x44E; 		//主持人变更确认
	public static final int CONF_MSG_USER_ON_HOST_GIVE_IND = 0x44F;			//主持人已赋予
	public static final int CONF_MSG_USER_ON_HOST_GIVE_CFM = 0x450;			//主持人赋予确认
	public static final int CONF_MSG_USER_ON_PRESENTER_CHANGE_IND = 0x451;	//主讲人已改变
	public static final int CONF_MSG_USER_ON_PRESENTER_CHANGE_CFM = 0x452;	//主讲人改变确认
	public static final int CONF_MSG_USER_ON_PRESENTER_GIVE_IND = 0x453;	//主讲人已赋予
	public static final int CONF_MSG_USER_ON_PRESENTER_GIVE_CFM = 0x454;	//主讲人赋予确认
	public static final int CONF_MSG_USER_ON_ENTER_IND = 0x455;				//某用户入会
	public static final int CONF_MSG_USER_ON_LEAVE_IND = 0x456;				//某用户离会
	public static final int CONF_MSG_USER_ON_MODIFY_IND = 0x457;			//用户信息修改推送
	public static final int CONF_MSG_USER_ON_MESSAGE_IND = 0x458;			//用户会控短消息Ind处理
	public static final int CONF_MSG_USER_ON_OFFLINE_IND = 0x459;			//用户离线Ind处理
	public static final int CONF_MSG_USER_ON_RECONNECT_IND = 0x45A;			//用户重连Ind处理
	public static final int CONF_MSG_USER_ON_INFO_UPDATE = 0x45B;			//用户信息变更，离线、重连等变更用户数量情况下上层业务需更新摘要和列表

	/*=======================电话与会消息=======================*/
	public static final int CONF_MSG_ON_PHONE_ENTER_IND = 0x4B1;				//电话用户入会
	/**
	 * Phone codes form a contiguous block starting at 0x4B1 (1201) and ending at 0x4c5.
	 */
	public static final int CONF_MSG_ON_PHONE_LEAVE_IND = 0x4B2;				//电话用户离会
	public static final int CONF_MSG_ON_PHONE_STATUS_IND = 0x4B3;				//电话用户状态更新
	public static final int CONF_MSG_ON_PHONE_SESSION_JOIN = 0x4B4;             //MGW创建完成
	public static final int CONF_MSG_ON_PHONE_SESSION_OPEN = 0x4B5;				//手机数据会话通道打开
	public static final int CONF_MSG_ON_PHONE_SESSION_CLOSE = 0x4B6;				//手机数据会话通道关闭
	public static final int CONF_MSG_ON_PHONE_MUTE_STATUS_IND = 0x4B7;          //手机静音状态通知
	public static final int CONF_MSG_ON_PHONE_CALL_NID_IND = 0x4B8;//手机号改变通知
	public static final int CONF_MSG_ON_PHONE_CALL_MUTE_IND = 0x4B9;//收到MGW mute消息
	public static final int CONF_MSG_ON_PHONE_CALL_NAME_IND = 0x4BA;//呼叫名字
	public static final int CONF_MSG_ON_PHONE_CALL_PIN_NUM_IND = 0x4BB;//通知PIN码
	public static final int CONF_MSG_ON_PHONE_CALL_VIDEO_OPEN_STATUS_IND = 0x4BC;//通知手机视频入会状态
	public static final int CONF_MSG_ON_PHONE_CALL_USER_STATUS_IND = 0x4BD;//收到服务器通知
	public static final int CONF_MSG_ON_PHONE_CALL_USER_TYPE_IND = 0x4BE;//收到服务器通知
	public static final int CONF_MSG_ON_PHONE_CALL_VIDEO_CAPABLE_IND = 0x4BF;//视频能力交换完成
	public static final int CONF_MSG_ON_PHONE_PC_USER_MIC_MUTE_REQ = 0x4C0;//PC用户麦克风静音请求
	public static final int CONF_MSG_ON_PHONE_PC_USER_CAMERA_OPEN_REQ = 0x4C1;//PC用户摄像头打开请求
	public static final int CONF_MSG_ON_PHONE_ON_XML_STATUS_GET = 0x4C2;//XML状态获取

	public static final int CONF_MSG_ON_PHONE_IVR_REQ_IND = 0x4C3;//收到mic和网络状态
	/**
	 * Lower-case hex digits are equivalent to upper-case, so 0x4c4 directly follows 0x4C3.
	 */
	public static final int CONF_MSG_ON_PHONE_MGW_MESSAGE_IND = 0x4c4;//收到MGW消息，现用于判断MGW是否达到上限。
	public static final int CONF_MSG_ON_PHONE_GET_PIN = 0x4c5;

	/*=======================视频组件=======================*/
	public static final int COMPT_MSG_VIDEO_ON_SWITCH = 0x7D1;					//视频开关
	/**
	 * Video codes start at 0x7D1 (2001) and are contiguous through 0x7DF.
	 */
	public static final int COMPT_MSG_VIDEO_ON_DEVICE_CHANGE = 0x7D2;       	//视频设备插拔消息
	public static final int COMPT_MSG_VIDEO_ON_DEVICE_INFO = 0x7D3;				//设备信息上报消息
	public static final int COMPT_MSG_VIDEO_ON_DEVICE_CAPBILITY = 0x7D4;		//设备能力上报消息
	/**
	 * The 0X prefix means the same as 0x in Java, so this is simply 0x7D5.
	 */
	public static final int COMPT_MSG_VIDEO_ON_DISCONNECT = 0X7D5;          	//视频断链
	public static final int COMPT_MSG_VIDEO_ON_RECONNECT = 0x7D6;           	//视频重链
	public static final int COMPT_MSG_VIDEO_ON_USER_STATUSCHANGE = 0x7D7;       //用户状态变化导致视频组件的处理
	public static final int COMPT_MSG_VIDEO_ON_USERDEVICE_STATUSCHANGE = 0x7D8;       //用户设备状态变化，视频组件处理
	public static final int COMPT_MSG_VIDEO_ON_MAX_OPENVIDEO = 0x7D9;			//达到最大可打开的视频路数
	public static final int COMPT_MSG_VIDEO_ON_NOTIFY = 0x7DA;					//透明消息
	public static final int COMPT_MSG_VIDEO_FLOWCONTROL_NOTIFY = 0x7DB;			//依赖视频的动态码流控制
	public static final int COMPT_MSG_VIDEO_WARNING_FLOWCONTROL = 0x7DC;		//三方视频进行告警丢包（点对点依赖视频的动态码流控制）
	public static final int COMPT_MSG_VIDEO_ON_GETDEVICE_NUM = 0x7DD;			//点对点设备列表响应
	public static final int COMPT_MSG_VIDEO_ON_GETDEVICE_INFO = 0x7DE;			//点对点设备参数链表响应
	public static final int COMPT_MSG_VIDEO_GETPARAM = 0x7DF;					//点对点数据接口响应
	/**
	 * Decimal 2099 is 0x833, one below COMPT_MSG_AS_BASE (0x834), so it stays below the AS block.
	 */
	public static final int COMPT_MSG_VIDEO_ON_DATA = 2099;

	/*=======================AS组件=======================*/
	public static final int COMPT_MSG_AS_BASE = 0x834;							// AS组件开始
	/*滑屏消息*/
	public static final int COMPT_MSG_AS_ON_SCREEN_BASE = 0x83E;				// AS组件滑屏消息开始
	/**
	 * Each AS sub-range is opened by a _BASE constant, and its real codes start one above that
	 * base: screen data is 0x83E + 1 = 0x83F, and screen codes run through 0x842.
	 */
	public static final int COMPT_MSG_AS_ON_SCREEN_DATA = 0x83F;				// AS透明信息数据通知
	public static final int COMPT_MSG_AS_ON_SCREEN_SIZE = 0x840;				// AS窗口尺寸变化通知
	public static final int COMPT_MSG_AS_ON_SCREEN_BOND = 0x841;				// AS窗口边界变化通知
	public static final int COMPT_MSG_AS_ON_SCREEN_BORDER = 0x842;				// AS组件滑屏消息结束
	/**
	 * Despite sitting among the AS constants, 0X8A7 continues the document-sharing block right
	 * after COMPT_MSG_DS_PAGEINFO_UPDATE (0x8A6).
	 */
	public static final int COMPT_MSG_DS_ANDROID_DOC_COUNT = 0X8A7;		// DS获取文档数量
	/*共享消息*/
	public static final int COMPT_MSG_AS_ON_SHARING_BASE = 0x848;				// AS组件共享消息开始
	/**
	 * Sharing codes follow their base 0x848 and run from 0x849 to 0x84E, below the annotation base
	 * at 0x852.
	 */
	public static final int COMPT_MSG_AS_ON_SHARING_STATE = 0x849;				// AS共享状态改变通知
	public static final int COMPT_MSG_AS_ON_SHARING_SESSION = 0x84A;			// AS共享会话关闭通知
	public static final int COMPT_MSG_AS_ON_PRIVILEGE = 0x84B;					// AS操作权限变更通知
	public static final int COMPT_MSG_AS_ON_MODULE = 0x84C;		    			// AS共享模块切换通知
	public static final int COMPT_MSG_AS_ON_VERSION = 0x84D;		    		// AS协议版本更新通知
	public static final int COMPT_MSG_AS_ON_CHANNEL = 0x84E;					// AS通道协商模块信息通知
	/*标记消息*/
	public static final int COMPT_MSG_AS_ON_ANNOTATION_BASE = 0x852;			// AS组件标记信息开始

	/*Mobile私有消息*/
	public static final int COMPT_MSG_AS_ON_USERDEFINE_BASE = 0x866;			// AS组件Mobile私有信息开始
	public static final int COMPT_MSG_AS_ON_USERDEFINE_MSG = 0x867;			// AS更新缩略图通知
	/**
	 * 0x870 lies inside the block opened by COMPT_MSG_AS_ON_USERDEFINE_BASE (0x866), above the
	 * user-defined message at 0x867.
	 */
	public static final int COMPT_MSG_AS_ON_XML_GET_PARAM = 0x870;//AS获取XML参数

	/*=======================文档共享组件=======================*/
	public static final int COMPT_MSG_DS_ON_DOC_NEW = 0x899;
	/**
	 * Document-sharing codes are consecutive from 0x899 to 0x8A6, with one more at 0X8A7 declared
	 * earlier among the AS constants.
	 */
	public static final int COMPT_MSG_DS_ON_DOC_DEL = 0x89A;
	public static final int COMPT_MSG_DS_ON_PAGE_NEW = 0x89B;
	public static final int COMPT_MSG_DS_ON_PAGE_DEL = 0x89C;
	public static final int COMPT_MSG_DS_ON_CURRENT_PAGE_IND = 0x89D;
	public static final int COMPT_MSG_DS_ON_CURRENT_PAGE = 0x89E;
	public static final int COMPT_MSG_DS_ON_DOCLOAD_START = 0x89F;
	public static final int COMPT_MSG_DS_ON_PAGE_LOADED = 0x8A0;
	public static final int COMPT_MSG_DS_ON_DOCLOAD_FINISH = 0x8A1;
	public static final int COMPT_MSG_DS_ON_DRAW_DATA_NOTIFY = 0x8A2;
	public static final int COMPT_MSG_DS_XML_ON_OPEN = 0x8A3;//打开文档
	public static final int COMPT_MSG_DS_PAGE_DATA_DOWNLOAD = 0x8A4;//下载文档
	public static final int COMPT_MSG_DS_THUMBNAIL_UPDATE = 0x8A5; // 文档共享获取文档缩略图
	public static final int COMPT_MSG_DS_PAGEINFO_UPDATE = 0x8A6; // 刷新页码消息
	/**
	 * Sits well above the highest DS code, 0X8A7, so new DS codes can be added between them
	 * without reaching it.
	 */
	public static final int COMPT_MSG_DS_MAX = 0x8FB;
	
	/*=======================Chat组件=======================*/
	public static final int COMPT_MSG_CHAT_ON_GROUP_CREATE = 0x960;			// 聊天群创建
	/**
	 * Chat codes are nine consecutive values, 0x960 to 0x968.
	 */
	public static final int COMPT_MSG_CHAT_ON_GROUP_INFO_MODIFIED = 0x961;	// 聊天群信息修改
	public static final int COMPT_MSG_CHAT_ON_GROUP_INVITE = 0x962;			// 聊天群邀请
	public static final int COMPT_MSG_CHAT_ON_GROUP_KICKOUT = 0x963;		// 聊天群用户踢出
	public static final int COMPT_MSG_CHAT_ON_GROUP_DESTROY = 0x964;		// 聊天群解散
	public static final int COMPT_MSG_CHAT_ON_GROUP_USER_ONLINE = 0x965;	// 聊天用户在线
	public static final int COMPT_MSG_CHAT_ON_GROUP_USER_OFFLINE = 0x966;	// 聊天用户离线
	public static final int COMPT_MSG_CHAT_ON_GROUP_USER_LEAVE = 0x967;		// 聊天用户离开
	public static final int COMPT_MSG_CHAT_ON_RECV_MSG = 0x968;				// 收到聊天消息
	
	/*==========================AUDIO组件========================*/
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_MUTE_ALL_ATTENDEE = 0xA8D;			// 除主席外所有与会者静音
	/**
	 * Audio codes run contiguously from 0xA8D to 0xA98; the two volume notifications below start a
	 * separate run at 0xADC.
	 */
	public static final int COMPT_MSG_AUDIO_ON_ENGINE_DEVICE_CHANGE = 0xA8E;					//音频设备变化的时候会通知UI音频切换到那个设备上
	public static final int COMPT_MSG_AUDIO_ON_ENGINE_RUNNING_ERR_NOTIFY = 0xA8F;				//音频engine运行时出现的异常情况通知UI
	public static final int COMPT_MSG_AUDIO_ON_ENGINE_DEV_PLUGIN_NOTIFY = 0xA90;				//耳机插拔的时候会通知现在的路由以及处理后路由
	public static final int COMPT_MSG_AUDIO_ON_ENGINE_ROUTE_CHANGE_NOTIFY = 0xA91;				//当路由统一情况处理结束后，会通知现在的路由，以便UI处理
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_NEGOTIATE_CODEC = 0xA92;			// 服务器可接受的音频编解码
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_ACTION = 0xA93;					// 音频权限启动策略
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_MAX_OPEN_DEVICE = 0xA94;			// 屏蔽最大可开麦数控制麦克风
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_DEVICE_STATUS_CHANGE = 0xA95;		// 屏蔽音频状态改变控制麦克风
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_MGW_EXCEPTION = 0xA96;				// 屏蔽MGW异常创建麦克风
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_MGWVA_NEGOTIATE_CODEC = 0xA97;	// 分屏会议时服务器可接受的编解码
	public static final int COMPT_MSG_AUDIO_ON_AUDIO_OPEN_MIC = 0xA98;					// 分屏会议时麦克风开麦

	public static final int COMPT_MSG_AUDIO_ON_XML_MIC_VOLUME = 0xADC;//通知麦克风音量
	public static final int COMPT_MSG_AUDIO_ON_XML_SPEAKER_VOLUME = 0xADD;//通知喇叭音量

	/*==========================WB组件========================*/
	public static final int COMPT_MSG_WB_ON_DOC_NEW = 0xAF1;//树图中通知文档
	/**
	 * WB codes are consecutive from 0xAF1 to 0xAFB.
	 */
	public static final int COMPT_MSG_WB_ON_DOC_DEL = 0xAF2;//树图中删除文档
	public static final int COMPT_MSG_WB_ON_PAGE_NEW = 0xAF3;//树图中添加页码
	public static final int COMPT_MSG_WB_ON_PAGE_DEL = 0xAF4;//树图中删除页码
	public static final int COMPT_MSG_WB_ON_CURRENT_PAGE_IND = 0xAF5;//选中一个页码
	public static final int COMPT_MSG_WB_ON_CURRENT_PAGE = 0xAF6;//属性
	public static final int COMPT_MSG_WB_ON_PAGE_DATA = 0xAF7;//下载图片成功
	public static final int COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY = 0xAF8;//属性
	public static final int COMPT_MSG_WB_XML_ON_NEW_DOC = 0xAF9;//新建白板
	public static final int COMPT_MSG_WB_XML_ON_NEW_PAGE = 0xAFA;//新建页码
	public static final int COMPT_MSG_WB_XML_ON_COPY_PAGE = 0xAFB;//拷贝页码

	/**
	 * 0XAFF is four past the last WB code (0xAFB), leaving 0xAFC to 0xAFE unused.
	 */
	public static final int COMPT_MSG_WB_ANDROID_DOC_COUNT = 0XAFF;

	/**
	 * Each entry other than INVALID and ALL is a single bit, so a privilege set is one int built
	 * with | and tested with &; INVALID (0) is the empty set.
	 */
	public enum ATTENDEE_OPTION_PRIVILEGE
	{
		ATTENDEE_PRIVILEGE_IID_INVALID(0x00000000), //所有权限都没有
		ATTENDEE_PRIVILEGE_IID_DS_OPEN_AND_CLOSE(0x00000001),  //文档共享打开关闭权限
		ATTENDEE_PRIVILEGE_IID_DS_SAVE(0x00000002),	//文档共享保存权限
		ATTENDEE_PRIVILEGE_IID_DS_CHANGE_PAGE(0x00000004),	//文档共享翻页权限
		ATTENDEE_PRIVILEGE_IID_DS_ANNOT(0x00000008), //文档共享标注权限
		ATTENDEE_PRIVILEGE_IID_WB_ANNOT(0x00000010), //白板标注权限
		ATTENDEE_PRIVILEGE_IID_WB_SAVE(0x00000020),	//白板保存权限
		ATTENDEE_PRIVILEGE_IID_WB_CHANGE_PAGE(0x00000040),	//白板翻页权限
		ATTENDEE_PRIVILEGE_IID_CHAT_TO_ALL(0x00000080),	//会议中聊天权限
		ATTENDEE_PRIVILEGE_IID_CHAT_TO_HOST(0x00000100),	//私聊给主席的权限
		ATTENDEE_PRIVILEGE_IID_CHAT_TO_PRESENTER(0x00000200),	//私聊给演讲者的权限
		ATTENDEE_PRIVILEGE_IID_CHAT_TO_ATTENDEE(0x00000400),	//私聊给与会者的权限
		ATTENDEE_PRIVILEGE_IID_RECORD(0x00000800),	//录制权限
		ATTENDEE_PRIVILEGE_IID_FILETRANSFER(0x00001000),	//文件传输权限
		/**
		 * 0xFFFFFFFF is a legal int literal that evaluates to -1, with all 32 bits set, so x &
		 * ALL.value() equals x for any x.
		 */
		ATTENDEE_PRIVILEGE_IID_ALL(0xFFFFFFFF); //所有权限

		private final int value;

		private ATTENDEE_OPTION_PRIVILEGE(int value)
		{
			this.value = value;
		}

		public int value()
		{
			return value;
		}
	}

	/**
	 * OPEN, RESUME and PAUSE are distinct bits (1, 2, 4), but CLOSE is 0 and cannot be detected
	 * with &, so compare it with ==. Fields and types have separate namespaces, so this enum can
	 * share its name with the int constant; where both could apply, Java reads the name as the
	 * field.
	 */
	public enum COMPT_MSG_VIDEO_ON_SWITCH
	{
		OPEN(0x00000001), //打开视频
		CLOSE(0x00000000), //关闭视频
		RESUME(0x00000002),//用于点对点恢复本地视频
		PAUSE(0x00000004);//用于点对点暂停本地视频

		private int value;
		private COMPT_MSG_VIDEO_ON_SWITCH(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return value;
		}
	}

	/**
	 * Prints the chat privilege bits and a combination of them, as a worked check of the bit
	 * layout.
	 */
	public static void main(String[] args)
	{
		// Prints 128, since 0x80 is 128.
		System.out.println(ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_ALL.value());
		System.out.println(ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_HOST.value());
		System.out.println(ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_PRESENTER.value());
		System.out.println(ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_ATTENDEE.value());
		// ORs the four chat bits: 0x80 | 0x100 | 0x200 | 0x400 = 0x780, printed as 1920.
		System.out.println(ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_ALL.value()|ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_HOST.value()|ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_PRESENTER.value()| ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_ATTENDEE.value());
		// Tests whether the 0x80 bit is set in the mask; the mask's low byte is 0x00, so this
		// prints 0.
		System.out.println(0x01078000&ATTENDEE_OPTION_PRIVILEGE.ATTENDEE_PRIVILEGE_IID_CHAT_TO_ALL.value());
	}

	/**
	 * Each value equals the entry's ordinal, 0 through 9; MGW_Message_Count (9) equals the number
	 * of entries declared before it.
	 */
	public static enum MGW_Message_Type{
		MGW_Unknown_Message(0),
		MGW_Start_Send_Video_To_TP(1),
		MGW_Stop_Send_Video_To_TP(2),
		MGW_Call_Phone_List_Req(3),
		MGW_Query_PC_Pin_Num_Req(4),
		MGW_Query_PC_Pin_Num_Rsp(5),
		MGW_Send_Refer_Req(6),
		MGW_Send_Info_Req(7),
		MGW_Receive_Info_Req(8),
		MGW_Message_Count(9);

		private final int value;
		private MGW_Message_Type(int value) {
			this.value = value;
		}
		public int value(){
			return this.value;
		}
	}

	/**
	 * Mute is 1 and UnMute is 0, the reverse of AUDIO_DEVICE_STATUS, where open is 0; check which
	 * enum a value belongs to before comparing numbers.
	 */
	public static enum MuteStatus{
		Mute(1),
		UnMute(0);

		private final int value;
		private MuteStatus(int value)
		{
			this.value=value;
		}
		public int value(){
			return this.value;
		}
	}

	/**
	 * Only 4 and 8 are defined; both are single bits, and no entry has the value 0.
	 */
	public static enum PhoneCallUserType{
		MCPUT_TP(4),
		MCPUT_PHONE(8);

		private final int value;
		private PhoneCallUserType(int value)
		{
			this.value=value;
		}
		public int value(){
			return this.value;
		}
	}

	/**
	 * The values 0 to 2 match declaration order, so value() and ordinal() currently agree.
	 */
	public static enum PhoneCallUserRole{
		MCPUT_VISIT(0),
		MCPUT_ATTENDEE(1),
		MCPUT_HOST(2);

		private final int value;
		private PhoneCallUserRole(int value)
		{
			this.value=value;
		}
		public int value(){
			return this.value;
		}
	}

	/**
	 * Values match declaration order from 0 to 7; because each value is explicit, inserting an
	 * entry would change ordinal() but not value().
	 */
	public static enum PhoneCallStatus{
		Dialing(0),
		Ringing(1),
		Answered(2),
		Failed_NoAnswer(3),
		Failed_busy(4),
		HangOff(5),
		Connected(6),
		No_License(7);

		private int value;
		private PhoneCallStatus(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return value;
		}
	}

	/**
	 * Add is 1 and Delete is 0, the reverse of declaration order, so value() and ordinal() differ
	 * for both entries.
	 */
	public static enum VideoDeviceChange
	{
		Add(1), Delete(0);
		private final int value;
		private VideoDeviceChange(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return value;
		}
	}

	/**
	 * Carries no explicit code, so only name() and ordinal() (Open 0, Close 1) exist; reordering
	 * the entries changes any number derived from ordinal().
	 */
	public static enum VideoDeviceStatus
	{
		Open, Close
	}

	/**
	 * Codes 0 to 3 follow declaration order, with 0 meaning that no speaker is set.
	 */
	public static enum SpeakerStatus
	{
		SPEAKER_STATUS_NULL(0),//空
		SPEAKER_STATUS_PC(1),//PC开口
		SPEAKER_STATUS_TELLER(2),//电话开口
		SPEAKER_STATUS_WISDOM(3);//三方开口
		private final int value;
		private SpeakerStatus(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return this.value;
		}
	}

	/**
	 * Modes are numbered 0 to 3 in declaration order.
	 */
	public static enum VIDEO_MODE
	{
		VIDEO_MODE_HOST(0),
		VIDEO_MODE_PRESENTER(1),
		VIDEO_MODE_SPOKESMAN(2), //主发言人
		VIDEO_MODE_VIDEOCYCLE(3);
		private final int value;
		private VIDEO_MODE(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return this.value;
		}
	}

	/**
	 * Numbering starts at 1, so the value 0 matches neither entry.
	 */
	public static enum VIDEO_NOTIFY_OPER
	{
		VIDEO_NOTIFY_OPEN(1),
		VIDEO_NOTIFY_CLOSE(2);
		private final int value;
		private VIDEO_NOTIFY_OPER(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return this.value;
		}
	}

	/**
	 * MIC is 0 and SPEAKER is 1, matching declaration order.
	 */
	public static enum AUDIO_DEVICE
	{
		AUDIO_MIC(0),
		AUDIO_SPEAKER(1);
		private final int value;
		private AUDIO_DEVICE(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return this.value;
		}
	}

	/**
	 * OPEN is 0 and CLOSE is 1, so a nonzero value does not mean the device is open.
	 */
	public static enum AUDIO_DEVICE_STATUS
	{
		AUDIO_STATUS_OPEN(0),
		AUDIO_STATUS_CLOSE(1),
		AUDIO_STATUS_MUTE(2),
		AUDIO_STATUS_NO_DEVICE(3);
		private final int value;
		private AUDIO_DEVICE_STATUS(int value)
		{
			this.value = value;
		}
		public int value()
		{
			return this.value;
		}
	}

	/**
	 * Commands are numbered 1 to 6, one more than each ordinal; they are sequential codes, not
	 * bits, so they cannot be combined with |.
	 */
	public static enum Audio_CMD
	{
		AUDIO_OPEN_MIC(0x01),
		AUDIO_CLOSE_MIC(0x02),
		AUDIO_MUTE_MIC(0x03),
		AUDIO_UNMUTE_MIC(0x04),
		AUDIO_PRIVATE_CHAT_ENTER(0x05),
		AUDIO_PRIVATE_CHAT_LEAVE(0x06);
		private int value;
		private Audio_CMD(int value)
		{
			this.value=value;
		}
		public int value()
		{
			return value;
		}
	}

	/** One event from the 002 engine (ConfInstance): its type and two values whose meaning depends on it. */
	private final int msgType;
	private final int nValue1;
	/**
	 * Declared as long while nValue1 is an int, so only this slot can carry a 64-bit payload.
	 */
	private final long nValue2;

	/**
	 * Stores the three values exactly as given; msgType is not checked against the constants
	 * above.
	 */
	public ConfMsg(int msgType, int nValue1, long nValue2) {
		this.msgType = msgType;
		this.nValue1 = nValue1;
		this.nValue2 = nValue2;
	}

	/**
	 * Returns the event code to match against the constants, e.g. 0x3E9 (1001) for
	 * CONF_MSG_ON_CONFERENCE_JOIN.
	 */
	public int getMsgType() { return msgType; }

	public int getnValue1() { return nValue1; }

	public long getnValue2() { return nValue2; }

	@Override
	public String toString() {
		// Concatenation prints the numbers in decimal: new ConfMsg(0x3E9, 0, 5L) gives "ConfMsg
		// [msgType=1001, nValue1=0, nValue2=5]".
		return "ConfMsg [msgType=" + msgType + ", nValue1=" + nValue1 + ", nValue2=" + nValue2 + "]";
	}
}
