/*
 * Groups the integer and string identifiers that the layer's modules share, as static final
 * constants nested in holder classes with no methods or state. Seven string keys name the modules.
 * The other classes hold command, notification, error, request and setting codes, with the
 * commands, notifications and errors of one area kept together in one class. Most codes are built
 * as (high << 16) | low. The high part is 0 everywhere except the system run from init to log
 * switch, so most values equal their low part. The same number recurs across classes, so a code
 * alone does not tell which area it belongs to.
 */
package dorranex;

/**
 * Final and holding only static nested classes, so it serves as a namespace for the constants.
 * With no explicit constructor, Java still supplies a public one.
 */
public final class Param {
	/**
	 * 基础层模块id。
	 *
	 */
	public final static class FAST_COM_ID {
		//注册模块
		public static final String FAST_COM_REGISTER_ID = "{8836E13D-A307-43DF-8C88-B7783DC728BF}";
		// 媒体模块
		public static final String FAST_COM_MEDIA_ID = "{9738FC28-424D-4a18-BA87-FCB19C629A14}";
		//呼叫模块
		public static final String FAST_COM_CALL_ID = "{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}";
		// 订阅模块
		public static final String FAST_COM_SUBSCRIBE_ID = "{C560987C-AD84-40B7-8D17-84583CC090ED}";
		// 基础功能函数模块
		public static final String FAST_COM_COMFUNC_ID = "{C5D8AF2B-926A-4ff2-89FB-7FF4A733FA19}";
		//SipCommon模块
		public static final String FAST_COM_SIPCOMMON_ID = "{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}";
		//Sip组件模块
		public static final String FAST_COM_SIPSTACK_ID = "{3F765D68-5BE7-4BF1-A413-A02AF614461B}";
	};

	/**
	 * sip协议栈的相关id。
	 *
	 */
	public final static class E_SIPX_ID {
		//命令
		public static final int FAST_SIPSTACK_CMD_INIT = ((0 << 16) | (1)); //初始化
		/**
		 * Value 2, one after INIT. Nothing between 2 and the notification base 4095 is assigned in
		 * this class.
		 */
		public static final int FAST_SIPSTACK_CMD_CONFIG = ((0 << 16) | (2)); //设置媒体参数

		//通知
		public static final int FAST_SIPSTACK_NTF_BASEID = ((0 << 16) | (4095)); //系统通知的起始ID
	};
	
	/**
	 * 基础层系统的相关id。
	 *
	 */
	public final static class E_SYSTEM_ID {
		//命令
		public static final int FAST_SYSTEM_CMD_BASEID = ((0 << 16) | (65535)); //系统命令的起始ID
		/**
		 * Same value as FAST_SYSTEM_CMD_BASEID, 65535, the largest 16-bit number. A Java switch
		 * therefore cannot list both names as separate case labels.
		 */
		public static final int FAST_SYSTEM_CMD_NONE = ((0 << 16) | (65535)); //空命令
		/**
		 * High part 1 lifts this run above the 16-bit range: (1 << 16) | 0 = 65536, one past the
		 * base 65535.
		 */
		public static final int FAST_SYSTEM_CMD_INIT = ((1 << 16) | (0)); //初始化
		/**
		 * (1 << 16) | 1 = 65537. The low part then counts up by one for each later command in the
		 * run.
		 */
		public static final int FAST_SYSTEM_CMD_UNINIT = ((1 << 16) | (1)); //反初始化
		/**
		 * Reading the parts back gives value >>> 16 = 1 and value & 0xFFFF = 2, since 65538 =
		 * 65536 + 2.
		 */
		public static final int FAST_SYSTEM_CMD_ACTIVE = ((1 << 16) | (2)); //应用唤醒
		/**
		 * (1 << 16) | 3 = 65539.
		 */
		public static final int FAST_SYSTEM_CMD_INACTIVE = ((1 << 16) | (3)); //应用休眠
		/**
		 * (1 << 16) | 4 = 65540, the last code of the run. E_LOG_SWITCH_ID and E_LOG_LEVEL_ID hold
		 * the switch and level values named in its comment.
		 */
		public static final int FAST_SYSTEM_CMD_LOGSWITCH = ((1 << 16) | (4));  //配置相关日志开关和级别
	};
	
	/**
	 * 注册模块的相关id。
	 *
	 */
	public final static class E_REG_ID {
		/**
		 * 注册相关命令。
		 */
		//注册命令：开启注册
		public static final int FAST_REGISTER_CMD_BASEID = ((0 << 16) | (0)); //注册命令的起始ID
		/**
		 * Value 1, directly after the base 0. Register commands run from 1 to 4 with no gaps.
		 */
		public static final int FAST_REGISTER_CMD_CONFIG = ((0 << 16) | (1)); //配置命令不存在具体的ID
		/**
		 * Value 2, so it stays distinct from FAST_REGISTER_CMD_CONFIG (1) and the two
		 * configuration names are not interchangeable.
		 */
		public static final int FAST_REGISTER_CMD_CONFIGURE = ((0 << 16) | (2)); //配置命令
		public static final int FAST_REGISTER_CMD_REGISTER = ((0 << 16) | (3)); //注册命令
		/**
		 * Value 4, the last register command. Nothing between 5 and the notification base 4095 is
		 * assigned.
		 */
		public static final int FAST_REGISTER_CMD_DEREGISTER = ((0 << 16) | (4)); //注销命令

