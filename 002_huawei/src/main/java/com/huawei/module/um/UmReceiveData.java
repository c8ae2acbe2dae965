/*
 * Serializable broadcast payload for transfer events, carrying the message, the media item, and
 * either progress or a finish status. notifyFinish sends a fresh copy with status, thumbnail flag
 * and status code set. notifyProgress stores the progress on this instance and sends it, leaving
 * status at its default, PROCESSING.
 */
package com.huawei.module.um;

import com.huawei.common.BaseBroadcast;
import com.huawei.common.BaseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileTransfer;

public class UmReceiveData extends BaseData{
    public static final int PROCESSING = 0;
    public static final int FINISH_SUCCESS = 1;
    public static final int FINISH_FAIL = 2;
    
    private static final long serialVersionUID = -8557818987275046007L;

    public InstantMessage msg;
    public MediaResource media;
    public boolean isThumbNail = false;
    public FileTransfer.ProgressInfo process;
    public int status;
    public int statusCode = 0;
    
    public UmReceiveData(InstantMessage msg, MediaResource media) {
        this.msg = msg;
        this.media = media;
    }

    public void notifyFinish(BaseBroadcast broadcast,int uploadFlag, boolean isSuccess,
            boolean isThumbNail, int statusCode) {
        if(isThumbNail && !isSuccess){
            Logger.warn("eSpaceService", "thumbnail not finish success.");
            return;
        }
        // A new instance is sent, so the finish fields are never written onto the object the
        // caller holds.
        UmReceiveData receive = new UmReceiveData(msg,media);
        receive.status = isSuccess ? FINISH_SUCCESS : FINISH_FAIL;
        receive.isThumbNail = isThumbNail;
        receive.statusCode = statusCode;
        // UmConstant maps uploadFlag to the finish action name.
        broadcast.sendBroadcast(UmConstant.getFinishAction(uploadFlag),receive);
    
        // transfer type 0 is an upload
        if(uploadFlag == 0){
            // Uploads also raise a toast event carrying the same payload object.
            broadcast.sendBroadcast("local_um_showtoast",receive);
        }
    }

    public void notifyProgress(BaseBroadcast broadcast,int uploadFlag,FileTransfer.ProgressInfo process) {
        this.process = process;
        broadcast.sendBroadcast(UmConstant.getProcessAction(uploadFlag),this);
    }

    public boolean isMessageSameAccount(String item) {
        return msg.isSameAccount(item);
    }
}
