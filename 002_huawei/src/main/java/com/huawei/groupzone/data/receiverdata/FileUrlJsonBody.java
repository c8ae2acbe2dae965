/*
 * An immutable url and access code pair, turned into a JSON object with the keys url and
 * accessCode.
 */
package com.huawei.groupzone.data.receiverdata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where an uploaded group file is stored: its URL and access code, reported to the server as JSON.
 */
public class FileUrlJsonBody
{
    public final String url;

    public final String accessCode;

    public FileUrlJsonBody(String url, String accessCode)
    {
        this.url = url;
        this.accessCode = accessCode;
    }

    public String encodeJson()
    {
        try
        {
            // JSONObject.put with a null value removes the key, so a null field is left out; a
            // JSONException yields an empty object.
            return new JSONObject().put("url", url).put("accessCode", accessCode).toString();
        }
        catch (JSONException e)
        {
            return "{}";
        }
    }
}
