/*
 * Holds the settings a push connection needs (server address and port, language, account, a value
 * string, the push ability flag, the name of the service to check and the heartbeat interval) and
 * carries them across process boundaries as an Android Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order, and CREATOR is what the platform uses to
 * rebuild an instance from a parcel.
 */
package com.huawei.push.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class IPushConfig implements Parcelable
{
    /**
     * 服务器地址
     */
    private String serverAddress;

    /**
     * 服务器端口
     */
    private int serverPort;

    /**
     * 语言
     */
    private String language;

    /**
     * 帐号
     */
    private String account;

    /**
     * 推送配置信息
     */
    private String value;

    /**
     * 心跳间隔（毫秒）
     */
    private int hearBeat = 10 * 60 * 1000;

    /**
     * 推送能力标识，为 1 时可用
     */
    private int pushAbility;

    /**
     * 负责检测的服务名
     */
    private String checkServiceName;

    public String getServerAddress()
    {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress)
    {
        this.serverAddress = serverAddress;
    }

    public int getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(int serverPort)
    {
        this.serverPort = serverPort;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getCheckServiceName()
    {
        return checkServiceName;
    }

    public void setCheckServiceName(String checkServiceName)
    {
        this.checkServiceName = checkServiceName;
    }
    public IPushConfig()
    {

    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * only one of the two shifts every later value.
     */
    public IPushConfig(Parcel resource)
    {
        serverAddress = resource.readString();
        serverPort = resource.readInt();
        language = resource.readString();
        account = resource.readString();
        value = resource.readString();
        pushAbility = resource.readInt();
        checkServiceName = resource.readString();
        // The heartbeat interval comes last, so the rebuilt copy keeps the sender's value,
        // including one ServiceC stored after login.
        hearBeat = resource.readInt();
    }

    /**
     * Leaves out value and the heartbeat interval, and quotes pushAbility even though it is an
     * int.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("IPushConfig{");
        sb.append("serverAddress='").append(serverAddress).append('\'');
        sb.append(", serverPort=").append(serverPort);
        sb.append(", language='").append(language).append('\'');
        sb.append(", account='").append(account).append('\'');
        sb.append(", pushAbility='").append(pushAbility).append('\'');
        sb.append(", checkServiceName='").append(checkServiceName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(serverAddress);
        parcel.writeInt(serverPort);
        parcel.writeString(language);
        parcel.writeString(account);
        parcel.writeString(value);
        parcel.writeInt(pushAbility);
        parcel.writeString(checkServiceName);
        parcel.writeInt(hearBeat);
    }

    /**
     * 反序列化对象实现
     */
    public static final Parcelable.Creator<IPushConfig> CREATOR = new Parcelable.Creator<IPushConfig>()
    {

        public IPushConfig createFromParcel(Parcel source)
        {
            // 重写此方法
            return new IPushConfig(source);
        }

        // Used by the platform to create typed arrays of this class.
        public IPushConfig[] newArray(int size)
        {
            return new IPushConfig[size];
        }
    };

    public int getHearBeat()
    {
        return hearBeat;
    }

    /**
     * ServiceC overwrites this after login with the server's interval, in milliseconds.
     */
    public void setHearBeat(int hearBeat)
    {
        this.hearBeat = hearBeat;
    }

    public int getPushAbility()
    {
        return pushAbility;
    }

    public void setPushAbility(int pushAbility)
    {
        this.pushAbility = pushAbility;
    }

    /**
     * 是否处于可用状态
     * @return 推送能力为 1 且帐号和配置信息都不为空时返回 true
     */
    public boolean isEnable()
    {
        // Requires the ability flag to be exactly 1; an empty account or value still counts,
        // because only null is rejected.
        return pushAbility == 1 && account != null && value != null;
    }
}
