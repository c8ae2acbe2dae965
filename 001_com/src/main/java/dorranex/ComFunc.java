/*
 * Gives one shared entry point to native MD5 and RSA routines and to digit-map matching.
 * digitmapMatch builds XML parameters with FastComFuncParam and sends them through the service's
 * call manager as three commands: create, then match, then destroy. It parses each reply into a
 * result object. The handle from the create reply is passed to both later commands, so matching
 * needs a successful create, and the handle is released before the method returns.
 */
package dorranex;

import com.huawei.data.DigtmapCreateData;
import com.huawei.data.DigtmapData;
import com.huawei.data.DigtmapDestroyData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

/**
 * 这是一个工具接口<BR>
 * 
 */
public final class ComFunc {
    private ComFunc() {
    }

    /**
     * Created on the first call to getComFunc and reused by every later call.
     */
    private static ComFunc instance = null;

    /**
     * 版本号
     */
    public static final String ComFunc_VERSION = "V1.0.0";

    /**
     * 日志TAG
     */
    public static final String TAG = "ComFunc";

    /**
     * 获取ComFunc实例<BR>
     * 
     * @return ComFunc实例
     */
    public static ComFunc getComFunc() {
        if (instance == null)
            instance = new ComFunc();
        return instance;
    }

    /**
     * 获取MD5字符串<BR>
     * 
     * @param strAccount 用户名<BR>
     * @param strPasswd 密码<BR>
     * @param strAppId AppID<BR>
     * @return String MD5字符串<BR>
     */
    public native String getMD5Passwd(String strAccount, String strPasswd, String strAppId);

    /**
     * 加密信息<BR>
     * 
     * @param strInputInfo 待加密信息<BR>
     * @param strPublicKeyBuf 公钥<BR>
     * @return byte[] 加密信息<BR>
     */
    public native byte[] fastRsaPublicEncrypt(String strInputInfo, String strPublicKeyBuf);
    
    /**
     * 解析数字串<BR>
     * 
     * @param nType 类型 <BR>
     * @param strNum 数字串<BR>
     * @param strInputNum 输入的数字<BR>
     * @return DigtmapData<BR>
     */
    public DigtmapData digitmapMatch(int nType, String strNum, String strInputNum) {
        String strDataCreate = FastComFuncParam.digitmapCreateParam(nType, strNum);
        String strCreateRet = EspaceService.getService().callManager.getUs().executeCommand("{C5D8AF2B-926A-4ff2-89FB-7FF4A733FA19}", 4, strDataCreate);
        DigtmapCreateData createData = new DigtmapCreateData(strCreateRet);
        
        // A nonzero create result means no handle exists, so an empty DigtmapData is returned and
        // neither the match nor the destroy command is sent.
        if(0 != createData.getResult())
        {
            return new DigtmapData();
        }
        
        String strDataMatch = FastComFuncParam.digitmapMatchParam(createData.getHandle(), strInputNum);
        String strMatchRet = EspaceService.getService().callManager.getUs().executeCommand("{C5D8AF2B-926A-4ff2-89FB-7FF4A733FA19}", 3, strDataMatch);
        Logger.beginInfo("eSpaceService").p("result:" + strMatchRet).end();
        DigtmapData matchData = new DigtmapData(strMatchRet);
       
        // The handle is destroyed after every successful create, once the match reply has been
        // parsed. A failed destroy is only logged and leaves the returned match data unchanged.
        String strDataDestroy = FastComFuncParam.digitmapDestroyParam(createData.getHandle());
        String strDestroyRet = EspaceService.getService().callManager.getUs().executeCommand("{C5D8AF2B-926A-4ff2-89FB-7FF4A733FA19}", 5, strDataDestroy);
        DigtmapDestroyData destroyData = new DigtmapDestroyData(strDestroyRet);
        
        if(0 != destroyData.getResult())
        {
            Logger.beginInfo("eSpaceService").p("digitmap destroy failed!").end();
        }
        return matchData;
    }

}
