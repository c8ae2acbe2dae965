/*
 * Builds the version-check request and handles its acknowledgement, which decides the next login
 * step. getRequestData only fills a CheckVersion message. When the ack arrives, onResponse first
 * runs parserMessage, which turns it into a CheckVersionResp and also writes the session ID,
 * protocol version and encryption settings into CommonVariables. onResponse then redirects to a
 * forward address, logs in again, starts an RSA key exchange, or broadcasts the outcome on the
 * checkversion action. The encryption branch depends on the encrypt2 value parserMessage has just
 * stored.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.CheckVersionResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CheckVersion;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.SDKConfigParam;
import com.huawei.service.EspaceService;
import com.huawei.utils.security.DataEncryption;
import com.huawei.encrypt.RSAEncrypt;
import com.huawei.utils.ServiceFeature;

public class CheckVersionHandler extends IpMessageHandler
{
    private static int comId = CmdCode.CC_VersionCheck.value();
    
    /**
     * Set only on the RSA key exchange path, just before keyExchange is called. On every other
     * path it keeps its earlier value, which is null until the first exchange.
     */
    private CheckVersionResp response = null;
    
    public CheckVersionResp getResponse()
    {
        return response;
    }
    
    public void setResponse(CheckVersionResp response)
    {
        this.response = response;
    }
    
    @Override
    public int cmdID()
    {
        return comId;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.checkversion";
    }
    
    /**
     * 获得版本检查请求数据实例
     * 
     * @param currentVersion 当前客户端版本
     * @param language 语言
     * @param userAccount 登录用户名
     * @param os 操作系统
     * @param mobileType 终端型号
     * @return 版本检查请求实例
     */
    public static ArgMsg getRequestData(String currentVersion, String language,
            String userAccount, String os, String mobileType, int encrypt, int umAbility, int encrypt2, int groupTcpv3)
    {
        
        // Copies each argument into the message as given, with no checks: language becomes la,
        // currentVersion becomes vr and mobileType becomes ua.
        CheckVersion requestXML = new CheckVersion();
        requestXML.setUser(userAccount);
        requestXML.setLa(language);
        requestXML.setVr(currentVersion);
        requestXML.setUa(mobileType);
        requestXML.setOs(os);
        requestXML.setEncrypt(encrypt);
        requestXML.setUmAbility(umAbility);
        requestXML.setEncrypt2(encrypt2);
        requestXML.setTcpv3GroupSupport(groupTcpv3);
        return requestXML;
    }
    
    /**
     * Broadcasts result 0 when nothing could be parsed and -2 for a blank forward address or a
     * failed RSA step. It broadcasts 1 with the parsed data otherwise. The forward, re-login and
     * key exchange paths return without any broadcast.
     */
    @Override
    public void onResponse(BaseMsg msg)
    {
        CheckVersionResp obj = parserMessage(msg);
        
        Intent intent = new Intent("com.huawei.espace.service.checkversion");
        if (obj != null)
        {
            // A forward status with a non-blank description stores that description as the new
            // server address and restarts the service toward it. A blank one is reported as -2.
            if (ResponseCodeHandler.ResponseCode.SERVER_FORWARD == obj.getStatus())
            {
                // 转发
                if (obj.getDesc() != null && !"".equals(obj.getDesc().trim()))
                {
                    Logger.beginDebug("eSpaceService")
                            .p("Server forward" + "address:" + obj.getDesc())
                            .end();
                    CommonVariables.getIns().setAddress(obj.getDesc());
                    EspaceService.getService().forwardService();
                    // 用于Forward的登录流程控制
                    intent = null;
                }
                else
                {
                    intent.putExtra("result", -2);
                    EspaceService.postBroadcast(intent);
                }
                return;
            }
            else
            {
                intent.putExtra("result", 1);
                // Only a successful check copies the server's abilities into CommonVariables.
                // Other statuses still broadcast result 1 with the data attached.
                if (obj.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
                {
                    CommonVariables.getIns().setIsCTC(obj.getIsCTC());
                    CommonVariables.getIns().setIsCTD(obj.getIsCTD());
                    CommonVariables.getIns().setAllowDataConference(obj.isAllowDataConference());
                    CommonVariables.getIns().setIsCallForward(obj.getIsCallForward());
                    CommonVariables.getIns().setIsSecreat(obj.getIsSecreat());
                    CommonVariables.getIns().setIsVoip(obj.getIsVoip());
                    CommonVariables.getIns()
                            .setAllowPhoneCall(obj.getAllowPhoneCall());
                    CommonVariables.getIns().setServerType(obj.getServerType());
                    // When the server type just stored is UC2.0, the kickoff feature is added. A
                    // login3G value of 0 also restricts login to WiFi.
                    if ("UC2.0".equals(CommonVariables.getIns().getServerType()))
                    {
                        // 踢终端
                        ServiceFeature.addFeature(SDKConfigParam.Ability.VOIP_KICKOFF);
                        // 仅允许WiFi登录
                        if (0 == obj.getLogin3G())
                        {
                            CommonVariables.getIns().setWifiOnly(true);
                        }
                    }
                    // encrypt2 was written by parserMessage from this same ack, and keeps its
                    // earlier value when the ack had no ability block. Any value other than 2 sets
                    // the symmetric key from the session ID and the random part. An already
                    // logged-in client then logs in again without broadcasting.
                    if (CommonVariables.getIns().getEncrypt2() != 2)
                    {
                        DataEncryption.setEncryptType(CommonVariables.getIns()
                                .getEncryptType(),
                                Proxy.sessionidString(), EspaceService.getService().getAesKeyRandomPart());
                        if (EspaceService.getService().isLogined())
                        {
                            EspaceService.getService().login();
                            return;
                        }
                    }
                    else
                    {
                        // With encrypt2 equal to 2, a logged-in client or a uflag other than 1
                        // goes through RSA key exchange. Otherwise the check falls through and
                        // broadcasts the data as a forced update.
                        if (EspaceService.getService().isLogined() || obj.getUflag() != 1)
                        {
                            // The AES key is the session ID string followed by the random part, so
                            // "123" and "abc" give "123abc". String.valueOf turns a null session
                            // ID into "null".
                            String aesKey = new StringBuilder(
                                    String.valueOf(Proxy.sessionidString()))
                                    .append(EspaceService.getService()
                                            .getAesKeyRandomPart()).toString();
                            
                            // The key is encrypted with the public key from the ack's ability
                            // block. A null result is reported as -2 and stops the exchange.
                            byte[] encryptedKey = RSAEncrypt.genEncryptedAESKey(obj.getKey(), aesKey);
                            response = obj;
                            if (encryptedKey == null)
                            {
                                intent.putExtra("result", -2);
                                EspaceService.postBroadcast(intent);
                                Logger.debug("eSpaceService",
                                        "rsa encrypt failed.");
                                return;
                            }
                            EspaceService.getService().getServiceProxy()
                                    .keyExchange(encryptedKey);
                            return;
                        }
                        
                        Logger.beginInfo("eSpaceService")
                                .p("UI Login  checkVersion response , force to update ")
                                .end();
                    }
                }
                intent.putExtra("data", obj);
            }
        }
        else
        {
            // 服务异常
            intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(intent);
    }
    
    /**
     * 解析新版本检测响应消息。
     * 
     * @param msg 版本检查响应消息
     * @return 解析结果，msg为空时返回null
     */
    private static CheckVersionResp parserMessage(BaseMsg msg)
    {
        // Returns null only when msg is null. The session ID and protocol version are stored
        // globally before any field is read, so they update even for a failed check.
        CheckVersionResp obj = null;
        if (msg != null)
        {
            CommonVariables.getIns().setIntTransId(msg.getSessionid());
            CommonVariables.getIns().setProtocolVersion(msg.getVersion());
            
            obj = new CheckVersionResp(msg);
            CheckVersionAck body = (CheckVersionAck) msg;
            if (body != null)
            {
                obj.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,body.getRetval()));
                // A return value of -50 carries the forward address in the description slot, which
                // onResponse later reads as the address to switch to.
                if (body.getRetval() == -50)// forward
                {
                    obj.setDesc(body.getForwardAddress());
                }
                else
                    obj.setDesc(body.getDesc());
                obj.setUflag(body.getUflag());
                obj.setUrl(body.getUrl());
                obj.setVr(body.getVr());
                // Length and the ability fields are copied only when present. Without an ability
                // block, encrypt2, the encryption type and the user domain setting in
                // CommonVariables keep their earlier values.
                if (body.getLength() != null)
                    obj.setLength(body.getLength());
                if (body.getAbility() != null)
                {
                    CheckVersionAck.Ability ability = body.getAbility();
                    obj.setServerType(ability.getServerType());
                    obj.setAllowDataConference(ability.isDataConf());
                    obj.setAllowPhoneCall(ability.isCTD_allowPhoneCall());
                    obj.setIsCallForward(ability.isCallForward());
                    obj.setIsCTC(ability.isCTC());
                    obj.setIsCTD(ability.isCTD());
                    obj.setIsTransPhone(ability.isTransPhone());
                    obj.setIsVoip(ability.isVoip());
                    obj.setUserDomain(ability.isVoip_userDomain());
                    obj.setTransPhoneNum(ability.getTransPhone_num());
                    obj.setSensitive(ability.getSensitive());
                    obj.setEncrypt(ability.getEncrypt());
                    obj.setLogin3G(ability.getLogin3G());
                    obj.setKey(ability.getKey());
                    obj.setNetworkType(ability.getNetworkType());
                    obj.setGroupTcpv3(ability.getTcpv3GroupSupport());
                    obj.setServiceName(ability.getServiceName());
                    CommonVariables.getIns().setEncrypt2(ability.getEncrypt2());
                    CommonVariables.getIns().setEncryptType(
                            ability.getEncrypt());
                    CommonVariables.getIns().setAddUserDomain(
                            ability.isVoip_userDomain());
      
                }
            }
        }
        return obj;
    }
    
}
