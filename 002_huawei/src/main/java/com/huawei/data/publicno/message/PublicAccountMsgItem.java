/*
 * Describes one item of a public-account message: a text body, a picture, or an article with
 * title, author, digest and links. Static factories build items from articles or from raw text and
 * image paths, stamping each with the owning message's source and type. The media resource is
 * built lazily from mediaUrl on the first getMediaResource call and tagged with the source value.
 * It is re-pointed at umLocalPath on every call once that path is set. getAccountName reads the
 * account from the first item's author.
 */
package com.huawei.data.publicno.message;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.ems.publicservice.data.Article;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.module.um.ResourcesParser;

import java.io.Serializable;
import java.util.List;

public class PublicAccountMsgItem implements Serializable
{

    private static final long serialVersionUID = 1159649697884570360L;

    /**
     * Package-private database id; it stays 0 until set.
     */
    int id;

    private int msgId;

    private String title;

    private String author;

    private String digest;

    private String umLocalPath = null;
    private String mediaUrl = null;
    private MediaResource mediaResource = null;

    /**
     * Copied from the article's order, which PublicAccountMsg also uses as the item's list
     * position.
     */
    private int itemOrder;

    /**
     * Defaults to TEXT until a factory or setter supplies the message type.
     */
    private MsgContent.MsgType mediaType = MsgContent.MsgType.TEXT;

    private PublicAccountMsg.Source source = PublicAccountMsg.Source.INNER;

    // 文章标题链接url
    private String contentUrl;

    private String sourceUrl;

    /**
     * A boxed Boolean that starts false, though setIsCared accepts null.
     */
    private Boolean isCared = false;

    /**
     * The article's cover path is stored as the media URL and its content URL as the message URL.
     */
    public static PublicAccountMsgItem createPublicAccountMsgItem(Article article,
            PublicAccountMsg.Source source, MsgContent.MsgType type)
    {
        PublicAccountMsgItem item = new PublicAccountMsgItem();
        item.setTitle(article.title_);
        item.setAuthor(article.author_);
        item.setDigest(article.digest_);
        item.setItemOrder(article.order_);
        item.setSource(source);
        item.setMsgUrl(article.contentUrl_);
        item.setSourceUrl(article.sourceUrl_);
        item.setMediaUrl(article.coverPath_);
        item.setMediaType(type);
        return item;
    }

    /**
     * Only source, media URL and type are set; title, author and digest stay null.
     */
    public static PublicAccountMsgItem createMsgItemForPic(String imagePath_,
            PublicAccountMsg.Source source, MsgContent.MsgType type)
    {
        PublicAccountMsgItem item = new PublicAccountMsgItem();
        item.setSource(source);
        item.setMediaUrl(imagePath_);
        item.setMediaType(type);
        return item;
    }

    public static PublicAccountMsgItem createMsgItemForText(String textInfo,
            PublicAccountMsg.Source source, MsgContent.MsgType type)
    {
        PublicAccountMsgItem item = new PublicAccountMsgItem();
        item.setSource(source);
        item.setDigest(textInfo);
        item.setMediaType(type);
        return item;
    }

    /**
     * Splits the first item's author on ':' and returns the part before it, so "abc:xyz" gives
     * "abc" and an author without a colon comes back whole. The message needs at least one item
     * with a non-null author.
     */
    public static String getAccountName(PublicAccountMsg pmsg)
    {
        List<PublicAccountMsgItem> pmlist = pmsg.getPubNoMsgItems();
        PublicAccountMsgItem pm = pmlist.get(0);
        String en = pm.getAuthor();
        String[] account = en.split(":");
        return account[0];
    }

    /**
     * 获取数据库存的的Id号码
     * 
     * @return
     */
    public int getId()
    {
        return id;
    }

    /**
     * 设置数据库自动分配的Id号码
     * 
     * @param id
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * 获取消息的Id号码
     * 
     * @return
     */
    public int getMsgId()
    {
        return msgId;
    }

    public void setMsgId(int msgId)
    {
        this.msgId = msgId;
    }

    /**
     * Returns the same value that setMediaType stores.
     */
    public MsgContent.MsgType getMsgMaterialType()
    {
        return mediaType;
    }

    /**
     * 设置素材类型
     * 
     * @param mediaType
     */
    public void setMediaType(MsgContent.MsgType mediaType)
    {

        this.mediaType = mediaType;
    }

    /**
     * 设置素材类型
     * 
     * @param mediaType
     */
    public void setMediaType(int mediaType)
    {

        // The numeric code is resolved through MsgContent.MsgType.get.
        this.mediaType = MsgContent.MsgType.get(mediaType);
    }

    /**
     * 获取文章标题链接url
     * 
     * @return
     */
    public String getMsgUrl()
    {
        return contentUrl;
    }

    public void setMsgUrl(String msgUrl)
    {
        this.contentUrl = msgUrl;
    }

    /**
     * 获取标题
     * 
     * @return
     */
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSourceUrl()
    {
        return sourceUrl;
    }
    public void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl = sourceUrl;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getDigest()
    {
        return digest;
    }

    public void setDigest(String digest)
    {
        this.digest = digest;
    }

    public String getUmLocalPath()
    {
        return umLocalPath;
    }

    public void setUmLocalPath(String umLocalPath)
    {
        this.umLocalPath = umLocalPath;
    }

    public String getMediaUrl()
    {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl)
    {
        this.mediaUrl = mediaUrl;
    }

    public Boolean getIsCared()
    {
        return isCared;
    }

    public void setIsCared(Boolean isCared)
    {
        this.isCared = isCared;
    }

    /**
     * A resource is parsed from mediaUrl only while none is held. A failed parse returns false and
     * leaves it null, so the next call parses again. The source value is set only when the
     * resource is first created, while the local-path check runs on every call.
     */
    private boolean checkMediaResource()
    {
        if (mediaResource == null)
        {
            ResourcesParser resourcesParser = new ResourcesParser(mediaUrl);
            mediaResource = resourcesParser.getSingleResource();
            if (mediaResource == null)
                return false;

            mediaResource.setSourceType(source.value());
        }
        checkLocalSave();
        return true;
    }

    /**
     * Whenever umLocalPath is set, the held resource is re-initialised with that path on each
     * call.
     */
    private void checkLocalSave()
    {
        if (mediaResource != null)
        {
            if (umLocalPath != null)
            {
                mediaResource.initResource(1, umLocalPath);
            }
        }
    }

    /**
     * The boolean from checkMediaResource is ignored, so this returns null when mediaUrl cannot be
     * parsed into a resource.
     */
    public MediaResource getMediaResource()
    {
        checkMediaResource();
        return mediaResource;
    }

    public int getItemOrder()
    {
        return itemOrder;
    }

    public void setItemOrder(int itemOrder)
    {
        this.itemOrder = itemOrder;
    }

    public PublicAccountMsg.Source getSource()
    {
        return source;
    }

    /**
     * Changing the source later does not update a media resource already built, since its source
     * type is set only at creation.
     */
    public void setSource(PublicAccountMsg.Source source)
    {
        this.source = source;
    }

}
