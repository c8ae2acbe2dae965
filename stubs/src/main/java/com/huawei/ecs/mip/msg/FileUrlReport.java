// Stand-in for the message library's message class FileUrlReport.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class FileUrlReport extends ArgMsg
{
    /** 1 the upload succeeded, 0 it failed */
    private int result;
    private String groupId;
    private String fileId;
    private String fileName;
    private String ownerName;
    private int fileSize;
    /** JSON {"url":...,"accessCode":...} of the stored file */
    private String url;
    public void setResult(int v) { result = v; }
    public void setGroupId(String v) { groupId = v; }
    public void setFileId(String v) { fileId = v; }
    public void setFileName(String v) { fileName = v; }
    public void setOwnerName(String v) { ownerName = v; }
    public void setFileSize(int v) { fileSize = v; }
    public void setUrl(String v) { url = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FileUrlReport; }
}
