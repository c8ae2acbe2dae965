/*
 * Builds Android intents. One opens another app's URL signed with a timestamp and account name,
 * one opens a plain URL, and one sends mail with a file attached. The signed form hashes appUrl,
 * appKey, timestamp and account through encryptUrl, then hands the finished URL to the plain form,
 * so both share the same VIEW intent setup.
 */
package com.huawei.utils.third;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.security.Md5Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class ThirdAppUtil  {


    /**
     * Returns null when account is empty or signing fails. The signed text puts appKey right after
     * appUrl, but the opened URL leaves appKey out and appends timestamp= directly to appUrl, so
     * appUrl must already end with its query separator.
     */
    public static Intent thirdAppStartIntent(String appUrl, String appKey, String account ) { 
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        long time = (new Date()).getTime();
        // Seconds since the epoch: 12345678 ms gives 12345.
        long iTimeStamp = time / 1000;

        // Initial capacity of 120 characters; the builder grows if the text is longer.
        StringBuilder urlParam = new StringBuilder(8 * 15);
        urlParam.append(appUrl).append(appKey);
        urlParam.append("&timestamp=").append(iTimeStamp);
        urlParam.append("&username=").append(account);

        String signValue = encryptUrl(urlParam.toString(), "SHA-256");
        if (TextUtils.isEmpty(signValue)) {
            return null;
        }

        // For appUrl "x?" and key K this yields x?timestamp=T&username=A&sign=S, where S is
        // computed from x?K&timestamp=T&username=A.
        StringBuilder realURL = new StringBuilder(appUrl);

        realURL.append("timestamp=").append(iTimeStamp);
        realURL.append("&username=").append(account);
        realURL.append("&sign=").append(signValue);
        
        return thirdAppStartIntent(realURL.toString());
    }

    /**
     * Passes the text and algorithm name to Md5Util.encrypt. Either checked exception is logged
     * and leaves the result null, which thirdAppStartIntent treats as failure.
     */
    public static String encryptUrl(String url, String algorithm) {
        String result = null;
        try {
            result = Md5Util.encrypt(url, algorithm);
        } catch (NoSuchAlgorithmException e) {
            Logger.debug("eSpaceService", "NoSuchAlgorithmException");
        } catch (UnsupportedEncodingException e) {
            Logger.debug("eSpaceService", "UnsupportedEncodingException");
        }
        return result;
    }

    public static Intent thirdAppStartIntent(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets callers start the intent from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
    
    static final String MAIL_SUBJECT = "EspaceLog";
    /**
     * Resource id of the recipient address, resolved through the given Resources on each
     * sendMailIntent call.
     */
    static final int TARGET_SOURCE = R.string.log_mail_to_address_hw;
    
    public static Intent sendMailIntent(File zipFile, Resources res){
        String emailtargetsource =
                res.getString(TARGET_SOURCE);

        // The message/rfc822 type narrows the chooser to apps that handle mail; setFlags below
        // replaces any earlier flags rather than adding to them.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zipFile));
        intent.putExtra(Intent.EXTRA_SUBJECT, MAIL_SUBJECT);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailtargetsource});
        intent.setType("message/rfc822");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        
        return intent;
    }
    
    
}
