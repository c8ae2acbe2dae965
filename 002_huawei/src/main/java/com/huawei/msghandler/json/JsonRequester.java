/*
 * sendJsonMsg asks the subclass to fill a JSON body and sends it wrapped in a JsonMsg under cmd.
 * onResponse checks the ack and parses its body before handing it to onJsonResponse. A failed ack
 * goes to onJsonFail, while JSON errors on either side are only logged.
 */
package com.huawei.msghandler.json;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.JsonMsg;
import com.huawei.ecs.mip.msg.JsonMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.ecs.EcsRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the JSON services (public accounts, light apps): its body is built by fill and sent
 * under the name cmd; a successful ack's JSON body goes to onJsonResponse.
 */
public abstract class JsonRequester extends EcsRequester
{
    /**
     * The same string names the requester in the base class and is the command the JsonMsg is sent
     * under.
     */
    private final String cmd;

    protected JsonRequester(String cmd)
    {
        super(cmd);
        this.cmd = cmd;
    }

    protected abstract void fill(JSONObject body) throws JSONException;

    protected abstract void onJsonResponse(JSONObject body) throws JSONException;

    /** The server refused the request (code < 0). */
    protected void onJsonFail(int code)
    {
    }

    @Override
    public String getAction()
    {
        // No action, so nothing is broadcast here; subclasses pass results on themselves.
        return null;
    }

    public ExecuteResult sendJsonMsg()
    {
        JSONObject body = new JSONObject();
        try
        {
            // If fill throws, the error is only logged and the request still goes out with
            // whatever keys were put before the exception.
            fill(body);
        }
        catch (JSONException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        return sendRequest(new JsonMsg(cmd, body.toString()));
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // A wrong message type or a nonzero retval is a failure. An errid of 0 becomes -1, so an
        // ack with retval 5 and errid 0 calls onJsonFail(-1).
        if (!(msg instanceof JsonMsgAck) || ((JsonMsgAck) msg).getRetval() != 0)
        {
            Logger.warn("eSpaceService", cmd + " failed");
            onJsonFail(msg.errid() == 0 ? -1 : msg.errid());
            return;
        }
        String body = ((JsonMsgAck) msg).getBody();
        try
        {
            // A null body is read as an empty object, so onJsonResponse sees no keys.
            onJsonResponse(new JSONObject(body == null ? "{}" : body));
        }
        catch (JSONException e)
        {
            // Catches both malformed bodies and JSONExceptions thrown by onJsonResponse. These are
            // logged only; onJsonFail is not called.
            Logger.error("eSpaceService", cmd + " bad answer: " + e);
        }
    }
}
