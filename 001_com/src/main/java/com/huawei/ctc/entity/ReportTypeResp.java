/*
 * Response to a terminal-type report, holding a data-conference info string, a media type code and
 * a ConfURLData object, each set after construction from a BaseMsg.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class ReportTypeResp extends BaseResponseData {
    private static final long serialVersionUID = -1414949070644351807L;
    /**
     * 音频
     */
    public static final short AUDIOMEDIATYPE = 1;

    /**
     * 视频
     */
    public static final short VIDEOMEDIATYPE = 2;

    private String dataConfinfo;
    /**
     * The constants above give 1 for audio and 2 for video; setMediaType accepts any short without
     * checking it against them.
     */
    private short mediaType;

    private ConfURLData confData;

    public ReportTypeResp(BaseMsg msg) {
        super(msg);
    }

    public String getDataConfinfo() {
        return this.dataConfinfo;
    }

    public void setDataConfinfo(String dataConfinfo) {
        this.dataConfinfo = dataConfinfo;
    }

    public short getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(short mediaType) {
        this.mediaType = mediaType;
    }

    public ConfURLData getConfData() {
        return this.confData;
    }

    public void setConfData(ConfURLData confData) {
        this.confData = confData;
    }

    /**
     * confData is left out of the string form, so logged output shows only dataConfinfo and
     * mediaType.
     */
    public String toString() {
        return "ReportTypeResp [dataConfinfo=" + this.dataConfinfo + ", mediaType=" + this.mediaType + "]";
    }
}
