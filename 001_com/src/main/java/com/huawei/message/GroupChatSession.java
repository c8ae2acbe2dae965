/*
 * Contract for group sessions: every operation takes a generic Param, which the implementation
 * casts to the parameter type it needs. It covers the text-group lifecycle, audio conference
 * membership and data-conference control.
 */
package com.huawei.message;

import com.huawei.message.param.Param;

public interface GroupChatSession extends ChatSession{
	/**
	 * 创建临时群组
	 */
	void create(Param param);
	
	/**
	 * 邀请参会人员
	 */
	void add(Param param);

	/**
	 * 离开临时群组
	 */
	void leave(Param param);
	
	/**
	 * 销毁临时群组(主持人)
	 */
	void destroy(Param param);
	
	/**
	 * 查询
	 */
	void query(Param param);

	/**
	 * 变更
	 */
	void change(Param param);
	
	/**
	 * 音频会议群组构建
	 */
	void audioInit(Param param);
	
	/**
	 * 音频会议群组变更
	 */
	void audioAdd(Param param);

	/**
	 * The remaining audio operations follow the same Param-only signature.
	 */
	void audioReduce(Param param);
	void audioAccept(Param param);
	void audioRelease(Param param);
	void audioQuery(Param param);
	void audioForbid(Param param);
	
	/**
	 * 控制数据会议
	 */
	public void controlDataConf(Param param);
}
