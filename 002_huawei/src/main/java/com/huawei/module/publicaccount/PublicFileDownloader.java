/*
 * Downloads the media of a public-account instant message to a local path built from the message's
 * opposite account and the resource name, and reports progress and the outcome through UmFunc.
 * download(boolean) should run first: it records the thumbnail choice and the account, and
 * onSuccess returns early, saving and notifying nothing, when no account was set. Finished or
 * failed loaders are removed from umFunc, keyed by message id, media id and thumbnail flag.
 */
package com.huawei.module.publicaccount;

import com.huawei.dao.impl.PublicAccountMsgItemDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileDownloader;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmUtil;

public class PublicFileDownloader extends FileDownloader<InstantMessage>
{
    private String publicAccount;
    
    UmFunc umFunc;
    
    /**
     * Thumbnail choice recorded by download(boolean). It is used only as part of the key when
     * removing this loader from umFunc; the notifications read the inherited thumbNail field
     * instead.
     */
    private boolean mThumbNail = false;
    
    public PublicFileDownloader(UmFunc value, InstantMessage data,
            MediaResource resource)
    {
        super(data, resource);
        this.umFunc = value;
    }
    
    @Override
    public void onFail(int code)
    {
        super.onFail(code);
        umFunc.removePublicLoaders((int) data.getId(),
                resource.getMediaId(),
                mThumbNail);
        
        UmFunc.getIns().notifyFinish(data, resource, 1, false, thumbNail, code);
    }
    
    @Override
    public void onProgress(int total, int curr)
    {
        super.onProgress(total, curr);
        
        if (!thumbNail) {
            // 只有获取原图的时候才进行进度通知，获取缩略图就不用进度通知了
            UmFunc.getIns().notifyProgress(data, resource, 1, process);
        }
    }
    
    @Override
    public void onSuccess(String path, String cid)
    {
        super.onSuccess(path, cid);
        umFunc.removePublicLoaders((int) data.getId(),
                resource.getMediaId(),
                mThumbNail);
        // Reached when neither download(boolean) nor setPublicAccount set an account: no local
        // path is saved and no finish is reported.
        if (publicAccount == null)
        {
            return;
        }
        
        if (!thumbNail)
        {
            PublicAccountMsgItemDao.updateUmLocalUrl(resource.getMediaId(),
                    this.path);
            resource.initResource(1, this.path);
            UmFunc.getIns().postImStatusChangeNotify(data);
        }
      
        UmFunc.getIns().notifyFinish(data, resource, 1, true, thumbNail, -1);
    }
    
    public void setPublicAccount(String msg)
    {
        this.publicAccount = msg;
    }
    
    public String getPublicAccount()
    {
        return this.publicAccount;
    }
    
    /**
     * 根据公众号和资源名生成本地路径后开始下载
     */
    public boolean download(boolean tb)
    {
        mThumbNail = tb;
        publicAccount = data.getOppositeAccount();
        String mPath = UmUtil.createPublicPath(publicAccount,resource.getName(), tb);
        return download(mPath, tb);
    }
}
