// Stand-in for the SVN gateway SDK (com.hw.svn, JNI over the native svnapi): no real tunnel. Setting
// the parameters checks them and then, on a background thread, opens a plain TCP connection to the
// gateway to bring the "tunnel" up; the outcome goes to the SvnCallBack. Traffic then goes over
// plain sockets, and the tunnel address is the local address of that connection.
package com.hw.svn;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SvnApi
{
    private static final int ERR_UNREACHABLE = 0xFFFFFFF5;
    private static volatile SvnCallBack callback;
    private static volatile SvnClientInfo params;
    private static volatile InetAddress tunnelIp;

    private SvnApi() {}

    public static void setSvnCallback(SvnCallBack cb)
    {
        callback = cb;
    }

    /** 0 and the tunnel comes up in the background, or -1 when server, user or password is missing */
    public static int SVN_API_SetSdkParam(SvnClientInfo info)
    {
        if (info == null || isEmpty(info.strServerURL) || isEmpty(info.strUserName) || isEmpty(info.strPassword)) {
            return -1;
        }
        params = info;
        connect();
        return 0;
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    private static void connect()
    {
        SvnClientInfo p = params;
        Thread t = new Thread(() -> {
            InetAddress local = null;
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(p.strServerURL, p.iServerPort), 10000);
                local = s.getLocalAddress();
            } catch (Exception e) {
                SvnCallBack cb = callback;
                if (cb != null) {
                    cb.writeLog(e.toString(), e.toString().length());
                }
            }
            if (params != p) {
                return; // cleaned or replaced meanwhile
            }
            tunnelIp = local;
            SvnCallBack cb = callback;
            if (cb != null) {
                cb.statusNotify(local != null ? 1 : 0, local != null ? 0 : ERR_UNREACHABLE);
            }
        }, "svn-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** drops the parameters and the tunnel (mode 0 logout, 1 also the environment) */
    public static void SVN_API_CleanSdkParam(int mode)
    {
        params = null;
        tunnelIp = null;
    }

    /** 1 network back: the tunnel is rebuilt; 0 network lost: the tunnel is down */
    public static void SVN_API_SetSdkNetState(int state)
    {
        if (params == null) {
            return;
        }
        if (state == 1) {
            connect();
        } else {
            tunnelIp = null;
            SvnCallBack cb = callback;
            if (cb != null) {
                cb.statusNotify(0, ERR_UNREACHABLE);
            }
        }
    }

    /** tunnel address and mask as big-endian ints, 0 while the tunnel is down */
    public static void SVN_API_GetSdkTunnelIP(int[] ip, int[] mask)
    {
        InetAddress a = tunnelIp;
        byte[] b = a == null ? new byte[4] : a.getAddress();
        ip[0] = b.length == 4 ? ByteBuffer.wrap(b).getInt() : 0;
        mask[0] = ip[0] == 0 ? 0 : 0xFFFFFFFF;
    }

    /** the addresses a host name resolves to (none when it does not) */
    public static String[] SVN_API_SdkParseURLEx(String host)
    {
        try {
            return Arrays.stream(InetAddress.getAllByName(host)).map(InetAddress::getHostAddress).toArray(String[]::new);
        } catch (Exception e) {
            return new String[0];
        }
    }
}
