/*
 * Splits a message that may hold several "/:um_begin{...}/:um_end" tokens into an ordered list of
 * MediaResource items. Each token is parsed by ResourceParser, and the plain text before, between
 * and after tokens becomes TxtUniMessage items. All work happens in the constructor:
 * queryElementPos records the token positions, then parseAllMediaResource builds the list with
 * consecutive media ids. getReplacedString joins each item's getReplacedData back into one string.
 */
package com.huawei.module.um;

import android.text.TextUtils;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.TxtUniMessage;

import java.util.ArrayList;
import java.util.List;

public class ResourcesParser{
    List<MediaResource> resources = new ArrayList<MediaResource>();
    List<StringPosInfo> posInfos = new ArrayList<StringPosInfo>();
    String rawData;
    
    private static class StringPosInfo{
        public int startPos;
        public int endPos;
        public String content;
        public String preSource;
        public String endSource;
    }
    
    public ResourcesParser(String url) {
        rawData = url;
        // queryElementPos recurses on the text after each token, so each info's positions and
        // preSource are relative to that remainder. For "a/:um_begin{x}/:um_end
        // b/:um_begin{y}/:um_end", the first info has preSource "a", and the second has preSource
        // " b" and an empty endSource.
        queryElementPos(url);
        parseAllMediaResource();
    }
    
    private void parseAllMediaResource() {
        int count = 0;
        for (int i = 0; i < posInfos.size(); i++) {
            StringPosInfo info = posInfos.get(i);
            count = addResult(info, count);
            String endSource = info.endSource;
            // Only the last token's endSource is trailing text; earlier ones still contain the
            // tokens that follow.
            if (!TextUtils.isEmpty(endSource) && i == posInfos.size() - 1){
                resources.add(getTextUniMessage(info.endSource,count));
            }
        }
    }

    private int addResult(StringPosInfo mediaStr, int count) {
        MediaResource media = new ResourceParser(mediaStr.content).parseMediaResource();
        // count++ passes the current value and then increments it. Starting from 0, leading text
        // gets id 0, the media gets id 1, and 2 is returned for the next token. A token at
        // position 0 of its remainder adds no text item.
        if(mediaStr.startPos > 0){
            resources.add(getTextUniMessage(mediaStr.preSource,count++));
        }
        media.setMediaId(count++);
        resources.add(media);
        return count;
    }
    
    private MediaResource getTextUniMessage(String substring, int count) {
        MediaResource temp = new TxtUniMessage(substring);
        temp.setMediaId(count);
        return temp;    
    }

    public String getReplacedString(){
        // With no tokens, or with null input, nothing was parsed and the input is returned
        // unchanged, so text without tokens is never wrapped.
        if(resources.isEmpty()){
            return rawData;
        }
        StringBuilder result = new StringBuilder();
        for (MediaResource media : resources) {
            result.append(media.getReplacedData());
        }
        return result.toString();
    }
    
    public MediaResource getSingleResource(){
        if(resources.size() == 0){
            return null;
        }
        return resources.get(0);
    }
    
    public List<MediaResource> getResources(){
        return resources;
    }
    
    private void queryElementPos(String rawData) {     
        if(rawData ==null){  
            return;
        }
        int i = rawData.indexOf("/:um_begin{");
        int j = rawData.indexOf("}/:um_end",i);
        if (-1 != i && -1 != j && j > i){
            StringPosInfo info = new StringPosInfo(); 
            info.startPos = i;
            // endPos includes the end marker, so content is the whole wrapped token, which
            // ResourceParser then unwraps.
            info.endPos = j + "}/:um_end".length();
            info.content =  rawData.substring(info.startPos, info.endPos);
            info.preSource = rawData.substring(0, info.startPos);
            info.endSource = rawData.substring(info.endPos);
            posInfos.add(info);
            queryElementPos(info.endSource);
        }
    }
}
