/*
 * Sends the "syncPubNoList" JSON request carrying the last sync time. Every account under
 * "publicAccounts" in the answer is built by toAccount and added to PublicAccountCache. The
 * server's "syncTime" is then saved on the self data. toAccounts and toAccount are static, so
 * other JSON handlers can read accounts in the same shape.
 */
package com.huawei.msghandler.json;

import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.module.publicaccount.PublicAccountCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the public accounts followed or changed since the last sync time; each one is cached and
 * stored, and the server's new sync time is kept for the next login.
 */
public class SyncPubNoListReq extends JsonRequester
{
    private final String syncTime;

    public SyncPubNoListReq(String syncTime)
    {
        super("syncPubNoList");
        this.syncTime = syncTime;
    }

    @Override
    protected void fill(JSONObject body) throws JSONException
    {
        // A null time is sent as an empty string, so a first sync without a saved time still
        // carries the key.
        body.put("syncTime", syncTime == null ? "" : syncTime);
    }

    @Override
    protected void onJsonResponse(JSONObject body) throws JSONException
    {
        for (PublicAccount account : toAccounts(body))
        {
            PublicAccountCache.getIns().addPublicAccount(account);
        }
        // When the answer has no "syncTime", the stored value stays as it was, and the next sync
        // asks from the old time again.
        String next = body.optString("syncTime", null);
        if (next != null)
        {
            SelfDataHandler.getIns().getSelfData().setSyncTimeLast(next);
        }
    }

    /** The accounts listed under "publicAccounts". */
    public static List<PublicAccount> toAccounts(JSONObject body) throws JSONException
    {
        // A missing or non-array "publicAccounts" gives an empty list rather than an exception,
        // but an element that is not an object throws JSONException and loses the whole list.
        List<PublicAccount> accounts = new ArrayList<PublicAccount>();
        JSONArray list = body.optJSONArray("publicAccounts");
        for (int i = 0; list != null && i < list.length(); i++)
        {
            accounts.add(toAccount(list.getJSONObject(i)));
        }
        return accounts;
    }

    /** One account as the JSON services describe it. */
    public static PublicAccount toAccount(JSONObject o) throws JSONException
    {
        PublicAccount account = new PublicAccount();
        // "account" is the only required key, since getString throws without it. Other missing
        // keys fall back to "", 0 or false, except push and subscribe, which default to true.
        account.setAccount(o.getString("account"));
        account.setName(o.optString("name"));
        account.setSummary(o.optString("summary"), false);
        account.setLogoId(o.optString("logo"));
        account.setType(o.optInt("type"));
        account.setEntity(o.optInt("entity"));
        account.setAuth(o.optBoolean("auth"));
        account.setPush(o.optBoolean("push", true));
        account.setSubscribe(o.optBoolean("subscribe", true));
        return account;
    }
}
