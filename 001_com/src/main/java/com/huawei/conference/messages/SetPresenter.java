/*
 * Names the user who is to become presenter and writes that choice as an XML request, after the
 * inherited len, version and reserved header values.
 */
package com.huawei.conference.messages;

public class SetPresenter extends BaseEConfMessage {

    private String username;

    private String userNodeID;

    /**
     * The node ID comes first and the name second, the reverse of the field order, so swapped
     * arguments still compile without complaint.
     */
    public SetPresenter(String userNodeID, String username){
        this.userNodeID = userNodeID;
        this.username = username;
    }

    public String toXML()
    {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"SetPresenter\">");

        bufXML.append("<len>").append(len).append("</len>");

        bufXML.append("<version>").append(version).append("</version>");

        bufXML.append("<reserved>").append(reserved).append("</reserved>");

        bufXML.append("<userNodeID>").append(userNodeID).append("</userNodeID>");

        bufXML.append("<username>").append(username).append("</username>");

        bufXML.append("</MSG>");
        return bufXML.toString();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNodeID() {
        return userNodeID;
    }

    public void setUserNodeID(String userNodeID) {
        this.userNodeID = userNodeID;
    }

}
