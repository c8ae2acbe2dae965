/*
 * Holds one pairing of a group id with an eSpaceNumber value, with plain getters and setters.
 */
package com.huawei.data;

public class ConstGroupRelation {
	private String groupid;
    private String eSpaceNumber;
    
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String geteSpaceNumber() {
		return eSpaceNumber;
	}
	public void seteSpaceNumber(String eSpaceNumber) {
		this.eSpaceNumber = eSpaceNumber;
	}
    
}
