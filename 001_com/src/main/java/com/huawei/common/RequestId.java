/*
 * Builds each request type as an int from four bytes, first byte most significant, so a code in
 * hex reads as its four bytes in order. For example, REQ_IM from 1, 3, 0x13, 0x01 is 0x01031301.
 * Every constant comes from a method call, so none is a compile-time constant, and none can serve
 * as a switch case label. Two constants built from the same four bytes would be equal and
 * indistinguishable.
 */
package com.huawei.common;

import com.huawei.module.IMessage;

/**
 * 请求相关消息映射表
 * 
 *
 */
public class RequestId  implements IMessage{

	// 将四个字节依次组合成一个int型消息类型
	public final static int combMessageType(byte t1, byte t2, byte t3, byte t4){	
		// Masking each byte with 0xff stops sign extension: (byte)0x80 is -128, which unmasked
		// widens to 0xFFFFFF80 and would overwrite the higher bytes when ORed. As a worked case,
		// REQ_LOGIN = combMessageType(1,1,1,0) gives 0x01000000 | 0x00010000 | 0x00000100 | 0 =
		// 0x01010100, which is 16843008. A first byte of 0x80 or above makes the result negative,
		// because it lands in the sign bit.
		return ((t1&0xff)<<24)|((t2&0xff)<<16)|((t3&0xff)<<8)|((t4&0xff));
	}

	// 版本检查
	public static final int REQ_VERSION = combMessageType((byte)1, (byte)0,(byte)1,(byte)0);
	// 登录
	public static final int REQ_LOGIN = combMessageType((byte)1, (byte)1,(byte)1,(byte)0);
	// 登录IM
	public static final int REQ_IM = combMessageType((byte)1, (byte)3,(byte)0x13,(byte)0x01);
	// 同步通讯录
	public static final int REQ_SYN_CONTACT = combMessageType((byte)1, (byte)1,(byte)4,(byte)0);
	// 部分同步通讯录
	public static final int REQ_PARTIAL_SYN_CONTACT = combMessageType((byte)1, (byte)1,(byte)5,(byte)0);
	// 心跳
	public static final int REQ_HEART_BEAT = combMessageType((byte)1, (byte)3,(byte)0x12,(byte)0x01);
	// 同意好友
	public static final int REQ_AGREE_FRIEND_INVITE = combMessageType((byte)1, (byte)3,(byte)0x06,(byte)0x01);
	// 拒绝好友
	public static final int REQ_REJECT_FRIEND_INVITE = combMessageType((byte)1, (byte)3,(byte)0x07,(byte)0x01);
	// 发消息
	public static final int REQ_SEND_MSG = combMessageType((byte)1, (byte)3, (byte)10,(byte)0x01);
	// 签名
	public static final int REQ_SIGN = combMessageType((byte)1, (byte)3, (byte)2, (byte)0x01);
	//通讯录搜索
	public static final int REQ_SEARCH_ENTERPRISE = combMessageType((byte)1, (byte)1, (byte)8, (byte)0);
	//添加好友
	public static final int REQ_ADD_FRIEND = combMessageType((byte)1, (byte)3, (byte)4, (byte)0x01);
	//删除好友
	public static final int REQ_DEL_FRIEND = combMessageType((byte)1, (byte)3, (byte)5, (byte)0x01);
	//获取智能呼叫转移
	public static final int REQ_GET_CALLFWD = combMessageType((byte)1, (byte)1, (byte)0x0c, (byte)0x00);
	//获取来电转移
	public static final int REQ_GET_CALLTRANS = combMessageType((byte)1, (byte)1, (byte)0x0e, (byte)0x00);
	//设置智能呼叫转移
	public static final int REQ_SEND_CALLFWD = combMessageType((byte)1, (byte)1, (byte)0x0d, (byte)0x00);
	//设置来电转移
	public static final int REQ_SEND_CALLTRANS = combMessageType((byte)1, (byte)1, (byte)0x0f, (byte)0x00);
	//创建会议
	public static final int REQ_CONF_CREATE = combMessageType((byte)1, (byte)2, (byte)1, (byte)0x00);
	//结束会议
	public static final int REQ_CONF_STOP = combMessageType((byte)1, (byte)2, (byte)2, (byte)0x00);
	//添加会议成员
	public static final int REQ_CONF_ADDMEMBER = combMessageType((byte)1, (byte)2, (byte)3, (byte)0x00);
	//删除会议成员
	public static final int REQ_CONF_DELMEMBER = combMessageType((byte)1, (byte)2, (byte)4, (byte)0x00);
	//修改会议通话模式
	public static final int REQ_CONF_MODIFYTALKMODE = combMessageType((byte)1, (byte)2, (byte)5, (byte)0x00);
	//获取会议列表
	public static final int REQ_CONF_GETCONFLIST = combMessageType((byte)1, (byte)2, (byte)6, (byte)0x00);
	//获取会议成员
	public static final int REQ_CONF_GETMEMBER = combMessageType((byte)1, (byte)2, (byte)7, (byte)0x00);
	//点击呼叫(CTD)
	public static final int REQ_TYPE_CTD = combMessageType((byte)1, (byte)2, (byte)8, (byte)0x00);
	//注销IM
	public static final int REQ_LOGOUT_IM = combMessageType((byte)1, (byte)3, (byte)0x11, (byte)1);
	//普通群成员查询
	public static final int REQ_GROUP_MEMBER = combMessageType((byte)1, (byte)3, (byte)13, (byte)0);
	
	//获取会议信息
	public static final int REQ_CONF_INFO = combMessageType((byte)1, (byte)2, (byte)10, (byte)0x00);
	//加入会议
	public static final int REQ_JOIN_CONF = combMessageType((byte)1, (byte)2, (byte)9, (byte)0x00);
}
