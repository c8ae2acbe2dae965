/*
 * Converts a link card to and from its four JSON text fields. The image resource is set separately
 * from a resource string; it is neither encoded nor decoded, and decodeJson leaves it unchanged.
 */
package com.huawei.msghandler.json;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.module.um.ResourcesParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link card shared as a topic: the page's URL, title, image (a resource string: local before the
 * upload, remote after) and the sharer's comment; carried as JSON in the topic's new content.
 */
public class LinkDataJsonBody
{
    public String sourceUrl;

    public String title;

    public String imgUrl;

    private String comment;

    private MediaResource imgResource;

    public String getComment()
    {
        // Never returns null; a missing comment reads as "".
        return comment == null ? "" : comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public MediaResource getImgResource()
    {
        return imgResource;
    }

    public void setImgResource(String resource)
    {
        // A null string clears the resource. Any other string is parsed, and only a single
        // resource is kept.
        imgResource = resource == null ? null : new ResourcesParser(resource).getSingleResource();
    }

    public String encodeJson()
    {
        // Per the well-known org.json behaviour, put with a null value removes the key, so null
        // fields are left out of the output.
        JSONObject o = new JSONObject();
        try
        {
            o.put("sourceUrl", sourceUrl);
            o.put("title", title);
            o.put("imgUrl", imgUrl);
            o.put("comment", comment);
        }
        catch (JSONException e)
        {
            // Falls back to an empty JSON object on a JSONException.
            return "{}";
        }
        return o.toString();
    }

    public void decodeJson(String json) throws DecodeException
    {
        try
        {
            // A JSON text that does not parse ends in a DecodeException; fields that were already
            // set stay as they were.
            JSONObject o = new JSONObject(json);
            sourceUrl = o.optString("sourceUrl", null);
            title = o.optString("title", null);
            imgUrl = o.optString("imgUrl", null);
            // A missing key sets the field to null, overwriting any earlier value.
            comment = o.optString("comment", null);
        }
        catch (JSONException e)
        {
            throw new DecodeException("bad link data", e);
        }
    }
}
