// Stand-in for the call SDK's client (the SDK can't be had here): it keeps the registered listener and the
// current session, which the call service (the start run) reads and sets; it renders no video.
package io.rong.calllib;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.utils.FinLog;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    private IRongCallListener voIPCallListener;
    private RongCallSession callSession;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        this.voIPCallListener = listener;
    }

    public IRongCallListener getVoIPCallListener() {
        return voIPCallListener;
    }

    public void setCallSession(RongCallSession callSession) {
        this.callSession = callSession;
    }

    public RongCallSession getCallSession() {
        return callSession;
    }

    public void setMultiPlatformVideoView(String userId, String tag, RCRTCBaseView view) {
        FinLog.d("RongCallClient", "[setMultiPlatformVideoView] userId:" + userId + ",tag:" + tag + ",view:" + view);
    }
}
