// Stand-in for the message library's message class ConfUserInfoNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class ConfUserInfoNotify extends BaseMsg
{
    private String confid;
    private String creator;
    private String emcee;
    private long endTime;
    private boolean mute;
    private boolean lock;
    private boolean record;
    private long startTime;
    private String sbj;
    private List<UserInfo> users;
    public String getConfid() { return confid; }
    public String getCreator() { return creator; }
    public String getEmcee() { return emcee; }
    public long getEndTime() { return endTime; }
    public boolean isMute() { return mute; }
    public boolean isLock() { return lock; }
    public boolean isRecord() { return record; }
    public long getStartTime() { return startTime; }
    public String getSbj() { return sbj; }
    public List<UserInfo> getUsers() { return users; }

    public static class UserInfo
    {
        private String cee;
        private int state;
        private String displayName;
        private String espaceAccount;
        private int mediaType;
        private String domain;
        public String getCee() { return cee; }
        public int getState() { return state; }
        public String getDisplayName() { return displayName; }
        public String getEspaceAccount() { return espaceAccount; }
        public int getMediaType() { return mediaType; }
        public String getDomain() { return domain; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ConfUserInfoNotify; }
}