		/**
		 * 注册相关通知。
		 */
		public static final int FAST_REGISTER_NTF_BASEID = ((0 << 16) | (4095)); //通知命令的起始ID
		/**
		 * Notifications here start at base + 1 = 4096. That is the same first value used by the
		 * call, sipcommon and subscribe notification runs.
		 */
		public static final int FAST_REGISTER_NTF_REGISTER_RSP = ((0 << 16) | (4096)); //注册错误信息通知
		/**
		 * 4097. Register notifications run from 4096 to 4099 with no gaps.
		 */
		public static final int FAST_REGISTER_NTF_DEREGISTER_RSP = ((0 << 16) | (4097)); //注销错误信息通知
		/**
		 * 4098, the same number as FAST_CALL_NTF_RINGING, FAST_SUBSCRIBE_NTF_NOTIFY and
		 * FAST_SIPCOMMON_NTF_REFER_INCOMING.
		 */
		public static final int FAST_REGISTER_NTF_REGSTATE = ((0 << 16) | (4098)); //注册状态
		/**
		 * 4099, the highest register notification.
		 */
		public static final int FAST_REGISTER_NTF_SERVICE_LOST = ((0 << 16) | (4099)); //服务器无响应情况
	};

	/**
	 * 媒体模块的相关id。
	 *
	 */
	public final static class E_MEDIA_ID {
		/**
		 * 媒体相关命令。
		 */
		//设置类
		public static final int FAST_MEDIA_CMD_BASEID = ((0 << 16) | (0)); //媒体命令的起始ID
		/**
		 * Value 1, like the CONFIG commands of the register, call, sipcommon and subscribe
		 * classes. The media commands after it skip numbers, for example 6 to 9 and 12 to 14,
		 * instead of running in sequence.
		 */
		public static final int FAST_MEDIA_CMD_CONFIG = ((0 << 16) | (1)); //网络配置
		//获取音频编解码能力
		public static final int FAST_MEDIA_CMD_GET_AUDIO_CAPS = ((0 << 16) | (2));
		//获取视频编解码能力
		public static final int FAST_MEDIA_CMD_GET_VIDEO_CAPS = ((0 << 16) | (3));
		//设置音频编解码能力
		public static final int FAST_MEDIA_CMD_SET_AUDIO_CAPS = ((0 << 16) | (4));
		//设置视频编解码能力
		public static final int FAST_MEDIA_CMD_SET_VIDEO_CAPS = ((0 << 16) | (5));
		//创建会话
		public static final int FAST_MEDIA_CMD_CREAT_SESSION = ((0 << 16) | (10));
		//删除会话
		public static final int FAST_MEDIA_CMD_DELETE_SESSION = ((0 << 16) | (11));
		//获取扬声器音量
		public static final int FAST_MEDIA_CMD_GET_SPEAKER_VOLUME = ((0 << 16) | (15));
		//设置扬声器音量
		public static final int FAST_MEDIA_CMD_SET_SPEAKER_VOLUME = ((0 << 16) | (16));
		//获取麦克风音量
		public static final int FAST_MEDIA_CMD_GET_MICROPHONE_VOLUME = ((0 << 16) | (17));
		//设置麦克风音量
		public static final int FAST_MEDIA_CMD_SET_MICROPHONE_VOLUME = ((0 << 16) | (18));

		//打开媒体通道
		public static final int FAST_MEDIA_CMD_OPEN = ((0 << 16) | (20));
		//关闭媒体通道
		public static final int FAST_MEDIA_CMD_CLOSE = ((0 << 16) | (21));
		//开始媒体通道
		public static final int FAST_MEDIA_CMD_START = ((0 << 16) | (22));
		//停止媒体通道
		public static final int FAST_MEDIA_CMD_STOP = ((0 << 16) | (23));
		//视频控制
		public static final int FAST_MEDIA_CMD_VIDEO_CONTROL = ((0 << 16) | (24));

		//开始音频预览
		public static final int FAST_MEDIA_CMD_AUDIO_PREVIEW = ((0 << 16) | (30));
		//结束音频预览
		public static final int FAST_MEDIA_CMD_END_AUDIO_PREVIEW = ((0 << 16) | (31));
		//开始视频预览
		public static final int FAST_MEDIA_CMD_VIDEO_PREVIEW = ((0 << 16) | (32));
		//结束视频预览
		public static final int FAST_MEDIA_CMD_END_VIDEO_PREVIEW = ((0 << 16) | (33));
		//播放文件
		public static final int FAST_MEDIA_CMD_PLAY_FILE = ((0 << 16) | (40));
		//结束播放文件
		public static final int FAST_MEDIA_CMD_END_PLAY_FILE = ((0 << 16) | (41));
		//开始录音
		public static final int FAST_MEDIA_CMD_START_RECORD = ((0 << 16) | (43));
		//停止录音
		public static final int FAST_MEDIA_CMD_STOP_RECORD = ((0 << 16) | (44));
		//暂停录音
		public static final int FAST_MEDIA_CMD_PAUSE_RECORD = ((0 << 16) | (45));

