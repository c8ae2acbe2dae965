// Stand-in for the maker's message library (ecs.mip.proxy): the socket used when the VPN gateway is on.
// The gateway tunnel is outside this stand-in, so it connects like TcpSocket; the project extends it.
package com.huawei.ecs.mip.proxy;

public class TcpSocketSvnClient extends TcpSocket
{
}
