/*
 * Declares an empty class with no fields, methods or message handling.
 */
package com.huawei.msghandler;

public class GetMemberHandler {
}
