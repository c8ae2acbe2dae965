// Stand-in for the native cloud call-record engine (tupimcloudrecord) behind dorranex.CloudRecord: the
// config fetch and each call record are POSTed as a form to the URL of the request (the token as bearer
// credential); the reply, with the server time from the answer's Date header, comes through
// CloudRecord.executeCallback. Natives not listed here answer 0.
package com.huawei.stubs.shadows;

import static com.huawei.stubs.shadows.NativeHttp.empty;
import static com.huawei.stubs.shadows.NativeHttp.tag;

import dorranex.CloudRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@Implements(value = CloudRecord.class, isInAndroidSdk = false)
public class ShadowCloudRecord
{
    private static final String[] CALL_FIELDS = {"useid", "fromid", "fromnumber", "toid", "tonumber", "status", "longtalktime", "intime"};

    @RealObject
    private CloudRecord real;

    @Implementation
    protected String tupimcloudrecordgetconfiginfo(String param)
    {
        return post(param, new String[] {"useid"});
    }

    @Implementation
    protected String tupimcloudrecordsendcallinfo(String param)
    {
        return post(param, CALL_FIELDS);
    }

    private String post(String req, String[] fields)
    {
        String url = tag(req, "url");
        if (empty(url))
        {
            return "<tupImCloudRecord><error>-1</error></tupImCloudRecord>";
        }
        StringBuilder form = new StringBuilder();
        for (String f : fields)
        {
            String v = tag(req, f);
            form.append(form.length() == 0 ? "" : "&").append(f).append('=')
                .append(URLEncoder.encode(v == null ? "" : v, StandardCharsets.UTF_8));
        }
        Map<String, String> heads = new HashMap<String, String>();
        heads.put("Content-Type", "application/x-www-form-urlencoded");
        if (!empty(tag(req, "token")))
        {
            heads.put("Authorization", "Bearer " + tag(req, "token"));
        }
        int timeout = NativeHttp.intTag(req, "timeout", 20);
        int handle = NativeHttp.newHandle();
        NativeHttp.later(() -> {
            String reply;
            byte[] body = new byte[0];
            try
            {
                NativeHttp.Result r = NativeHttp.exchange(handle, "POST", url, heads,
                    form.toString().getBytes(StandardCharsets.UTF_8), null, null, timeout, null);
                long date = r.conn.getDate();
                body = r.body;
                reply = "<errcode>0</errcode><statuscode>" + r.status + "</statuscode>"
                    + (r.status / 100 == 2 && date > 0 ? "<servertime>" + date / 1000 + "</servertime>" : "");
            }
            catch (IOException e)
            {
                reply = "<errcode>" + NativeHttp.ERR_TRANSPORT + "</errcode>";
            }
            real.executeCallback(handle, "<tupImCloudRecord><handle>" + handle + "</handle>" + reply + "</tupImCloudRecord>", body);
        });
        return "<tupImCloudRecord><error>0</error><handle>" + handle + "</handle></tupImCloudRecord>";
    }
}
