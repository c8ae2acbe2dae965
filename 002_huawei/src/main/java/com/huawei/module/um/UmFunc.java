/*
 * Singleton broadcaster that tracks file transfers for chat and public-account messages. Each
 * running FileTransfer is stored in one of two maps under UmConstant.getKey(message id, media id,
 * thumbnail flag). The start methods create a transfer only when no entry exists, so repeated
 * requests for the same key are ignored while one is registered. Entries stay until removeLoaders,
 * removePublicLoaders, cancelTransFile or clear takes them out. Progress and finish events become
 * UmReceiveData broadcasts.
 */
package com.huawei.module.um;

import com.huawei.common.BaseBroadcast;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.FileTransfer;
import com.huawei.module.publicaccount.PublicFileDownloader;
import com.huawei.utils.Shared;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class UmFunc extends BaseBroadcast {
    private static UmFunc ins = new UmFunc();

    public static UmFunc getIns() {
        return ins;
    }

    private Map<String, FileTransfer> loaders;
    private Map<String, FileTransfer> publicLoaders;
    
    /**
     * Registers the four transfer action names, each with an empty listener list, in the
     * broadcasts map inherited from BaseBroadcast.
     */
    private UmFunc() {
        broadcasts.put("local_um_upload_file_finish",
                new LinkedList<>());
        broadcasts.put("local_um_download_file_finish",
                new LinkedList<>());
        broadcasts.put("local_um_upload_process_update",
                new LinkedList<>());
        broadcasts.put("local_um_download_process_update",
                new LinkedList<>());
                
        loaders = new HashMap<String, FileTransfer>();
        publicLoaders = new HashMap<String, FileTransfer>();
    }

    @Shared
    public synchronized boolean uploadFile(InstantMessage msg, MediaResource media){
        if(msg == null || media == null){
            Logger.debug("eSpaceService", "message or media is null.");
            return false;
        }
        // Uploads are always keyed with the thumbnail flag false, the same key that addLoaders,
        // containsLoader and cancelTransFile use.
        String key = UmConstant.getKey(msg.getId(), media.getMediaId(), false);
        if(!loaders.containsKey(key)){
            msg.setStartLoadTime(System.currentTimeMillis());
            ChatFileUploader uploader = new ChatFileUploader(this,msg,media);
            // The entry is stored before the transfer starts, so a second call for the same key
            // while it runs finds it and does nothing.
            loaders.put(key, uploader);
            uploader.autoUpload(msg.getMessageId());
        }
        return false;
    }

    @Shared
    public synchronized boolean downloadFile(InstantMessage message,
            final MediaResource resource,final boolean isThumbNail) {
        if(message == null || resource == null){
            Logger.debug("eSpaceService", "msg or media null!");
            return false;
        }
        // The thumbnail flag is part of the key, so a thumbnail and the full file of one media
        // item can download side by side.
        String key = UmConstant.getKey(message.getId(), resource.getMediaId(),isThumbNail);
        if(!loaders.containsKey(key)){
            message.setStartLoadTime(System.currentTimeMillis());
            ChatFileDownloader loader = new ChatFileDownloader(this,message, resource);
            loaders.put(key, loader);
            loader.download(isThumbNail);
        }
        return true;
    }
    
    public boolean downloadPublic(InstantMessage im, final MediaResource media,
            boolean isThumbNail) {
        if(media == null || im == null){
            return false;
        }
        String key = UmConstant.getKey(im.getId(), media.getMediaId(), isThumbNail);
        if(!publicLoaders.containsKey(key)){
            PublicFileDownloader download = new PublicFileDownloader(this,im,media);
            publicLoaders.put(key,download);
            download.download(isThumbNail);
        }
        return true;
    }
    
    /**
     * Always registered under the non-thumbnail key, so removePublicLoaders with isThumbNail true
     * will not find it.
     */
    public void addPublicLoaders(int msgId, int mediaId, FileTransfer trans) {
        String key = UmConstant.getKey(msgId, mediaId, false);
        publicLoaders.put(key, trans);
    }
    
    public void removePublicLoaders(int msgId, int mediaId,boolean isThumbNail) {
        String key = UmConstant.getKey(msgId, mediaId, isThumbNail);
        publicLoaders.remove(key);
        
    }
    
    /**
     * Replaces any transfer already stored under the non-thumbnail key without cancelling it.
     */
    public void addLoaders(InstantMessage im, MediaResource res, FileTransfer trans) {
        String key = UmConstant.getKey(im.getId(), res.getMediaId(), false);
        loaders.put(key, trans);
    }
    
    public boolean containsLoader(InstantMessage im, MediaResource res) {
        String key = UmConstant.getKey(im.getId(), res.getMediaId(), false);
        return loaders.containsKey(key);
    }
    
    public void removeLoaders(InstantMessage message, MediaResource resource, boolean isThumbNail) {
        String key = UmConstant.getKey(message.getId(), resource.getMediaId(), isThumbNail);
        loaders.remove(key);
    }

    @Shared
    public boolean cancelTransFile(long id, int mediaId,boolean isPublicSendFile) {
        String key = UmConstant.getKey(id, mediaId, false);
        // The entry is removed before cancelling, so the key is free for a new transfer whatever
        // cancelTransfer returns. Only non-thumbnail transfers are reachable here, and false is
        // returned when nothing was registered.
        FileTransfer trans = isPublicSendFile ? publicLoaders.remove(key) : loaders.remove(key);
        if(trans != null){
            return trans.cancelTransfer();
        }
        return false;
    }
    
    public void postImStatusChangeNotify(InstantMessage im){
        UmReceiveData data = new UmReceiveData(im,null);
        sendBroadcast("local_um_conversationupdate",data);
    }

    public void notifyFinish(InstantMessage msg, MediaResource file,
            int uploadFlag, boolean isSuccess,boolean isThumbNail,int statusCode) {
        // A failed thumbnail produces no broadcast; UmReceiveData.notifyFinish applies the same
        // check.
        if(isThumbNail && !isSuccess){
            Logger.warn("eSpaceService", "thumbnail not finish success.");
            return;
        }
        UmReceiveData data = new UmReceiveData(msg,file);
        data.notifyFinish(this,uploadFlag,isSuccess,isThumbNail,statusCode);
    }

    public FileTransfer.ProgressInfo getTransProcess(long messageId,
            int mediaId, boolean isPublicSend) {
        String key = UmConstant.getKey(messageId, mediaId, false);
        // Looks up only the non-thumbnail key and yields null when no transfer is registered
        // there.
        FileTransfer trans = isPublicSend ? publicLoaders.get(key) : loaders.get(key);
        
        return trans != null ? trans.getProgress() : null;
    }
    
    public int getProgress(long messageId, int mediaId, boolean isPublicSend) {
        String key = UmConstant.getKey(messageId, mediaId, false);
        FileTransfer trans = isPublicSend ? publicLoaders.get(key) : loaders.get(key);
        if(trans != null){
            return trans.getProgressInt();
        }
        // -1 marks that no transfer is registered under the non-thumbnail key.
        return -1;
    }

    public boolean isInTransFile(long msgId, int mediaId, boolean isThumbNail) {
        String key = UmConstant.getKey(msgId, mediaId, isThumbNail);
        // Checks chat transfers only; public-account transfers are answered by
        // isPublicInTransFile.
        return loaders.containsKey(key);
    }

    public boolean isPublicInTransFile(long msgId, int mediaId,
            boolean isThumbNail) {
        String key = UmConstant.getKey(msgId, mediaId, isThumbNail);
        return publicLoaders.containsKey(key);
    }
    
    public void clear(){
        // Only forgets the entries; running transfers are not cancelled here.
        loaders.clear();
        publicLoaders.clear();
    }

    public void notifyProgress(InstantMessage im, MediaResource media,
            int flag, FileTransfer.ProgressInfo process) {
        // A new UmReceiveData is built for each call and carries the progress on itself.
        UmReceiveData data = new UmReceiveData(im,media);
        data.notifyProgress(this,flag,process);
    }
}
