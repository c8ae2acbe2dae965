/*
 * Fetches one page of up to 50 group files from the server. sendRequest keeps the group and the
 * starting uid on the instance, so each request needs its own instance, or the answer is filed
 * under the last call's group. onResponse turns a successful page into GroupFile records, stores
 * them through GroupZoneFileDao for the uid range they cover, and always broadcasts the result
 * code.
 */
package com.huawei.groupzone.maahandler;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetGroupFile;
import com.huawei.ecs.mip.msg.GetGroupFileAck;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.controller.UploadFileReceiverData;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.FileType;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a group's shared files, a page older than a file uid (null for the newest). The stored
 * rows of that range are synced with the page, which is then broadcast as FILE_GET_FROM_SERVER_ACK.
 */
public class GetGroupFileRequester extends EcsRequester
{
    /**
     * Sent as the count; a reply with fewer entries is taken as reaching the oldest file.
     */
    public static final int PAGE_SIZE = 50;

    private String groupId;

    private String fromUid;

    public GetGroupFileRequester()
    {
        super("GetGroupFile");
    }

    public ExecuteResult sendRequest(String groupId, String fromUid)
    {
        this.groupId = groupId;
        this.fromUid = fromUid;
        GetGroupFile arg = new GetGroupFile();
        arg.setGroupId(groupId);
        // The request carries an empty uid for the first page, while the field keeps null for
        // onResponse.
        arg.setFileUid(fromUid == null ? "" : fromUid);
        arg.setCount(PAGE_SIZE);
        return sendRequest(arg);
    }

    @Override
    public String getAction()
    {
        return GroupZoneFunc.FILE_GET_FROM_SERVER_ACK;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // Any other message type is treated as a failure with retval -1 and no description.
        GetGroupFileAck ack = msg instanceof GetGroupFileAck ? (GetGroupFileAck) msg : null;
        int retval = ack == null ? -1 : ack.getRetval();
        UploadFileReceiverData data = new UploadFileReceiverData(msg.id(), 1,
                ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, retval),
                ack == null ? null : ack.getDesc());
        // Only a zero retval stores anything; failures are still broadcast below.
        if (retval == 0)
        {
            List<GroupFile> files = new ArrayList<GroupFile>();
            String endId = "";
            // A null list is treated as an empty page.
            for (GetGroupFileAck.File f : ack.getList() == null ? new ArrayList<GetGroupFileAck.File>() : ack.getList())
            {
                GroupFile g = new GroupFile(groupId);
                g.setFileUID(f.getFileUid());
                g.setFileName(f.getFileName());
                g.setFileSize(f.getFileSize());
                // The type comes from the name's extension, not from the server.
                g.setFileType(FileType.getFileType(f.getFileName()));
                g.setOwnerAccount(f.getOwnerAccount());
                g.setOwnerName(f.getOwnerName());
                g.setUploadTime(f.getUploadTime());
                g.setFileUrl(f.getUrl());
                g.setAccessCode(f.getAccessCode());
                // 102 is the uploaded state, which marks the file as present on the server.
                g.setStatus(102);
                files.add(g);
                // endId ends as the uid of the last entry; for example, with fromUid null, 50
                // entries give the range from an empty uid to the 50th uid, and 12 entries give an
                // empty uid at both ends.
                endId = f.getFileUid();
            }
            // a short page reaches the oldest file, so the range is open at that end
            new GroupZoneFileDao().insertGroupFileList(files, fromUid == null ? "" : fromUid,
                    files.size() < PAGE_SIZE ? "" : endId, groupId);
        }
        // Sent on every answer, success or not; data carries only the code and description, while
        // the file list goes only to the DAO.
        GroupZoneFunc.ins().sendBroadcast(getAction(), data);
    }
}
