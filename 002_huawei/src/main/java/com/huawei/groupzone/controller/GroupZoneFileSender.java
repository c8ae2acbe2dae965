/*
 * Sends a file to a group's shared space in stages. A send or resend entry point first builds or
 * loads the chat message and the GroupFile record, linked through the relation table.
 * prepareUploadFile then registers this sender with the LoaderManager and asks the server to
 * prepare an upload. A successful prepare ack stores tempFileId, and uploadFile starts a
 * GroupZoneFileUploader, which calls back notifyProgress, notifyFail or fileUrlReport; the URL
 * report's ack leads to notifySuccess. The fields im, groupFile, fileName, fileSize and tempFileId
 * are shared by all stages, so an entry point must set them before prepareUploadFile runs, and the
 * cancel flag makes later steps stop early.
 */
package com.huawei.groupzone.controller;

import com.huawei.common.BaseData;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FileUrlReportAck;
import com.huawei.ecs.mip.msg.PrepareUploadFileAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.factory.ResourceGenerator;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.dao.GroupZoneFileRelationDao;
import com.huawei.groupzone.data.FileType;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.FileUrlJsonBody;
import com.huawei.groupzone.maahandler.FileUrlReportRequester;
import com.huawei.groupzone.maahandler.PrepareUploadFileRequester;
import com.huawei.module.um.ChatFileUploader;
import com.huawei.module.um.MessageSender;
import com.huawei.module.um.UmFunc;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;

import java.sql.Timestamp;

/**
 * 发送群共享文件的中间转换类，根据文件生成群共享文件记录，并保存对应的消息内容，然后发送消息，上传文件。
 * 中间涉及到接口调用。
 * 
 */
public class GroupZoneFileSender
{
    private static final boolean OPEN_TEST = false;
    
    /**
     * Passed to every request and, through getGroupId, to the uploader's parameters; the
     * constructor rejects null.
     */
    private String groupId = "";
    
    /**
     * Name and size sent in the prepare request; filled from the MediaResource on a new send or
     * from the stored GroupFile on a resend.
     */
    private String fileName = "";
    private int fileSize = 0;
    /**
     * Chat message shown for this upload; its status moves with the upload stages, and its ids key
     * the UmFunc loader and the AutoCancelStack entry.
     */
    private InstantMessage im;
    
    /**
     * Shared LoaderManager from the GroupZoneFunc singleton; this sender is registered under
     * groupFile's id and removed on success or failure.
     */
    private final LoaderManager gFunc;
    
    /**
     * Starts as a blank GroupFile for the group and is filled or replaced by the entry points; its
     * id keys the LoaderManager and every DAO update.
     */
    private GroupFile groupFile;
    
    /**
     * Relation table between messages and group files; called here with a message id and false to
     * get a group file id, and with a group file id and true to get a message id.
     */
    private GroupZoneFileRelationDao dao;
    
    private final GroupZoneFileDao groupFileDao;
    
    /**
     * Server file id from a successful prepare ack; the uploader and the URL report both use it,
     * so it is null until that ack arrives.
     */
    private String tempFileId;
    
    /**
     * Set by cancelUpload and never cleared; once true, prepareUploadFile sends nothing, and the
     * prepare callbacks, fileUrlReport(String, String) and the report response handler stop
     * without acting.
     */
    private boolean cancel = false;
    
    /**
     * Logs and throws IllegalArgumentException for a null groupId; otherwise builds the DAOs and a
     * blank GroupFile for the group.
     */
    public GroupZoneFileSender(String groupId)
    {
        this.groupId = groupId;
        if(groupId == null)
        {
            Logger.error("eSpaceService", "groupId null");
            throw new IllegalArgumentException("group id null.");
        }
        
        gFunc = GroupZoneFunc.ins().getLoaderManager();
        
        dao = new GroupZoneFileRelationDao();
        groupFileDao = new GroupZoneFileDao();
        
        groupFile = new GroupFile(groupId);
    }
    
