/*
 * Holds one public-account message and its ordered list of items. It is built either from a server
 * payload (send ack, subscription reply or pushed message) or locally from just an account. All
 * payload constructors go through a private constructor that sets type, sender, chat id and
 * source, then turns the content into items by type. Text and picture give one item, multimedia
 * gives one per article, and micro-app and email content give one article decoded from JSON. Send
 * and create times are final Timestamps that are only changed in place and handed out as clones.
 * generatePublicAccountMsg restores stored fields after a database read.
 */
package com.huawei.data.publicno.message;

import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.ems.publicservice.SendPubMsgAck;
import com.huawei.ecs.ems.publicservice.data.Article;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.ems.publicservice.data.PublicMsg;
import com.huawei.ecs.ems.publicservice.data.SubReply;
import com.huawei.ecs.mtk.codec.DecodeException;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.msghandler.json.ArticleJson;
import com.huawei.msghandler.json.EmailLinkBody;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 此类代表EMS发送过来的公共账号消息实体，或者是自己发送自行封装的公共账号消息实体信息。
 * 
 */

public class PublicAccountMsg implements Serializable 
{
    private static final long serialVersionUID = -6742951488665926737L;

    private int id;

    private String account;

    /**
     * Unknown numeric sources fall back to INNER through Source.valueOf.
     */
    private Source source = Source.INNER;
    
    /**
     * Items are stamped with this type when created, so it must be set before items are built.
     */
    private MsgContent.MsgType type = MsgContent.MsgType.TEXT;

    // 对SendTime进行封装，防止误修改
    private final Timestamp sendTime;

    // 对CreateTime进行封装，防止误修改
    private final Timestamp createTime;

    /**
     * Locally built messages stay CLIENT; every payload constructor switches them to SERVER.
     */
    private Sender sender = Sender.CLIENT;

    private IsRead isRead = IsRead.UNREAD;

    /**
     * Unknown numeric send states also map to FAIL through SendState.valueOf.
     */
    private SendState sendState = SendState.FAIL;

    /**
     * Remains -1 until a payload or a database restore supplies a chat id.
     */
    private long chatId = -1;

    /**
     * The list object never changes; its contents are replaced through clear and add.
     */
    private final List<PublicAccountMsgItem> pubNoMsgItems;

    /**
     * The numeric values match the codes accepted by setSender(int).
     */
    public enum Sender
    {
        SERVER(0), CLIENT(1);

        private int mValue = 0;

        Sender(int value)
        {
            mValue = value;
        }

        public int value()
        {
            return mValue;
        }
    }

    /**
     * The numeric values match the codes accepted by setIsRead(int).
     */
    public enum IsRead
    {
        UNREAD(0), READ(1), AUDIO_UNREAD(2);

        private int mValue = 0;

        IsRead(int value)
        {
            mValue = value;
        }

        public int value()
        {
            return mValue;
        }
    }

    public enum SendState
    {
        DRAFT(-1), FAIL(0), SUCCESS(1), SENDING(2);

        final int mValue;

        SendState(int value)
        {
            mValue = value;
        }

        public int value()
        {
            return mValue;
        }

        /**
         * Filled once in the static block below, keyed by each constant's numeric value.
         */
        final static SparseArray<SendState> valueArray = new SparseArray<PublicAccountMsg.SendState>();

        static
        {
            for (SendState state : SendState.values())
            {
                valueArray.put(state.value(), state);
            }
        }

        /**
         * Overloads the built-in valueOf(String). Codes not in the table give FAIL, so valueOf(5)
         * returns FAIL.
         */
        public static SendState valueOf(int value)
        {
            return valueArray.get(value, FAIL);
        }
    }
    
    public enum Source
    {
        INNER(1), OUTER(2);

        final int mValue;

        Source(int value)
        {
            mValue = value;
        }

        public int value()
        {
            return mValue;
        }

        final static SparseArray<Source> sparseArray = new SparseArray<PublicAccountMsg.Source>();

        static
        {
            for (Source ps : Source.values())
            {
                sparseArray.put(ps.value(), ps);
            }
        }

        public static Source valueOf(int key)
        {
            // Codes not in the table give INNER, so valueOf(0) returns INNER.
            return sparseArray.get(key, INNER);
        }
    }

