/*
 * Callbacks through which the wrapper reports, in wrapper types, a call's lifecycle, remote users'
 * changes, network quality, audio volume and errors. RCCallIWFlutterPlugin implements it to
 * forward events to Dart, and the tests install a proxy to record them. The engine holds one
 * listener at a time.
 */
package cn.rongcloud.call.wrapper.listener;

import cn.rongcloud.call.wrapper.config.RCCallIWCallDisconnectedReason;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWNetworkQuality;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfile;

/**
 * Call events as the wrapper reports them, with the session already updated.
 */
public interface IRCCallIWEngineListener {
    void onCallOutgoing();

    void onCallConnected();

    void onCallDisconnected(RCCallIWCallDisconnectedReason reason);

    void onRemoteUserRinging(String userId);

    void onRemoteUserInvited(String userId, RCCallIWMediaType mediaType);

    void onRemoteUserJoined(RCCallIWUserProfile user);

    void onRemoteUserLeft(String userId, RCCallIWCallDisconnectedReason reason);

    void onRemoteUserMediaTypeChanged(RCCallIWUserProfile user, RCCallIWMediaType mediaType);

    void onRemoteUserCameraStateChanged(RCCallIWUserProfile user, boolean enable);

    void onRemoteUserMicrophoneStateChanged(RCCallIWUserProfile user, boolean enable);

    void onNetworkQuality(RCCallIWUserProfile user, RCCallIWNetworkQuality quality);

    void onAudioVolume(RCCallIWUserProfile user, int volume);

    /**
     * The SDK error arrives as an int; in the tests NETWORK_UNAVAILABLE arrives as 2.
     */
    void onError(int code);
}
