package com.huawei.module.anyoffice;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.os.LocSystem;
import com.huawei.utils.io.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Anyoffice W3 sso module: reads and writes the shared SSO values in the AnyOffice key space.
 */
public class W3SsoMDM {
    /**
     * All entries live in the single HW_SSO_GROUP key-space group.
     */
    private static String K_SSO_GROUP = "HW_SSO_GROUP";
    private static String K_DEVICE_ID = "HW_DEVICE_ID";
    private static String K_ACCOUNT = "HW_W3_ACCOUNT";
    private static String K_P_VALUE = "HW_W3_MDM_PASSWORD";
    private static String K_RSA_MJET_P_VALUE = "HW_W3_RSA_MJET_PASSWORD";
    private static String K_RSA_MCLOUD_P_VALUE = "HW_W3_RSA_MCLOUD_PASSWORD";
    private static String K_P_VALUE_SYN = "HW_W3_MDM_MJET_PASSWORD_SYN";
    private static String K_MCLOUD_P_VALUE_SYN = "HW_W3_MDM_MCLOUD_PASSWORD_SYN";

    private static String K_AD_DOMAIN_P_VALUE = "HW_AD_MDM_PASSWORD";

    private static String K_LAST_WRITE_APP = "HW_LAST_WRITE_APP";


    private static String HW_SSO_MDM_MODIFY_TIMESTAP = "HW_SSO_MDM_MODIFY_TIMESTAP";

    /**
     * Returns the key name, not a time. The modify time itself is written to the file at
     * localMDMShareFilePath.
     */
    public static String getHwSsoMdmModifyTimestap() {
        return HW_SSO_MDM_MODIFY_TIMESTAP;
    }

    private static boolean libraryLoaded = false;

    static void setLibraryLoaded(boolean libraryLoaded) {
        W3SsoMDM.libraryLoaded = libraryLoaded;
    }

    /**
     * The flag is set before loading, so later calls return at once even if a load below throws.
     * The libraries load in the order listed.
     */
    public void loadLibrary() {
        if (libraryLoaded) {
            return;
        }
        try {
            setLibraryLoaded(true);
            LocSystem.loadLibrary("svnapi");
            LocSystem.loadLibrary("anyofficesdk");
            LocSystem.loadLibrary("jniapi");
            LocSystem.loadLibrary("tfcard");
        } catch (Exception e) {
            Logger.beginError().p(e).end();
        }
    }

    /**
     * Set the value of the timestamp when writing policy.
     */
    public static void setHwSsoMdmModifyTimestap() {
        // Wall-clock milliseconds, so the stored value depends on the device clock.
        long timeNow = System.currentTimeMillis();
        saveMDMUpdateTimeToShareArea(timeNow);
    }

    /**
     * Set the value of MDM account.
     *
     * @param account account
     */
    public static void setMDMAccount(String account) {
        KeySpace.setGroupItem(K_SSO_GROUP, K_ACCOUNT, account);
    }

    /**
     * Get MDM user account.
     *
     * @return string
     */
    public static String getMDMAccount() {
        return KeySpace.getGroupItem(K_SSO_GROUP, K_ACCOUNT);
    }

    /**
     * Set the value of the MDM password.
     *
     * @param value value
     */
    public static void setMDMPValue(String value) {
        KeySpace.setGroupItem(K_SSO_GROUP, K_P_VALUE, value);
    }

    /**
     * @return the MDM password value
     */
    public static String getMDMPValue() {
        return KeySpace.getGroupItem(K_SSO_GROUP, K_P_VALUE);
    }

    /**
     * Save the value of rsa password through mjet.
     *
     * @param rsaPValue rsa password value
     */
    public static void setMDMRsaMjetPValue(String rsaPValue) {
        KeySpace.setGroupItem(K_SSO_GROUP, K_RSA_MJET_P_VALUE, rsaPValue);
    }

    /**
     * Get the value of rsa password.
     *
     * @return rsa password value
     */
    public static String getMDMRSAPValue() {
        return KeySpace.getGroupItem(K_SSO_GROUP, K_RSA_MJET_P_VALUE);
    }

