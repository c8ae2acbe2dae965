/*
 * Holds the results of a version check: the user's domain, capability and privilege switches,
 * update-package details, server type, a key and related settings, added to the response fields
 * BaseResponseData reads from the BaseMsg. The constructor only passes the message up, and every
 * field is filled afterwards through setters. Unset fields keep Java defaults (0, false, null),
 * except that networkType starts at 2 and otherLoginType at NULL. Several int switches also have a
 * boolean setter overload that stores true as 1 and false as 0, so the int getter reflects
 * whichever setter ran last.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 版本检查应答信息
 */
public class CheckVersionResp extends BaseResponseData implements Serializable
{
	private static final long serialVersionUID = 3359681634979039739L;

	/**
     * 用户域信息
     */
    private int userDomain;
    
    /**
     * 是否支持电话extra=14时  话机号码转换
     * 0  :不支持
     * 1  :支持
     */
    private int isTransPhone;
    
    /**
     * 终端需要监听的各业务变更号
     */
    private String vr;
    
    /**
     * 预留项
	 * 0：无URL更新
	 * 1：有URL更新
     */
    private short uflag;
    
    /**
     * 预留项
	 * uflag=1时生效，表示APK的下载地址
     */
    private String url;
    
    /**
     * 预留项
	 * uflag=1时生效，表示APK的长度
     */
    private int length;
    
    /**
     * 预留项
	 * uflag=1时生效，表示更新包的描述信息
     */
    private String desc;

    /**
     * 安全接入标识 0：非安全接入1：安全接入
     */
    private String isSecreat;
    
    /**
     * 语音功能(voip)是否支持
     */
    private boolean isVoip;
    
    /**包组交换功能
     * 
     */
    private  boolean isCTC;
    
    /**
     * 呼叫转移特权： 0，没有是能；1，拥有使能呼叫转移权限；
     */
    private int isCallForward;
    
    /**
     * 允许呼出的电话号码特权： 0，不允许，其它值，允许
     */
    private int allowPhoneCall;
    
    /**
     * 回呼功能是否支持
     */
    private boolean isCTD;
    
    /**
     * 是否支持数据会议
     */
    private boolean isAllowDataConference;
    
    /**
     * 加密方式
     */
    private int encrypt;
    
    /**
     * 话机按钮数
     */
    public int transPhoneNum;
    
    /**
     * 数据脱敏
     */
    private int sensitive;
    
    /**
	 * 服务器类型
	 */
	private String serverType;
	
	/**
	 * 3G是否登录
	 */
	private int login3G;
	//key值
	private byte[] key;
	
	/**
	 * Starts at 2 rather than 0 and changes only through setNetworkType.
	 */
	private int networkType = 2;	
	/**
	 * Null until setServiceName is called.
	 */
	private String serviceName;
	// 群组 TCP版本信息
	private int groupTcpv3 = 0;
	
	/**
	 * 数据会议特权
	 * @return
	 */
	public boolean isAllowDataConference()
	{
		return isAllowDataConference;
	}
	
	public void setAllowDataConference(boolean isAllowDataConference)
	{
		this.isAllowDataConference = isAllowDataConference;
	}
	
	public int getAllowPhoneCall()
	{
		return allowPhoneCall;
	}
	
	public void setAllowPhoneCall(int allowPhoneCall)
	{
		this.allowPhoneCall = allowPhoneCall;
	}
	
	/**
	 * Boolean overload: true stores 1 and false stores 0. The int setter can store any other
	 * value, which the field comment also counts as allowed.
	 */
	public void setAllowPhoneCall(boolean isAllowPhoneCall)
	{
		this.allowPhoneCall = isAllowPhoneCall ? 1 : 0;
	}
	
	/**
     * 公有构造方法.
     * 
     * 
     * @param msg BaseMsg对象
     */
    
    public CheckVersionResp(BaseMsg msg)
    {
        super(msg);
    }  
    
    
    public int getUserDomain()
    {
        return userDomain;
    }
    
