/*
 * Parses an incoming notify once, in the constructor, and exposes the cleaned values through
 * getters. It never builds outgoing XML.
 */
package com.huawei.conference.messages;

/**
 * A user named by a library notify: host and presenter changes, user leave. Parsed from the
 * notify's userID, userNodeID and username elements; a "tel:" prefix and a "~native" name suffix
 * are cut off as in UserJoinMsg.
 */
public class RoleMsg extends BaseEConfMessage
{
    private String userID;

    private String userNodeID;

    private String username;

    /**
     * The raw notify text, kept only so that toString can show it.
     */
    private final String message;

    public RoleMsg(String message)
    {
        this.message = message;
        userID = element(message, "userID");
        userNodeID = element(message, "userNodeID");
        username = element(message, "username");
        // Removes every "tel:" in the id, not just a leading one, so "tel:1234" gives "1234".
        if (userID != null)
        {
            userID = userID.replace("tel:", "");
        }
        // Keeps only the part before the first tilde, so "Ann~native" gives "Ann". An element that
        // is missing stays null.
        if (username != null && username.contains("~"))
        {
            username = username.substring(0, username.indexOf('~'));
        }
    }

    public String getUserID()
    {
        return userID;
    }

    public String getUserNodeID()
    {
        return userNodeID;
    }

    public String getUsername()
    {
        return username;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " [userID=" + userID + ", userNodeID=" + userNodeID + ", username="
                + username + ", message=" + message + "]";
    }
}