    /**
     * Both timestamps start at the current time as separate objects, so later in-place changes to
     * one never affect the other.
     */
    public PublicAccountMsg(String account)
    {
        if (TextUtils.isEmpty(account))
        {
            throw new IllegalArgumentException("account can not be null");
        }
        this.account = account;
        pubNoMsgItems = new ArrayList<PublicAccountMsgItem>();
        sendTime = new Timestamp(System.currentTimeMillis());
        createTime = new Timestamp(sendTime.getTime());
    }

    public PublicAccountMsg(SendPubMsgAck ack)
    {
        // The send time stays as set during construction, including any time taken from micro-app
        // or email JSON. Only the create time is taken from the content, falling back to the send
        // time when it is 0.
        this(ack.content_, ack.publicAccount_);
        long time = ack.content_.createTime_;
        createTime.setTime((0 == time) ? sendTime.getTime() : time);
    }

    public PublicAccountMsg(SubReply reply, String account)
    {
        this(reply.content_, account);
        // This runs after the private constructor, so reply.time_ replaces any send time read from
        // micro-app or email JSON.
        sendTime.setTime(reply.time_);
        long time = reply.content_.createTime_;
        createTime.setTime((0 == time) ? reply.time_ : time);
    }

    public PublicAccountMsg(PublicMsg msg, String account)
    {
        this(msg.content_, account);
        // Same rule as for replies: the message time overrides any JSON time, and it also stands
        // in for a zero content create time.
        sendTime.setTime(msg.time_);
        long time = msg.content_.createTime_;
        createTime.setTime((0 == time) ? msg.time_ : time);
    }

    /**
     * 构造公共账号消息的构造方法
     */
    private PublicAccountMsg(MsgContent content, String account)
    {
        this(account);
        // Type and source must be set before the switch, because every item factory below reads
        // these fields.
        setType(content.type_);
        setIsRead(IsRead.UNREAD);
        setSender(Sender.SERVER);
        setChatId(content.chatID_);
        setSource(content.publicSource_);
        pubNoMsgItems.clear();
        PublicAccountMsgItem item = null;
        switch (content.type_) {
            case TEXT:
                String text_ = content.text_;
                item = PublicAccountMsgItem.createMsgItemForText(text_, source, type);
                pubNoMsgItems.add(item);
                break;
            case PIC: 
                String imagePath_ = content.imagePath_;
                item = PublicAccountMsgItem.createMsgItemForPic(imagePath_, source, type);
                pubNoMsgItems.add(item);
                break;
            case MULTIMEDIA:
                List<Article> articles = content.articlelist_;
                loadItems(articles);
                break;
            case MICRO:
                // Decode failures are only logged, so parseArticle may work from an ArticleJson
                // whose fields were never filled.
                ArticleJson mAJ = new ArticleJson();
                Tools.decodeJson(mAJ, content.servicedata_);
                Article mArticle = Tools.parseArticle(account, mAJ);
                pubNoMsgItems.clear();
                // The JSON time is a millisecond string. A null or non-numeric value falls back to
                // the current time.
                Tools.setSendTime(sendTime, mAJ.time);
                loadItems(mArticle);
                break;
            case EMAIL:
                EmailLinkBody nAJ = new EmailLinkBody();
                Tools.decodeJson(nAJ, content.servicedata_);
                // parseArticleEmail may reset this message's type by integer code. loadItems runs
                // afterwards, so the item carries the updated type.
                Article nArticle = Tools.parseArticleEmail(this, account, nAJ);
                pubNoMsgItems.clear();
                Tools.setSendTime(sendTime, nAJ.time);
                loadItems(nArticle);
                break;
            default:
                // Any other type is treated as a single picture item built from the file path.
                item = PublicAccountMsgItem.createMsgItemForPic(content.filePath_, source,
                        type);
                pubNoMsgItems.add(item);
                break;
        }
    }
    
    /**
     * An article whose order falls inside the current list is inserted there, shifting later
     * items; otherwise it is appended. With two items, order 1 goes to index 1 and order 5 goes to
     * the end.
     */
    private  void loadItems(Article article)
    {
        PublicAccountMsgItem item = PublicAccountMsgItem.createPublicAccountMsgItem(
                article, source, type);
        if (pubNoMsgItems.size() <= article.order_)
        {
            pubNoMsgItems.add(item);
        }
        else
        {
            pubNoMsgItems.add(article.order_, item);
        }
    }

