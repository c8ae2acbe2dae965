package com.huawei.data.base;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ecs.mip.common.BaseMsg;

import java.io.Serializable;

public class BaseResponseData implements Serializable
{
    private static final long serialVersionUID = 3552686326281481879L;
    
    /**
     * 响应状态代码
     */
    protected ResponseCodeHandler.ResponseCode status = ResponseCodeHandler.ResponseCode.COMMON_ERROR;
    
    /**
     * 响应状态描述
     */
    protected String desc;
    
    /**
     * 原始消息
     */
    protected BaseMsg msg = null;
    
    /**
     * 构造函数
     * @param msg 响应消息
     */
    public BaseResponseData(BaseMsg msg)
    {
        this.msg = msg;
    }

    /**
     * 获取状态代码
     * @return ResponseCode
     */
    public ResponseCodeHandler.ResponseCode getStatus()
    {
        return status;
    }

    /**
     * 设置状态代码
     * @param status 响应状态
     */
    public void setStatus(ResponseCodeHandler.ResponseCode status)
    {
        this.status = status;
    }

    /**
     * 获取描述信息
     * @return String
     */
    public String getDesc()
    {
        return desc;
    }

    /**
     * 设置描述信息
     * @param desc 描述信息
     */
    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /**
     * 获取消息ID
     * @return  int 消息号
     */
    public int getBaseId()
    {
        if (null != msg)
        {
            // Without a message the id is 0, which cannot be told apart from a message whose id()
            // is 0.
            return msg.id();
        }
        
        return 0;
    }
    /**
     * 判断时候响应成功
     * 
     * @return 如果响应成功 则返回true 否则返回false
     */
    public boolean isResponseSuccess()
    {
        // status starts as COMMON_ERROR, so a response whose status was never set reports failure
        // here.
        return ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(this.status);
    }
}
