/*
 * Uploads one media resource of a topic, using the circle storage parameters. On success it keeps
 * the returned access code on the resource. Each progress step is broadcast, after the base
 * handling, with the topic's ids and both sizes.
 */
package com.huawei.module.topic;

import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileUploader;

/**
 * Uploads one media resource of a topic to the circle store; progress is broadcast as
 * UPDATE_PROCESS with the topic's id, and on success the resource keeps its access code.
 */
public class TopicFileUploader extends FileUploader<Topic>
{
    public TopicFileUploader(Topic topic, MediaResource resource)
    {
        super(topic, resource);
    }

    @Override
    public NormalParam getParam()
    {
        // Selects the CIRCLE storage parameters for this upload.
        return new NormalParam(NormalParam.CIRCLE);
    }

    @Override
    public void onFail(int errorCode)
    {
    }

    @Override
    public void onSuccess(String accessUrl, String accessCode)
    {
        // Only the access code is stored on the resource; accessUrl is not kept.
        resource.setAccessCode(accessCode);
    }

    @Override
    public void onProgress(int totalSize, int curSize)
    {
        // Base progress handling runs first. The broadcast then carries the topic's database id
        // and topic id with current and total sizes, so receivers can match it to an item.
        super.onProgress(totalSize, curSize);
        WorkCircleFunc.WorkCircleReceiveData d = new WorkCircleFunc.WorkCircleReceiveData();
        d.setDbId(data.getId());
        d.setTopicId(data.getTopicId());
        d.setCurSize(curSize);
        d.setTolSize(totalSize);
        WorkCircleFunc.getIns().sendBroadcast(WorkCircleFunc.UPDATE_PROCESS, d);
    }
}
