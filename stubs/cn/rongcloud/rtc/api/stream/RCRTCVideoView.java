// Stand-in for the RTC SDK's remote video view (the SDK can't be had here): it keeps its scaling type.
package cn.rongcloud.rtc.api.stream;

import android.content.Context;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;

public class RCRTCVideoView extends RCRTCBaseView {
    private RendererCommon.ScalingType scalingType;

    public RCRTCVideoView(Context context) {
        super(context);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }
}