		//录制留言
		public static final int FAST_MEDIA_CMD_LEAVE_WORD = ((0 << 16) | (60));
		//录制结束
		public static final int FAST_MEDIA_CMD_END_LEAVE_WORD = ((0 << 16) | (61));
		//重拨
		public static final int FAST_MEDIA_CMD_REDIAL = ((0 << 16) | (62));
		//截屏
		public static final int FAST_MEDIA_CMD_GRAB_SCREEN = ((0 << 16) | (63));
		//停止截屏
		public static final int FAST_MEDIA_CMD_END_GRAB_SCREEN = ((0 << 16) | (64));
		//合成摄像头
		public static final int FAST_MEDIA_CMD_SYNTHESIZE_CAMERA = ((0 << 16) | (65));
		//获取本地录制信息
		public static final int FAST_MEDIA_CMD_GET_RECYCLE_STATUS = ((0 << 16) | (70));
		//配置本地录制参数
		public static final int FAST_MEDIA_CMD_SET_RECYCLE_STATUS = ((0 << 16) | (71));
		/**
		 *  内部命令，用于关闭指定的媒体连接
		 */
		public static final int FAST_MEDIA_CMD_CLOSE_CONNECT = ((0 << 16) | (72));
		//设置SVN
		public static final int FAST_MEDIA_CMD_SET_SVN = ((0 << 16) | (73));
		//ios设置音频设备
		public static final int FAST_MEDIA_CMD_SET_AUDIO_ROUTE = ((0 << 16) | (74));
		//获取音频设备
		public static final int FAST_MEDIA_CMD_GET_AUDIO_ROUTE = ((0 << 16) | (75));
		//语音留言
		public static final int FAST_MEDIA_CMD_VOICE_MSG_OPERATION = ((0 << 16) | (76));
		//获取设备状态信息
		public static final int FAST_MEDIA_CMD_GET_DEVICE_STATUS = ((0 << 16) | (78));

		/**
		 * 媒体模块的通知命令。
		 */
		public static final int FAST_MEDIA_NTF_BASEID = ((0 << 16) | (4095)); //通知命令的起始ID
		/**
		 * 4155 is base 4095 + 60. Unlike the register, call, sipcommon and subscribe runs, media
		 * notifications do not start at base + 1.
		 */
		public static final int FAST_MEDIA_NTF_FIRST_PACKET = ((0 << 16) | (4155)); //零包通知
		/**
		 * Video open, close, start and stop take 4156 to 4159, one apart and in that order.
		 */
		public static final int FAST_MEDIA_NTF_VIDEO_OPEN = ((0 << 16) | (4156));
		public static final int FAST_MEDIA_NTF_VIDEO_CLOSE = ((0 << 16) | (4157));
		public static final int FAST_MEDIA_NTF_VIDEO_START = ((0 << 16) | (4158));
		/**
		 * 4159 ends the video run. The next value used is 4165.
		 */
		public static final int FAST_MEDIA_NTF_VIDEO_STOP = ((0 << 16) | (4159));

		/**
		 * 4165. Because 4166 is not assigned, the volume notifications start at 4167.
		 */
		public static final int FAST_MEDIA_NTF_END_FILE = ((0 << 16) | (4165));
		//语音输入音量变化
		public static final int FAST_MEDIA_NTF_INVOLUME_CHANGE = ((0 << 16) | (4167));
		//语音输出音量变化
		public static final int FAST_MEDIA_NTF_OUTVOLUME_CHANGE = ((0 << 16) | (4168));
		//网络质量通知
		public static final int FAST_MEDIA_NTF_NETQUALITY_CHANGE = ((0 << 16) | (4169));
		/**
		 * 4170, directly after the network quality notice at 4169.
		 */
		public static final int FAST_MEDIA_NTF_DEVICE_CHANGE = ((0 << 16) | (4170));
		/**
		 * 4171. Values 4172 to 4174 are not assigned here.
		 */
		public static final int FAST_MEDIA_NTF_DEVICE_STATUS_CHANGE = ((0 << 16) | (4171));
		/**
		 * 4175, followed by 4176 for the audio net statistics.
		 */
		public static final int FAST_MEDIA_NTF_DTMF_PACKET = ((0 << 16) | (4175));
		//音频net统计
		public static final int FAST_MEDIA_NTF_STATISTIC_NETINFO = ((0 << 16) | (4176));
		//视频零包通知
		public static final int FAST_MEDIA_NTF_VIDEO_FIRST_PACKET = ((0 << 16) | (4177));
		/**
		 * 4178, between the video first-packet code (4177) and the video end-of-file code (4179).
		 */
		public static final int FAST_MEDIA_NTF_VIDEO_DEVICE_CHANGE = ((0 << 16) | (4178));
		//视频播放结束
		public static final int FAST_MEDIA_NTF_VIDEO_END_FILE = ((0 << 16) | (4179));
		//视频分辨率变化
		public static final int FAST_MEDIA_NTF_VIDEO_FRAMESIZE_CHANGE = ((0 << 16) | (4180));
		//视频网络质量通知
		public static final int FAST_MEDIA_NTF_VIDEO_NETQUALITY_CHANGE = ((0 << 16) | (4181));
		//视频net统计
		public static final int FAST_MEDIA_NTF_VIDEO_STATISTIC_NETINFO = ((0 << 16) | (4182));


