/*
 * Mutable state of one call participant, plus placement of that participant's video surface inside
 * a FrameLayout. The surface and its parent can arrive in either order: each setter stores its
 * half and calls onBindVideoView, which attaches only once both are known and posts the attach to
 * the UI thread through the engine. updateData copies media and device flags from the library's
 * CallUserProfile. It then either re-applies the multi-platform view through the stored client or
 * takes the profile's surface.
 */
package cn.rongcloud.call.wrapper.model;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.RCCallIWEngine;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;
import cn.rongcloud.call.wrapper.utils.ConvertUtils;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.utils.FinLog;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;

/**
 * @Description : Rong Call SDK
 */
public class RCCallIWUserProfileImpl extends RCCallIWUserProfile {
    private static final String TAG = RCCallIWUserProfileImpl.class.getSimpleName();

    public RCCallIWUserProfileImpl(String userId) {
        super(userId, RCCallIWUserType.NORMAL);
    }

    public RCCallIWUserProfileImpl(String userId, RCCallIWUserType userType) {
        super(userId, userType);
    }

    public void setUserType(RCCallIWUserType userType) {
        this.userType = userType;
    }

    public void setMediaType(RCCallIWMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    public void setEnableMicrophone(boolean enableMicrophone) {
        this.enableMicrophone = enableMicrophone;
    }

    /**
     * Surface created by the call library, and the view that onAddVideoView moves into viewParent.
     */
    private SurfaceView videoView;
    private FrameLayout viewParent;
    private RendererCommon.ScalingType scalingType;
    private FrameLayout.LayoutParams layoutParams;
    private boolean isZOrderOnTop;
    /**
     * client and baseView are set only by the multi-platform setVideoView overload, and updateData
     * reuses them.
     */
    private RongCallClient client;
    private RCRTCBaseView baseView;

    /**
     * The client must be non-null, since it is used at once to register baseView for this user.
     */
    public void setVideoView(RongCallClient client, RCRTCBaseView view) {
        FinLog.d(TAG, "[setVideoView] ==> userId: " + userId + ", RCRTCBaseView:" + view);
        this.client = client;
        this.baseView = view;
        this.client.setMultiPlatformVideoView(userId, "", baseView);
    }


    public void setVideoView(SurfaceView videoView) {
        FinLog.d(TAG, "[setVideoView] ==> userId: " + userId + ", surfaceView:" + videoView);
        // A null surface is ignored, so updates without a surface keep the current one. The same
        // instance returns early, avoiding a second detach and re-add.
        if (videoView == null || this.videoView == videoView) {
            return;
        }
        this.videoView = videoView;
        onBindVideoView();
    }

    public void setVideoViewParent(
            FrameLayout videoViewParent,
            FrameLayout.LayoutParams layoutParams,
            RCCallIWViewFitType fitType,
            boolean zOrderOnTop) {
        FinLog.d(TAG, "[setVideoViewParent] ==> userId: " + userId
                + ", videoViewParent:" + videoViewParent
                + ",layoutParams:" + layoutParams
                + ",fitType:" + fitType
                + ",isZOrderOnTop:" + zOrderOnTop);
        // A null parent is ignored and the previous parent is kept. A null layoutParams later
        // means a plain addView.
        if (videoViewParent == null) {
            return;
        }
        this.viewParent = videoViewParent;
        this.layoutParams = layoutParams;
        this.scalingType = ConvertUtils.toRTCScalingType(fitType);
        this.isZOrderOnTop = zOrderOnTop;
        onBindVideoView();
    }

    private void onBindVideoView() {
        // The surface and parent are captured now. layoutParams and scalingType are read from the
        // fields when the posted task runs.
        final SurfaceView videoView = this.videoView;
        final FrameLayout viewParent = this.viewParent;
        if (videoView == null || viewParent == null) {
            FinLog.w(TAG, "onBindVideoView failed videoView or viewParent is null");
            return;
        }
        FinLog.w(TAG, "setZOrderOnTop is" + isZOrderOnTop + ", userId: " + userId);
        // Z-order flags are applied on the calling thread, before the surface is added to its
        // parent.
        videoView.setZOrderMediaOverlay(isZOrderOnTop);
        videoView.setZOrderOnTop(isZOrderOnTop);
        RCCallIWEngine.getInstance().postUI(new Runnable() {
            @Override
            public void run() {
                onAddVideoView(videoView, viewParent, layoutParams, scalingType);
            }
        });
    }

    private void onAddVideoView(
            SurfaceView videoView,
            ViewGroup viewParent,
            FrameLayout.LayoutParams layoutParams,
            RendererCommon.ScalingType scalingType) {
        FinLog.d(TAG, "[onAddVideoView] ==> userId: " + userId + ", videoView:" + videoView
                + ",viewParent:" + viewParent + ",layoutParams:" + layoutParams
                + ",scalingType:" + scalingType);
        // A view that still has a parent cannot be added again, so it is detached first. The old
        // parent is assumed to be a FrameLayout.
        if (videoView.getParent() != null) {
            ((FrameLayout) videoView.getParent()).removeView(videoView);
        }
        // The scaling type is applied only when it is non-null, and the surface is assumed to be
        // an RCRTCVideoView.
        if (scalingType != null) {
            ((RCRTCVideoView) videoView).setScalingType(scalingType);
        }
        if (layoutParams != null) {
            viewParent.addView(videoView, layoutParams);
        } else {
            viewParent.addView(videoView);
        }
    }

    public void updateData(CallUserProfile callUserProfile) {
        // Ignores a null profile or one for a different user id.
        if (callUserProfile == null
                || !TextUtils.equals(userId, callUserProfile.getUserId())) {
            return;
        }
        // The user type is mapped from the library type's int value.
        this.userType = RCCallIWUserType.valueOf(callUserProfile.getUserType().getValue());
        this.mediaType =
                ConvertUtils.callMediaTypeToIWMediaType(callUserProfile.getMediaType());
        this.mediaId = callUserProfile.getMediaId();
        // Library flags are negated, so cameraDisabled=true stores enableCamera=false.
        this.enableCamera = !callUserProfile.isCameraDisabled();
        this.enableMicrophone = !callUserProfile.isMicDisabled();
        // A static engine flag chooses the path. In multi-platform mode the view is re-applied
        // only if the client overload of setVideoView ran earlier.
        if (RCCallIWEngine.enableMultiPlatform) {
            if (client != null) {
                client.setMultiPlatformVideoView(userId, "", baseView);
            }
        } else {
            // Otherwise the library's surface is used, and a null surface leaves the current view
            // in place.
            setVideoView(callUserProfile.getVideoView());
        }
    }
}