    public void setUserDomain(int domain)
    {
        this.userDomain = domain;
    }
    
    /**
     * Boolean overload for userDomain: true stores 1 and false stores 0.
     */
    public void setUserDomain(boolean domain)
    {
        this.userDomain = domain ? 1 : 0;
    }

    
    /**
     * Getter method for isTransPhone value.
     * @return the isTransPhone
     */
    public int getIsTransPhone()
    {
        return isTransPhone;
    }
    
    
    /**
     * Getter method for transPhoneNum value.
     * @return the transPhoneNum
     */
    public int getTransPhoneNum()
    {
        // transPhoneNum is public, so code can also read or write it directly without these
        // accessors.
        return transPhoneNum;
    }
    
    
    /**
     * Setter method for the transPhoneNum .
     * @param transPhoneNum the transPhoneNum to set
     */
    public void setTransPhoneNum(int transPhoneNum)
    {
        this.transPhoneNum = transPhoneNum;
    }
    
    /**
     * Setter method for the isTransPhone .
     * @param isTransPhone the isTransPhone to set
     */
    public void setIsTransPhone(int isTransPhone)
    {
        this.isTransPhone = isTransPhone;
    }
    
    /**
     * Boolean overload for isTransPhone: true stores 1 and false stores 0.
     */
    public void setIsTransPhone(boolean isTransPhone)
    {
        this.isTransPhone = isTransPhone ? 1 : 0;
    }

    public String getVr()
    {
        return vr;
    }

    public void setVr(String vr)
    {
        this.vr = vr;
    }

    public short getUflag()
    {
        return uflag;
    }

