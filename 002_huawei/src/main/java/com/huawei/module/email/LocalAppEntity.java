/*
 * Holds an account string per instance, plus one process-wide integer shared by all instances
 * through static accessors, which reads -1 until setLocalAppUsed is called.
 */
package com.huawei.module.email;

import com.huawei.common.BaseData;

public class LocalAppEntity extends BaseData {
    private static final long serialVersionUID = 238931264543697756L;
    private String account = "";
    private static int localAppUsed = -1;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return this.account;
    }

    public static void setLocalAppUsed(int used) {
        localAppUsed = used;
    }

    public static int getLocalAppUsed() {
        return localAppUsed;
    }
}