		/**
		 * 4185. Values 4183 and 4184, after the video statistics code 4182, are not assigned.
		 */
		public static final int FAST_MEDIA_NTF_STATISTIC_MOS = ((0 << 16) | (4185));
		/**
		 * From 4185 up to the error-info code 4194 the values run with no gaps.
		 */
		public static final int FAST_MEDIA_NTF_STATISTIC_CHANGE = ((0 << 16) | (4186));

		/**
		 * 4187 to 4191 run one apart: file record, microphone level, speaker level, RTCP app and
		 * earpiece mode.
		 */
		public static final int FAST_MEDIA_NTF_FILE_RECORD = ((0 << 16) | (4187));
		public static final int FAST_MEDIA_NTF_MICROPHONE_LEVEL = ((0 << 16) | (4188));
		public static final int FAST_MEDIA_NTF_SPEAKER_LEVEL = ((0 << 16) | (4189));
		public static final int FAST_MEDIA_NTF_RTCP_APP = ((0 << 16) | (4190));
		public static final int FAST_MEDIA_NTF_CURRENT_EARPIECE_MODE = ((0 << 16) | (4191));

		/**
		 * 4192, which differs from FAST_MEDIA_NTF_END_FILE (4165) and
		 * FAST_MEDIA_NTF_VIDEO_END_FILE (4179). The three end-of-file names each carry their own
		 * number.
		 */
		public static final int FAST_MEDIA_NTF_AUDIO_END_FILE = ((0 << 16) | (4192));
		public static final int FAST_MEDIA_NTF_VIDEO_RECORD_INFO = ((0 << 16) | (4193));
		/**
		 * 4194, the highest media notification.
		 */
		public static final int FAST_MEDIA_NTF_ERROR_INFO = ((0 << 16) | (4194));

		/**
		 * 媒体模块的错误码。
		 */
		public static final int FAST_MEDIA_ERR_CODE_BASE = ((0 << 16) | (0));
		/**
		 * Same value 0 as FAST_MEDIA_ERR_CODE_BASE and FAST_MEDIA_CMD_BASEID. Error codes 0 to 5
		 * also equal command IDs 0 to 5 in this class, so only the context tells which kind of
		 * code a number is.
		 */
		public static final int FAST_MEDIA_ERR_CODE_NO_ERROR = ((0 << 16) | (0));
		//会话不存在
		public static final int FAST_MEDIA_ERR_CODE_NO_SESSION = ((0 << 16) | (1));
		//媒体会话未初始化
		public static final int FAST_MEDIA_ERR_CODE_INVALID_SESSION = ((0 << 16) | (2));
		//文件无效
		public static final int FAST_MEDIA_ERR_CODE_NO_FILE = ((0 << 16) | (3));
		//发送命令失败
		public static final int FAST_MEDIA_ERR_CODE_CMD_FAIL = ((0 << 16) | (4));
		//无效参数
		public static final int FAST_MEDIA_ERR_CODE_INVALID_PARAM = ((0 << 16) | (5));
	};

	/**
	 * 呼叫相关ID。
	 *
	 */
	public final static class E_CALL_ID {
		/**
		 * Base 0. Call commands use 1 to 12, 16 to 18, 30, 31 and 34 to 38.
		 */
		public static final int FAST_CALL_CMD_BASEID = ((0 << 16) | (0)); //呼叫命令的起始ID
		public static final int FAST_CALL_CMD_CONFIG = ((0 << 16) | (1)); //呼叫配置
		public static final int FAST_CALL_CMD_NEW = ((0 << 16) | (2)); //创建呼叫
		public static final int FAST_CALL_CMD_ANSWER = ((0 << 16) | (3)); //接听呼叫
		public static final int FAST_CALL_CMD_CLOSE = ((0 << 16) | (4)); //关闭呼叫
		public static final int FAST_CALL_CMD_HOLD = ((0 << 16) | (5));  //保持呼叫
		public static final int FAST_CALL_CMD_RETRIEVE = ((0 << 16) | (6)); //呼叫保留
		/**
		 * Value 7, between retrieve (6) and deflect (8).
		 */
		public static final int FAST_CALL_CMD_TRANSFER = ((0 << 16) | (7));
		/**
		 * Value 8. Values 13 to 15 are not assigned before the video control command at 16.
		 */
		public static final int FAST_CALL_CMD_DEFLECT = ((0 << 16) | (8));
		//会话修改
		public static final int FAST_CALL_CMD_SESSION_MODIFY = ((0 << 16) | (9));
		//会话应答
		public static final int FAST_CALL_CMD_SESSION_MODIFY_ANSWER = ((0 << 16) | (10));
		//会话取消
		public static final int FAST_CALL_CMD_SESSION_MODIFY_CANCEL = ((0 << 16) | (11));
		//会话拒绝
		public static final int FAST_CALL_CMD_SESSION_MODIFY_DECLINE = ((0 << 16) | (12));

