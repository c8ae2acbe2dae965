/*
 * Holds the record list of a mobile-number query answer next to the base message; setList stores
 * the collection reference it is given, without copying.
 */
package com.huawei.data;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryMobileAck;

import java.util.ArrayList;
import java.util.Collection;

public class MatchMobileResp extends BaseResponseData {
	
	private static final long serialVersionUID = -2659381083821323233L;
	private ArrayList<QueryMobileAck.Record> list;
	
	public MatchMobileResp(BaseMsg msg) {
		super(msg);
	}
	
	public ArrayList<QueryMobileAck.Record> getList() {
		return list;
	}
	public void setList(Collection<QueryMobileAck.Record> list) {
		// The cast accepts null, but it throws ClassCastException for any collection that is not
		// an ArrayList.
		this.list = (ArrayList<QueryMobileAck.Record>) list;
	}

}
