/*
 * Turns call-library callbacks into events on the wrapper engine's listener. Most callbacks log
 * their arguments, update the shared RCCallIWCallSessionImpl, adjust the matching user profile and
 * then forward a converted event. Several of them first refresh the session model, either from the
 * RongCallSession argument or from the call client's current session, so the listener reads
 * current state. Profiles are found by user id, and most per-user callbacks log and drop events
 * for ids that are not in the session. A disconnect or an error also calls engine.clearData(true),
 * and the two callbacks do so in opposite order relative to notifying the listener.
 */
package cn.rongcloud.call.wrapper;

import android.view.SurfaceView;

import cn.rongcloud.call.wrapper.config.RCCallIWCallDisconnectedReason;
import cn.rongcloud.call.wrapper.config.RCCallIWNetworkQuality;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.listener.IRCCallIWEngineListener;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSessionImpl;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfile;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfileImpl;
import cn.rongcloud.call.wrapper.utils.ConvertUtils;
import cn.rongcloud.rtc.utils.FinLog;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.HashMap;
import java.util.Map;

public class RongCallListenerWrapper implements IRongCallListener {
    private static final String TAG = RongCallListenerWrapper.class.getSimpleName();

    /**
     * Taken from the engine singleton once, at construction.
     */
    private final RCCallIWEngine engine;
    /**
     * Session model kept in sync by every callback, and passed in by whoever creates this
     * listener.
     */
    private final RCCallIWCallSessionImpl iwCallSession;

    public RongCallListenerWrapper(RCCallIWCallSessionImpl iwCallSession) {
        this.iwCallSession = iwCallSession;
        this.engine = RCCallIWEngine.getInstance();
    }

    /**
     * Reads the engine's listener on every event instead of caching it, so a listener replaced
     * later still gets the events.
     */
    protected IRCCallIWEngineListener getEngineListener() {
        return engine.getEngineListener();
    }

    @Override
    public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {
        FinLog.d(TAG, "[onCallOutgoing] ==> rongCallSession:" + rongCallSession + ",surfaceView:" +
                surfaceView);
        // The session is updated before the listener is called, so a listener that reads the
        // session sees the outgoing call's data.
        iwCallSession.updateData(rongCallSession);
        getEngineListener().onCallOutgoing();
    }

    @Override
    public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {
        FinLog.d(TAG, "[onCallConnected] ==> rongCallSession:" + rongCallSession
                + ",surfaceView:" + surfaceView);
        iwCallSession.updateData(rongCallSession);
        getEngineListener().onCallConnected();
    }