		//视频单路暂停/恢复控制
		public static final int FAST_CALL_CMD_VIDEO_MODIFY_SEPERATE_CONTROL = ((0 << 16) | (16));

		//发送info
		public static final int FAST_CALL_CMD_SEND_INFO = ((0 << 16) | (17));

		/**
		 * Value 18, directly after the send-info command at 17.
		 */
		public static final int FAST_CALL_CMD_MIX_AUDIO = ((0 << 16) | (18));

		//获取call的模块状态
		public static final int FAST_CALL_CMD_GET_MODULE_STATE = ((0 << 16) | (30));
		// 获取呼叫列表
		public static final int FAST_CALL_CMD_GET_CALL_LIST = ((0 << 16) | (31));
		// 获取对端号码
		public static final int FAST_CALL_CMD_GET_REMOTENUM = ((0 << 16) | (34));
		// 获取呼叫类型(音/视频)
		public static final int FAST_CALL_CMD_GET_SESSIONTYPE = ((0 << 16) | (35));
		// 获取会话id
		public static final int FAST_CALL_CMD_GET_SESSION_ID = ((0 << 16) | (36));
		// 获取呼叫主题信息
		public static final int FAST_CALL_CMD_GET_SUBJECT = ((0 << 16) | (37));
		// 获取呼叫状态
		public static final int FAST_CALL_CMD_GET_STATE = ((0 << 16) | (38));

		/**
		 * Call notifications start at 4096 and run to 4125. Only 4115 and 4121 are skipped.
		 */
		public static final int FAST_CALL_NTF_BASEID = ((0 << 16) | (4095)); //通知命令的起始ID
		//呼叫进入
		public static final int FAST_CALL_NTF_INCOMING = ((0 << 16) | (4096));
		//呼出开始
		public static final int FAST_CALL_NTF_PROGRESS = ((0 << 16) | (4097));
		//对端振铃
		public static final int FAST_CALL_NTF_RINGING = ((0 << 16) | (4098));
		//呼叫转移通知
		public static final int FAST_CALL_NTF_FORWARD = ((0 << 16) | (4099));
		//呼叫排队通知
		public static final int FAST_CALL_NTF_QUEUE = ((0 << 16) | (4100));
		//取消排队通知
		public static final int FAST_CALL_NTF_QUEUED = ((0 << 16) | (4101));
		//呼出振铃
		public static final int FAST_CALL_NTF_ALERTING = ((0 << 16) | (4102));
		//本端接听
		public static final int FAST_CALL_NTF_ANSWERED = ((0 << 16) | (4103));
		//双方通话
		public static final int FAST_CALL_NTF_TALKING = ((0 << 16) | (4104));
		//通话结束
		public static final int FAST_CALL_NTF_CLOSED = ((0 << 16) | (4105));
		//正在保持通话
		public static final int FAST_CALL_NTF_HOLDING = ((0 << 16) | (4106));
		//对方保持
		public static final int FAST_CALL_NTF_HELD = ((0 << 16) | (4107));
		//恢复通话
		public static final int FAST_CALL_NTF_RETRIEVED = ((0 << 16) | (4108));
		//保持通话失败
		public static final int FAST_CALL_NTF_HOLD_FAILURE = ((0 << 16) | (4109));
		/**
		 * 4110, directly after FAST_CALL_NTF_HOLD_FAILURE at 4109.
		 */
		public static final int FAST_CALL_NTF_RETRIEVE_FAILURE = ((0 << 16) | (4110));
		/**
		 * 4111 to 4114 cover session-modify progress, alerting, modified and ringing. The modified
		 * code (4113) sits before the ringing code (4114).
		 */
		public static final int FAST_CALL_NTF_SESSION_MODIFY_PROGRESS = ((0 << 16) | (4111));
		public static final int FAST_CALL_NTF_SESSION_MODIFY_ALERTING = ((0 << 16) | (4112));
		//会话修改成功
		public static final int FAST_CALL_NTF_SESSION_MODIFIED = ((0 << 16) | (4113));
		/**
		 * 4114. Because 4115 is not assigned, the next value is 4116.
		 */
		public static final int FAST_CALL_NTF_SESSION_MODIFY_RINGING = ((0 << 16) | (4114));
		//会话取消成功
		public static final int FAST_CALL_NTF_SESSION_MODIFIED_CANCELLED = ((0 << 16) | (4116));
		//会话修改失败
		public static final int FAST_CALL_NTF_SESSION_MODIFY_FAILURE = ((0 << 16) | (4117));
		//呼叫转接失败
		public static final int FAST_CALL_NTF_TRANSFER_FAILURE = ((0 << 16) | (4118));
		//接收info
		public static final int FAST_CALL_NTF_INFO = ((0 << 16) | (4119));
		/**
		 * 4120. Value 4121 is not assigned before the transfer-success code at 4122.
		 */
		public static final int FAST_CALL_NTF_IGNORE = ((0 << 16) | (4120));

