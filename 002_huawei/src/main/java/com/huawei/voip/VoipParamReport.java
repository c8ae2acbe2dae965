/*
 * Collects per-call voice quality samples (mos, lost, delay, jitter) read from XML snippets, turns
 * them into averages and sends them as a call report through the service proxy. The constructor
 * fills in the user, the endpoints, the start time, the time zone and the network type. The
 * saveMosValue and saveOtherValue methods parse the samples and add them to running sums and
 * counts. reportData works out the averages and the end time and then sends the report. A static
 * map keyed by request id holds each sent report until handleReportResult removes it.
 */
package com.huawei.voip;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.device.DeviceManager;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Voip additional report info
 * 
 */
public class VoipParamReport extends CallReportData
{
    
    /**
     * Running sum of the mos samples, divided by mosNumber in averageMos; each total below pairs
     * with the count that follows it in the same way.
     */
    private float totalMosValue;
    
    
    private int   mosNumber;
    
    private int totalLostValue;
    
    private int lostNumber;
    
    private int totalDelayValue;
    
    private int delayNumber;
    
    private int totalJitterValue;
    
    private int jitterNumber;
    
    
    private static final long serialVersionUID = 8818905924863214066L;
    
    /**
     * Shared by all instances; maps the id returned by callReport to the report that was sent, so
     * a response can be matched through its base id.
     */
    private static final Map<Integer, CallReportData> reportMap = new HashMap<Integer, CallReportData>();
    
    /**
     * Called when a report could not be sent; currently does nothing
     *
     * @param callData
     */
    private static void delayReportData(CallReportData callData)
    {
    }
    
    /**
     * report callData
     *
     * @param callData
     */
    private static synchronized void reportCallData(CallReportData callData)
    {
        // Without a service the report is dropped at once, while a missing proxy goes through
        // delayReportData.
        EspaceService service = EspaceService.getService();
        if (service == null)
        {
            return;
        }
        
        ServiceProxy pepproxy = service.getServiceProxy();
        if (pepproxy == null)
        {
            delayReportData(callData);
            
            return ;
        }
        
        // Only submissions with a true result are stored, so a failed submission never gets a map
        // entry.
        ExecuteResult result = pepproxy.callReport(callData);
        if (result.isResult() == true)
        {
            reportMap.put(result.getId(), callData);
        }
    }
    
    
    
    /**
     * Find the sent callData by the response's base id and hand it to delayReportData
     * when the report failed.
     *
     * @param id :result code of the response
     * @param result : the response
     */
    public static synchronized void handleReportResult(int id, BaseResponseData result)
    {
        if(result == null)
        {
            return;
        }
        
        // Removing the entry, rather than just reading it, means a second response with the same
        // base id finds nothing and returns early.
        CallReportData callReport = reportMap.remove(result.getBaseId());
        
        if (callReport == null)
        {
            return ;
        }
        
        // NO_MSG_SERVER ends the handling without passing the report to delayReportData.
        if(result.getStatus() == ResponseCodeHandler.ResponseCode.NO_MSG_SERVER)
        {
            return ;
        }
        // Any id other than 1, or any status other than REQUEST_SUCCESS, counts as a failed
        // report.
        if ((id != 1) || (result.getStatus() != ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS))
        {
            delayReportData(callReport);
        }
    }
    
    
    /**
     * Fill in the averages and end time, then send the report
     */
    public static void reportData(VoipParamReport paramReport)
    {
        if (paramReport == null)
        {
            return;
        }
        
        // The averages overwrite the report fields each time this runs, so a later call sends
        // figures that include any samples added since.
        paramReport.setMos(paramReport.averageMos());
        paramReport.setDelay(paramReport.averageDelay());
        paramReport.setLost(paramReport.averageLost());
        paramReport.setJitter(paramReport.averageJitter());
        
        long nowTimeSeconds = System.currentTimeMillis() / 1000;
        
        // Seconds since the epoch, narrowed to int to fit the setter.
        paramReport.setEndTime((int)nowTimeSeconds);

        reportCallData(paramReport);
    }
    
    /**
     * Calculate average mos value
     */
    private float averageMos()
    {
        // A zero count returns 0 instead of dividing; the three int averages below do the same,
        // since int division by zero would throw.
        if (mosNumber == 0 )
        {
            return 0;
        }
        
        float mosValue = totalMosValue / mosNumber;
        
        return mosValue;
    }
    
