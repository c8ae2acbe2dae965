/*
 * Uploads the media file of a chat message and, once the upload succeeds, sends the chat message
 * that carries the remote URL. Control runs from the upload callbacks into sendMessage, which
 * hands a clone of the message to a MessageSender. That sender's callbacks route back into
 * onImSuccess or onFail, so an upload counts as finished only when the message send is confirmed.
 * Both paths remove this loader from UmFunc and post a finish notification carrying either success
 * or the error code.
 */
package com.huawei.module.um;

import android.text.TextUtils;

import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.ThreadManager;
import com.huawei.http.FileUploader;
import com.huawei.msghandler.auto.AutoUploadProcess;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;

import java.sql.Timestamp;

public class ChatFileUploader extends FileUploader<InstantMessage>
{
    UmFunc umFunc;

    public ChatFileUploader(UmFunc um, InstantMessage data, MediaResource re)
    {
        super(data, re);
        umFunc = um;
    }

    @Override
    public FileUploader.NormalParam getParam()
    {
        return new NormalParam("normal");
    }

    @Override
    public void onFail(final int code)
    {
        // The loader is removed at once; the status change, database write and notifications run
        // on the fixed thread pool, off the calling thread.
        umFunc.removeLoaders(data, resource, false);
        ThreadManager.getInstance().addToFixedThreadPool(
                new Runnable()
                {

                    @Override
                    public void run()
                    {
                        notifyImFail(code);
                    }
                });
    }

    @Override
    public void onSuccess(String url, String accessCode)
    {
        resource.setAccessCode(accessCode);
        // Upload time is reported as the current time minus the message's start load time,
        // together with the file size as text.
        EventReporter
                .getIns()
                .report(CapabilityEvent.UM_UPLOAD_T,
                        System.currentTimeMillis() - data.getStartLoadTime(),
                        String.valueOf(this.resource.getSize()));
        sendMessage(url);
    }

    protected void sendMessage(final String url)
    {
        MessageSender sender = new MessageSender()
        {

            @Override
            protected void onFail()
            {
                // A failed message send goes through the same failure path as a failed upload.
                ChatFileUploader.this.onFail(-1);
            }

            @Override
            protected void onSuccess()
            {
                InstantMessage irm = getMessage();
                // Copies the sender's timestamp from the clone back to the original message; a
                // null timestamp leaves the original unchanged.
                updateTimeStamp(irm.getTimestamp());
                onImSuccess(url);
                UmFunc.getIns().postImStatusChangeNotify(irm);
            }
        };
        try
        {
            // The clone gets the remote-URL content and is sent with needUpload false, so it goes
            // straight to the send without a second upload, and data itself is not changed here.
            InstantMessage clone = data.clone();
            // A clone already in status "0102" is not sent again, and no callback fires.
            if ("0102".equals(clone.getStatus()))
            {
                Logger.debug("eSpaceService", "already success.");
                return;
            }
            clone.setMediaRes(resource);
            clone.setContent(resource.toString(url));
            sender.sendIm(clone, false);
        }
        catch (CloneNotSupportedException e)
        {
            Logger.error("eSpaceService", e.toString());
        }
    }

    private void updateTimeStamp(Timestamp timestamp)
    {
        if (timestamp == null)
        {
            return;
        }
        data.setTimestamp(timestamp);
    }

    protected void onImSuccess(String url)
    {
        umFunc.removeLoaders(data, resource, false);
        notifySuccess();
    }

    private void notifyImFail(int code)
    {
        // This is the same "0102" guard as in sendMessage, so a late failure cannot overwrite a
        // message that is already in that status.
        if ("0102".equals(data.getStatus()))
        {
            Logger.debug("eSpaceService", "already success.");
            return;
        }
        data.setStatus("0101");
        InstantMessageDao.update(data, "status", "0101");
        UmFunc.getIns().postImStatusChangeNotify(data);
        UmFunc.getIns().notifyFinish(data, resource, 0,
                false, false, code);
    }

    @Override
    public void onProgress(int total, int current)
    {
        super.onProgress(total, current);
        UmFunc.getIns().notifyProgress(data, resource, 0, process);
    }
    
    private void notifySuccess()
    {
        UmFunc.getIns().notifyFinish(data, resource, 0,
                true, false, 0);
    }

    public String getKey()
    {
        return UmConstant.getKey(data.getId(), resource.getMediaId(), false);
    }
    
    public void autoUpload(String id)
    {
        // An empty local path passes this check; a non-empty path whose file is missing fails at
        // once with -1, and no upload starts.
        if (!TextUtils.isEmpty(resource.getLocalPath())
                && !UmUtil.isFileExist(resource))
        {
            this.onFail(-1);
            return;
        }
        // use controlled upload, use id to put in auto cancel stack
        AutoUploadProcess process = new AutoUploadProcess(this, resource);
        process.uploadForFirst();
        AutoCancelStack.getIns().addAutoCancel(id, process);
    }
}