    /**
     * 重新发送共享文件
     * 
     * @param message
     */
    public void resendZoneFile(InstantMessage message)
    {
        if(message == null)
        {
            Logger.error("eSpaceService", "are you sure to put param null ?");
            return;
        }
        im = message;
        
        im.setTimestamp(new Timestamp(System.currentTimeMillis()));
        
        // The message id is a long narrowed to int for the relation table.
        int groupFileId = dao.query((int)message.getId(), false);
        GroupZoneFileDao gDao = new GroupZoneFileDao();
        GroupFile groupFile = gDao.query(groupFileId);
        
        //这里groupFile可以为空
        if(groupFile != null)
        {
            this.groupFile = groupFile;
            fileName = groupFile.getFileName();
            fileSize = groupFile.getFileSize();
        }
        
        prepareUploadFile();
    }
    
    /**
     * Resends from a stored record. If its linked message is gone, a new file message is saved
     * from the record's store path, name and size, and the relation row is pointed at that message
     * before the upload is prepared.
     */
    public void resendZoneFile(GroupFile file)
    {
        if(file == null)
        {
            Logger.error("eSpaceService", "are you sure to put param null ?");
            return;
        }
        groupFile = file;
        fileName = file.getFileName();
        fileSize = file.getFileSize();
        
        int instantMessageId = dao.query(file.getId(), true);
        im = InstantMessageDao.getImById(instantMessageId);
        
        //如果数据库里的im不存在或被删除，直接通过groupFile的路径生成media，然后保存到数据库和内存，重新发送
        if(im == null)
        {
            MediaResource res = new FileUniMessage(groupFile.getStorePath(), 1);
            res.setSize(groupFile.getFileSize());
            res.setName(groupFile.getFileName());
            MessageSender msgSender = new MessageSender(groupId, true);
            im = msgSender.saveFile(res, false);
            groupFile.setInstantMessageId(im.getId());
            dao.updateByGroupId((int)im.getId(), groupFile.getId());
        }
        
        prepareUploadFile();
        
    }
    
    /**
     * 根据文件路径发送群共享文件
     * 
     * @param filePath
     * @param needToast
     * @return 生成的群共享文件，失败时为null
     */
    public GroupFile sendZoneFile(String filePath, boolean needToast)
    {
        // 生成与文件类型相关的ImRes
        ResourceGenerator generator = new ResourceGenerator(filePath, 4);
        // A null resource stops the send before any message or record is written, and null is
        // returned.
        MediaResource res = generator.parseMediaResource(groupId, -1);

        if(res == null)
        {
            Logger.warn("eSpaceService", "can't generator media resource.");
            return null;
        }

        doPrepareSend(res, needToast);
        // Returns the record doPrepareSend filled and inserted, so the caller can track the upload
        // by it.
        return groupFile;
    }
    
    /**
     * 根据媒体资源发送群共享文件
     * 
     * @param res
     * @param needToast
     * @return 生成的群共享文件，失败时为null
     */
    public GroupFile sendZoneFile(MediaResource res, boolean needToast)
    {
        
        // Same as the path variant, but the resource is built by the caller.
        if(res == null)
        {
            Logger.warn("eSpaceService", "can't generator media resource.");
            return null;
        }
        
        doPrepareSend(res,needToast);
        return groupFile;
    }
    
    /**
     * Order matters: the message is saved first so its id exists, and genGroupFileAndSave inserts
     * the record before the relation insert and the loader registration read groupFile.getId().
     */
    private void doPrepareSend(MediaResource res, boolean needToast)
    {

        //生成消息记录用来显示,生成会话记录
        fileSize = res.getSize();
        fileName = res.getName();
        
        MessageSender msgSender = new MessageSender(groupId, true);
        im = msgSender.saveFile(res, needToast);

        // 生成文件记录插入
        String localPath = res.getLocalPath();
        genGroupFileAndSave(localPath);

        //关联群共享文件记录
        groupFile.setInstantMessageId(im.getId());
        dao.insert((int)im.getId(), groupFile.getId());

        prepareUploadFile();
    }
    
    /**
     * 生成群共享文件并写入数据库。
     * 
     * @param localPath
     */
    private void genGroupFileAndSave(String localPath)
    {
        // Owner is the current account and its display name; the local upload time set here is
        // replaced by the server's time in notifySuccess.
        groupFile.setOwnerAccount(CommonVariables.getIns().getUserAccount());
        PersonalContact info = ContactLogic.getIns().getMyContact();
        groupFile.setOwnerName(ContactTools.getNameByLan(info));
        groupFile.setUploadTime(System.currentTimeMillis());
        groupFile.setFileName(fileName);
        groupFile.setFileSize(fileSize);
        groupFile.setFileType(FileType.getFileType(fileName));
        groupFile.setStorePath(localPath);
        
        groupFileDao.insert(groupFile);
    }
    
