/*
 * Contact for the logged-in user, built from a LoginAck. Changing the head or signature also
 * writes the value into the stored login ack and saves it.
 */
package com.huawei.contacts;

import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.espace.sharedprefer.LoginShare;

public class MyAccount extends PersonalContact
{
    private static final long serialVersionUID = -8464334961991375951L;
    
    public MyAccount(LoginAck ack)
    {
        super(ack);
    }

    @Override
    public void setHead(String head)
    {
        super.setHead(head);
        // The contact field is set first. The stored ack is then read, changed and saved back, so
        // the persisted copy matches.
        LoginAck ack = LoginShare.getIns().getLoginAck();
        ack.setHeadid(head);
        LoginShare.getIns().saveLoginAck(ack);
    }

    @Override
    public void setSignature(String signature)
    {
        super.setSignature(signature);
        LoginAck ack = LoginShare.getIns().getLoginAck();
        ack.setSignature(signature);
        LoginShare.getIns().saveLoginAck(ack);
    }
}
