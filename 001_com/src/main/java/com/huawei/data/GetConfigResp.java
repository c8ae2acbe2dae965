/*
 * Turns a configuration ack into one flat list of address-book items, built once in the
 * constructor. Account entries come first, then detail entries, and each is wrapped by an
 * AddressBookItem constructor.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.AddressBookItem;
import com.huawei.ecs.mip.msg.GetConfigAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of reading the user's address-book configuration from the server: the fields of the own
 * card (settings page) and of the friends' cards, as AddressBookItems.
 */
public class GetConfigResp extends BaseResponseData
{
    private static final long serialVersionUID = 2954418046212376310L;

    /**
     * Transient, so after deserialization this final field is null and getItems returns null.
     */
    private final transient List<AddressBookItem> items = new ArrayList<AddressBookItem>();

    public GetConfigResp(GetConfigAck ack)
    {
        super(ack);
        // Either list may be null and a missing one is skipped, so an ack with neither list gives
        // an empty list.
        if (ack.getAccountInfo() != null)
        {
            for (GetConfigAck.AccountInfo info : ack.getAccountInfo())
            {
                items.add(new AddressBookItem(info));
            }
        }
        if (ack.getDetailInfo() != null)
        {
            for (GetConfigAck.DetailInfo info : ack.getDetailInfo())
            {
                items.add(new AddressBookItem(info));
            }
        }
    }

    public List<AddressBookItem> getItems()
    {
        return items;
    }
}
