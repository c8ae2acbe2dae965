/*
 * Uploads a media resource through HttpCloudHandler, with the subclass supplying the NormalParam
 * that describes the file and the uploader acting as its own callback. cancelTransfer releases the
 * upload using the handle from onInitTransfer and the resource's local path. NormalParam turns its
 * file type, group id and operation token into tagged text.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.data.unifiedmessage.MediaResource;

public abstract class FileUploader<T> extends FileTransfer {

    protected T data;

    public FileUploader(T data, MediaResource resource) {
        this.data = data;
        this.resource = resource;
    }

    public void upload() {
        // getParam is called each time an upload starts, so a subclass can build fresh parameters
        // for every call.
        HttpCloudHandler.ins().uploadFile(resource, getParam(), this);
    }

    public abstract NormalParam getParam();

    @Override
    public boolean cancelTransfer() {
        // Reports success only when the release returns 0; before onInitTransfer the handle is
        // still -1.
        int ret = HttpCloudHandler.ins().releaseUpload(handle, resource.getLocalPath());
    	return ret == 0;
    }

    public static class NormalParam {

        public static final String NORMAL = "normal";

        public static final String GROUP = "group";

        public static final String CIRCLE = "circle";

        /**
         * Written out as the operationtoken element.
         */
        private String preFileID; // operation token

        private String fileType = NORMAL;// normal

        private String groupId;

        /**
         * @param fileType
         *            file type
         */
        public NormalParam(String fileType) {
            this.fileType = fileType;
        }

        /**
         * @param preFileId
         *            operation token
         * @param fileType
         *            file type
         * @param groupId
         *            group id
         */
        public NormalParam(String preFileId, String fileType, String groupId) {
            this.preFileID = preFileId;
            this.fileType = fileType;
            this.groupId = groupId;
        }

        public String getPreFileID() {
            return preFileID;
        }

        public void setPreFileID(String preFileID) {
            this.preFileID = preFileID;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupID) {
            this.groupId = groupID;
        }

        @Override
        public String toString() {
            // Elements appear in the order filetype, groupid, operationtoken, and empty or null
            // fields are left out. For example, file type "group" with group id "g1" gives
            // <filetype>group</filetype><groupid>g1</groupid>. Values are appended exactly as
            // given.
            final StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(fileType)) {
                buffer.append("<filetype>").append(fileType).append("</filetype>");
            }

            if (!TextUtils.isEmpty(groupId)) {
                buffer.append("<groupid>").append(groupId).append("</groupid>");
            }

            if (!TextUtils.isEmpty(preFileID)) {
                buffer.append("<operationtoken>").append(preFileID).append("</operationtoken>");
            }

            return buffer.toString();
        }
    }
}
