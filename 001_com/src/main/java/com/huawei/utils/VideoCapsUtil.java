package com.huawei.utils;

import com.huawei.common.Resource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

/**
 * Clamps video parameters. The defaults depend on whether the current VoIP config uses hardware
 * encoding.
 */
public class VideoCapsUtil {
    private VideoCapsUtil() {
        
    }
    
    /**
     * 参数修正
     * @param frameSize 帧大小索引
     * @return 返回帧大小索引
     */
    public static int checkFrameSize(int frameSize) {
        return checkFrameSize(frameSize, EspaceService.getService().callManager.getVoipConfig()
            .isHardCodec());
    }

    /** As checkFrameSize(int), with the encoder kind given by the caller. */
    public static int checkFrameSize(int frameSize, boolean isHardCodec) {
        Logger.beginDebug("eSpaceService").p("frameSize:" + frameSize).end();
        // Indexes outside 1..9 fall back to 4 for hardware or 7 for software. Inside the range,
        // any index whose frameSizeOrder is at or above the cap's order is lowered to the cap.
        if ((1 <= frameSize) && (9 >= frameSize)) {
            if (isHardCodec) {
                if (Resource.frameSizeOrder[4] <= Resource.frameSizeOrder[frameSize]) {
                    return 4;
                }
            } else {
                if (Resource.frameSizeOrder[7] <= Resource.frameSizeOrder[frameSize]) {
                    return 7;
                }
            }
            return frameSize;
        } else {
            if (isHardCodec) {
                return 4;
            } else {
                return 7;
            }
        }
        
    }
    
    /**
     * 帧率修正
     * @param frameRate 帧率
     * @return 返回帧率
     */
    public static int checkFrameRate(int frameRate) {
        // Rates outside 1..30, inclusive, become 15.
        if ((1 > frameRate) || (30 < frameRate)) {
            return 15;
        } else {
            return frameRate;
        }
        
    }
    
    /**
     * 数据速率修正
     * @param dataRate 数据速率
     * @return 返回数据速率
     */
    public static int checkDataRate(int dataRate) {
        return checkDataRate(dataRate, EspaceService.getService().callManager.getVoipConfig()
            .isHardCodec());
    }

    /** As checkDataRate(int), with the encoder kind given by the caller. */
    public static int checkDataRate(int dataRate, boolean isHardCodec) {
        // 超出范围时按软编或硬编取默认码率
        // Both bounds are inclusive, so 1 and 102400 are kept as given.
        if ((1 > dataRate) || (102400 < dataRate)) {
            return isHardCodec ? 512 : 192;
        } else {
            return dataRate;
        }
        
    }
}
