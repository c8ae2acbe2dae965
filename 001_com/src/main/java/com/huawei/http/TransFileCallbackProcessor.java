/*
 * Turns SDK file-transfer replies into three callbacks: failure, progress and success. Each reply
 * is read from its XML parameters. A nonzero errcode fails the transfer, isfileprogress 1 marks a
 * progress report, and any other reply is the final one, judged by statuscode. Subclasses supply
 * the three abstract methods.
 */
package com.huawei.http;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

public abstract class TransFileCallbackProcessor implements HttpCallbackProcessor
{
    private static final String TAG = "eSpaceService";

    public abstract void onTransProcess(int handle,int current, int total);
    
    public abstract void onTransFailed(int handle);

    public abstract void onTransSucceed(int handle,String filePath);
    
    @Override
    public void onCallback(int handle, String strParam, byte[] bBody)
    {
        // Decodes the body with the platform default charset; the url for a successful transfer is
        // read from this text.
        String notifyBody = new String(bBody);
        int process = StringUtil.findIntElement(strParam, "<isfileprogress>", "</isfileprogress>", 0);
        int iErrCode = StringUtil.findIntElement(strParam, "<errcode>", "</errcode>", 0);
        
        // Checked before the progress flag, so an error report ends the transfer even in the
        // middle of progress. The handle is released after onTransFailed, so the subclass can
        // still fetch its parameters with getRequestParam.
        if(iErrCode != 0)
        {
            onTransFailed(handle);
            //释放handle以及对象
            HttpManager.getInstance().releaseHandle(handle);
            Logger.beginError(TAG).p("TransFile fail errcode : ").p(Integer.valueOf(iErrCode)).end();
            return;
        }
        
        if(process == 1)
        {
            int cur = StringUtil.findIntElement(strParam, "<filecurrentsize>", "</filecurrentsize>", 0);
            int tol = StringUtil.findIntElement(strParam, "<filetotalsize>", "</filetotalsize>", 0);
            // Inconsistent sizes are dropped without notice: for example, current 40 of total 100
            // is reported, while current 120 of total 100, or any negative current, is not.
            if(cur >= 0 && tol >= cur)
            {
                onTransProcess(handle,cur,tol);
            }
        }else
        {
            int iStatusCode = StringUtil.findIntElement(strParam, "<statuscode>", "</statuscode>", 0);
            String url = StringUtil.findStringElement(notifyBody, "<url>", "</url>");
           //释放handle资源
            HttpManager.getInstance().releaseHandle(handle);
            // The handle is already released at this point, so getRequestParam returns null inside
            // both callbacks on this path. Only status 200 counts as success, and the url read
            // from the body is passed as filePath.
            if(iStatusCode == 200)
            {
                onTransSucceed(handle, url);
            }else
            {
                onTransFailed(handle);
                Logger.beginError(TAG).p("TransFile fail statusCode : ").p(Integer.valueOf(iStatusCode)).end();
            }
        }
    }

}
