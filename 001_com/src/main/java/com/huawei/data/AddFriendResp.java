/*
 * Adds the answer text of an add-friend response to the fields BaseResponseData takes from the
 * BaseMsg. The answer stays null until setAnswer is called.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.io.Serializable;

public class AddFriendResp extends BaseResponseData implements Serializable
{
    private static final long serialVersionUID = -7690527851548782075L;

    /**
     * 应答信息
     */
    private String answer;

    public AddFriendResp(BaseMsg resp)
    {
        super(resp);
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }
    
}
