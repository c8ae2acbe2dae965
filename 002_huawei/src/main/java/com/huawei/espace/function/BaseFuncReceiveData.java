/*
 * Result record for a function call. The constructor fixes a category id, a numeric result, a
 * response code and a description, and getters expose them; isRequestOk judges success from the
 * numeric result alone.
 */
package com.huawei.espace.function;

import com.huawei.common.BaseData;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;

public class BaseFuncReceiveData extends BaseData
{
    private static final long serialVersionUID = -1915575029235313634L;

    private int resultId;
    
    private int result;

    private ResponseCode respCode;
    
    private String describe;

    public BaseFuncReceiveData()
    {
    }

    /**
     * @param resultId 函数类别
     * @param result 返回码
     * @param respCode 响应码
     * @param describe
     */
    public BaseFuncReceiveData(int resultId, int result, ResponseCode respCode, String describe)
    {
        super();
        this.resultId = resultId;
        this.result = result;
        this.respCode = respCode;
        this.describe = describe;
    }

    public int getResultId()
    {
        return resultId;
    }

    public int getResult()
    {
        return result;
    }

    public ResponseCode getRespCode()
    {
        return respCode;
    }

    public String getDescribe()
    {
        return describe;
    }
    
    /**
     * Success means exactly result == 1. Any other value, such as 0 or a negative code, counts as
     * failure whatever respCode holds.
     */
    public boolean isRequestOk()
    {
        return getResult() == 1 ? true : false;
    }
    
}