    /**
     * A null or empty collection only logs and leaves the current items as they are. Otherwise the
     * list is cleared and each article is inserted by its order.
     */
    private void loadItems(Collection<Article> articles)
    {
        if (articles == null || articles.isEmpty())
        {
            Logger.error("Hw_PublicNo", "articles is null.");
            return;
        }
        pubNoMsgItems.clear();
        for (Article article : articles)
        {
            loadItems(article);
        }
    }

    /**
     * 用于从数据库中拿出消息后做数据的还原处理，此方法可以强制改变
     */
    public void generatePublicAccountMsg(int dbId, int dbType,
            Timestamp dbSendTime, 
            Timestamp dbCreateTime,
            int dbSender,
            int dbIsRead, 
            int dbSendState, 
            long dbChatId,
            int dbPublicSource)
    {
        // The int setters keep the current sender or read state for unknown codes. The send state
        // falls back to FAIL, the source to INNER, and null timestamps are ignored.
        setId(dbId);
        setType(dbType);
        setChatId(dbChatId);
        setSender(dbSender);
        setIsRead(dbIsRead);
        setSendTime(dbSendTime);
        setSendState(dbSendState);
        setCreateTime(dbCreateTime);
        setSource(dbPublicSource);
    }

    /**
     * 获取数据库Id
     * 
     * @return
     */
    public int getId()
    {
        return id;
    }

    /**
     * 设置数据库自动分配的Id
     * 
     * @param id
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * 消息发送者
     * 
     * @return
     */
    public String getAccount()
    {
        return account;
    }

    public void setType(MsgContent.MsgType type_)
    {
        type = type_;
    }
    
    /**
     * Maps the content type to a numeric media code. Types not listed, such as MICRO, return 0,
     * the same as TEXT.
     */
    public int getMediaType()
    {
        switch (type)
        {
        case TEXT:
            return 0;
        case PIC:
            return 3;
        case MULTIMEDIA:
            return 99;
        case EMAIL:
            return 9;
        case VOICE:
            return 1;
        case VIDEO:
            return 2;
        default:
            break;
        }
        return 0;
    }

    /**
     * 获取消息类型
     * 
     * @return
     */
    public MsgContent.MsgType getType()
    {
        return type;
    }

    /**
     * 设置消息类型
     */
    public void setType(int typeInt)
    {
        // The numeric code is resolved through MsgContent.MsgType.get.
        type = MsgContent.MsgType.get(typeInt);
    }

    /**
     * 获取消息的发送时间
     * 
     * @return
     */
    public Timestamp getSendTime()
    {
        // A clone is returned so callers cannot change the stored send time.
        return (Timestamp) sendTime.clone();
    }

    /**
     * 设置消息发送时间，并非真正赋值
     * 
     * @param sendTime
     */
    public void setSendTime(Timestamp sendTime)
    {
        if (sendTime == null) return;
        // Only the milliseconds are copied into the existing final object; the caller's Timestamp
        // is not kept.
        this.sendTime.setTime(sendTime.getTime());
    }

    /**
     * 获取消息的被创建时间
     * 
     * @return
     */
    public Timestamp getCreateTime()
    {
        return (Timestamp) this.createTime.clone();
    }

    /**
     * 设置消息被创建的时间,并非真正的赋值
     * 
     * @param createTime
     */
    public void setCreateTime(Timestamp createTime)
    {
        if (createTime == null) return;
        this.createTime.setTime(createTime.getTime());
    }

    /**
     * 判断此消息是否是服务器推送过来的
     * 
     * @return
     */
    public boolean isServerMsg()
    {
        return Sender.SERVER == this.sender;
    }

    /**
     * 获取消息发送方
     * 
     * @return
     */
    public Sender getSender()
    {
        return sender;
    }

    public void setSender(Sender sender)
    {
        this.sender = sender;
    }

    /**
     * Codes other than 0 and 1 leave the sender unchanged.
     */
    public void setSender(int sender)
    {
        switch (sender) {
        case 0:
            setSender(Sender.SERVER);
            break;
        case 1:
            setSender(Sender.CLIENT);
            break;
        }
    }

    public IsRead getIsRead()
    {
        return isRead;
    }

    public void setIsRead(IsRead isRead)
    {
        this.isRead = isRead;
    }

