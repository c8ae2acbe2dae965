/*
 * Builds FileUrlReport messages that tell the server the result of a group file upload, along with
 * the file details and the storage location as JSON. An instance supplies the broadcast action
 * chosen by its creator. Replies are ignored unless a subclass overrides onResponse.
 */
package com.huawei.groupzone.maahandler;

import com.huawei.common.BaseBroadcast;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FileUrlReport;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Reports the outcome of a group file upload (and where the file is stored) so the server lists
 * it in the group zone; callers override onResponse to take the FileUrlReportAck.
 */
public class FileUrlReportRequester extends EcsRequester
{
    private final String action;

    public FileUrlReportRequester(BaseBroadcast broadcast, String action)
    {
        super("FileUrlReport");
        this.action = action;
    }

    /**
     * Static, so a message can be built without an instance; the result is sent as 1 for success
     * and 0 for failure, and a null url leaves the message's url null.
     */
    public static FileUrlReport buildRequest(boolean uploadResult, String groupId, String fileId,
            String fileName, String ownerName, int fileSize, FileUrlJsonBody url)
    {
        FileUrlReport arg = new FileUrlReport();
        arg.setResult(uploadResult ? 1 : 0);
        arg.setGroupId(groupId);
        arg.setFileId(fileId);
        arg.setFileName(fileName);
        arg.setOwnerName(ownerName);
        arg.setFileSize(fileSize);
        // The location goes out as the JSON text from FileUrlJsonBody, for example a url and an
        // access code under the keys url and accessCode.
        arg.setUrl(url == null ? null : url.encodeJson());
        return arg;
    }

    @Override
    public String getAction()
    {
        return action;
    }

    /**
     * Empty on purpose in this class; the acknowledgement reaches only subclasses that override
     * this.
     */
    @Override
    public void onResponse(BaseMsg msg)
    {
    }
}