    @Override
    public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
        FinLog.d(TAG, "[onCallDisconnected] ==> rongCallSession:" + rongCallSession
                + ",callDisconnectedReason:" + callDisconnectedReason);
        // The order is update, then notify, then clearData, so the listener still sees the session
        // data when it handles the disconnect.
        iwCallSession.updateData(rongCallSession);
        // The reason is mapped by enum constant name, so a library reason and its wrapper reason
        // must share the same name.
        getEngineListener().onCallDisconnected(RCCallIWCallDisconnectedReason.valueOfByName(callDisconnectedReason.name()));
        engine.clearData(true);
    }

    @Override
    public void onRemoteUserRinging(String uid) {
        FinLog.d(TAG, "[onRemoteUserRinging] ==> uid:" + uid);
        getEngineListener().onRemoteUserRinging(uid);
    }

    @Override
    public void onRemoteUserJoined(String uid, RongCallCommon.CallMediaType callMediaType, int userType, SurfaceView surfaceView) {
        FinLog.d(TAG, "[onRemoteUserJoined] ==> uid:" + uid
                + ",callMediaType:" + callMediaType
                + ",userType:" + userType
                + ",surfaceView:" + surfaceView);
        // This callback carries no session, so the client's current session is pulled, and this
        // may already create the profile from the participant list.
        iwCallSession.updateData(engine.getCallClient().getCallSession());
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(uid);
        // A new profile is built only when the refresh above did not create one for this uid.
        if (userProfile == null) {
            // A userType of 1 gives a NORMAL user, and any other value gives an OBSERVER.
            userProfile = new RCCallIWUserProfileImpl(uid,
                    RCCallIWUserType.valueOf(userType));
            iwCallSession.addUserProfile(userProfile);
        }
        ((RCCallIWUserProfileImpl) userProfile).setVideoView(surfaceView);
        // The surface is set on both new and existing profiles before the listener is told, and it
        // is attached if a parent view is already known.
        getEngineListener().onRemoteUserJoined(userProfile);
    }

    @Override
    public void onRemoteUserAccept(String userId, RongCallCommon.CallMediaType mediaType) {
        FinLog.d(TAG, "[onRemoteUserAccept] ==> userId:" + userId
                + ",callMediaType:" + mediaType);
        // An accepting user is reported through the same onRemoteUserJoined event as a joining
        // user.
        iwCallSession.updateData(engine.getCallClient().getCallSession());
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(userId);
        getEngineListener().onRemoteUserJoined(userProfile);
    }

    @Override
    public void onRemoteUserInvited(String uid, RongCallCommon.CallMediaType callMediaType) {
        FinLog.d(TAG, "[onRemoteUserInvited] ==> uid:" + uid
                + ",callMediaType:" + callMediaType);
        // The invited user is forwarded only by uid and media type, and no profile is created
        // here.
        iwCallSession.updateData(engine.getCallClient().getCallSession());
        getEngineListener().onRemoteUserInvited(uid,
                ConvertUtils.callMediaTypeToIWMediaType(callMediaType));
    }

    @Override
    public void onRemoteUserLeft(String uid, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
        FinLog.d(TAG, "[onRemoteUserLeft] ==> uid:" + uid
                + ",callDisconnectedReason:" + callDisconnectedReason);
        // The profile is removed before the listener runs, and the listener gets only the uid.
        // removeUserProfile ignores null, so an unknown uid is still reported.
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(uid);
        iwCallSession.removeUserProfile(userProfile);
        getEngineListener().onRemoteUserLeft(uid,
                RCCallIWCallDisconnectedReason.valueOfByName(callDisconnectedReason.name()));
    }

    @Override
    public void onMediaTypeChanged(String uid, RongCallCommon.CallMediaType callMediaType, SurfaceView surfaceView) {
        FinLog.d(TAG, "[onMediaTypeChanged] ==> uid:" + uid
                + ",callMediaType:" + callMediaType
                + ",surfaceView:" + surfaceView);
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(uid);
        if (userProfile == null) {
            FinLog.e(TAG, "onMediaTypeChanged not find User, Uid = " + uid);
            return;
        }
        ((RCCallIWUserProfileImpl) userProfile).setMediaType(
                ConvertUtils.callMediaTypeToIWMediaType(callMediaType));
        ((RCCallIWUserProfileImpl) userProfile).setVideoView(surfaceView);
        // update
        iwCallSession.updateData(engine.getCallClient().getCallSession());
        // The self id comes from the client's session, so a change by the local user updates its
        // profile but sends no event.
        boolean isLocalUser = engine.getCallClient().getCallSession().getSelfUserId().equals(uid);
        if (!isLocalUser) {
            getEngineListener().onRemoteUserMediaTypeChanged(userProfile, userProfile.getMediaType());
        }
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode callErrorCode) {
        FinLog.d(TAG, "[onError] ==> callErrorCode:" + callErrorCode);
        // Unlike onCallDisconnected, data is cleared before the listener is told, and the error
        // goes out as its int value.
        engine.clearData(true);
        getEngineListener().onError(callErrorCode.getValue());
    }

    @Override
    public void onRemoteCameraDisabled(String uid, boolean disabled) {
        FinLog.d(TAG, "[onRemoteCameraDisabled] ==> uid:" + uid
                + ",disabled:" + disabled);
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(uid);
        if (userProfile == null) {
            FinLog.e(TAG, "onRemoteCameraDisabled not find User, Uid = " + uid);
            return;
        }
        ((RCCallIWUserProfileImpl) userProfile).setEnableCamera(!disabled);
        getEngineListener().onRemoteUserCameraStateChanged(userProfile, !disabled);
    }

    @Override
    public void onRemoteMicrophoneDisabled(String uid, boolean disabled) {
        FinLog.d(TAG, "[onRemoteMicrophoneDisabled] ==> uid:" + uid
                + ",disabled:" + disabled);
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(uid);
        if (userProfile == null) {
            FinLog.e(TAG, "onRemoteMicrophoneDisabled not find User, Uid = " + uid);
            return;
        }
        ((RCCallIWUserProfileImpl) userProfile).setEnableMicrophone(!disabled);
        getEngineListener().onRemoteUserMicrophoneStateChanged(userProfile, !disabled);
    }

    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {
        FinLog.d(TAG, "[onNetworkReceiveLost] ==> uid:" + userId + ",lossRate:" + lossRate);
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(userId);
        if (userProfile == null) {
            FinLog.e(TAG, "onNetworkReceiveLost not find User, uid = " + userId);
            return;
        }
        // Only the loss rate is mapped to a quality level for the remote user.
        getEngineListener().onNetworkQuality(userProfile, RCCallIWNetworkQuality.valueOf(lossRate));
    }

    @Override
    public void onNetworkSendLost(int lossRate, int delay) {
        FinLog.d(TAG, "[onNetworkSendLost] ==> lossRate:" + lossRate + ",delay:" + delay);
        // Send-side loss is reported against the local profile from getMine.
        getEngineListener().onNetworkQuality(iwCallSession.getMine(), RCCallIWNetworkQuality.valueOf(lossRate));
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int height, int width) {
        // Only logged, and no event is forwarded.
        FinLog.d(TAG, "[onFirstRemoteVideoFrame] ==> uid:" + userId
                + ",height:" + height
                + ",width:" + width);
    }

    @Override
    public void onAudioLevelSend(String audioLevel) {
        // The level arrives as a string, for example "12" → 12. A null or non-numeric value throws
        // inside the try, is swallowed, and no volume event is sent.
        try {
            getEngineListener().onAudioVolume(iwCallSession.getMine(), Integer.valueOf(audioLevel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> aLevelCollection) {
        // Takes one entry per user. A null map is ignored.
        if (aLevelCollection == null) {
            return;
        }
        // Sends one onAudioVolume per entry whose key matches a profile. An unparsable value is
        // still reported, as 0; for example "abc" → 0.
        for (Map.Entry<String, String> item : aLevelCollection.entrySet()) {
            String key = item.getKey();
            RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(key);
            if (userProfile == null) {
                FinLog.e(TAG, "onAudioLevelReceive not find User, uid = " + key);
                continue;
            }
            int value = 0;
            try {
                value = Integer.valueOf(item.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            getEngineListener().onAudioVolume(userProfile, value);
        }
    }

    @Override
    public void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView surfaceView) {
        FinLog.d(TAG, "[onRemoteUserPublishVideoStream] ==> uid:" + userId
                + ",streamId:" + streamId
                + ",tag:" + tag
                + ",surfaceView:" + surfaceView);
        // Stream id and tag play no part in choosing the view: the new surface replaces the
        // profile's single view, and no listener event is raised.
        RCCallIWUserProfile userProfile = iwCallSession.findUserProfileById(userId);
        if (userProfile == null) {
            FinLog.e(TAG, "onRemoteUserPublishVideoStream not find User, uid = " + userId);
            return;
        }
        ((RCCallIWUserProfileImpl) userProfile).setVideoView(surfaceView);
    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag) {
        // Only logged, and the profile keeps its current video view.
        FinLog.d(TAG, "[onRemoteUserUnpublishVideoStream] ==> uid:" + userId
                + ",streamId:" + streamId
                + ",tag:" + tag);
    }
}
