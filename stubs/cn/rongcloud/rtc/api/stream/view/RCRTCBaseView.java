// Stand-in for the RTC SDK's video view (the SDK can't be had here): a plain SurfaceView that renders nothing.
package cn.rongcloud.rtc.api.stream.view;

import android.content.Context;
import android.view.SurfaceView;

public class RCRTCBaseView extends SurfaceView {
    public RCRTCBaseView(Context context) {
        super(context);
    }
}
