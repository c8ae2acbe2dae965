/*
 * Sends the requested type and turns each "lightApps" entry into a LightAppEntity keyed by its id.
 * All entries are then added to LightAppCache in one call.
 */
package com.huawei.msghandler.json;

import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.module.lightApp.LightAppCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Queries the light apps of a kind ("ALL" for every one); the answer is stored and cached.
 */
public class QueryLightAppListReq extends JsonRequester
{
    private final String type;

    public QueryLightAppListReq(String type)
    {
        this("queryLightAppList", type);
    }

    /**
     * Package-private constructor that lets a subclass send the same request under a different
     * command.
     */
    QueryLightAppListReq(String cmd, String type)
    {
        super(cmd);
        this.type = type;
    }

    @Override
    protected void fill(JSONObject body) throws JSONException
    {
        body.put("type", type);
    }

    @Override
    protected void onJsonResponse(JSONObject body) throws JSONException
    {
        JSONArray list = body.optJSONArray("lightApps");
        Map<String, LightAppEntity> apps = new HashMap<String, LightAppEntity>();
        // A missing or non-array "lightApps" still results in an empty map being passed to the
        // cache.
        for (int i = 0; list != null && i < list.length(); i++)
        {
            JSONObject o = list.getJSONObject(i);
            LightAppEntity app = new LightAppEntity();
            // "id" is required. A missing id throws, which aborts the whole answer (logged by
            // JsonRequester), and nothing from it is cached.
            app.setAccount(o.getString("id"));
            app.setLogoId(o.optString("logo"));
            app.setNameEn(o.optString("nameEn"));
            app.setNameCh(o.optString("nameCh"));
            app.setUrl(o.optString("url"));
            // Optional text fields default to "" and number fields to 0.
            app.setFirstUse(o.optInt("firstUse"));
            app.setShowInDiscover(o.optInt("showInDiscover"));
            app.setShowInRecent(o.optInt("showInRecent"));
            // Keyed by id, so when an id appears twice the later entry wins.
            apps.put(app.getAccount(), app);
        }
        LightAppCache.getIns().addLightApps(apps);
    }
}
