/*
 * One-method callback that takes a string and returns the string to use instead.
 */
package com.huawei.lang;

/**
 * Checks a value and gives back the form to use (decrypted, normalised, ...).
 */
public interface Checker
{
    String check(String source);
}
