/*
 * Uploads a media resource of a public-account message with a "normal" parameter and passes the
 * upload progress on to UmFunc.
 */
package com.huawei.module.publicaccount;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileUploader;
import com.huawei.module.um.UmFunc;

public class PublicFileUploader extends FileUploader<PublicAccountMsg>
{
    
    public PublicFileUploader(PublicAccountMsg data, MediaResource resource)
    {
        super(data, resource);
    }
    
    @Override
    public NormalParam getParam()
    {
        return new NormalParam("normal");
    }
    
    @Override
    public void onFail(int code)
    {
        
    }
    
    @Override
    public void onSuccess(String id, String code)
    {
        
    }
    
    @Override
    public void onProgress(int total, int current)
    {
        super.onProgress(total, current);
        // 通知界面上传进度
        InstantMessage msg = new InstantMessage();
        msg.setId(data.getId());
        msg.setToId(data.getAccount());
        UmFunc.getIns().notifyProgress(msg, resource, 0, getProgress());
    }
}
