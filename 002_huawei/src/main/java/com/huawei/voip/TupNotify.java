/*
 * Subclass of TupCallBackBaseNotify whose two added methods have empty bodies.
 */
package com.huawei.voip;

import common.TupCallBackBaseNotify;

public class TupNotify extends TupCallBackBaseNotify
{
    public void onRegisterSuccess()
    {
    }
    
    public void setWaitingUnRegistAck(boolean wait)
    {
        
    }
}
