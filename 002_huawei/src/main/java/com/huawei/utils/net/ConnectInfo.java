/*
 * Plain data for the connection target, which LoginMHelper copies to and from CommonVariables.
 * Nothing is checked: the address stays null and the port 0 until they are set.
 */
package com.huawei.utils.net;

/**
 * Where the login connects: the server address, its port and whether the connection goes
 * through the SVN gateway.
 */
public class ConnectInfo
{
    private String serverAddress;

    private int serverProt;

    private boolean svnEnable;

    public String getServerAddress()
    {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress)
    {
        this.serverAddress = serverAddress;
    }

    public int getServerProt()
    {
        return serverProt;
    }

    public void setServerProt(int serverProt)
    {
        this.serverProt = serverProt;
    }

    public boolean isSVNEnable()
    {
        return svnEnable;
    }

    public void setSVNEnable(boolean svnEnable)
    {
        this.svnEnable = svnEnable;
    }
}
