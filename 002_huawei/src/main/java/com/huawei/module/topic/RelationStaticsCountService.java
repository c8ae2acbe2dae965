/*
 * Holds three circle statistics for the logged-in user: friend count, ranking and surpass
 * percentage. reqStatics asks the server for them. The response fills the in-memory fields and
 * also saves the values to shared preferences under keys ending in the lower-cased login user.
 * Each getter falls back to the CachedShare value while its field is still null, so
 * getStaticsShowStr can build a display string before any response arrives.
 */
package com.huawei.module.topic;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.R;
import com.huawei.data.QueryCircleNumberResp;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.espace.sharedprefer.CachedShare;
import com.huawei.msghandler.topic.QueryCirclePeopleNumberHandler;

import java.util.Locale;

/**
 * 统计的联系人数值
 * 
 */
public class RelationStaticsCountService
{
    private static final String PERCENTAGE = "%";
    
    /**
     * Null until a response arrives or a getter loads the cached value; the other two fields
     * follow the same rule.
     */
    private Integer circleFriendNumber;
    
    private Integer circleRanking;
    
    private Integer circleSurpassPercentage;
    
    public void reqStatics()
    {
        QueryCirclePeopleNumberHandler qcpnh = new QueryCirclePeopleNumberHandler()
        {
            @Override
            protected void handleResponse(QueryCircleNumberResp result)
            {
                setCirclePeopleNumData(result);
            }
        };
        
        qcpnh.sendRequest();
    }
    
    private void setCirclePeopleNumData(QueryCircleNumberResp respData)
    {
        if (respData == null)
        {
            Logger.error("eSpaceService", "response is null.");
            return;
        }
        
        circleFriendNumber = respData.getPeopleNumber();
        circleRanking = respData.getPeopleRanking();
        circleSurpassPercentage = respData.getPeopleSurpass();
        
        String loginUser = AccountShare.getIns().getLoginUser();
        // Lower-casing with the default locale gives keys such as people_numberusera for the login
        // UserA.
        String user = loginUser.toLowerCase(Locale.getDefault());
        SharedPreferences preferences = CachedShare.getIns().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        String numberKey = "people_number" + user;
        String rankingKey = "people_ranking" + user;
        String surpassKey = "people_surpass" + user;
        
        editor.putInt(numberKey, respData.getPeopleNumber());
        editor.putInt(rankingKey, respData.getPeopleRanking());
        editor.putInt(surpassKey, respData.getPeopleSurpass());
        // apply writes asynchronously; the in-memory fields set above are what the getters return
        // from then on.
        editor.apply();
    }
    
    /**
     * 获取朋友圈好友数量
     * 
     * @return 朋友圈好友数量
     */
    public int getCirclePeopleNumber()
    {
        // Only the first call with a null field reads the cache; later calls return the stored
        // value even if the cache changes.
        if (circleFriendNumber == null)
        {
            String loginUser = AccountShare.getIns().getLoginUser();
            circleFriendNumber = CachedShare.getIns().getCirclePeopleNumber(loginUser);
        }
        return circleFriendNumber;
    }
    
    /**
     * 获取朋友圈排名
     * 
     * @return 朋友圈排名
     */
    public int getCirclePeopleRanking()
    {
        if (circleRanking == null)
        {
            String loginUser = AccountShare.getIns().getLoginUser();
            circleRanking = CachedShare.getIns().getCirclePeopleRanking(loginUser);
        }
        return circleRanking;
    }
    
    /**
     * 获取朋友圈超越百分比
     * 
     * @return 朋友圈超越百分比
     */
    public int getCirclePeopleSurpass()
    {
        if (circleSurpassPercentage == null)
        {
            String loginUser = AccountShare.getIns().getLoginUser();
            circleSurpassPercentage = CachedShare.getIns().getCirclePeopleSurpass(loginUser);
        }
        return circleSurpassPercentage;
    }
    
    /**
     * 获取朋友圈统计信息的显示字符串
     */
    public String getStaticsShowStr(Context context, int localCircleNumber)
    {
        int pNumber = getCirclePeopleNumber();
        int ranking = getCirclePeopleRanking();
        int surpass = getCirclePeopleSurpass();
        
        // When all three values are zero, the string uses only localCircleNumber, and it is empty
        // if that is also zero.
        if (pNumber == 0 && ranking == 0 && surpass == 0)
        {
            if (localCircleNumber == 0)
            {
                return "";
            }
            return context.getString(R.string.circle_friends_amount, localCircleNumber);
        }
        else
        {
            // For example, 120 friends, rank 5 and surpass 80 fill the rank template with 120, 5
            // and "80%", the percent sign being appended here.
            return context.getString(R.string.circle_friends_rank,
                    pNumber,
                    ranking,
                    surpass + PERCENTAGE);
        }
    }
}