    /**
     * 准备上传文件
     * 
     * @return 请求的执行结果，已取消时为null
     */
    private ExecuteResult prepareUploadFile()
    {
        // Registration comes before the cancel check, so even a cancelled call leaves this sender
        // findable through the LoaderManager.
        gFunc.addUploader(groupFile.getId(), this);//只要执行文件上传操作（即便不成功），就需要增加loader，否则不能取消
        // The 0102 check matches updateImStatusAndNotify, which also leaves a 0102 message
        // untouched; every other status is overwritten in memory and in the database.
        if(!"0102".equals(im.getStatus()))
        {
            //暂时设置im为上传中的状态
            im.setStatus("0105");
            InstantMessageDao.update(im, "status", "0105");
        }
        // Checked after the status change, so a cancelled sender still marks the message but sends
        // no request and returns null.
        if(cancel)
        {
            Logger.debug("eSpaceService", "cancel, not handle.");
            return null;
        }
        
        // Each callback first checks cancel, then routes into the ack handler or notifyFail with
        // needUpdateIm true, so the message status is rewritten on failure.
        PrepareUploadFileRequester maaSender = new PrepareUploadFileRequester(null, null)
        {
            
            @Override
            public void onResponse(BaseMsg msg)
            {
                if(cancel)
                {
                    Logger.debug("eSpaceService", "cancel, not handle.");
                    return;
                }
                // Any reply that is not a PrepareUploadFileAck counts as a failure.
                if((Object)msg instanceof PrepareUploadFileAck)
                {
                    handlePrepareUploadFileAck((PrepareUploadFileAck)(Object)msg);
                }
                else
                {
                    notifyFail(false, null, true);
                }
            }
            
            @Override
            public void onNetWorkError(BaseMsg msg, int responseCode)
            {
                if(cancel)
                {
                    Logger.debug("eSpaceService", "cancel, not handle.");
                    return;
                }
                notifyFail(false, null, true);
            }
        };
        // The request carries only group id, file name and size; callers in this class ignore the
        // returned result.
        return maaSender.sendRequest(PrepareUploadFileRequester.buildRequest(groupId, fileName,
                fileSize));
    }
    
    /**
     * 在MAA准备上传文件成功后，调用该函数上传文件
     * 
     * @return 消息没有媒体资源时为false
     */
    public boolean uploadFile()
    {
        // Relies on im set by an entry point; with no media attached, no upload starts and false
        // is returned.
        MediaResource media = im.getMediaRes();
        if(media == null)
        {
            Logger.error("eSpaceService", "message or media is null.");
            return false;
        }

        // If UmFunc already holds a loader for this message and media, no second uploader starts,
        // and true is still returned.
        if(!UmFunc.getIns().containsLoader(im, media))
        {
            im.setStartLoadTime(System.currentTimeMillis());
            
            // The uploader carries tempFileId from the prepare ack and calls back into this sender
            // for progress, failure and the URL report.
            ChatFileUploader chatLoader = new GroupZoneFileUploader(this, media, tempFileId);
            UmFunc.getIns().addLoaders(im, media, chatLoader);
            
            // Keyed by the message's messageId, the same id cancelUpload passes to
            // AutoCancelStack.
            chatLoader.autoUpload(im.getMessageId());
        }
        
        return true;
    }
    
