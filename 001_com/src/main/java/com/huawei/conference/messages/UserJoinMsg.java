/*
 * Parses a user-joined notification from tagged text, pulling user name, user ID, node ID and
 * local-user flag out by tag pairs. The constructor stores the raw text and parses it at once, so
 * getters reflect the message right after construction. Setters override fields afterward, and
 * calling parseMsg again re-reads the stored text over them. The name is cut at a "*P*" or "~"
 * separator; the ID loses "tel:" and, for one server type, its asterisks.
 */
package com.huawei.conference.messages;

import com.huawei.common.CommonVariables;
import com.huawei.utils.StringUtil;

//用于有户加入通知
public class UserJoinMsg extends BaseEConfMessage {

    private String username;
    private String nativeName;
    private String userID="";
    private String userNodeID;
    private String isLocalUser;
    /**
     * Never set by parsing, so it stays false unless setResult is called.
     */
    private boolean result;
    private String message;
    
    public UserJoinMsg(String message)
    {
    	this.message = message;
    	this.parseMsg();
    }
    
    public void parseMsg()
    {
    	this.username = StringUtil.findStringElement(this.message, "<username>", "</username>");
    	this.userID = StringUtil.findStringElement(this.message, "<userID>", "</userID>");
    	this.userNodeID = StringUtil.findStringElement(this.message, "<userNodeID>", "</userNodeID>");
    	this.isLocalUser = StringUtil.findStringElement(this.message, "<isLocalUser>", "</isLocalUser>");
        if (!StringUtil.isStringEmpty(this.username)) {
            // A "*P*" suffix is dropped, so "Bob*P*x" becomes "Bob"; split takes a regex, hence
            // the escaped asterisks.
            if (this.username.contains("*P*")) {
                String[] params = this.username.split("\\*P\\*");
                if (params.length > 0) {
                    this.username = params[0];
                }
            } else if (this.username.contains("~")) {
                // A "~" separates the display name from a native name: "Alice~Ali" gives username
                // "Alice" and nativeName "Ali". A name of only "~" splits into an empty array and
                // becomes empty.
                String[] name = this.username.split("~");
                if (name.length >= 1) {
                    this.username = name[0];
                }
                if (name.length >= 2) {
                    this.nativeName = name[1];
                }
                if (name.length == 0) {
                    this.username = "";
                }
            }
        }
        if (!StringUtil.isStringEmpty(this.userID) && this.userID.contains("tel:")) {
            // Strips every "tel:" occurrence, so "tel:123" becomes "123".
            this.userID = this.userID.replaceAll("tel:", "");
        }
        // replace removes every asterisk, not just the leading one tested: "*12*3" becomes "123".
        if ("UC2.0".equals(CommonVariables.getIns().getServerType()) && this.userID.startsWith("*")) {
            this.userID = this.userID.replace("*", "");
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserNodeID() {
        return userNodeID;
    }

    public void setUserNodeID(String userNodeID) {
        this.userNodeID = userNodeID;
    }

    public String getIsLocalUser() {
        return isLocalUser;
    }

    public void setIsLocalUser(String isLocalUser) {
        this.isLocalUser = isLocalUser;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserJoinMsg [username=").append(username).append(", nativeName=").append(nativeName).append(", userID=").append(userID)
                .append(", userNodeID=").append(userNodeID).append(", isLocalUser=").append(isLocalUser).append(", result=").append(result)
                .append(", message=").append(message).append("]");
        return builder.toString();
    }
    
    

}
