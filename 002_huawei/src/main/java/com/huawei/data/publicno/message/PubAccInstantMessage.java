/*
 * Wraps a PublicAccountMsg as an InstantMessage. The constructor copies the id and send time and
 * sets a fixed type code. It then fills direction, status and nickname according to whether the
 * server sent the message. Last, it fills content, media and the item list from the first item,
 * chosen by the message type. Messages from the "EMAIL" account get a final override after the
 * type switch.
 */
package com.huawei.data.publicno.message;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;

import java.sql.Timestamp;
import java.util.List;

public class PubAccInstantMessage extends InstantMessage
{

    private static final long serialVersionUID = -8170420082239680942L;

    /**
     * The source message is kept whole, and getCreateTime reads through to it instead of storing
     * its own value.
     */
    private PublicAccountMsg message = null;

    /**
     * This starts as the same list object that the source message returns from getPubNoMsgItems.
     * Changes through either side show in both until setPubAccMsgItems assigns another list.
     */
    private List<PublicAccountMsgItem> pubAccMsgItems = null;

    public PubAccInstantMessage(PublicAccountMsg msg)
    {
        // A null message is rejected before any field is set, so a constructed instance always has
        // a non-null message.
        if (null == msg)
        {
            throw new IllegalArgumentException("message is null!");
        }
        message = msg;
        setId(msg.getId());
        setTimestamp(msg.getSendTime());
        // Every public-account message gets type code 5, whatever its content type.
        setMsgType(5);
        
        pubAccMsgItems = msg.getPubNoMsgItems();

        // A server-pushed message takes its status from the read state and runs from the account
        // to the current user. A client-sent one takes its status from the send state and runs
        // from the user to the account, with the user's own display name as nickname.
        if (msg.isServerMsg())
        {
            stateCast(msg.getIsRead());
            setFromId(msg.getAccount());
            setNickname(msg.getAccount());
            setToId(CommonVariables.getIns().getUserAccount());
        }
        else
        {
            stateCast(msg.getSendState());
            setFromId(CommonVariables.getIns().getUserAccount());
            setToId(msg.getAccount());
            PersonalContact contact = ContactLogic.getIns().getMyContact();
            setNickname(ContactTools.getDisplayName(contact, null, null));
        }

        // With no items, content, media and the email override are all skipped, and only the
        // header fields above are set.
        if (pubAccMsgItems.isEmpty())
        {
            return;
        }

        // Only the first item supplies content. For MICRO and MULTIMEDIA the whole list is still
        // attached.
        PublicAccountMsgItem item = pubAccMsgItems.get(0);
        switch (msg.getType())
        {
        case TEXT:
            setContent(item.getDigest());
            break;
        case PIC:
        case VOICE:
        case VIDEO:
            setContent(item.getMediaUrl());
            // getMediaResource builds the resource lazily from the item's media URL and can return
            // null, hence the check before tagging it.
            setMediaRes(item.getMediaResource());
            MediaResource resource = getMediaRes();
            if (resource != null) 
            {
                resource.setMediaId(item.getId());
                resource.setMediaType(msg.getMediaType());
            }
            // The message id is the two ids joined as strings, not added; message 12 with item 3
            // gives "123".
            setMessageId(String.valueOf(msg.getId()) + item.getId());
            break;
        case MICRO:
            // For MICRO the nickname is replaced by the item title, which Tools.setArticleTitle
            // fills with the light app's localized name.
            setNickname(item.getTitle());
            setContent(item.getDigest());
            setImageWithTxt(true);
            setPubAccMsgItems(pubAccMsgItems);
            break;
        case MULTIMEDIA:
            setContent(item.getTitle());
            setImageWithTxt(true);
            setPubAccMsgItems(pubAccMsgItems);
            break;
        default:
            break;
        }
        
        // This runs after the switch for any type, so email content always ends up as the first
        // item's title with the image-with-text flag cleared.
        if("EMAIL".equals(msg.getAccount()))
        {
            setContent(item.getTitle());
            setImageWithTxt(false);
            setPubAccMsgItems(pubAccMsgItems);
        }
    }

    /**
     * FAIL, SENDING and SUCCESS map to fixed status strings. DRAFT leaves the status unchanged.
     */
    private void stateCast(PublicAccountMsg.SendState state)
    {
        switch (state)
        {
        case FAIL:
            setStatus("0101");
            break;
        case SENDING:
            setStatus("0105");
            break;
        case SUCCESS:
            setStatus("0102");
            break;
        default:
            break;
        }
    }

    /**
     * Each of the three read states maps to its own status string.
     */
    private void stateCast(PublicAccountMsg.IsRead state)
    {
        switch (state)
        {
        case READ:
            setStatus("0201");
            break;
        case UNREAD:
            setStatus("0202");
            break;
        case AUDIO_UNREAD:
            setStatus("0203");
            break;
        default:
            break;
        }
    }

    /**
     * The value comes from the wrapped message, which returns a clone of its create time.
     */
    public Timestamp getCreateTime()
    {
        return message.getCreateTime();
    }

    public PublicAccountMsg getMessage()
    {
        return message;
    }

    public List<PublicAccountMsgItem> getPubAccMsgItems()
    {
        return pubAccMsgItems;
    }

    public void setPubAccMsgItems(List<PublicAccountMsgItem> pubAccMsgItems)
    {
        this.pubAccMsgItems = pubAccMsgItems;
    }

}
