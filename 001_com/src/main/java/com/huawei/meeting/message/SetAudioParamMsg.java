/*
 * Holds audio engine settings fixed at construction and writes them as an AudioParamXml message,
 * with a constant version of 1 and each field as a child element, then logs the XML before
 * returning it.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class SetAudioParamMsg
{
    
    /**
     * String codec names offered to callers; this class stores the codec as the integer
     * audio_codec_fmt and never reads these constants.
     */
    public static final String iLBC = "iLBC";
    public static final String PCMA = "PCMA";
    private int mix_method;
    private int frame_len;
    private int sample_rate;   //采样率
    private int audio_codec_fmt;    //编解码类型
    private int EC;
    private int AGC;
    private int NR;
    private int log_level;
    private int log_size;
    private String log_path;
    
    public String toXML()
    {
        // log_path is appended as is, without XML escaping, so a null path shows as the text null.
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        xml.append("<MSG type = \"AudioParamXml\">")
           .append("<version>1</version>")
           .append("<mix_method>").append(mix_method).append("</mix_method>")
           .append("<frame_len>").append(frame_len).append("</frame_len>")
           .append("<sample_rate>").append(sample_rate).append("</sample_rate>")
           .append("<audio_codec_fmt>").append(audio_codec_fmt).append("</audio_codec_fmt>")
           .append("<EC>").append(EC).append("</EC>")
           .append("<AGC>").append(AGC).append("</AGC>")
           .append("<NR>").append(NR).append("</NR>")
           .append("<log_level>").append(log_level).append("</log_level>")
           .append("<log_path>").append(log_path).append("</log_path>")
           .append("<log_size>").append(log_size).append("</log_size></MSG>");
        Logger.beginDebug("eSpaceService").p(xml).end();
        return xml.toString();
    }

    /**
     * Arguments map in order onto the fields, with eC, aGC and nR filling EC, AGC and NR. log_size
     * comes before log_path here but after it in the XML.
     */
    public SetAudioParamMsg(int mix_method,
            int frame_len,
            int sample_rate,
            int audio_codec_fmt,
            int eC,
            int aGC,
            int nR,
            int log_level,
            int log_size,
            String log_path)
    {
        super();
        this.mix_method = mix_method;
        this.frame_len = frame_len;
        this.sample_rate = sample_rate;
        this.audio_codec_fmt = audio_codec_fmt;
        EC = eC;
        AGC = aGC;
        NR = nR;
        this.log_level = log_level;
        this.log_size = log_size;
        this.log_path = log_path;
    }
}
