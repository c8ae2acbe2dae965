/*
 * Requests one page of history with the account and page number. It builds each listed message
 * through toMsg and content, then broadcasts the filled page. toMsg and content are static, so
 * other code can turn the same JSON shape into messages.
 */
package com.huawei.msghandler.json;

import com.huawei.common.BaseData;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.ems.publicservice.data.PublicMsg;
import com.huawei.module.publicaccount.PublicAccountFunc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries one page of a public account's message history; the page is broadcast as a
 * QueryMsgHistoryRes under "COM.HUAWEI.action_query_public_msg_history".
 */
public class QueryMsgHistroyReq extends JsonRequester
{
    public static final String ACTION = "COM.HUAWEI.action_query_public_msg_history";

    private final String account;

    /**
     * Sent exactly as given; this class does not check its range.
     */
    private final int pageNo;

    public QueryMsgHistroyReq(String account, int pageNo)
    {
        super("queryMsgHistory");
        this.account = account;
        this.pageNo = pageNo;
    }

    @Override
    protected void fill(JSONObject body) throws JSONException
    {
        body.put("publicAccount", account);
        body.put("pageNo", pageNo);
    }

    @Override
    protected void onJsonResponse(JSONObject body) throws JSONException
    {
        QueryMsgHistoryRes res = new QueryMsgHistoryRes();
        // Falls back to the requested account when the answer does not name one.
        res.publicAccount = body.optString("publicAccount", account);
        res.totalNumber = body.optInt("totalNumber");
        JSONArray list = body.optJSONArray("msgs");
        // With no "msgs" array, an empty page is still broadcast.
        for (int i = 0; list != null && i < list.length(); i++)
        {
            // A list element that is not an object throws, and the whole page is dropped without a
            // broadcast.
            res.accountMsgs.add(toMsg(list.getJSONObject(i), res.publicAccount));
        }
        PublicAccountFunc.getIns().sendBroadcast(ACTION, res);
    }

    /** A message of the account as the JSON services send it: time (ms), type, text, paths, service data. */
    public static PublicAccountMsg toMsg(JSONObject o, String account)
    {
        PublicMsg msg = new PublicMsg();
        // Gives 0 when "time" is missing.
        msg.time_ = o.optLong("time");
        msg.content_ = content(o);
        return new PublicAccountMsg(msg, account);
    }

    public static MsgContent content(JSONObject o)
    {
        MsgContent content = new MsgContent();
        content.type_ = MsgContent.MsgType.get(o.optInt("type"));
        // Missing text, path or service-data keys stay null.
        content.text_ = o.optString("text", null);
        content.imagePath_ = o.optString("imagePath", null);
        content.filePath_ = o.optString("filePath", null);
        content.servicedata_ = o.optString("servicedata", null);
        return content;
    }

    /** One page of history. */
    public static class QueryMsgHistoryRes extends BaseData
    {
        /**
         * Fixed serial version for this page object, which is broadcast as serializable data.
         */
        private static final long serialVersionUID = 1L;

        private String publicAccount;

        private int totalNumber;

        /**
         * Filled in place before the broadcast; the getter returns this same list, not a copy.
         */
        private final ArrayList<PublicAccountMsg> accountMsgs = new ArrayList<PublicAccountMsg>();

        public String getPublicAccount()
        {
            return publicAccount;
        }

        public int getTotalNumber()
        {
            return totalNumber;
        }

        public List<PublicAccountMsg> getAccountMsgs()
        {
            return accountMsgs;
        }
    }
}