    /**
     * Save the value of rsa password through mcloud.
     *
     * @param rsaPValue rsa password value
     */
    public static void setMDMRsaMcloudPValue(String rsaPValue) {
        KeySpace.setGroupItem(K_SSO_GROUP, K_RSA_MCLOUD_P_VALUE, rsaPValue);
    }


    /**
     * Set the device uuid value for HW SSO solution.
     *
     * @param deviceId device id
     */
    public static void setMDMDeviceId(String deviceId) {
        KeySpace.setGroupItem(K_SSO_GROUP, K_DEVICE_ID, deviceId);
    }

    public static String getMDMDeviceId() {
        return KeySpace.getGroupItem(K_SSO_GROUP, K_DEVICE_ID);
    }

    public static void setMDMPValueSYN() {
        KeySpace.setGroupItem(K_SSO_GROUP, K_P_VALUE_SYN, "0");

    }

    /**
     * Whether the mjet password sync flag is set to "0".
     *
     * @return true if the flag is "0"
     */
    public static boolean getMDMPValueSYN() {
        // A null, missing or any other value than "0" gives false.
        String isSync = KeySpace.getGroupItem(K_SSO_GROUP, K_P_VALUE_SYN);
        return "0".equals(isSync);
    }

    public static void setMDMMCloudPValueSYN() {
        KeySpace.setGroupItem(K_SSO_GROUP, K_MCLOUD_P_VALUE_SYN, "0");

    }

    /**
     * Whether the mcloud password sync flag is set to "0".
     *
     * @return true if the flag is "0"
     */
    public static boolean getMDMMCloudPValueSYN() {
        String isSync = KeySpace.getGroupItem(K_SSO_GROUP, K_MCLOUD_P_VALUE_SYN);
        return "0".equals(isSync);

    }

    public static void setMDMAdDomainPValue(String domainPValue) {
        KeySpace.setGroupItem(K_SSO_GROUP, K_AD_DOMAIN_P_VALUE, domainPValue);
    }

    public static String getMDMAdDomainPValue() {
        return KeySpace.getGroupItem(K_SSO_GROUP, K_AD_DOMAIN_P_VALUE);
    }


    public static void setMDMLastWriteApp(String appVersion) {
        KeySpace.setGroupItem(K_SSO_GROUP, K_LAST_WRITE_APP, appVersion);
    }

    public static String getMDMLastWriteApp() {
        return KeySpace.getGroupItem(K_SSO_GROUP, K_LAST_WRITE_APP);
    }


    /**
     * This is built once at class initialization from the sdcard path at that moment.
     */
    private static String localMDMShareFilePath = FileUtil.getSdcardPath() + File.separator + "MEAP" + File.separator
            + "LocalMDM.txt";

    /**
     * Write the timestamp to the local share area.
     *
     * @param timestamp timestamp
     */
    public static void saveMDMUpdateTimeToShareArea(long timestamp) {
        // The timestamp is stored as a Java-serialized String, not plain text. For example,
        // 1234567890123 becomes an ObjectOutputStream stream containing the String
        // "1234567890123", so readers need ObjectInputStream.
        writeObject(new File(localMDMShareFilePath), String.valueOf(timestamp));
    }

    /**
     * A null file is ignored. Missing parent directories and the file are created first. Each
     * write replaces the whole file, and I/O errors are only logged.
     */
    private static void writeObject(File writeFile, Object object) {
        if (writeFile == null) {
            return;
        }
        ObjectOutputStream out = null;
        FileOutputStream outStream = null;
        try {
            if (!writeFile.exists()) {
                File dir = writeFile.getParentFile();
                if (dir != null && !dir.exists() && dir.mkdirs()) {
                    Logger.debug("eSpaceService", "not exist and mk success");
                }
                if (writeFile.createNewFile()) {
                    Logger.debug("eSpaceService", "create success");
                }
            }
            outStream = new FileOutputStream(writeFile);
            out = new ObjectOutputStream(new BufferedOutputStream(outStream));
            out.writeObject(object);// Write to the file
            // The flush pushes the buffered bytes to outStream before either stream is closed.
            out.flush();
        } catch (FileNotFoundException e) {
            Logger.error("eSpaceService", e);
        } catch (IOException e) {
            Logger.error("eSpaceService", e);
        } finally {
            FileUtil.closeCloseable(outStream);
            FileUtil.closeCloseable(out);
        }
    }

}