    /**
     * MAA通知创建文件成功或失败。
     * 
     * @param msg
     */
    private void handlePrepareUploadFileAck(PrepareUploadFileAck msg)
    {
        // The retval is mapped to an MAA response code; the data built here is only used on the
        // failure branch.
        ResponseCodeHandler.ResponseCode code = ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, msg.getRetval());
        UploadFileReceiverData data = new UploadFileReceiverData(msg.id(), 1, code, msg.getDesc());
        data.setGroupFile(groupFile);
        // Retval 0 is success; tempFileId is stored before uploadFile so the uploader is built
        // with it.
        if(msg.getRetval() == 0)
        {
            //上传文件步骤获取tempFileId
            tempFileId = msg.getFileId();
            
            //开始上传文件
            uploadFile();
        }
        else
        {
            // needUpdateIm true, so updateImStatusAndNotify rewrites the message status and tells
            // the message queue.
            notifyFail(false, data, true);
        }
    }
    
    /**
     * 更新消息为发送完成状态并通知
     */
    private void updateImStatusAndNotify()
    {
        // A message already at 0102 is left as is, and no finish or status-change notice is sent.
        if("0102".equals(im.getStatus()))
        {
            return;
        }
        // Otherwise the status becomes 0101 in memory and in the database, then UmFunc is told the
        // transfer finished and status listeners are notified.
        im.setStatus("0101");
        InstantMessageDao.update(im, "status", "0101");

        UmFunc.getIns().notifyFinish(im, im.getMediaRes(), 0, false, false, -1);
        UmFunc.getIns().postImStatusChangeNotify(im);
    }

    
    private void sendBroadcast(String intentType, BaseData data)
    {
        GroupZoneFunc.ins().sendBroadcast(intentType, data);
    }
    
    /**
     * Handles the server's reply to a successful URL report: retval 0 passes the server file id
     * and upload time to notifySuccess, while any other value fails with needUpdateIm false.
     */
    private void handleFileUrlReportAck(FileUrlReportAck msg)
    {
        ResponseCodeHandler.ResponseCode code = ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, msg.getRetval());
        UploadFileReceiverData data = new UploadFileReceiverData(msg.id(), 1, code, msg.getDesc());
        
        if(msg.getRetval() == 0)
        {
            // getId() is the server's id for the file, distinct from msg.id() used in the
            // broadcast data.
            String fileUid = msg.getId();
            long uploadTime = msg.getUploadTime();
            
            notifySuccess(fileUid, uploadTime, data);
        }
        else
        {
            notifyFail(false, data, false);
        }
        
    }

    /**
     * 更新上传成功的文件记录并发送成功广播
     * 
     * @param fileUid 服务器返回的文件ID
     * @param uploadTime 上传时间
     * @param data 广播数据
     */
    private void notifySuccess(String fileUid, long uploadTime, UploadFileReceiverData data)
    {
        // The record takes the server's time, id and status 102 in memory and through updateField;
        // the loader is removed before the success broadcast goes out.
        groupFile.setUploadTime(uploadTime);
        groupFile.setFileUID(fileUid);
        groupFile.setStatus(102);
        groupFileDao.updateField(groupFile.getId(), fileUid, uploadTime, 102);
        
        gFunc.removeUploader(groupFile.getId());//移除loader
        
        data.setGroupFile(groupFile);
        sendBroadcast(GroupZoneFunc.FILE_UPLOAD_SUCCESS, data);
    }
    
    /**
     * 汇报文件上传结果
     * 
     * @param uploadResult 上传是否成功
     * @param url 文件地址信息
     */
    private ExecuteResult fileUrlReport(final boolean uploadResult, FileUrlJsonBody url)
    {
        // Used with true and the uploaded URL after an upload succeeds, and with false and a null
        // body from notifyFail when notifyIm is true; a reply is acted on only for a true report
        // on a sender that is not cancelled.
        FileUrlReportRequester sender = new FileUrlReportRequester(LocalBroadcast.getIns(), null)
        {
            @Override
            public void onNetWorkError(BaseMsg msg, int responseCode)
            {
                // A network error fails without touching the message status; notifyIm is false
                // here, so no further report is sent.
                notifyFail(false, null, false);
            }

            @Override
            public void onResponse(BaseMsg msg)
            {
                if(uploadResult && !cancel)
                {
                    if((Object)msg instanceof FileUrlReportAck)
                    {
                        handleFileUrlReportAck((FileUrlReportAck)(Object)msg);
                    }
                    else
                    {
                        notifyFail(false, null, false);
                    }
                }
                else
                {
                    Logger.debug("eSpaceService", "failed notify don't have to receive response.");
                }
            }
        };
        // tempFileId together with the record's name, owner and size identifies the upload to the
        // server.
        return sender.sendRequest(FileUrlReportRequester.buildRequest(uploadResult,
                groupId,
                tempFileId,
                groupFile.getFileName(),
                groupFile.getOwnerName(),
                groupFile.getFileSize(),
                url));
    }
    
    public InstantMessage getIm()
    {
        return im;
    }
    
    /**
     * Marks the record 103 in memory and in the database and broadcasts FILE_UPLOAD_FAIL. notifyIm
     * true also reports the failure to the server, and needUpdateIm true rewrites the message
     * status; the loader is removed at the end in every case, so the file can be resent.
     */
    public void notifyFail(boolean notifyIm, UploadFileReceiverData data, boolean needUpdateIm)
    {
        // Callers without a server reply pass null; a placeholder with -1 ids and no code or
        // description is broadcast instead.
        if(data == null)
        {
            data = new UploadFileReceiverData(-1, -1, null, null);
        }
        
        data.setGroupFile(groupFile);
        groupFile.setStatus(103);
        groupFileDao.updateStatus(groupFile.getId(), 103);
        sendBroadcast(GroupZoneFunc.FILE_UPLOAD_FAIL, data);
        
        if(notifyIm)
        {
            fileUrlReport(false, null);
        }
        
        if(needUpdateIm)
        {
            //由于发送错误，那就更新消息状态，并且通知消息队列
            updateImStatusAndNotify();
        }
        
        gFunc.removeUploader(groupFile.getId());//移除loader，可重发
    }
    
    /**
     * Called by the uploader once the file is stored: the access code and URL are saved on the
     * record first, then reported to the server as a successful upload.
     */
    public void fileUrlReport(String accessCode, String url)
    {
        if(cancel)
        {
            Logger.debug("eSpaceService", "cancel, not handle.");
            return;
        }
        
        updateDao(accessCode, url);
        
        FileUrlJsonBody body = new FileUrlJsonBody(url, accessCode);
        
        fileUrlReport(true, body);
    }
    
    /**
     * 根据URl和accessCode生成群共享文件，然后更新数据库
     */
    private void updateDao(String accessCode, String url)
    {
        groupFile.setAccessCode(accessCode);
        groupFile.setFileUrl(url);
        groupFileDao.update(groupFile);
    }
    
    public void notifyProgress(int totalSize, int curSize)
    {
        // Always uses a success code and carries the uploader's total and current sizes; no group
        // file is attached.
        UploadFileReceiverData data = new UploadFileReceiverData(0, 1,
                ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        data.setTotalSize(totalSize);
        data.setCurSize(curSize);
        sendBroadcast(GroupZoneFunc.FILE_UPLOAD_PROGRESS, data);
    }
    
    /**
     * 取消上传文件
     */
    public void cancelUpload()
    {
        // Without a message or media there is nothing to cancel, and the flag stays false.
        if(im == null || im.getMediaRes() == null)
        {
            Logger.warn("eSpaceService", "im is null.");
            return;
        }
        // Set first, so any callback arriving during the cancel is ignored.
        cancel = true;
        MediaResource media = im.getMediaRes();
        // If cancelAuto reports true, nothing more happens here; if it reports false, the running
        // transfer is cancelled through UmFunc and notifyFail marks the record failed, updates the
        // message and removes the loader.
        boolean isCancelAutoPrepareUpload = AutoCancelStack.getIns().cancelAuto(
                im.getMessageId());//获取上传操作
        
        if(!isCancelAutoPrepareUpload)
        {
            UmFunc.getIns().cancelTransFile(im.getId(), media.getMediaId(), false);//取消上传。
        }
        if(!(isCancelAutoPrepareUpload))
        {
            notifyFail(false, null, true);
        }        
    }
    
    public int getProgress()
    {
        // Without a message or media, the progress is 0.
        if(im == null || im.getMediaRes() == null)
        {
            return 0;
        }
        MediaResource media = im.getMediaRes();
        // Looked up by message id and media id, with the same false flag that cancelUpload passes
        // to cancelTransFile.
        return UmFunc.getIns().getProgress(im.getId(), media.getMediaId(), false);
    }
    
    public String getGroupId()
    {
        // Read by GroupZoneFileUploader to build its upload parameters.
        return groupId;
    }
    
}
