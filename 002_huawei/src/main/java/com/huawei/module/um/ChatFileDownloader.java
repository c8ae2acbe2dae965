/*
 * Downloads the media file of a chat message through the generic file downloader and reports the
 * outcome to UmFunc. download(boolean) must be called first: it records whether this is a
 * thumbnail, builds the local target path and starts the transfer. The inherited callbacks then
 * remove this loader from UmFunc. On a full download they also point the message's content at the
 * local file before notifying listeners.
 */
package com.huawei.module.um;

import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.http.FileDownloader;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;

public class ChatFileDownloader extends FileDownloader<InstantMessage>
{
    protected UmFunc umFunc;
    
    /**
     * Set only by download(boolean), and used as the thumbnail flag when this loader is removed
     * from UmFunc.
     */
    private boolean mThumbNail = false;
    
    public ChatFileDownloader(UmFunc um, InstantMessage msg, MediaResource re)
    {
        super(msg, re);
        umFunc = um;
    }

    @Override
    public void onSuccess(String url, String accessCode)
    {
        super.onSuccess(url, accessCode);
        umFunc.removeLoaders(data, resource, mThumbNail);
        // A thumbnail only triggers the finish notification; a full download also updates the
        // resource, the statistics and the stored message.
        if (!thumbNail)
        {
            // set temp path(local url)
            resource.initResource(1, path);
            EventReporter.getIns().report(CapabilityEvent.UM_DOWNLOAD_T,
                    data.getDuration(), String.valueOf(resource.getSize()));
            // Media types 5 and 7 keep their content as it is; every other type gets its content
            // rewritten to the local-path form, both in memory and in the database.
            if (!resource.isSameMediaType(5)
                    && !resource.isSameMediaType(7))
            {
                String content = resource.toLocalString(path);
                data.setContent(content);
                InstantMessageDao.updateContent(content, data.getId());
            }
            umFunc.postImStatusChangeNotify(data);
        }
        // notify
        umFunc.notifyFinish(data, resource, 1,
                true, thumbNail, 0);
    }

    @Override
    public void onFail(int code)
    {
        super.onFail(code);
        umFunc.removeLoaders(data, resource, mThumbNail);
        // notify
        umFunc.notifyFinish(data, resource, 1,
                false, thumbNail, code);
    }
    
    @Override
    public void onProgress(int total, int current)
    {
        super.onProgress(total, current);
        umFunc.notifyProgress(data, resource, 1, process);
    }

    /**
     * The key combines the message id, the media id and the thumbnail flag, so a thumbnail and a
     * full download of one resource are tracked separately.
     */
    public String getKey()
    {
        return UmConstant.getKey(data.getId(), resource.getMediaId(),
                thumbNail);
    }
    
    public void download(boolean isThumbNail)
    {
        mThumbNail = isThumbNail;
        String path = UmUtil.createResPath(resource, isThumbNail);
        download(path, isThumbNail);
    }
}
