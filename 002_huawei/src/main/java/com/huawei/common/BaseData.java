/*
 * Empty base class; subclasses add their fields and must keep them Serializable to pass as extras.
 */
package com.huawei.common;

import java.io.Serializable;

/**
 * Payload of an in-process broadcast (BaseBroadcast) and of Intent extras, hence Serializable.
 */
public class BaseData implements Serializable
{
    private static final long serialVersionUID = 6453140519932826442L;
}
