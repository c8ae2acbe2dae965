/*
 * Response object that carries leftLockTimes, defaulting to 0. The constructor passes null to
 * BaseResponseData, so no received message backs it and the count is set afterwards.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;

public class SvnAuthenticationResp extends BaseResponseData{

    private static final long serialVersionUID = 1L;

    private int leftLockTimes = 0;

    public int getLeftLockTimes() {
        return leftLockTimes;
    }

    public void setLeftLockTimes(int leftLockTimes) {
        this.leftLockTimes = leftLockTimes;
    }

    public SvnAuthenticationResp() {
        super(null);
    }

}
