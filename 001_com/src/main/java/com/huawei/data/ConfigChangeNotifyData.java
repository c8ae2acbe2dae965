/*
 * Turns a ConfigChangeNotify message into a LoginResp-shaped object, so the capability data it
 * carries can be handled like a login result. The constructor marks the status as success and
 * copies the call-limit type, controlCFU, SNRNumber and the function-capability string out of the
 * message. It then passes that string to LoginHandler.setVersionAbiltity together with this
 * object. The getters override LoginResp's, so code holding a LoginResp sees the notified values.
 */
package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigChangeNotify;
import com.huawei.msghandler.im.LoginHandler;

public class ConfigChangeNotifyData extends LoginResp
{
	private static final long serialVersionUID = -9102193603209371061L;
	
	/**配置改变功能字串
	 * 能力集说明： 4字节 bit0-无，占位 各bit说明如下：
	 * bit1 非0 支持呼叫限制功能; 
	 * bit2 非0 支持双号设置功能(customization);
	 * bit3 非0 支持呼叫转移功能(feeallocation);
	 * bit4 0 不支持 9 支持语音留言背景音消息变更通知(vmedSwitch=1); 
	 * bit5 非0 支持服务能力集信息变更通知(vrNotifySwitch=1); 
	 *bit6 非0 支持客户通知(notifySwitch); 
	 * bit7 非0 支持语音留言功能(vmSwitch); 
	 * bit8 非0 支持回呼功能(calloucallbackSwitch); 
	 * bit9 非0支持自动回复功能(autoreplaySwitch); 
	 * bit10 非0 支持免打扰功能(ddSwitch); 
	 * bit11 非0 “允许联系我”功能开关 (cdSwitch); 
	 * bit12 非0 支持移动切换功能(moswitch); 
	 *bit13 非0 支持彩铃功能(signaltone); 
	 * bit14 非0 支持更换话机(vxSwitch); 
	 * bit15 非0 支持企业短号功能(smnSwitch); 
	 * bit16 非0 支持会议控制功能(KMSwitch); 
	 * bit17 非0 支持同振功能(simSwitch); 
	 * bit18 非0 支持测试帐号功能(testAccountSwitch); 
	 * bit19 非0 支持远程设置功能(moaSwitch); 
	 * bit20 非0 支持关联号设置功能(conferhoneSwitch);
	 *  bit21 非0 支持工号通信功能(jnSwitch); 
	 *  bit22 非0 支持会议功能(conferhoneSwitch);
	 */
	private String funcid;
	
	
	/** 
	 * 呼叫转移等操作前是否需要指定状态,值=0不需要指定,值=1需要指定
	 */
	private short controlCFU;
	
	/**
	 * 单号或双号.控制SNRNumber设置值的时候,是否按顺序循环设置,值=0按顺序循环设置,值=1固定设置一个值
	 */
	private String SNRNumber;
	
	
	
	
	/**
	 * 呼叫限制
	 */
	private int callLimitType;
	
	

    
    /**
     * 构造方法
     * 
     * 
     * @param msg
     *            BaseMsg对象
     */
    public ConfigChangeNotifyData(BaseMsg msg)
    {
    	super(msg,null);
    	
    	status=ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
    	// The cast throws ClassCastException unless msg is a ConfigChangeNotify, so this
    	// constructor accepts only that message type.
    	ConfigChangeNotify ack=(ConfigChangeNotify)msg;
    	this.callLimitType=ack.getCallLimitType(); 
    	this.controlCFU=ack.getControlCFU();
    	this.SNRNumber=ack.getSNRNumber();
    	this.funcid=ack.getFuncid();
    	// This call comes last, after every field is set, so setVersionAbiltity receives a fully
    	// filled object.
    	LoginHandler.setVersionAbiltity(this, ack.getFuncid());
    }

	@Override
	public String getFuncid() {
		return funcid;
	}

	
	@Override
	public int getControlCFU() {
		return controlCFU;
	}

	public void setControlCFU(short controlCFU) {
		this.controlCFU = controlCFU;
	}
	@Override
	public String getSNRNumber() {
		return SNRNumber;
	}

	public void setSNRNumber(String sNRNumber) {
		SNRNumber = sNRNumber;
	}

	@Override
	public int getCallLimitType() {
		return callLimitType;
	}

}
