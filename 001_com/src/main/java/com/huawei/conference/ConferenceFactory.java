/*
 * Keeps one shared ConferenceBase for the process, built from a server-type string when none
 * exists yet. Whichever type is asked for first stays in use until clear runs, and clear also
 * calls the old instance's own clear.
 */
package com.huawei.conference;

import com.huawei.ecs.mtk.log.Logger;

public class ConferenceFactory
{
    public static final String UCONE = "UC1.0";
    public static final String UCTWO = "UC2.0";
    public static final String HWUC = "HUAWEIUC";
    private static ConferenceBase conferenceBase = null;

    /**
     * A null type counts as UC1.0. If an instance exists, a call with a different type returns
     * that instance. An unknown type with no instance returns null, which is logged as an error.
     */
    public synchronized static ConferenceBase getConferenceBase(
            String serverType)
    {
        Logger.beginDebug("eSpaceService")
                .p("serverType:" + serverType).end();
        if (HWUC.equalsIgnoreCase(serverType))
        {
            if (conferenceBase == null)
            {
                conferenceBase = new HWUCConferenceProcess();
            }
        }
        else if (serverType == null || UCONE.equalsIgnoreCase(serverType))
        {
            if (conferenceBase == null)
            {
                conferenceBase = new UCOneConferenceProcess();
            }
        }
        else if (UCTWO.equalsIgnoreCase(serverType))
        {
            if (conferenceBase == null)
            {
                conferenceBase = new UCTwoConferenceProcess();
            }
        }

        if (conferenceBase instanceof HWUCConferenceProcess)
        {
            Logger.beginDebug("eSpaceService").p("Is HWUC").end();
        }
        else if (conferenceBase instanceof UCOneConferenceProcess)
        {
            Logger.beginDebug("eSpaceService").p("Is UCOne").end();
        }
        else if (conferenceBase instanceof UCTwoConferenceProcess)
        {
            Logger.beginDebug("eSpaceService").p("Is UCTwo").end();
        }
        else
        {
            Logger.beginError("eSpaceService").p("Is Null").end();
        }

        return conferenceBase;
    }

    /**
     * Dropping the instance lets the next getConferenceBase call build a new one, of any type.
     */
    public synchronized static void clear()
    {
        if (conferenceBase != null)
        {
            conferenceBase.clear();
            conferenceBase = null;
        }
    }
}
