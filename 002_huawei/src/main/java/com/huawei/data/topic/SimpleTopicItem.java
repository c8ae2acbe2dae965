/*
 * Pairs a topic id with an update time, built either from a server QueryTopicIdAck record or
 * through createItem. Identity rests on the id alone, so two items with the same id but different
 * times count as equal in sets and maps.
 */
package com.huawei.data.topic;

import com.huawei.ecs.mip.msg.QueryTopicIdAck;

public class SimpleTopicItem {
	private String topicID;
	private long updateTime;

	public SimpleTopicItem() {
	}

	public SimpleTopicItem(QueryTopicIdAck.Record record) {
		this.topicID = record.getTopicId();
		// The record's time is scaled by 1000, the same factor Topic uses for seconds to
		// milliseconds; the long literal keeps the product in long arithmetic, e.g. 1,500 becomes
		// 1,500,000.
		this.updateTime = record.getUpdateTime() * 1000l;
	}

	public String getTopicId() {
		return topicID;
	}

	public void setTopicId(String topicId) {
		this.topicID = topicId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (o instanceof SimpleTopicItem) {
			SimpleTopicItem item = (SimpleTopicItem) o;
			// A null topicID makes this return false for every argument, and update time never
			// takes part.
			return topicID != null && topicID.equals(item.getTopicId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing only the id, with 0 for a null id.
		return topicID == null ? 0 : topicID.hashCode();
	}

	public static SimpleTopicItem createItem(String id, long updateTime) {
		SimpleTopicItem item = new SimpleTopicItem();
		item.setTopicId(id);
		item.setUpdateTime(updateTime);
		return item;
	}
}
