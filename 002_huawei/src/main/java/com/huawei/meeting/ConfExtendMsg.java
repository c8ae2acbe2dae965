package com.huawei.meeting;

/**
 * Event data the data-conference engine (ConfInstance) sends along with a ConfMsg; the subclass
 * depends on the event type.
 */
public class ConfExtendMsg
{
}
