// Stand-in for the TUP VoIP engine (tupsdk): SIP settings given to setCfgSIP.
package object;

import common.TupBool;

public class TupCallCfgSIP
{
    private String regPrimary, proxyPrimary, proxyBackup, regBackup, netAddress, useragent, tlsRootcertpath;
    private int regPrimaryPort, proxyPrimaryPort, proxyBackupPort, regBackupPort, sipPort, registTimeout;
    private int subscribeTimeout, sessionTime, dscpSip, reregisterTimeout, sipTransMode, rejectType;
    private int envSolution, tlsVersion, envProductType, paiPriority;
    private TupBool sessionTimerEnable, dscpEnable, regSub, mobileVvmRight, allowRefer, useMAA, ntf180;

    public void setServerRegPrimary(String addr, int port) { regPrimary = addr; regPrimaryPort = port; }
    public void setServerProxyPrimary(String addr, int port) { proxyPrimary = addr; proxyPrimaryPort = port; }
    public void setServerRegBackup(String addr, int port) { regBackup = addr; regBackupPort = port; }
    public void setServerProxyBackup(String addr, int port) { proxyBackup = addr; proxyBackupPort = port; }
    public void setSipPort(int v) { sipPort = v; }
    public void setSipRegistTimeout(int v) { registTimeout = v; }
    public void setSipSubscribeTimeout(int v) { subscribeTimeout = v; }
    public void setSipSessionTime(int v) { sessionTime = v; }
    public void setSipSessionTimerEnable(TupBool v) { sessionTimerEnable = v; }
    public void setDscpEnable(TupBool v) { dscpEnable = v; }
    public void setDscpSip(int v) { dscpSip = v; }
    public void setSipReregisterTimeout(int v) { reregisterTimeout = v; }
    /** 0 UDP, 1 TLS, 4 through the SVN gateway */
    public int getSipTransMode() { return sipTransMode; }
    public void setSipTransMode(int v) { sipTransMode = v; }
    public void setNetAddress(String v) { netAddress = v; }
    public void setEnvUseagent(String v) { useragent = v; }
    public void setSipTlsRootcertpath(String v) { tlsRootcertpath = v; }
    public void setSipRejectType(int v) { rejectType = v; }
    public void setEnvSolution(int v) { envSolution = v; }
    public void setRegSub(TupBool v) { regSub = v; }
    public void setMobileVvmRight(TupBool v) { mobileVvmRight = v; }
    public void setAllowRefer(TupBool v) { allowRefer = v; }
    public void setTlsVersion(int v) { tlsVersion = v; }
    public void setUseMAA(TupBool v) { useMAA = v; }
    public void setEnvProductType(int v) { envProductType = v; }
    public void setPaiPriority(int v) { paiPriority = v; }
    public void setNtf180(TupBool v) { ntf180 = v; }
}
