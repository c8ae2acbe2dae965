/*
 * Adds the mail notice's own keys to the base decoding. Missing text keys stay null, with two
 * exceptions: vip defaults to "0" and attchNum to 0.
 */
package com.huawei.msghandler.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service data of a mail notice: sender (en, email, name), title, digest, attachment count, the VIP
 * flag and the accounts (vipIndicators) for whom the mail is marked VIP.
 */
public class EmailLinkBody extends ArticleJson
{
    public String vip;

    public int attchNum;

    public String en;

    public String title;

    public String digest;

    public String email;

    public String vipIndicators;

    @Override
    protected void decode(JSONObject o) throws JSONException
    {
        // The base fields are read first, then the mail notice's own keys.
        super.decode(o);
        vip = o.optString("vip", "0");
        // Gives 0 when the key is missing or its value cannot be read as a number.
        attchNum = o.optInt("attchNum");
        en = o.optString("en", null);
        title = o.optString("title", null);
        digest = o.optString("digest", null);
        email = o.optString("email", null);
        vipIndicators = o.optString("vipIndicators", null);
    }
}
