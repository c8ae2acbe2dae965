/*
 * Parses a JSON text into a JSONObject and hands it to decode. Subclasses override decode, call
 * super, and read their own keys; any JSON error comes out as a DecodeException.
 */
package com.huawei.msghandler.json;

import com.huawei.ecs.mtk.codec.DecodeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service data of a micro-app message: the link, its name and the send time in ms. Subclasses read
 * their extra keys in decode.
 */
public class ArticleJson
{
    public String time;

    public String url;

    public String name;

    public void decodeJson(String json) throws DecodeException
    {
        try
        {
            decode(new JSONObject(json == null ? "" : json));
        }
        catch (JSONException e)
        {
            throw new DecodeException("bad json", e);
        }
    }

    /**
     * Overrides should call super.decode first so that the shared fields are filled in.
     */
    protected void decode(JSONObject o) throws JSONException
    {
        // A missing key gives null rather than an empty string.
        time = o.optString("time", null);
        url = o.optString("url", null);
        name = o.optString("name", null);
    }
}
