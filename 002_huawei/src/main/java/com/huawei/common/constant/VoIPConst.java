package com.huawei.common.constant;

/**
 * Voip常量
 */
public class VoIPConst
{

	/**
	 * 接口返回值 - 成功
	 */
	public static final int IERT_SUEECSS = 0;

	/**
	 * 接口返回值 - 失败
	 */
	public static final int IRET_ERROR = -1;
}
