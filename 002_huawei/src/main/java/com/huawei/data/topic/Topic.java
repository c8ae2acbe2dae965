/*
 * Models one circle topic: its text, media resources parsed from an umList string, optional card
 * link data, reply and favor comment lists, plus send and visibility state. A topic is built
 * locally as SENDING with the current time, or from one of two server ack types with times scaled
 * by 1000. The reply and favor lists are guarded by lock. Their setters keep local comments not
 * yet sent successfully, merge in the incoming ones and sort by numeric comment id. The inner
 * LocLogic writes Topic's own fields, so setters that delegate to it change this object's state.
 */
package com.huawei.data.topic;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.msg.PubCircleTopic;
import com.huawei.ecs.mip.msg.QueryCircleTopicAck;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.topic.TopicTimeConverter;
import com.huawei.module.topic.TopicUtil;
import com.huawei.module.um.ResourcesParser;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.json.LinkDataJsonBody;
import com.huawei.utils.DateUtil;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Topic {

	/**
	 * Server times are multiplied by this, e.g. 1,700 becomes 1,700,000.
	 */
	private final static long	SECOND_TO_MILLISECOND	= 1000;
	
	/**
	 * Holds the decoded card body stored by setNewContent; it is null until a non-empty newContent
	 * decodes without error.
	 */
	public LinkDataJsonBody getNewContentObject() {
		return newContentObject;
	}

	public String getCardTitle() {
		return locLogic.getCardTitle();
	}

	public void setLinkDataJsonBodyObject(LinkDataJsonBody newContentObject) {
		locLogic.setLinkDataJsonBodyObject(newContentObject);
	}

	public MediaResource getCardImgResource() {
		return locLogic.getCardImgResource();
	}

	/**
	 * 发送状态
	 */
	public enum SendState {
		/**
		 * saveSendState maps the codes -1 and 2 to FAIL and SENDING, and any other code to
		 * SUCCESS.
		 */
		FAIL(-1), SUCCESS(0), SENDING(2);

		private int	mValue	= 0;

		private SendState(int value) {
			mValue = value;
		}

		/**
		 * @return 枚举值
		 */
		public int value() {
			return mValue;
		}
	}

	public enum ShowState {
		/**
		 * saveTopicValidFlag maps 0 to SHOW and any other code to NOT_SHOW.
		 */
		SHOW(0), NOT_SHOW(1);

		private int	mValue	= 0;

		private ShowState(int value) {
			mValue = value;
		}

		/**
		 * @return 枚举值
		 */
		public int value() {
			return mValue;
		}
	}
	
	public enum ContentType {
		/**
		 * setContentType(int) maps 0, 1 and 2 to these values; any other code leaves the current
		 * type unchanged.
		 */
		TXT(0), MEDIA(1), CARD(2);

		private int	mValue	= 0;

		private ContentType(int value) {
			mValue = value;
		}

		/**
		 * @return 枚举值
		 */
		public int value() {
			return mValue;
		}
	}

	private int								id					= -1;
	private String							topicID				= null;

	private List<MediaResource>				contents;
	private String							content				= null;
	private String							umList				= null;
	private long							createTime;
	/**
	 * Both lists are created once by the no-arg constructor and never replaced, only cleared and
	 * refilled, so a reference from getReplies or getFavors reflects later changes.
	 */
	private final List<TopicComment>		replies;
	private final List<TopicComment>		favors;
	private long							updateTime;
	private SendState						sendState			= SendState.SUCCESS;		// 发送状态
	private String							ownerID;
	private ShowState						topicValidFlag		= ShowState.SHOW;
	private ContentType						contentType			= ContentType.TXT;			// 默认为文本类型
	/**
	 * Raw JSON text of the card; newContentObject is its decoded form.
	 */
	private String 							newContent;			// 链接数据（卡片消息）字段
	private LinkDataJsonBody				newContentObject	= null;
	

	/**
	 * A locally composed topic stays SENDING until updateWhenSuccess marks it sent.
	 */
	public Topic(String senderID, String body, String snsID) {
		this();
		setOwnerID(senderID);
		setContent(body);
		setCreateTime(System.currentTimeMillis());
		setSendState(SendState.SENDING);
		setTopicId(snsID);
	}

	public Topic(String snsID, QueryCircleTopicAck ack) {
		this();
		setTopicId(snsID);
		setOwnerID(ack.getTopicOwner());
		setContent(ack.getContent());
		setUmList(TopicUtil.getUmList(ack.getUmList()));
		setCreateTime(ack.getTime() * SECOND_TO_MILLISECOND);
		// The lists are still empty here, so the merge in setReplies and setFavors keeps no
		// earlier failed comments.
		setReplies(TopicUtil.genReplys(snsID, ack.getCommentList()));
		setFavors(TopicUtil.genFavors(snsID, ack.getLikeList()));
		setUpdateTime(ack.getUpdateTime() * SECOND_TO_MILLISECOND);
		
		setContentType(ack.getContentType());
		setNewContent(ack.getNewcontent());
	}

	public Topic(QueryCircleTopicListAck.Topic topic) {
		this();
		setTopicId(topic.getTopicId());

		// These match the field defaults and are set explicitly for topics from the list query.
		setSendState(SendState.SUCCESS);
		setTopicValidFlag(ShowState.SHOW);
		setOwnerID(topic.getTopicOwner());
        setContent(topic.getContent());
        
        setContentType(topic.getContentType());
        setNewContent(topic.getNewcontent());
        
        setUmList(TopicUtil.getUmList(topic.getUmList()));
        setCreateTime(topic.getTime() * SECOND_TO_MILLISECOND);
        setReplies(TopicUtil.genReplys(
                topic.getCommentList(), topic.getTopicId()));
        setFavors(TopicUtil.genFavors(
                topic.getLikeList(), topic.getTopicId()));
        setUpdateTime(topic.getUpdateTime() * SECOND_TO_MILLISECOND);
	}

	/**
	 * Returns the first favor whose sender id matches, or null; a null favorID throws
	 * NullPointerException on the first element.
	 */
	public TopicComment getFavorComment(String favorID) {
		synchronized (lock) {
			for (TopicComment favor : favors) {
				if (favorID.equals(favor.getFromId())) {
					return favor;
				}
			}
		}
		return null;
	}

	private boolean isSending() {
		return getSendState().equals(SendState.SENDING);
	}

	/**
	 * Copies only comments, send state, valid flag and update time; content, owner and ids stay as
	 * they are. Comments go through the setters, so local unsent ones survive the merge.
	 */
	public void updateByServerTopic(Topic topic) {
		setFavors(topic.getFavors());
		setReplies(topic.getReplies());
		setSendState(topic.getSendState());
		setTopicValidFlag(topic.getTopicValidFlag());
		setUpdateTime(topic.getUpdateTime());
	}

	/**
	 * Only the current user's own topics can be deleted, and not while SENDING; a FAIL topic can
	 * be.
	 */
	public boolean isSupportDelete() {
		return isSelfSend() && (!isSending());
	}

	public String getCreateTimeStr(Resources resource) {
		return DateUtil.getTopicDate(resource, createTime);
	}

	public String getPersonalCreateTimeStr(Context context) {
		return TopicTimeConverter.convertPersonalTopicDateString(context, new Date(createTime));
	}
	
	/**
	 * The type alone is not enough: newContent must also be non-empty.
	 */
	public boolean isCard(){
		return contentType == ContentType.CARD && !TextUtils.isEmpty(newContent);
	}

	public String getCardComment() {
		if(newContentObject == null){
			return null;
		}
		return newContentObject.getComment();
	}

	public boolean isEqual(int conversationTopicID) {
		return id == conversationTopicID;
	}

	/**
	 * The create time is reset to now, replacing the time the local draft was created.
	 */
	public void updateWhenSuccess(String serverTopicID) {
		setTopicId(serverTopicID);
		setSendState(SendState.SUCCESS);
		setCreateTime(System.currentTimeMillis());
	}

	public boolean isSameValidFlag(ShowState newTopicState) {
		return topicValidFlag == newTopicState;
	}

	public PubCircleTopic newPubCircleTopic() {
		PubCircleTopic newCircleTopic = new PubCircleTopic();
		newCircleTopic.setFrom(getOwnerID());
		newCircleTopic.setContent(getContent());
		newCircleTopic.setTopicGUID(getTopicId());
		newCircleTopic.setNewcontent(getNewContent());
		// The content type goes out as its int value, e.g. CARD becomes 2.
		newCircleTopic.setContentType(getContentType().value());
		return newCircleTopic;
	}

	/**
	 * As an inner class it reads and writes Topic's fields directly.
	 */
	private class LocLogic {

		public String getCardTitle() {

			if (newContentObject == null) {
	            return null;
	        }

	        return newContentObject.title;
		}

		public void setLinkDataJsonBodyObject(LinkDataJsonBody entity) {
			newContentObject = entity;
	        // The image resource is derived from imgUrl at once, so getCardImgResource has a value
	        // right after a successful decode.
	        newContentObject.setImgResource(entity.imgUrl);
		}

		public MediaResource getCardImgResource() {
			if (null == newContentObject) {
	            return null;
	        }

			return newContentObject.getImgResource();
		}

		public void setUmList(String umList2) {
			umList = umList2;
			// Every call reparses and replaces contents, keeping umList and contents in step.
			ResourcesParser parser = new ResourcesParser(umList2);
			contents = parser.getResources();
		}

		/**
		 * @return 未发送成功的评论
		 */
		private List<TopicComment> getFailedComments(List<TopicComment> comments) {
			// FAIL and SENDING comments both count as not sent, since anything other than SUCCESS
			// is kept.
			List<TopicComment> falseList = new ArrayList<TopicComment>();
			for(TopicComment comment : comments){
				if(comment.getSendState() != SendState.SUCCESS){
					falseList.add(comment);
				}
			}
			return falseList;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTopicId() {
		return topicID;
	}

	public void setTopicId(String firstTopicID) {
		this.topicID = firstTopicID;
	}

	public List<MediaResource> getContents() {
		return contents;
	}

	/**
	 * Out-of-range indexes give null rather than throwing, e.g. with 3 resources index 3 returns
	 * null.
	 */
	public MediaResource getMediaResource(int index) {
		if (contents == null){
			return null;
		}
		else if(index < 0){
			return null;
		}
		else if(index >= contents.size()){
			return null;
		}
		return contents.get(index);
	}

	public int getResourceSize(){
		if(contents == null){
			return 0;
		}
		return contents.size();
	}
	
	public void setContents(List<MediaResource> resources) {
		this.contents = resources;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String body) {
		this.content = body;
	}

	public String getUmList() {
		return umList;
	}

	public void setUmList(String xml) {
		locLogic.setUmList(xml);
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime2) {
		this.createTime = createTime2;
	}

	public int getReplyCount() {
		synchronized (lock) {
			if (replies == null){
				return 0;
			}
			else if(replies.isEmpty()){
				return 0;
			}
			return replies.size();
		}
	}

	public List<TopicComment> getReplies() {
		synchronized (lock) {
			// Returns the live list, not a copy; getUiReplies gives a snapshot taken under the
			// lock.
			return replies;
		}
	}

	public void setReplies(List<TopicComment> mReplys) {
		synchronized (lock) {
			// Example: current [A(FAIL), B(SUCCESS)] and incoming [C, D] become [A, C, D], then
			// sorted; unlike setFavors, no filter is applied, so repeated entries remain.
			List<TopicComment> localFailedComments = getFailedComments(replies);
			if(mReplys != null){
				localFailedComments.addAll(mReplys);
			}
			// Refilled in place because the field is final.
			replies.clear();
			replies.addAll(localFailedComments);
			sortComment(replies);
		}
	}

	private List<TopicComment> getFailedComments(List<TopicComment> comments) {
		return locLogic.getFailedComments(comments);
	}

	public int getFavorCount() {
		synchronized (lock) {
			if (favors == null){
				return 0;
			}
			else if(favors.isEmpty()){
				return 0;
			}
			return favors.size();
		}
	}
	
	
	public List<TopicComment> getUiFavors() {
		synchronized (lock) {
			return new ArrayList<TopicComment>(favors);
		}
	}
	
	
	public List<TopicComment> getUiReplies() {
		synchronized (lock) {
			return new ArrayList<TopicComment>(replies);
		}
	}
	
	public List<TopicComment> getFavors() {
		synchronized (lock) {
			return favors;
		}
	}

	public void setFavors(List<TopicComment> mFavors) {
		synchronized (lock) {
			List<TopicComment> localFailedComments = getFailedComments(favors);
			if (mFavors != null) {
				localFailedComments.addAll(mFavors);
			}
			// The merged favors pass through TopicComment.filter before they replace the list.
			List<TopicComment> toAdd = TopicComment.filter(localFailedComments);
			favors.clear();
			favors.addAll(toAdd);
			sortComment(favors);
		}
	}

	public void removeComment(TopicComment comment) {
		if (comment == null) {
			return;
		}
		synchronized (lock) {
			// The comment type decides which list is searched; removal relies on TopicComment's
			// equals.
			if (comment.getType() == TopicComment.CommentType.FAVOR) {
				favors.remove(comment);
			} else {
				replies.remove(comment);
			}
		}
	}

	public SendState getSendState() {
		return sendState;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime2) {
		this.updateTime = updateTime2;
	}

	public void setSendState(SendState sendState) {
		this.sendState = sendState;
	}

	public boolean isSendFail() {
		return SendState.FAIL == sendState;
	}

	public boolean isSameSendState(SendState newState) {
		return newState == sendState;
	}
	
	 /**
	  * Any unknown code, e.g. 0 or 5, is saved as SUCCESS.
	  */
	 public void saveSendState(int state) {
		 switch(state) {
		 case -1:
			 setSendState(Topic.SendState.FAIL);
			 break;
		 case 2:
			 setSendState(Topic.SendState.SENDING);
			 break;
		 default:
			 setSendState(Topic.SendState.SUCCESS);
			 break;
		 }
	 }

    public ShowState getTopicValidFlag() {
		return topicValidFlag;
	}
    
	public void setTopicValidFlag(ShowState topicValidFlag) {
		this.topicValidFlag = topicValidFlag;
	}
	
	public ContentType getContentType(){
		return contentType;
	}
	
	public void setContentType(ContentType type){
		contentType = type;
	}
	
	public void setContentType(int type){
		switch(type){
			case 0:	
				setContentType(Topic.ContentType.TXT);	
				break;
			case 1:
				setContentType(Topic.ContentType.MEDIA);
				break;
			case 2:
				setContentType(Topic.ContentType.CARD);
				break;
			default:
				break;
		}
	}

	public String getNewContent() {
		return newContent;
	}

	public void setNewContent(String newContent) {
		// Empty input skips decoding and leaves newContentObject as it was. A DecodeException is
		// only logged: the old object is kept while the new raw text is still stored below.
		if (!TextUtils.isEmpty(newContent)) {
			LinkDataJsonBody entity = new LinkDataJsonBody();
			try {
				entity.decodeJson(newContent);
				setLinkDataJsonBodyObject(entity);
			} catch (DecodeException e) {
				Logger.debug("Topic", "[CaptureShot Failed]event");
			}
		}
		this.newContent = newContent;
	}
	
	public void saveTopicValidFlag(int state) {
		switch (state) {
		case 0:
			setTopicValidFlag(Topic.ShowState.SHOW);
			break;
		default:
			setTopicValidFlag(Topic.ShowState.NOT_SHOW);
			break;
		}
	}

	public String getOwnerID() {
		return ownerID;
	}

	private boolean isSelfSend() {
		// Compares the owner with the current user through CommonVariables.
		return CommonVariables.getIns().isSelf(ownerID);
	}

	/**
	 * 设置话题创建者ID
	 * 
	 * @param ownerId
	 */
	public void setOwnerID(String ownerId) {
		this.ownerID = ownerId;
	}

	@Override
	public int hashCode() {
		// Equality may rest on either the server id or the local id, so neither can feed the hash.
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		// When both topics have non-empty server ids, those decide; otherwise local ids are
		// compared. So "a" against a topic with no server id falls back to id, and two unsaved
		// topics both at -1 are equal.
		if (o instanceof Topic) {
			Topic topic = (Topic) o;
			if (!TextUtils.isEmpty(topicID)
					&& !TextUtils.isEmpty(topic.getTopicId())) {
				return topicID.equals(topic.getTopicId());
			} else {
				return id == topic.getId();
			}
		}
		return false;
	}

	public void addComment(TopicComment comment) {
		if (comment == null) {
			 Logger.error("eSpaceService", "comment null");
			return;
		}
		synchronized (lock) {
			// A favor is added only if containsFavor and contains both reject it. Unlike the
			// setters, adding does not re-sort.
			if (TopicComment.CommentType.FAVOR == comment.getType()) {
				if (!TopicComment.containsFavor(favors, comment)) {
					addComment(favors, comment);
				}
			} else {
				addComment(replies, comment);
			}
		}
	}

	private void addComment(List<TopicComment> list, TopicComment comment) {
		if (list.contains(comment)) {
			return;
		}
		list.add(comment);
	}

	private void sortComment(List<TopicComment> list) {
		Collections.sort(list, new MyComparator());
	}

	/**
	 * Guards only favors and replies; the other fields are read and written without it.
	 */
	private final Object	lock	= new Object();

	/**
	 * Every other constructor calls this first so both lists exist before setReplies and setFavors
	 * clear them.
	 */
	public Topic() {
		favors = new ArrayList<TopicComment>();
		replies = new ArrayList<TopicComment>();
	}

	private static class MyComparator implements Comparator<TopicComment> ,Serializable{
		private static final long	serialVersionUID	= 6676563809566637618L;

		@Override
		public int compare(TopicComment lhs, TopicComment rhs) {
			String lid = lhs.getCommentId();
			String rid = rhs.getCommentId();
			// Comment ids are compared as numbers, so "9" sorts before "12".
			long lidLong = StringUtil.stringToLong(lid);
			long ridLong = StringUtil.stringToLong(rid);
			// If either id parses to -1, order falls back to the local int ids.
			if ((lidLong == -1) || (ridLong == -1)) {
				return lhs.getId() - rhs.getId();
			}
			// Only the sign of the long difference is returned, so large ids need not fit in an
			// int.
			long offset = lidLong - ridLong;
			if (offset == 0) {
				return 0;
			} else if (offset > 0) {
				return 1;
			}
			return -1;
		}

	}

	@Override
	public String toString() {
		// The trailing hash is always 0 with the hashCode above.
		return "Topic [id=" + id + ", topicID=" + topicID + "]" + hashCode();
	}

    public String createResPath(String fileName) {
        return UmUtil.createCircleResPath(getOwnerID(), getTopicId(), fileName);
    }

	/**
	 * startUpTime 当前话题出现的时间
	 */
	private long	startUpTime;

	public long getStartUpTime() {
		return startUpTime;
	}

	public void setStartUpTime(long startUpTime) {
		this.startUpTime = startUpTime;
	}

	/**
	 * Field initializers run before constructor bodies, so setUmList and setNewContent can
	 * delegate here from any constructor.
	 */
	private LocLogic	locLogic	= new LocLogic();


}
