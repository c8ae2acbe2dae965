// Stand-in for the message library's message class GetGroupFileAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class GetGroupFileAck extends DefaultAckMsg
{
    private String groupId;
    private List<File> list;
    private String desc;
    public String getGroupId() { return groupId; }
    public List<File> getList() { return list; }
    public String getDesc() { return desc; }

    public static class File
    {
        private String fileUid;
        private String fileName;
        private int fileSize;
        private String ownerAccount;
        private String ownerName;
        private long uploadTime;
        private String url;
        private String accessCode;
        public String getFileUid() { return fileUid; }
        public String getFileName() { return fileName; }
        public int getFileSize() { return fileSize; }
        public String getOwnerAccount() { return ownerAccount; }
        public String getOwnerName() { return ownerName; }
        public long getUploadTime() { return uploadTime; }
        public String getUrl() { return url; }
        public String getAccessCode() { return accessCode; }
    }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetGroupFile; }
}
