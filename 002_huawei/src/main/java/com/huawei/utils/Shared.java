package com.huawei.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an entry point that is shared: called from several threads or modules.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Shared
{
}
