// Stand-in for the SVN gateway SDK (com.huawei.svn.sdk): opens HttpClient connections through the
// gateway tunnel. No real tunnel here, so connections are opened directly.
package com.huawei.svn.sdk.thirdpart.httpclient;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

public class SvnClientConnectionOperator extends DefaultClientConnectionOperator
{
    public SvnClientConnectionOperator(SchemeRegistry registry)
    {
        super(registry);
    }
}
