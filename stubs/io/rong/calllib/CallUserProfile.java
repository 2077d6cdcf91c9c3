// Stand-in for the call SDK's user profile (the SDK can't be had here): the call service fills the fields.
package io.rong.calllib;

import android.view.SurfaceView;

public class CallUserProfile {
    public String userId;
    public RongCallCommon.UserType userType = RongCallCommon.UserType.NORMAL;
    public RongCallCommon.CallMediaType mediaType;
    public String mediaId;
    public boolean cameraDisabled;
    public boolean micDisabled;
    public SurfaceView videoView;

    public String getUserId() {
        return userId;
    }

    public RongCallCommon.UserType getUserType() {
        return userType;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isCameraDisabled() {
        return cameraDisabled;
    }

    public boolean isMicDisabled() {
        return micDisabled;
    }

    public SurfaceView getVideoView() {
        return videoView;
    }
}