    /**
     * Codes other than 0, 1 and 2 leave the read state unchanged.
     */
    public void setIsRead(int read)
    {
        switch (read) {
        case 0:
            setIsRead(IsRead.UNREAD);
            break;
        case 1:
            setIsRead(IsRead.READ);
            break;
        case 2:
            setIsRead(IsRead.AUDIO_UNREAD);
            break;
        }
    }

    public SendState getSendState()
    {
        return sendState;
    }

    public void setSendState(SendState sendState)
    {
        this.sendState = sendState;
    }

    public void setSendState(int value)
    {
        this.sendState = SendState.valueOf(value);
    }

    public long getChatId()
    {
        return chatId;
    }

    public void setChatId(long chatId)
    {
        this.chatId = chatId;
    }

    /**
     * This returns the live internal list, not a copy.
     */
    public List<PublicAccountMsgItem> getPubNoMsgItems()
    {
        return pubNoMsgItems;
    }

    public void setPubNoMsgItems(List<PublicAccountMsgItem> items)
    {
        // A null or empty list is rejected, so this setter can never clear the items.
        if (items == null || items.isEmpty())
        {
            throw new IllegalArgumentException("items is null or empty!");
        }
        // Each incoming item is first given this message's source, then the items are copied into
        // the internal list.
        for (PublicAccountMsgItem item : items)
        {
            item.setSource(source);
        }
        pubNoMsgItems.clear();
        pubNoMsgItems.addAll(items);
    }

    public Source getSource()
    {
        return source;
    }
    
    public void setSource(int value)
    {
        this.source = Source.valueOf(value);
    }
    
    static class Tools
    {
        /**
         * A DecodeException is logged at debug level and swallowed, leaving the target partly or
         * wholly unfilled.
         */
        static void decodeJson(ArticleJson articleJson, String json)
        {
            try
            {
                articleJson.decodeJson(json);
            }
            catch (DecodeException e)
            {
                Logger.debug("eSpaceService", e);
            }
        }
        /**
         * Does nothing when no light app matches the account. Otherwise the title is the app's
         * Chinese or English name, based on the device language.
         */
        static void setArticleTitle(String _account, Article article)
        {
            LightAppCache cache = LightAppCache.getIns();
            LightAppEntity e = cache.findLightAppById(_account);
            if(e == null || article == null)
                return;
            if(DeviceManager.isChinese())
                article.title_ =  e.getNameCh();
            else
                article.title_ =  e.getNameEn();
        }
        static void setSendTime(Timestamp sendTime, String time)
        {
            try
            {
                sendTime.setTime(Long.valueOf(time));
            }
            catch (java.lang.NumberFormatException e)
            {
                Logger.error("eSpaceService", e.toString());
                sendTime.setTime(System.currentTimeMillis());
            }
        }
        static Article parseArticle(String _account, ArticleJson aj)
        {
            Article article = new Article();
            setArticleTitle(_account, article);
            // The JSON url becomes the content link and the JSON name becomes the digest.
            article.contentUrl_ = aj.url;
            article.digest_ =  aj.name;
            return article;
        }
        static Article parseArticleEmail(PublicAccountMsg msg, String _account, EmailLinkBody aj)
        {
            Article article = new Article();
            setArticleTitle(_account, article);
            // The cover path is built as "vip:attchNum"; it is replaced below when the login user
            // is listed.
            article.coverPath_ = aj.vip + ":" + aj.attchNum;
            msg.setType(7);
            article.author_ = aj.en;
            // This overwrites any light-app title set above with the email title.
            article.title_ =  aj.title;

            article.digest_ = StringUtil.getEmailDigestRemoveUri(aj.digest);
            article.contentUrl_ = aj.url;
            // The source URL is built as "email:name".
            article.sourceUrl_ = aj.email + ":" + aj.name;
            String temp = aj.vipIndicators;
            String loginUser = AccountShare.getIns().getLoginUser();
            // This is a plain substring test of the login user against vipIndicators. When it
            // matches, the cover path prefix becomes "1" and the message type code changes from 7
            // to -1.
            if((temp != null) && temp.contains(loginUser))
            {
                article.coverPath_ = "1" + ":" + aj.attchNum;
                msg.setType(-1);
                Logger.debug("eSpaceService", "the user is vip: " + article.coverPath_);
            }
            return article;
        }
    }
}
