package com.huawei.voip;

/**
 * SIPRegister注册处理.
 *
 */
public class SIPRegister
{
}