		//转移成功
		public static final int FAST_CALL_NTF_TRANSFER_SUCCESS = ((0 << 16) | (4122));
		//呼叫转接
		public static final int FAST_CALL_NTF_NOTIFY = ((0 << 16) | (4123));
		//呼叫状态变更
		public static final int FAST_CALL_NTF_CALL_STATE_CHANGE = ((0 << 16) | (4124));
		//呼叫列表更新
		public static final int FAST_CALL_NTF_CALL_UPDATE = ((0 << 16) | (4125));
	}

	/**
	 * sipcommon相关id。
	 *
	 */
	public final static class E_SIPCOMMON_ID {
		/**
		 * Base 0. After CONFIG at 1, the commands are 51, 101 and 151, spaced 50 apart.
		 */
		public static final int FAST_SIPCOMMON_CMD_BASEID = ((0 << 16) | (0)); //SipCommon命令的起始ID
		public static final int FAST_SIPCOMMON_CMD_CONFIG = ((0 << 16) | (1)); //配置命令

		//发送REFER
		public static final int FAST_SIPCOMMON_CMD_SEND_REFER = ((0 << 16) | (51));
		//发送信令
		public static final int FAST_SIPCOMMON_CMD_SEND_MESSAGE = ((0 << 16) | (101));
		//发送info
		public static final int FAST_SIPCOMMON_CMD_SEND_INFO = ((0 << 16) | (151));

		/**
		 * Notifications come in groups 50 apart, like the commands: 4096 to 4098 for REFER, 4146
		 * and 4147 for messages, and 4196 and 4197 for info.
		 */
		public static final int FAST_SIPCOMMON_NTF_BASEID = ((0 << 16) | (4095)); //通知命令的起始ID
		// 发refer失败
		public static final int FAST_SIPCOMMON_NTF_REFER_FAILURE = ((0 << 16) | (4096));
		// 接收到一个refer
		public static final int FAST_SIPCOMMON_NTF_REFER_PENDING = ((0 << 16) | (4097));
		//收到refer
		public static final int FAST_SIPCOMMON_NTF_REFER_INCOMING = ((0 << 16) | (4098));

		//接收到信令响应
		public static final int FAST_SIPCOMMON_NTF_MESSAGE_RSP = ((0 << 16) | (4146));
		//收到信令
		public static final int FAST_SIPCOMMON_NTF_MESSAGE_INCOMING = ((0 << 16) | (4147));

		//接收信息响应
		public static final int FAST_SIPCOMMON_NTF_INFO_RSP = ((0 << 16) | (4196));
		//收到info
		public static final int FAST_SIPCOMMON_NTF_INFO_INCOMING = ((0 << 16) | (4197));

	}

	/**
	 * subscribe相关id。
	 *
	 */
	public final static class E_SUBSCRIBE_ID {
		/**
		 * Base 0. Subscribe commands run from 1 to 5 with no gaps.
		 */
		public static final int FAST_SUBSCRIBE_CMD_BASEID = ((0 << 16) | (0)); //订阅命令的起始ID
		public static final int FAST_SUBSCRIBE_CMD_CONFIG = ((0 << 16) | (1)); //配置命令
		//订阅请求
		public static final int FAST_SUBSCRIBE_CMD_SUBSCRIBE = ((0 << 16) | (2));
		//取消订阅请求
		public static final int FAST_SUBSCRIBE_CMD_DESUBSCRIBE = ((0 << 16) | (3));
		//查询消息
		public static final int FAST_SUBSCRIBE_CMD_INQUIRE = ((0 << 16) | (4));
		//MAA 刷新订阅
		public static final int FAST_SUBSCRIBE_CMD_REFRESH_SUBSCRIBE = ((0 << 16) | (5));

		/**
		 * 4096 to 4104 follow without gaps in three success, failure and notify triples: plain,
		 * registration and presence.
		 */
		public static final int FAST_SUBSCRIBE_NTF_BASEID = ((0 << 16) | (4095)); //通知命令的起始ID
		//订阅成功
		public static final int FAST_SUBSCRIBE_NTF_SUCCESS = ((0 << 16) | (4096));
		//订阅失败
		public static final int FAST_SUBSCRIBE_NTF_FAILURE = ((0 << 16) | (4097));
		//subscribe信息
		public static final int FAST_SUBSCRIBE_NTF_NOTIFY = ((0 << 16) | (4098));
		//注册订阅成功 reg
		public static final int FAST_SUBSCRIBE_NTF_REG_SUCCESS = ((0 << 16) | (4099));
		//注册订阅失败
		public static final int FAST_SUBSCRIBE_NTF_REG_FAILURE = ((0 << 16) | (4100));
		//注册订阅
		public static final int FAST_SUBSCRIBE_NTF_REG_NOTIFY = ((0 << 16) | (4101));

