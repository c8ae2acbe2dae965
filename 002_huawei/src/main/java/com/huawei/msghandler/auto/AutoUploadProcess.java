/*
 * Adapts a ChatFileUploader to the Cancelable contract. Upload completion does not touch the done
 * flag; only cancel sets it.
 */
package com.huawei.msghandler.auto;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.um.ChatFileUploader;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;

/**
 * Runs the upload of a chat file so that it can be cancelled through AutoCancelStack.
 */
public class AutoUploadProcess implements AutoCancelStack.Cancelable
{
    private final ChatFileUploader uploader;
    private boolean done;

    /** resource: the file being uploaded; the uploader already holds it. */
    public AutoUploadProcess(ChatFileUploader uploader, MediaResource resource)
    {
        this.uploader = uploader;
    }

    public void uploadForFirst()
    {
        // Starts the upload. Afterwards isDone stays false until cancel is called.
        uploader.upload();
    }


    @Override
    public synchronized boolean cancel()
    {
        if (done)
        {
            return false;
        }
        done = true;
        // done is set before cancelTransfer runs, so a second cancel returns false even if the
        // first transfer cancel returned false.
        return uploader.cancelTransfer();
    }

    @Override
    public synchronized boolean isDone()
    {
        return done;
    }
}