    /**
     * According to their field comments, uflag decides whether url, length and desc mean anything.
     * These setters do not check it, so each value is stored regardless of uflag.
     */
    public void setUflag(short uflag)
    {
        this.uflag = uflag;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    /**
     * getDesc and setDesc override methods from a superclass, so code holding this object as a
     * BaseResponseData reads and writes this desc field.
     */
    @Override
    public String getDesc()
    {
        return desc;
    }

    @Override
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    
    /**
     * Unlike the other switches, the secure-access mark is kept as a String, so callers compare
     * text rather than numbers.
     */
    public String getIsSecreat()
    {
        return isSecreat;
    }

    
    /**
     * Setter method for the isSecreat .
     * @param isSecreat the isSecreat to set
     */
    public void setIsSecreat(String isSecreat)
    {
        this.isSecreat = isSecreat;
    }

    /**
     * isVoip has two setters, setIsVoip and setVoip, which store the same field in the same way.
     */
    public boolean getIsVoip()
    {
        return isVoip;
    }
    public void setIsVoip(boolean isVoip)
    {
        this.isVoip=isVoip;
    }
    public boolean getIsCTC()
    {
        return isCTC;
    }
    public void setIsCTC(boolean isCTC)
    {
        this.isCTC=isCTC;
    }

    public int getIsCallForward()
    {
        return isCallForward;
    }

    public void setIsCallForward(int isCallForward)
    {
        this.isCallForward = isCallForward;
    }
    
    /**
     * Boolean overload for isCallForward: true stores 1 and false stores 0.
     */
    public void setIsCallForward(boolean isCallForward)
    {
        this.isCallForward = isCallForward ? 1 : 0;
    }

    public boolean getIsCTD()
    {
        return isCTD;
    }
    
    public void setIsCTD(boolean isCTD)
    {
        this.isCTD=isCTD;
    }

    
    /**
     * Setter method for the isVoip .
     * @param isVoip the isVoip to set
     */
    public void setVoip(boolean isVoip)
    {
        this.isVoip = isVoip;
    }

    
    /**
     * Getter method for serverType value.
     * @return the serverType
     */
    public String getServerType()
    {
        return serverType;
    }

    
    /**
     * Setter method for the serverType .
     * @param serverType the serverType to set
     */
    public void setServerType(String serverType)
    {
        this.serverType = serverType;
    }

    
    /**
     * Getter method for encrypt value.
     * @return the encrypt
     */
    public int getEncrypt()
    {
        return encrypt;
    }

    
    /**
     * Setter method for the encrypt .
     * @param encrypt the encrypt to set
     */
    public void setEncrypt(int encrypt)
    {
        this.encrypt = encrypt;
    }

    
    /**
     * Getter method for sensitive value.
     * @return the sensitive
     */
    public int getSensitive()
    {
        return sensitive;
    }

    
    /**
     * Setter method for the sensitive .
     * @param sensitive the sensitive to set
     */
    public void setSensitive(int sensitive)
    {
        this.sensitive = sensitive;
    }
    
    /**
     * login3G has no boolean overload, so it holds exactly the int last set.
     */
    public int getLogin3G()
    {
        return login3G;
    }
    
    public void setLogin3G(int login3g)
    {
        this.login3G = login3g;
    }
    
    
    /**
     * Getter method for key value.
     * @return the key
     */
    public byte[] getKey()
    {
        // The stored array is returned without a copy, so a caller that changes its bytes changes
        // this object's key.
        return key;
    }
    
    
    /**
     * Setter method for the key .
     * @param key the key to set
     */
    public void setKey(byte[] key)
    {
        // The array is kept by reference, so later changes by the caller show through getKey.
        this.key = key;
    }

    public int getNetworkType()
    {
        return networkType;
    }

	/**
     * Setter method for the groupTcpv3 .
     * @param groupTcpv3 the groupTcpv3 to set
     */
    public void setGroupTcpv3(int groupTcpv3)
    {
        this.groupTcpv3 = groupTcpv3;
    }  

    /**
     * Getter method for groupTcpv3 value.
     * @return the groupTcpv3
     */
    public int getGroupTcpv3()
    {
        return groupTcpv3;
    }  
    
    public void setNetworkType(int networkType)
    {
        this.networkType = networkType;
    }
    
    public String getServiceName()
    {
        return serviceName;
    }

    
    /**
     * Setter method for the serviceName .
     * @param serviceName the serviceName to set
     */
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }
    
    
    /**
     * toString.
     * 
     * @return String
     */
    @Override
    public String toString()
    {
        // Lists every field except otherLoginType. The key is printed element by element through
        // Arrays.toString, which prints "null" for a null array.
        return "CheckVersionResp [userDomain=" + this.userDomain + 
                ", isTransPhone=" + this.isTransPhone + 
                ", vr=" + this.vr + 
                ", uflag=" + this.uflag + 
                ", url=" + this.url + 
                ", length=" + this.length + 
                ", desc=" + this.desc + 
                ", isSecreat=" + this.isSecreat + 
                ", isVoip=" + this.isVoip + 
                ", isCTC=" + this.isCTC + 
                ", isCallForward=" + this.isCallForward + 
                ", allowPhoneCall=" + this.allowPhoneCall + 
                ", isCTD=" + this.isCTD + 
                ", isAllowDataConference=" + this.isAllowDataConference + 
                ", encrypt=" + this.encrypt + 
                ", transPhoneNum=" + this.transPhoneNum + 
                ", sensitive=" + this.sensitive + 
                ", serverType=" + this.serverType + 
                ", login3G=" + this.login3G + 
                ", key=" + Arrays.toString(this.key) + 
                ", networkType=" + this.networkType + 
                ", serviceName=" + this.serviceName + 
                ", groupTcpv3=" + this.groupTcpv3 + "]";
    }

    /** type of another terminal logged in with this account (NULL: none) */
    private com.huawei.contacts.MyOtherInfo.OtherLoginType otherLoginType = com.huawei.contacts.MyOtherInfo.OtherLoginType.NULL;

    public com.huawei.contacts.MyOtherInfo.OtherLoginType getOtherLoginType()
    {
        return otherLoginType;
    }

    /**
     * The value is stored as given, so passing null replaces the NULL default with a Java null.
     */
    public void setOtherLoginType(com.huawei.contacts.MyOtherInfo.OtherLoginType otherLoginType)
    {
        this.otherLoginType = otherLoginType;
    }


}
