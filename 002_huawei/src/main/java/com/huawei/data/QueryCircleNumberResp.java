/*
 * Copies circle statistics out of the ack when built, so the response holds them after the ack is
 * gone; the status comes from the ack's error id.
 */
package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.msg.QueryCircleNumberAck;

/**
 * Circle statistics: people in the user's circle, the user's ranking and the percentage of users
 * surpassed.
 */
public class QueryCircleNumberResp extends BaseResponseData
{
    private static final long serialVersionUID = 1L;

    private final int peopleNumber;

    private final int peopleRanking;

    private final int peopleSurpass;

    public QueryCircleNumberResp(QueryCircleNumberAck ack)
    {
        super(ack);
        // Maps the ack's error id to a response code for the MAA server type and stores it as the
        // status.
        setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.errid()));
        peopleNumber = ack.getPeopleNumber();
        peopleRanking = ack.getPeopleRanking();
        peopleSurpass = ack.getPeopleSurpass();
    }

    /**
     * Boxes the stored int, so the result is never null.
     */
    public Integer getPeopleNumber()
    {
        return peopleNumber;
    }

    public Integer getPeopleRanking()
    {
        return peopleRanking;
    }

    public Integer getPeopleSurpass()
    {
        return peopleSurpass;
    }
}
