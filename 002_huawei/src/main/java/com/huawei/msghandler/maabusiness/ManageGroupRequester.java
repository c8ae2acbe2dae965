/*
 * Sends one ManageGroup message per call. createGroup, modifyGroup, deleteGroup and transformGroup
 * all go through build, which records the operation, group id and type in fields before sending.
 * When the ack comes back, those fields drive getAction, which picks the broadcast, and onSuccess,
 * which updates ConstGroupManager. parse copies the status, description, group id, type, name,
 * capacity and failed members into a ManageGroupResp.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.data.ExecuteResult;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ManageGroup;
import com.huawei.ecs.mip.msg.ManageGroupAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates, modifies, deletes or converts a discussion group. A created group is saved with the
 * members the server took; a deleted or converted one is changed in the local store.
 */
public class ManageGroupRequester extends MaaRequester
{
    /**
     * Operation codes sent as opt; OPT_MODIFY and OPT_DELETE share the modify broadcast.
     */
    public static final short OPT_CREATE = 0;
    public static final short OPT_MODIFY = 1;
    public static final short OPT_DELETE = 2;
    public static final short OPT_TRANSFORM = 3;

    /**
     * Set by build and read when the ack arrives, so a second call on the same instance before the
     * first ack changes what that ack is handled as.
     */
    private short opt;
    private String groupId;
    private int groupType;
    /**
     * The contacts given to createGroup, kept so onSuccess can save them with the new group.
     */
    private List<PersonalContact> members = new ArrayList<PersonalContact>();

    public ManageGroupRequester()
    {
        super("ManageGroupRequester");
    }

    public ExecuteResult createGroup(List<PersonalContact> accounts)
    {
        // Creates a group without a subject, so the name is sent as null.
        return createGroup(accounts, null);
    }

    public ExecuteResult createGroup(List<PersonalContact> accounts, String subject)
    {
        // New groups are always sent with type 1 and a null id; the id in the response comes from
        // the ack.
        ManageGroup m = build(OPT_CREATE, null, 1);
        // A copy is taken, so later changes to the caller's list do not alter what onSuccess
        // saves; null becomes an empty list.
        members = accounts == null ? new ArrayList<PersonalContact>() : new ArrayList<PersonalContact>(accounts);
        List<String> ids = new ArrayList<String>();
        for (PersonalContact c : members)
        {
            ids.add(c.getEspaceNumber());
        }
        m.setMembers(ids);
        m.setName(subject);
        return sendRequest(m);
    }

    public ExecuteResult modifyGroup(ConstGroup group)
    {
        // All editable fields are sent together, so unchanged ones are filled from the group as it
        // stands.
        ManageGroup m = build(OPT_MODIFY, group.getGroupId(), group.getGroupType());
        m.setName(group.getName());
        m.setAnnounce(group.getAnnounce());
        m.setIntro(group.getIntro());
        m.setJoinFlag(group.getJoinFlag());
        return sendRequest(m);
    }

    public ExecuteResult deleteGroup(String id, int confType)
    {
        return sendRequest(build(OPT_DELETE, id, confType));
    }

    /** confType is the type the group is turned into. */
    public ExecuteResult transformGroup(String id, int confType)
    {
        // The new type is also kept in groupType so onSuccess can pass it to the group manager.
        return sendRequest(build(OPT_TRANSFORM, id, confType));
    }

    private ManageGroup build(short o, String id, int type)
    {
        // Stored before the message is built, so getAction and onSuccess later refer to this
        // operation.
        opt = o;
        groupId = id;
        groupType = type;
        ManageGroup m = new ManageGroup();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setOpt(o);
        m.setGroupId(id);
        m.setGroupType(type);
        return m;
    }

    @Override
    public String getAction()
    {
        switch (opt)
        {
            case OPT_CREATE:
                return CustomBroadcastConst.ACTION_CREATE_GROUP;
            case OPT_TRANSFORM:
                return CustomBroadcastConst.ACTION_TRANSFORM_GROUP;
            // Modify and delete both land here, so a delete is broadcast under
            // ACTION_MODIFY_GROUP.
            default:
                return CustomBroadcastConst.ACTION_MODIFY_GROUP;
        }
    }

    @Override
    protected BaseResponseData parse(BaseMsg msg)
    {
        ManageGroupResp resp = new ManageGroupResp(msg);
        BaseResponseData base = super.parse(msg);
        resp.setStatus(base.getStatus());
        if (msg instanceof ManageGroupAck)
        {
            ManageGroupAck ack = (ManageGroupAck) msg;
            resp.setDesc(ack.getDesc());
            // When the ack carries no group id, the requested one is used, so delete and transform
            // responses still name their group.
            resp.setGroupId(ack.getGroupId() == null ? groupId : ack.getGroupId());
            resp.setGroupType(ack.getGroupType());
            resp.setGroupName(ack.getGroupName());
            resp.setCapacity(ack.getCapacity());
            resp.setFailedList(ack.getFailedList());
        }
        return resp;
    }

    @Override
    protected void onSuccess(BaseResponseData data)
    {
        ManageGroupResp resp = (ManageGroupResp) data;
        ConstGroupManager mgr = ConstGroupManager.ins();
        switch (opt)
        {
            case OPT_CREATE:
                // Saves the group from the response along with the contacts that were sent; the
                // response's failed list travels with it.
                mgr.saveGroupAndMember(resp, members);
                break;
            case OPT_DELETE:
                mgr.deleteGroup(groupId);
                break;
            case OPT_TRANSFORM:
                mgr.transformGroup(groupId, groupType);
                break;
            // A modify leaves the local store unchanged here.
            default:
                break;
        }
    }
}
