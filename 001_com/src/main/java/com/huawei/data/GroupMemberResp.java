/*
 * Response that wraps a base message and collects group member contacts added later through
 * addItem. Null contacts are skipped, and getGroupMembers returns the backing list, which starts
 * empty.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.contacts.PersonalContact;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberResp extends BaseResponseData {
	private static final long serialVersionUID = -229636386649234928L;

	public GroupMemberResp(BaseMsg msg) {
		super(msg);
	}
	
	private List<PersonalContact> members = new ArrayList<PersonalContact>();
	
	public void addItem(PersonalContact item){
		if(item != null){
			members.add(item);
		}
	}
	
	public List<PersonalContact> getGroupMembers(){
		return members;
	}
}
