// Stand-in for the SVN gateway SDK (com.huawei.svn.sdk): HTTP sockets through the gateway tunnel.
// No real tunnel here, so they are plain sockets.
package com.huawei.svn.sdk.thirdpart.httpclient;

import org.apache.http.conn.scheme.PlainSocketFactory;

public class SvnHttpSocketFactory extends PlainSocketFactory
{
}