		//PRES 订阅成功
		public static final int FAST_SUBSCRIBE_NTF_PRES_SUCCESS = ((0 << 16) | (4102));
		//PRES 订阅失败
		public static final int FAST_SUBSCRIBE_NTF_PRES_FAILURE = ((0 << 16) | (4103));
		//PRES 通知
		public static final int FAST_SUBSCRIBE_NTF_PRES_NOTIFY = ((0 << 16) | (4104));
	}

	/**
	 * Plain values 0 to 15, one apart, with no shift and no base ID. Names marked CMD, NTF and REQ
	 * interleave in one sequence, so commands and notifications share a single number space here.
	 */
	public final static class E_INDIVIDUAL_CONF_ID {
		/**
		 * Here 0 is an ordinary code, not a base placeholder as in the shifted classes.
		 */
		public static final int E_INDIVIDUAL_CONF_CREATE_REQ = 0;
		public static final int E_INDIVIDUAL_CONF_NTF_INVITE_RSP = 1;
		public static final int E_INDIVIDUAL_CONF_NTF_AS_INVITE = 2;
		public static final int E_INDIVIDUAL_CONF_CMD_GUI_INVITE_RSP = 3;
		public static final int E_INDIVIDUAL_CONF_NTF_AS_ACK = 4;
		public static final int E_INDIVIDUAL_CONF_CMD_JOIN_REQ = 5;
		public static final int E_INDIVIDUAL_CONF_CMD_CANCEL_REQ = 6;
		public static final int E_INDIVIDUAL_CONF_CMD_ADD_USER_REQ = 7;
		public static final int E_INDIVIDUAL_CONF_CMD_DEL_USER_REQ = 8;
		public static final int E_INDIVIDUAL_CONF_CMD_REFER_RSP = 9;
		public static final int E_INDIVIDUAL_CONF_CMD_BYE_REQ = 10;
		/**
		 * BYE request and response are 10 and 11, and the received BYE notice follows at 12.
		 */
		public static final int E_INDIVIDUAL_CONF_CMD_BYE_RSP = 11;
		public static final int E_INDIVIDUAL_CONF_NTF_AS_BYE = 12;
		public static final int E_INDIVIDUAL_CONF_NTF_AS_NOTIFY = 13;
		public static final int E_INDIVIDUAL_CONF_CMD_SEND_MSG_REQ = 14;
		/**
		 * 15, the highest value in this class.
		 */
		public static final int E_INDIVIDUAL_CONF_NTF_MSG = 15;

	};
	/**
	 * 透明后台消息id。
	 */
	public final static class E_SIP_CMD_ID {
		// 信令请求随机数
		public static final int E_REQ_RANDOM_NUM_RSP = 1021;
		/**
		 * 1022 sits between the response 1021 and the request 1023, so these three do not follow
		 * request-then-response order.
		 */
		public static final int E_REQ_RANDOM_NUM_RSP_NO_AUTH = 1022;
		/**
		 * 1023, above both of its responses.
		 */
		public static final int E_REQ_RANDOM_NUM = 1023;
		
		//查询设备信息: 查询设备
		public static final int E_REQ_REPORT_TERMINAL_TYPE = 1050;
		/**
		 * From here on, each response is its request plus one: 1050 gives 1051 here, and 2001
		 * gives 2002 for conference creation.
		 */
		public static final int E_REQ_REPORT_TERMINAL_TYPE_RSP = 1051;
		/**
		 * 1052, the next pair after the terminal-type report.
		 */
		public static final int E_REQ_UPGRADE_CONFERENCE = 1052;
		public static final int E_REQ_UPGRADE_CONFERENCE_RSP = 1053;


		// 多媒体会议创建
		// 会议创建信息
		public static final int E_REQ_CREATE_CONF = 2001;
		/**
		 * 2002. Values 2003 and 2004 are not assigned before the invite pair.
		 */
		public static final int E_REQ_CREATE_CONF_RSP = 2002;
		// 邀请受邀人
		public static final int E_REQ_INVITE_ATTENDEE = 2005;
		public static final int E_REQ_INVITE_ATTENDEE_RSP = 2006;
		// 踢出与会人
		public static final int E_REQ_EJECT_ATTENDEE = 2007;
		public static final int E_REQ_EJECT_ATTENDEE_RSP = 2008;
		// 结束会议
		public static final int E_REQ_END_CONF = 2009;
		/**
		 * 2010. The next pair starts at 2019.
		 */
		public static final int E_REQ_END_CONF_RSP = 2010;

		// 变更即时发言人

		public static final int E_REQ_MODIFY_SPK_RIGHT = 2019;
		/**
		 * 2020. Values 2021 and 2022 are not assigned.
		 */
		public static final int E_REQ_MODIFY_SPK_RIGHT_RSP = 2020;

