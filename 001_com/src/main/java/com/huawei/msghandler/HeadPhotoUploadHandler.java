/*
 * Handles setting the user's own head image. getRequestData builds a SetSelfHeadImage request from
 * the caller's number and Base64-encoded image bytes, and onResponse turns the server's
 * SetSelfHeadImageAck into a broadcast on the set_headphoto action. parserMessage bridges the two
 * ends, keeping a response only when the ack type is success.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.UploadHeadPhotoResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SetSelfHeadImage;
import com.huawei.ecs.mip.msg.SetSelfHeadImageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.service.EspaceService;

public class HeadPhotoUploadHandler extends IpMessageHandler{
    private static int cmdID = CmdCode.CC_SetSelfHeadImage.value();

    @Override
    public int cmdID(){
        return cmdID;
    }

    @Override
    public String getAction(){
        return "com.huawei.espace.service.set_headphoto";
    }
   
    @Override
    public void onResponse(BaseMsg msg){
        // result is 0 when parserMessage gives null, which covers both a null message and a
        // non-success ack type. Otherwise result is 1, with the parsed UploadHeadPhotoResp under
        // data.
        BaseResponseData ackMsg = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction(getAction());
        if (null == ackMsg){
            intent.putExtra("result", 0);
        }
        else{
            intent.putExtra("result", 1);
            intent.putExtra("data", ackMsg);
        }
        EspaceService.postBroadcast(intent);
    }
    // 设置自己的头像
    public static ArgMsg getRequestData(UploadHeadPhotoParam param){
        
        SetSelfHeadImage req = new SetSelfHeadImage();
        req.setFrom(param.geteSpaceNumber());
        SetSelfHeadImage.Query query = new SetSelfHeadImage.Query();
        String datas = Base64.encode(param.getDatas());
        query.setHeadpicture(datas);
        req.setQuery(query);
        if(Log.isLoggable("eSpaceService", android.util.Log.DEBUG)){
            Logger.beginDebug("eSpaceService").p(req.toXml()).end();
        }
        return req;
    }
    
    private static BaseResponseData parserMessage(BaseMsg msg){
        UploadHeadPhotoResp rsp = null;
        if (null != msg){
            rsp = new UploadHeadPhotoResp(msg);
            // Any BaseMsg that is not a SetSelfHeadImageAck throws ClassCastException here. The
            // type check ignores case, so "SUCCESS" also counts.
            SetSelfHeadImageAck ack = (SetSelfHeadImageAck) msg;
            if("success".equalsIgnoreCase(ack.getType())){
                rsp.setType(ack.getType());
                rsp.setHeadid(ack.getHeadid());
            }
            else{
                rsp = null;
            }
        }
        return rsp;
    }
    public static void main(String[] args){
        // Shift binds before &, and & before |. For a command value of 5: 5 << 8 = 0x500, masking
        // with 0xffff00 keeps 0x500, and OR 0x01000000 gives 0x01000500, printed as 16778496.
        int cmmid = 0x01000000 | CmdCode.CC_SetSelfHeadImage.value() << 8 & 0xffff00;
        System.out.println(cmmid);
    }
    
}
