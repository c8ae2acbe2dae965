/*
 * Static helpers that build local file paths for unified-message media under ROOT_PATH on the SD
 * card. They cover per-type chat media folders, temporary recordings, photos, circle files,
 * public-account files and head images, plus small checks for image suffixes, thumbnails,
 * encryption policy and file presence. Path builders create the parent directory through
 * FileUtil.createPath but never the file itself. Where no filename is given, the name comes from
 * the current time in milliseconds. createResPath rejects names that resolve outside their media
 * folder.
 */
package com.huawei.module.um;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.img.BitmapUtil;
import com.huawei.utils.img.PhotoUtil;
import com.huawei.utils.io.EncryptUtil;
import com.huawei.utils.io.FileUtil;
import com.huawei.utils.security.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class UmUtil {
    /**
     * Evaluated once when the class loads, so every derived path keeps the SD card path found at
     * that moment.
     */
    public static final String ROOT_PATH = FileUtil.getSdcardPath() + File.separator + "eSpace"
            + File.separator;
    public static final String TEMP_PATH = ROOT_PATH + "TEMP";
    public static final String PHOTO_PATH = ROOT_PATH + "eSpace";
    public static final String CIRCLE_PATH = ROOT_PATH + "circle";
    public static final String PUBLIC_PATH = ROOT_PATH + "public";
    public static final String HEAD_PATH = PUBLIC_PATH + File.separator + "head";
    public static final String GIF_PATH = ROOT_PATH + "gif";
    public static final String PARAM_DIVIDER = ";";
    
    /**
     * Positions of the values in an extra-parameter string joined with PARAM_DIVIDER;
     * genExtraParam writes only width and height.
     */
    public static final int EXTRAPARAM_POS_WIDTH = 0;
    public static final int EXTRAPARAM_POS_HEIGHT = 1;
    public static final int EXTRAPARAM_POS_ACCESSCODE = 2;
    
    public static final String SEPARATOR = "_"; 
    
    public static String createSmallPublicHeadPath(String pUserAccount, String logoId) {
        // Null parts become empty, so two nulls give just HEAD_PATH, a separator and the JPG
        // suffix.
        pUserAccount = (pUserAccount == null) ? "" : pUserAccount;
        logoId = (logoId == null) ? "" : logoId;
        FileUtil.createPath(HEAD_PATH, false);
        return HEAD_PATH + File.separator + pUserAccount + logoId + FileUtil.SUFFIX_JPG;

    }
    
    public static String createBigPublicHeadPath(String pUserAccount, String logoId) {
        pUserAccount = (pUserAccount == null) ? "" : pUserAccount;
        logoId = (logoId == null) ? "" : logoId;
        FileUtil.createPath(HEAD_PATH, false);
        // The big variant differs only by "_big" before the suffix, so both sizes of one logo sit
        // side by side in HEAD_PATH.
        return HEAD_PATH + File.separator + pUserAccount + logoId + SEPARATOR + "big" + FileUtil.SUFFIX_JPG;

    }
    
    public static String genExtraParam(String filePath){
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; a 640x480 image yields
        // "640;480".
        option.inJustDecodeBounds = true;
        BitmapUtil.decodeFile(filePath, option);
        
        StringBuilder sb = new StringBuilder();
        sb.append(option.outWidth)
          .append(PARAM_DIVIDER)
          .append(option.outHeight);
        return sb.toString();
    }
    
    public static boolean mustEncrypt(MediaResource media){
        if(media == null){
            return false;
        }
        
        // types 5 and 3 follow the image encryption setting, type 4 the MDM file setting
        boolean isEncrypt = ContactLogic.getIns().getMyOtherInfo().isImageEncrypt() && 
                (5 == media.getMediaType() 
                || 3 == media.getMediaType());
        // && binds tighter than ||, so the result is true when images must be encrypted and the
        // type is 5 or 3, or when MDM files are enabled and the type is 4.
        return isEncrypt || ContactLogic.getIns().getMyOtherInfo().isEnableMDMFile() && 
                (4 == media.getMediaType());
    }
    
    public static boolean isGif(String str) {
        // The match ignores case under the default locale, so "A.GIF" also counts.
        return str != null && str.toLowerCase(Locale.getDefault()).endsWith(FileUtil.SUFFIX_GIF);
    }
 
    public static boolean isPng(final String str) {
        return str != null && str.toLowerCase(Locale.getDefault()).endsWith(FileUtil.SUFFIX_PNG);
    }

    public static String getThumbnailPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The "_s" marker goes before the last dot: "/x/pic.jpg" becomes "/x/pic_s.jpg", and
        // "/x/pic" without a dot becomes "/x/pic_s".
        int point = path.lastIndexOf(".");
        if (-1 == point) {
            return path + "_s";
        }
        return path.substring(0, point) + "_s" + path.substring(point);
    }

    public static String createDir(int type) {
        String sdPath = FileUtil.getSdcardPath();
        // Without an SD card path no folder can be made, so null is returned; createResPath and
        // createHttpResPath pass that null on.
        if (TextUtils.isEmpty(sdPath)) {
            Logger.error("eSpaceService", "wrong path, wrong all!");
            return null;
        }
        // The folder name comes from MediaResource.getMediaType for the numeric type.
        String path = ROOT_PATH + MediaResource.getMediaType(type);
        // files (type 4) are kept per user account
        if (4 == type) {
            path = path + File.separator
                    + CommonVariables.getIns().getUserAccount();
        }
        FileUtil.createPath(path, false);
        return path;
    }

    
    public static String createTempAudioResPath(){
        final String voiceCodecs = ContactLogic.getIns().getMyOtherInfo()
                .getUmVoiceCodecs();
        // The AMR-WB codec records to .amr; any other value, including null, gives .wav.
        if ("AMR-WB".equals(voiceCodecs)) {
            return createTempResPath("amr");
        } else {
            return createTempResPath("wav");
        }
    }
    
    public static String createTempResPath(String type) {
        FileUtil.createPath(TEMP_PATH, false);
        StringBuilder sb = new StringBuilder();
        // Names come from the current time in milliseconds, so two calls within the same
        // millisecond return the same path.
        sb.append(TEMP_PATH).append(File.separator)
                .append(String.valueOf(System.currentTimeMillis()))
                .append(FileUtil.DOT).append(type);
        return sb.toString();
    }

    public static String createPhotoPath(String type) {
        FileUtil.createPath(PHOTO_PATH, true);
        StringBuilder sb = new StringBuilder();
        sb.append(PHOTO_PATH).append(File.separator)
                .append(String.valueOf(System.currentTimeMillis()))
                .append(FileUtil.DOT).append(type);
        return sb.toString();
    }

    public static String createCircleResPath(String account, String id,
            String name) {
        FileUtil.createPath(CIRCLE_PATH, false);
        String path = CIRCLE_PATH;

        // Without an account, the name goes straight into CIRCLE_PATH. Otherwise the account
        // folder, plus the id folder when one is given, are added and created first.
        if (TextUtils.isEmpty(account)) {
            Logger.error("eSpaceService", "account is null.");
            path += (File.separator + name);
            return path;
        }

        path += (File.separator + account);

        if (!TextUtils.isEmpty(id)) {
            path += (File.separator + id);
        }

        FileUtil.createPath(path, false);

        path += (File.separator + name);

        return path;
    }

    public static String createResPath(int mediaType, String filename,
            String type) {
        String result = createDir(mediaType);
        if (result == null) {
            return null;
        }
        // An empty filename is replaced by the current time in milliseconds plus "." and type.
        if (TextUtils.isEmpty(filename)) {
            filename = String.valueOf(System.currentTimeMillis()) + "." + type;
        }
        String path = result + File.separator + filename;
        // Canonical paths resolve "..", so a name such as "../x" that leaves the media folder
        // yields null. The target must start with the folder plus a separator, which also rejects
        // the folder itself.
        if (!isInsideDir(result, path)) {
            Logger.error("eSpaceService", "file name leaves the media folder.");
            return null;
        }
        return path;
    }

    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as outside the folder.
            return false;
        }
    }

    public static String createResPath(MediaResource media, boolean isThumbnail) {
        if (media == null) {
            return "";
        }
        String result = createResPath(media.getMediaType(),
                media.getName(), null);
        // When createResPath returns null, getThumbnailPath turns it into "", the same value
        // returned for a null media.
        if (isThumbnail) {
            return getThumbnailPath(result);
        } else {
            return result;
        }
    }

    public static String createHttpResPath(String httpPath) {
        // stored in the image (type 3) folder
        String resPath = createDir(3);
        if (resPath == null || httpPath == null) {
            return null;
        }

        // The file is named by Md5Util.get16Md5 of the URL, with no extension, so the same URL
        // always maps to the same file.
        String fileName = Md5Util.get16Md5(httpPath);
        return resPath + File.separator + fileName;
    }

    public static String createPublicPath(String account, String filename) {
        // Without an account, the PUBLIC_PATH folder itself is returned and the filename is
        // dropped.
        if (TextUtils.isEmpty(account)) {
            Logger.error("eSpaceService", "account is null.");
            return PUBLIC_PATH;
        }

        String path = PUBLIC_PATH + File.separator + account;

        FileUtil.createPath(path, false);

        path += (File.separator + filename);
        return path;
    }

    public static String createPublicPath(String account, String filename, boolean isThumbNail) {
        String result = createPublicPath(account, filename);
        if (isThumbNail) {
            return getThumbnailPath(result);
        } else {
            return result;
        }
    }

    public static boolean createThumbnailByLocal(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // The thumbnail is written next to the image under its "_s" name, with the size from
        // MediaResource.getDefSize. The flag from isSavePng is true only for PNG files inside
        // ROOT_PATH.
        int size = MediaResource.getDefSize();
        String thumbnailPath = getThumbnailPath(imagePath);
        boolean save = UmUtil.isSavePng(imagePath);
        return PhotoUtil.zoomPicture(imagePath, thumbnailPath, save, size);
    }

    public static boolean isFileExist(MediaResource res) {
        // The file counts as present when either its plain local path or the path from
        // EncryptUtil.getMdmPath exists.
        String path = res.getLocalPath();
        String mdmPath = EncryptUtil.getMdmPath(path);
        return FileUtil.isFileExist(path)
                || FileUtil.isFileExist(mdmPath);
    }
    
    public static boolean isSavePng(final String path){
        return UmUtil.isPng(path) && path.startsWith(UmUtil.ROOT_PATH);
    }
}