		// 服务器通知主持人多媒体会议url
		public static final int E_NTF_CONF_URL = 2023; // 0x7E7
		/**
		 * The acknowledgement is the notification plus one, the same pairing as request and
		 * response.
		 */
		public static final int E_NTF_CONF_URL_ACK = 2024; // 0x7E8
		// 服务器通知主持人与会人状态
		public static final int E_NTF_CONF_STATE_ATTENDEES_INFO = 2025; // 0x7E9
		/**
		 * 2026. The join notices that follow at 2030 and 2031 have no acknowledgement constant.
		 */
		public static final int E_NTF_CONF_STATE_ATTENDEES_INFO_ACK = 2026; // 0x7EA
		// 会议控制

		// 主持人加入会议通知
		public static final int E_HOSTER_JOIN_CONF_NTF = 2030; // 主持人加入会议的通知
		// 与会人加入或离开会议通知
		public static final int E_ATTENDEE_JOIN_CONF_NTF = 2031; // 与会人加入会议的通知

		/**
		 * 2034, after the unassigned 2032 and 2033. The end-of-conference notice skips 2035 and
		 * sits at 2036.
		 */
		public static final int E_ATTENDEE_LEAVE_CONF_NTF = 2034; // 与会人离开会议的通知
		// 会议结束
		public static final int E_END_CONF_NTF = 2036; // 会议结束

		// 查询会议列表：2041(GUI=>MAU) 2042（MAU=>GUI）
		public static final int E_REQ_INQ_CONF_LIST = 2041; // 会议列表查询
		/**
		 * Response to E_REQ_INQ_CONF_LIST, one above it: 2041 + 1 = 2042.
		 */
		public static final int E_REQ_QUERY_CONF_LIST_RSP = 2042; // 会议列表查询
		// 查询会议信息：2043（GUI=>MAU）2044（MAU=>GUI）
		public static final int E_REQ_QUERY_CONF_DETAIL_WITH_CONF_ID = 2043; // 查询会议信息
		/**
		 * 2044 = 2043 + 1.
		 */
		public static final int E_REQ_QUERY_CONF_DETAIL_WITH_CONF_ID_RSP = 2044; // 查询会议信息
		// 查询与会人信息：2045（GUI=>MAU）2046（MAU=>GUI）
		public static final int E_REQ_QUERY_CONF_ATTENDEES_WITH_CONF_ID = 2045; // 查询与会人信息
		/**
		 * 2046 = 2045 + 1. The only code in this class above 2046 is 5000.
		 */
		public static final int E_REQ_QUERY_CONF_ATTENDEES_WITH_CONF_ID_RSP = 2046; // 查询与会人信息
		//service->aums
		public static final int E_NTF_CALLEE_CALL_TO_CONF_SUCCESS = 5000;
	};

	/**
	 * 会议类型
	 *
	 */
	public final static class E_CONF_TYPE_ID {
		//语音会议，通过HTTP方式创建
		public static final int E_MAA_AUDIO_CONF_ID = 0x01;
		//多媒体会议，通过HTTP方式创建
		public static final int E_MAA_MULTI_MEDIA_CONF_ID = 0x02;
		//语音会议，通过SIP信令方式创建
		public static final int E_SIP_AUDIO_CONF_ID = 0x10;
		//多媒体会议，通过SIP信令方式创建
		public static final int E_SIP_MULTI_MEDIA_CONF_ID = 0x0E;
	};

	/**
	 * 日志开关
	 */
	public final static class E_LOG_SWITCH_ID {
		/**
		 * 0 for off, the same number as LEVEL_CLOSE in E_LOG_LEVEL_ID.
		 */
		public static final int LOG_CLOSE = 0;
		public static final int LOG_OPEN = 1;
	};

	/**
	 * 日志级别
	 */
	public final static class E_LOG_LEVEL_ID {
		/**
		 * Shares 0 with LOG_CLOSE. The levels defined here run from 0 to 2.
		 */
		public static final int LEVEL_CLOSE = 0;
		public static final int LEVEL_ERR = 1;
		/**
		 * 2, the highest level defined here.
		 */
		public static final int LEVEL_INFO = 2;
	};

	/**
	 * 基本功能函数模块。
	 *
	 */
	public final static class FAST_COMFUNC_CMD {
		/**
		 * Base 0. The commands below are written as plain 1 to 5 rather than (0 << 16) | n, which
		 * gives the same numbers.
		 */
		public static final int FAST_COMFUNC_CMD_BASEID = ((0 << 16) | (0)); //基本功能命令的起始ID
		// 获取密码md5值
		public static final int FAST_COMFUNC_CMD_GET_MD5_PSW = 1;
		//RSA公钥加密
		public static final int FAST_COMFUNC_CMD_RSA_PUBLIC_ENCRYPT = 2;
		//digitmap匹配
		public static final int FAST_COMFUNC_CMD_DIGITMAP_MATCH = 3;
		//创建digitmap匹配句柄
		public static final int FAST_COMFUNC_CMD_DIGITMAP_CREATE_HANDLE = 4;
		//销毁digitmap匹配句柄
		public static final int FAST_COMFUNC_CMD_DIGITMAP_DESTORY_HANDLE = 5;

		//通知命令
		public static final int FAST_COMFUNC_NTF_BASEID = ((0 << 16) | (4095)); //通知命令的起始ID
	};
}
