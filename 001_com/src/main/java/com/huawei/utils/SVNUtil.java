/*
 * Drives a native SVN tunnel SDK through SvnApi. It loads the SDK's native libraries once, builds
 * client parameters from CommonVariables, registers itself as the SDK callback, and forwards
 * network-state and cleanup calls. initializeSVN must run before setNetworkAvailable has any
 * effect, because that call checks both the ability flag and the library-loaded flag. It also
 * resolves server names, either through the SDK or by probing each DNS address with a TCP connect.
 * A single eagerly created instance holds this state.
 */
package com.huawei.utils;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.net.InetUtil;
import com.hw.svn.SvnApi;
import com.hw.svn.SvnCallBack;
import com.hw.svn.SvnClientInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class SVNUtil implements SvnCallBack {

    public static final int SVN_PORT = 443;
    
    private static final String LOG_FILENAME = "SVN_LOG.txt";
    
    /**
     * Created when the class loads, so the constructor reads CommonVariables at that moment.
     */
    private static SVNUtil INSTANCE = new SVNUtil();
    
    private boolean isSVNAbility;
    
    private boolean initializeFlag;
    
    
    public static SVNUtil getInstance(){
        return INSTANCE;
    }
    
    private SVNUtil(){
        // Without a running service, the ability flag stays false until initializeSVN or
        // setSVNAbility sets it.
        if(EspaceService.getService() != null){
            isSVNAbility = CommonVariables.getIns().isEnableSVN();
        }
        Logger.beginDebug("eSpaceService").p("Create SVNUtil Object ")
        .p(hashCode()).p("  isSVNAbility = ").p(isSVNAbility).end();
    }
    
    public boolean initializeSVN(){
        
        // The libraries are loaded at most once; later calls only pass the parameters again.
        if(!initializeFlag){
            loadSVNLib();
        }
        // The flag is set to true before the SDK call, so it stays true even when SetSdkParam
        // fails and this method returns false.
        setSVNAbility(true);
        int iRet =-1;
        SvnClientInfo param = getSVNParam();
        SvnApi.setSvnCallback(this);
        iRet = SvnApi.SVN_API_SetSdkParam(param);
        if(iRet == 0){
            return true;
        }
        return false;
    }
    
    /**
     * 获取SVN请求参数<br>
     * @return
     */
    private SvnClientInfo getSVNParam(){

        SvnClientInfo clientInfo = new SvnClientInfo();
        clientInfo.setiProxyType(0);
        clientInfo.setiTunnelMode(3);
        if(CommonVariables.getIns().getFastLogSwtich()){
            // iLogSwitch, iPlatform and iTransFlag are static, so they are set on the class and
            // shared by every SvnClientInfo, not only by this one.
            SvnClientInfo.iLogSwitch = 1;
            clientInfo.setStrFileName(LOG_FILENAME);
            clientInfo.setStrFilePath(CommonVariables.getIns().getAbsoluteLogFilePath());
        }else{
            SvnClientInfo.iLogSwitch = 0;
        }
        SvnClientInfo.iPlatform = 0;
        SvnClientInfo.iTransFlag = 0;
        clientInfo.setStrPackagePath(CommonVariables.getIns().getAbsoluteLogFilePath());
        // findAvailableHost can block for up to 15 seconds for each resolved address while it
        // probes them.
        clientInfo.setStrServerURL(findAvailableHost(CommonVariables.getIns().getSVNServerAddr(),CommonVariables.getIns().getSvnServerPort()));
        clientInfo.setiServerPort(CommonVariables.getIns().getSvnServerPort());
        clientInfo.setStrUserName(CommonVariables.getIns().getSvnAccount());
        clientInfo.setStrPassword(CommonVariables.getIns().getSvnPassword()); 
        
        return clientInfo;        
    }

    /**
     * 反初始化 SVN <br>
     */
    public void unInitializeSVN(){
        // Cleans up only after the native libraries have been loaded; cleanSVNEnv makes its call
        // without this check.
        if(initializeFlag){
            try{
                SvnApi.SVN_API_CleanSdkParam(0);
            }catch(Throwable e){
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
        
    }
    private void loadSVNLib(){
        
        System.loadLibrary("svncrypto");
        
        System.loadLibrary("svnssl");
        
        System.loadLibrary("svnapi");
        
        System.loadLibrary("svnsdkapi");
        
        System.loadLibrary("svnsdkjni");
        
        // Set only after all five libraries load; if any loadLibrary throws, the flag stays false
        // and the next initializeSVN tries all of them again.
        initializeFlag = true;
    }
    
    public boolean isSVNEnable(){ 
        return isSVNAbility;
    }
    
    public void setSVNAbility(boolean value){
        isSVNAbility = value;
    }
    
    /**
     * SDK 设置网络状态:通知 SDK 端当前的连接状态，便于 SDK 做出相对应的反应。<br>
     *            
     */
    public void setNetworkAvailable(boolean isAvailable){
  
        // Does nothing until the SDK is enabled and its libraries are loaded.
        if(!isSVNAbility || !initializeFlag){
            return;
        }else{
            try{
                SvnApi.SVN_API_SetSdkNetState(isAvailable?1:0);
            }catch(Throwable e){
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
    }
    
    /**
     * SDK 和外部程序交互，去初始化 sdk 以及环境变量。<br>
     */
    public void cleanSVNEnv(){
        try{
            SvnApi.SVN_API_CleanSdkParam(1);
        }catch(Throwable e){
            Logger.beginError("eSpaceService").p(e).end();
        }
    }
    
    public static String getLocalVirtualIp() {
        int[] iArrayIPAddress = new int[1];
        int[] iArrayMask = new int[1];
        
        SvnApi.SVN_API_GetSdkTunnelIP(iArrayIPAddress,iArrayMask);
       
        String ip32 = String.valueOf((iArrayIPAddress[0] & 0xff000000)>>24&0xFF);
        String ip24 = String.valueOf((iArrayIPAddress[0] & 0xff0000) >> 16);
        String ip16 = String.valueOf((iArrayIPAddress[0] & 0xff00) >> 8);
        String ip8 = String.valueOf(iArrayIPAddress[0] & 0xff);
        String ip = new StringBuilder(ip32).append(".").append(ip24).append("."). append(ip16)
                .append(".").append(ip8).toString();
        
      Logger.beginInfo("eSpaceService").p("getLocalIP  == ").p(ip).end();
      return ip;
    }
    
    @Override
    public void statusNotify(int status, int errorCode) {
        
        // Only this one error code is passed on to the service; every other status is ignored.
        if(0xFFFFFFF5 == errorCode){
            EspaceService.getService().onMessagCommonError(0xFFFFFFF5);
        }
    }
    
    @Override
    public void writeLog(String message, int length) {
        
        
    }

    /**
     * 通过SVN解析地址，返回去重并随机排序后的IPv4地址 <br>
     *            
     * @param address
     * @return
     */
    public String[] parseAddressBySVN(String address){
        Logger.debug("eSpaceService","address:"+address);
        // An IPv4 literal skips the SDK lookup and comes back as a one-element array.
        if(InetUtil.isIPV4Address(address)){
            return new String[]{address};
        } 
       
        String[] parseResult = SvnApi.SVN_API_SdkParseURLEx(address);
        
        ArrayList<String> effectiveIps = new ArrayList<String>();
        for(String string :parseResult ){
            // Keeps only distinct IPv4 entries, in the order first seen, before they are put in
            // random order.
            if(InetUtil.isIPV4Address(string) && !effectiveIps.contains(string)){
                effectiveIps.add(string);
            }
        }
        
        return ArraysUtil.randomSort(effectiveIps.toArray(new String[effectiveIps.size()]));
    }
    
    /**
     * 查找可用的服务器<br>
     *            
     * @param address
     * @return
     */
    private String findAvailableHost(String address,int port) {
        String availableSVNIp = "";
        
        // An empty name or an IPv4 literal needs no probing and is returned as given.
        if(StringUtil.isStringEmpty(address)
                || InetUtil.isIPV4Address(address)){
            return address;
        }
        
        InetAddress[] servers = null;
        InetSocketAddress addr = null;
        
        try {
            servers = InetAddress.getAllByName(address);
        } catch (UnknownHostException e) {
            // A name that cannot be resolved gives an empty string rather than the name.
            return "";
        }
        
        // 将服务器数组随机排序
        ArraysUtil.randomSort(servers);
        
        for (int i = 0; i < servers.length; i++) {
            // Addresses are tried one at a time, each with a 15,000 ms connect timeout, so the
            // worst case waits 15 seconds times the number of addresses.
            addr = new InetSocketAddress(servers[i], port);
            // 连接失败后套接字不可再用，每个地址使用新的套接字
            Socket socket = new Socket();
            
            try {
                socket.connect(addr, 15000);
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
                continue;
            }
            
            if (socket.isConnected()) {
                // The first address that accepts a connection is chosen, and the probe socket is
                // closed right away because only reachability is checked.
                availableSVNIp = servers[i].getHostAddress();
                
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
                return availableSVNIp;
            }
        }
        
        // When no address connects, the original host name is returned, not an empty string.
        return address;
    }
}
