/*
 * Turns one unified-message token into a MediaResource. The constructor removes the "/:um_begin{"
 * and "}/:um_end" markers when the string has both, splits the body on "|" into positional fields
 * (url, type, size, name, duration, extra parameter), and creates the resource from the url and
 * type straight away. parseMediaResource then fills in the remaining fields and records the
 * original text. The constructor must run getRawData before makeResource, because makeResource
 * reads rawData.
 */
package com.huawei.module.um;

import android.text.TextUtils;

import com.huawei.data.unifiedmessage.ImgUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.MediaResourceFactory;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;
import com.huawei.utils.security.Md5Util;

public class ResourceParser {
    private static final int POS_URL = 0;
    private static final int POS_TYPE = 1;
    private static final int POS_SIZE = 2;
    private static final int POS_NAME = 3;
    private static final int POS_DURATION = 4;
    private static final int POS_EXTRAPARAM = 5;
    
    private static final int SHORT_LENGTH = 2;
    
    private final String originUrl;
    private MediaResource resource;
    private String[] rawData;
 
    public ResourceParser(String url) {
        originUrl = url;
        rawData = getRawData();
        makeResource();
    }
    
    public MediaResource parseMediaResource() {
        // Fields are applied in order, so a short token stops at the first missing field and keeps
        // what was already set. For "u|3|100", size becomes 100, then the name lookup throws,
        // leaving name, duration and extra parameter unset, while the original content is still
        // recorded below.
        try {
            resource.setSize(StringUtil.stringToInt(
                    rawData[POS_SIZE], 0)); 
            setName(rawData[POS_NAME]);
            resource.setDuration(StringUtil.stringToInt(
                    rawData[POS_DURATION], 0));
            resource.parseExtraParam(rawData[POS_EXTRAPARAM]);
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.warn("eSpaceApp", e.toString());
        }
        resource.setOriginalContent(originUrl);
        return resource;
    }

    private void makeResource() {
        if(rawData.length < SHORT_LENGTH) {
            // no type field present: fall back to media type 99
            makeResource(rawData[POS_URL], 99);
        } else {
            makeResource(rawData[POS_URL], MediaResource.getMediaType(rawData[POS_TYPE]));
        }
    }

    private String[] getRawData() {
        String data = originUrl;
        if (isResourceValid()) {
            data = StringUtil.findStringElement(originUrl, "/:um_begin{",
                    "}/:um_end");
        }
        // String.split takes a regex, which is why the pipe is escaped. It also drops trailing
        // empty fields, so "u|3||" yields only two fields.
        return data.split("\\|");
    }

    private boolean isResourceValid() {
        return originUrl.startsWith("/:um_begin{")
                && originUrl.endsWith("}/:um_end");
    }
    
    private void setName(String string) {
        // An empty or null name falls back to Md5Util.get16Md5 of the remote path, so the resource
        // always ends up with a name.
        if(TextUtils.isEmpty(string)){
            string = Md5Util.get16Md5(resource.getRemotePath());
        }
        resource.setName(string);
    }

    private void makeResource(String originUri, int mediaType) {
        String uri;
        int resType;
        // "LOCAL_" prefix marks a local resource (1), otherwise online (0)
        if (originUri.startsWith("LOCAL_")) {
            // replace removes every occurrence of "LOCAL_", not only the prefix.
            uri = originUri.replace("LOCAL_", ""); 
            resType = 1;
        } else {
            uri = originUri;
            resType = 0;
        }

        // media type 3 is an image
        if (mediaType == 3) {
            resource = new ImgUniMessage(uri, resType, true);
        } else {
            resource = MediaResourceFactory.createMedia(uri, resType, mediaType);
        }
    }
}
