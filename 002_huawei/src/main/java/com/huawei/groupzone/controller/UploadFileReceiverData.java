/*
 * Result payload for a group-zone upload: the base receive data (result id, result, response code,
 * description) plus the GroupFile concerned and two size counters.
 */
package com.huawei.groupzone.controller;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.espace.function.BaseFuncReceiveData;
import com.huawei.groupzone.data.GroupFile;

public class UploadFileReceiverData extends BaseFuncReceiveData
{
    
    /**
     * Fixed so that serialized instances keep a stable class version.
     */
    private static final long serialVersionUID = 4077099858649095753L;
    
    private GroupFile groupFile;
    
    public UploadFileReceiverData(int resultId, int result,
        ResponseCodeHandler.ResponseCode respCode, String describe)
    {
        super(resultId, result, respCode, describe);
        
    }
    
    public GroupFile getGroupFile()
    {
        return groupFile;
    }
    
    public void setGroupFile(GroupFile groupFile)
    {
        this.groupFile = groupFile;
    }
    
    /**
     * 上传文件大小
     */
    private int totalSize;
    
    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }
    
    public int getTotalSize()
    {
        return this.totalSize;
    }
    
    /**
     * Set through its own setter, independently of totalSize; the class does not relate the two
     * values.
     */
    private int curSize;
    
    public void setCurSize(int curSize)
    {
        this.curSize = curSize;
    }
    
    public int getCurSize()
    {
        return this.curSize;
    }
    
}