    private int averageLost()
    {
        if (lostNumber == 0 )
        {
            return 0;
        }
        
        // Integer division truncates, so a total of 7 over 2 samples gives 3.
        int lostValue = totalLostValue  / lostNumber;
        
        return lostValue;
    }
    
    private int averageDelay()
    {
        if (delayNumber == 0 )
        {
            return 0;
        }
        
        int delayValue = totalDelayValue  / delayNumber;
        
        return delayValue;
    }
    
    private int averageJitter()
    {
        if (jitterNumber == 0 )
        {
            return 0;
        }
        
        int jitterValue = totalJitterValue / jitterNumber;
        
        return jitterValue;
    }
    
    /**
     * param report construct
     * @param from
     * @param to
     */
    public VoipParamReport(String from, String to)
    {
        this.setUser(ContactLogic.getIns().getMyContact().getEspaceNumber());
        
        this.setFrom(from);
        this.setTo(to);
        
        long nowTimeSeconds = System.currentTimeMillis() / 1000;
        
        this.setStartTime((int)nowTimeSeconds);
        
        TimeZone timeZone = TimeZone.getDefault();
        // TimeZone.SHORT without daylight time; a name in offset form such as "GMT+08:00" becomes
        // "+08:00", while a named zone is kept as it is.
        String timeZoneId = timeZone.getDisplayName(false, 0);
        if (timeZoneId != null)
        {
            timeZoneId = timeZoneId.replace("GMT", "");
        }
        
        this.setTimezone(timeZoneId);
        
        // 0 means neither network; mobile is checked first, so it wins when both checks are true.
        short netType = 0;
        if (DeviceManager.is2G3GOrHigherConnect() == true)
        {
            netType = 1;
        }
        else if (DeviceManager.isWifiConnect() == true)
        {
            netType = 2;
        }
        
        this.setNetType(netType);
        
        this.setHmeVersion("");
        this.setDeviceType(CommonVariables.getIns().getMobileOsType());
        this.setClientVersion(CommonVariables.getIns().getVersion());

    }

    
    /**
     * Save mos value when report
     * @param xmlData
     */
    public void saveMosValue(String xmlData)
    {
        if (TextUtils.isEmpty(xmlData))
        {
            return;
        }
        
        // A missing tag yields the 0.0f default, which is still counted as a sample.
        float mos = StringUtil.findFloatElement(xmlData, "<mos>", "</mos>", 0.0f);
        
        addMos(mos);
    }
    
    /**
     * Save other value lost, delay, jitter when report
     * @param xmlData
     */
    public void saveOtherValue(String xmlData)
    {
        if (TextUtils.isEmpty(xmlData))
        {
            return;
        }
        
        // Each of the three tags falls back to 0 on its own and is always counted, so a snippet
        // without delay still adds a zero delay sample.
        int lost = StringUtil.findIntElement(xmlData, "<lost>", "</lost>", 0);
        
        addLost(lost);
        
        int delay = StringUtil.findIntElement(xmlData, "<delay>", "</delay>", 0);
        
        addDelay(delay);
        
        int jitter = StringUtil.findIntElement(xmlData, "<jitter>", "</jitter>", 0);
        
        addJitter(jitter);
    }

    /**
     * Add a mos value; report at once when it is below the configured threshold
     * @param mos
     */
    public void addMos(float mos)
    {
        
        // Negative mos values are neither summed nor counted; lost, delay and jitter have no such
        // check.
        if (mos < 0)
        {
            return;
        }
        
        totalMosValue += mos;
        mosNumber++;
        
        float needReportNowValue = ContactLogic.getIns().getMyOtherInfo().getMosValue();
        
        // With a threshold of 3.0, a sample of 2.5 sends the report at once, using the averages so
        // far; each later low sample sends it again.
        if (mos < needReportNowValue)
        {
            reportData(this);
        }
    }
    
    public void addLost(int lost)
    {
        totalLostValue += lost;
        
        lostNumber++;
    }
    
    /**
     * add delay value
     * @param delay
     */
    public void addDelay(int delay)
    {
        totalDelayValue += delay;
        
        delayNumber++;
    }
    
    /**
     * add jitter value
     * @param jitter
     */
    public void addJitter(int jitter)
    {
        totalJitterValue += jitter;
        
        jitterNumber++;
    }
    
}
