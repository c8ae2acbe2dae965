/*
 * Builds a PrepareUploadFile request for a group file and sends it under the command name
 * "PrepareUploadFile". Replies carry the action string given to the constructor.
 */
package com.huawei.groupzone.maahandler;

import com.huawei.common.BaseBroadcast;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PrepareUploadFile;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Asks the server for a temporary file id before a group file is uploaded; callers override
 * onResponse to take the PrepareUploadFileAck.
 */
public class PrepareUploadFileRequester extends EcsRequester
{
    private final String action;

    public PrepareUploadFileRequester(BaseBroadcast broadcast, String action)
    {
        super("PrepareUploadFile");
        this.action = action;
    }

    /**
     * Static, so a caller can build the message apart from any requester. fileSize is an int, so
     * sizes are limited to 2^31-1 bytes.
     */
    public static PrepareUploadFile buildRequest(String groupId, String fileName, int fileSize)
    {
        PrepareUploadFile arg = new PrepareUploadFile();
        arg.setGroupId(groupId);
        arg.setFileName(fileName);
        arg.setFileSize(fileSize);
        return arg;
    }

    @Override
    public String getAction()
    {
        return action;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
    }
}
