// Stand-in for the SVN gateway SDK (com.hw.svn): the parameters SVN_API_SetSdkParam takes.
package com.hw.svn;

public class SvnClientInfo
{
    public static int iLogSwitch;
    public static int iPlatform;
    public static int iTransFlag;

    String strServerURL, strUserName, strPassword;
    int iServerPort;
    private int iProxyType, iTunnelMode;
    private String strFileName, strFilePath, strPackagePath;

    public void setStrServerURL(String v) { strServerURL = v; }
    public void setiServerPort(int v) { iServerPort = v; }
    public void setStrUserName(String v) { strUserName = v; }
    public void setStrPassword(String v) { strPassword = v; }
    public void setiProxyType(int v) { iProxyType = v; }
    public void setiTunnelMode(int v) { iTunnelMode = v; }
    public void setStrFileName(String v) { strFileName = v; }
    public void setStrFilePath(String v) { strFilePath = v; }
    public void setStrPackagePath(String v) { strPackagePath = v; }
}
