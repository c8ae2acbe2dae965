/*
 * Single-method contract telling whether an object may currently issue a request.
 */
package com.huawei.lang;

public interface NetAble {
    public boolean isRequestAble();
}
