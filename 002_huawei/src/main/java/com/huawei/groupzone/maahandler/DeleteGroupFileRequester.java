/*
 * Sends a DeleteGroupFile request naming the group and file uid of the GroupFile given at
 * construction. When the answer arrives, it is broadcast through GroupZoneFunc with that same file
 * attached.
 */
package com.huawei.groupzone.maahandler;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.msg.DeleteGroupFile;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.controller.UploadFileReceiverData;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Removes a file from its group's shared zone on the server; the result is broadcast as
 * FILE_DELETE_FROM_SERVER_ACK with the file.
 */
public class DeleteGroupFileRequester extends EcsRequester
{
    /**
     * Fixed at construction, so each deletion needs its own requester.
     */
    private final GroupFile groupFile;

    public DeleteGroupFileRequester(GroupFile groupFile)
    {
        super("DeleteGroupFile");
        this.groupFile = groupFile;
    }

    public ExecuteResult sendRequest()
    {
        DeleteGroupFile arg = new DeleteGroupFile();
        arg.setGroupId(groupFile.getGroupId());
        arg.setFileUid(groupFile.getFileUID());
        // The ExecuteResult of the inherited send is returned as it is.
        return sendRequest(arg);
    }

    @Override
    public String getAction()
    {
        return GroupZoneFunc.FILE_DELETE_FROM_SERVER_ACK;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // A reply of any other message type counts as retval -1, which is then mapped like any
        // other MAA return code.
        int retval = msg instanceof DefaultAckMsg ? ((DefaultAckMsg) msg).getRetval() : -1;
        // 1 fills the second slot as in the other group-zone broadcasts; no description is passed.
        UploadFileReceiverData data = new UploadFileReceiverData(msg.id(), 1,
                ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, retval), null);
        // The answer carries the GroupFile, so a listener can match it to the file it asked to
        // delete.
        data.setGroupFile(groupFile);
        GroupZoneFunc.ins().sendBroadcast(getAction(), data);
    }
}
