/*
 * Turns an SVN authentication failure on the socket into an app broadcast. The error is logged,
 * and an intent with action com.huawei.espace.SvnAuthenticationError carries result 1 and a
 * SvnAuthenticationResp holding the exception's remaining lock count.
 */
package com.huawei.network;

import android.content.Intent;

import com.huawei.data.SvnAuthenticationResp;
import com.huawei.ecs.mip.proxy.TcpSocketSvnClient;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.hw.svn.SvnAuthenticationException;

public class TcpSocketSvnClientEx extends TcpSocketSvnClient{

	public void onAuthenticationException( SvnAuthenticationException e )
	{
		Logger.beginError().p(e).end();
		
		SvnAuthenticationResp resp = new SvnAuthenticationResp();
		resp.setLeftLockTimes(e.getiFreeLockTimes());
		
		Intent intent = new Intent();
		intent.setAction("com.huawei.espace.SvnAuthenticationError");
		intent.putExtra("result", 1);
		intent.putExtra("data", resp);
		EspaceService.postBroadcast(intent);
	}
}
