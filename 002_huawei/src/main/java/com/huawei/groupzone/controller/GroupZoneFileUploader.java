/*
 * Adapts the chat file uploader to group space uploads: it sends tempFileId with a "group" scope
 * and the group id as parameters. After the base class handles each event, it forwards failure,
 * success and progress to the GroupZoneFileSender that created it.
 */
package com.huawei.groupzone.controller;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileUploader;
import com.huawei.module.um.ChatFileUploader;
import com.huawei.module.um.UmFunc;

public class GroupZoneFileUploader extends ChatFileUploader
{
    private final String tempFileId;
    GroupZoneFileSender sender;
    
    public GroupZoneFileUploader(GroupZoneFileSender sender, MediaResource res, String tempFileId)
    {
        super(UmFunc.getIns(),sender.getIm(), res);
        this.sender = sender;
        this.tempFileId = tempFileId;
    }
    
    @Override
    public FileUploader.NormalParam getParam()
    {
        String groupId = sender.getGroupId();
        // 群组上传参数
        return new FileUploader.NormalParam(tempFileId, "group", groupId);
    }
    
    @Override
    public void onFail(int reason)
    {
        super.onFail(reason);
        
        // notifyIm true also reports the failed upload to the server; the message status is left
        // to the base class.
        sender.notifyFail(true, null, false);
    }
    
    @Override
    protected void onImSuccess(String imageUrl)
    {
        super.onImSuccess(imageUrl);
        // The stored file's URL and the resource's access code go to the sender's URL report.
        sender.fileUrlReport(resource.getAccessCode(), imageUrl);
    }
    
    @Override
    public void onProgress(int totalSize, int curSize)
    {
        super.onProgress(totalSize, curSize);
        sender.notifyProgress(totalSize, curSize);
    }

}
