/*
 * Handles fetching friends' head images. getRequestData turns a list of ViewHeadPhotoParam into a
 * ViewFriendHeadImage request sent from the logged-in account held in CommonVariables, and
 * onResponse broadcasts the parsed ViewFriendHeadImageAck on the view_headphoto action. getItems
 * maps each parameter to one request item, and parserMessage fills a ViewHeadPhotoResp from the
 * ack.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ViewFriendHeadImage;
import com.huawei.ecs.mip.msg.ViewFriendHeadImageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadPhotoViewHandler extends IpMessageHandler{
    private static int cmdID = CmdCode.CC_ViewFriendHeadImage.value();

    @Override
    public int cmdID(){
        return cmdID;
    }

    @Override
    public String getAction(){
        return "com.huawei.espace.service.view_headphoto";
    }
   
    @Override
    public void onResponse(BaseMsg msg){
        // Unlike the upload handler, parserMessage returns null only for a null message. A
        // non-success ack therefore still yields result 1, with a response whose type, recipient
        // and pictures were never set, so receivers need to check the type.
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
        EspaceService.postBroadcast(intent, false);
    }
    // 查看好友头像
    public static ArgMsg getRequestData(List<ViewHeadPhotoParam> viewphotoparams){
        // Returns null, without building anything, when no user account is set or the list is null
        // or empty; callers must handle the null request.
        if(StringUtil.isStringEmpty(CommonVariables.getIns().getUserAccount()) || viewphotoparams == null || viewphotoparams.size() <= 0){
            return null;
        }
        if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG)){
            Logger.beginDebug("eSpaceService").p((new StringBuilder()).append("eSpaceNumber:").append(CommonVariables.getIns().getUserAccount()).toString()).end();
        }
        ViewFriendHeadImage req = new ViewFriendHeadImage();
        req.setFrom(CommonVariables.getIns().getUserAccount());
        ViewFriendHeadImage.Query query = new ViewFriendHeadImage.Query();
        query.setItems(getItems(viewphotoparams));
        req.setQuery(query);
        Log.isLoggable("eSpaceService", android.util.Log.DEBUG);
        return req;
    }

    private static ArrayList<ViewFriendHeadImage.Query.Item> getItems(List<ViewHeadPhotoParam> viewphotoparams){
        ArrayList<ViewFriendHeadImage.Query.Item> list = new ArrayList<ViewFriendHeadImage.Query.Item>();
        ViewFriendHeadImage.Query.Item item;
        // Creates one item per parameter, in list order, copying jid, width, height and head id
        // unchanged; no entries are skipped or merged.
        for (ViewHeadPhotoParam viewHeadPhotoParam : viewphotoparams){
            item = new ViewFriendHeadImage.Query.Item();
            item.setJid(viewHeadPhotoParam.getJid());
            item.setWidth(viewHeadPhotoParam.getW());
            item.setHeight(viewHeadPhotoParam.getH());
            item.setHeadid(viewHeadPhotoParam.getHeadid());
            list.add(item);
        }
        return list;
    }
    
    private static BaseResponseData parserMessage(BaseMsg msg){
        ViewHeadPhotoResp viewHeadPhotoResp = null;
        if (null != msg){
            viewHeadPhotoResp = new ViewHeadPhotoResp(msg);
            ViewFriendHeadImageAck ack = (ViewFriendHeadImageAck) msg;
            Log.isLoggable("eSpaceService", android.util.Log.DEBUG);
            if("success".equalsIgnoreCase(ack.getType())){
                viewHeadPhotoResp.setType(ack.getType());
                viewHeadPhotoResp.setTo(ack.getTo());
                // The raw List cast lets the ack's picture list be stored without converting its
                // element type.
                viewHeadPhotoResp.setHeadPictures((List) ack.getHeadpictures());
            }
        }
        return viewHeadPhotoResp;
    }
    public static void main(String[] args){
        // Uses the same id formula as the upload handler: the command value is shifted left 8
        // bits, masked to bits 8 to 23, and has 0x01 set as the top byte.
        int cmmid = 0x01000000 | CmdCode.CC_ViewFriendHeadImage.value() << 8 & 0xffff00;
        System.out.println(cmmid);
    }
}
