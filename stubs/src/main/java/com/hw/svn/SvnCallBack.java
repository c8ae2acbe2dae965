// Stand-in for the SVN gateway SDK (com.hw.svn, native svnapi): what the SDK reports to its user.
package com.hw.svn;

public interface SvnCallBack
{
    /** tunnel status: 1 up, 0 down; errorCode 0, or -11 (0xFFFFFFF5) when the gateway is unreachable */
    void statusNotify(int status, int errorCode);

    void writeLog(String message, int length);
}
