/*
 * Holds one process-wide list of group items in an eagerly created singleton. addItem skips null
 * items, and getGroups returns the same list object, not a copy.
 */
package com.huawei.data;

import java.util.ArrayList;
import java.util.List;

public class GroupManager {
	private List<GroupItem> groups = new ArrayList<GroupItem>();
	
	private static GroupManager instance = new GroupManager();
	
	public static GroupManager getInstance(){
		return instance;
	}
	
	public void addItem(GroupItem item){
		if(item != null){
			groups.add(item);
		}
	}
	
	public void delItem(String groupID){
		
	}
	
	public List<GroupItem> getGroups() {
		return groups;
	}
}
