/*
 * Event payload holding one integer device status; two code sets are defined (NTF_
 * connect/disconnect events and CMD_ connection states), and the constructor stores any int
 * unchecked.
 */
package com.huawei.voip.data;

public class DeviceStatus extends EventData
{
	private static final long serialVersionUID = 1L;
	public static final int NTF_STATUS_BLUETOOTH_DISCONNECT = 0;
	public static final int NTF_STATUS_BLUETOOTH_CONNECT = 1;
	public static final int NTF_STATUS_EARPHONE_DISCONNECT = 2;
	public static final int NTF_STATUS_EARPHONE_CONNECT = 3;

	public static final int CMD_STATUS_NO_DEVICE_CONNECT = 0;      //没有连接
	public static final int CMD_STATUS_EARPHONE_CONNECT = 1;       //耳机已连接
	public static final int CMD_STATUS_BLUETOOTH_CONNECT = 2;      //蓝牙已连接
	public static final int  CMD_STATUS_EARPHONE_AND_BULETOOTH_CONNECT =3; //耳机和蓝牙都已连接
	private int status;

	public DeviceStatus(int status)
	{
		this.status = status;
	}

	public int getDeviceStatus()
	{
		return status;
	}

}
