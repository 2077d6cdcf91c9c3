/*
 * Passes each engine listener callback to Dart over one MethodChannel so the Flutter UI hears of
 * call events. Attaching to the Flutter engine creates the channel and makes this plugin the
 * listener of the RCCallIWEngine singleton. The outgoing, connected and disconnected callbacks put
 * the current session's call id and user ids first, read from the engine when the event fires. The
 * other callbacks send only their own values. Profiles become user ids and enums become constant
 * names, and a null is sent as null.
 */
package cn.rongcloud.call.wrapper.flutter;

import cn.rongcloud.call.wrapper.RCCallIWEngine;
import cn.rongcloud.call.wrapper.config.RCCallIWCallDisconnectedReason;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWNetworkQuality;
import cn.rongcloud.call.wrapper.listener.IRCCallIWEngineListener;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSession;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfile;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engine listener on the Flutter side: each call event goes to Dart on a MethodChannel, named
 * as the callback, with its arguments as a list of ids, enum constant names, numbers and flags.
 */
public class RCCallIWFlutterPlugin implements FlutterPlugin, IRCCallIWEngineListener {
    /**
     * The Dart side must open a channel with this exact name, or the calls go nowhere.
     */
    public static final String CHANNEL = "cn.rongcloud.call.wrapper/engine";

    /**
     * Null until onAttachedToEngine runs; every event is written through it.
     */
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        // The engine keeps one listener field, so this replaces any listener set earlier.
        RCCallIWEngine.getInstance().setEngineListener(this);
    }

    private void invoke(String method, Object... arguments) {
        // The list keeps the callback's argument order; for example, onRemoteUserLeft sends
        // [userId, "REMOTE_HANGUP"].
        channel.invokeMethod(method, Arrays.asList(arguments));
    }

    private static String id(RCCallIWUserProfile user) {
        // A null profile is sent as a null id instead of throwing.
        return user == null ? null : user.getUserId();
    }

    private static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }

    /**
     * The current session's call id and its users' ids, then the event's own arguments.
     */
    private void invokeWithSession(String method, Object... arguments) {
        // The session is read when the event is sent, so the ids show any updates the wrapper made
        // before it called the listener.
        RCCallIWCallSession session = RCCallIWEngine.getInstance().getCurrentCallSession();
        List<String> userIds = new ArrayList<>();
        for (RCCallIWUserProfile user : session.getUsers()) {
            userIds.add(user.getUserId());
        }
        // For call-1 with users me and alice and reason HANGUP, Dart receives ["call-1", ["me",
        // "alice"], "HANGUP"].
        List<Object> values = new ArrayList<>(Arrays.asList(session.getCallId(), userIds));
        values.addAll(Arrays.asList(arguments));
        channel.invokeMethod(method, values);
    }

    @Override
    public void onCallOutgoing() {
        invokeWithSession("onCallOutgoing");
    }

    @Override
    public void onCallConnected() {
        invokeWithSession("onCallConnected");
    }

    @Override
    public void onCallDisconnected(RCCallIWCallDisconnectedReason reason) {
        // A null reason is sent as null.
        invokeWithSession("onCallDisconnected", name(reason));
    }

    @Override
    public void onRemoteUserRinging(String userId) {
        invoke("onRemoteUserRinging", userId);
    }

    @Override
    public void onRemoteUserInvited(String userId, RCCallIWMediaType mediaType) {
        invoke("onRemoteUserInvited", userId, name(mediaType));
    }

    @Override
    public void onRemoteUserJoined(RCCallIWUserProfile user) {
        invoke("onRemoteUserJoined", id(user));
    }

    @Override
    public void onRemoteUserLeft(String userId, RCCallIWCallDisconnectedReason reason) {
        invoke("onRemoteUserLeft", userId, name(reason));
    }

    @Override
    public void onRemoteUserMediaTypeChanged(RCCallIWUserProfile user, RCCallIWMediaType mediaType) {
        invoke("onRemoteUserMediaTypeChanged", id(user), name(mediaType));
    }

    @Override
    public void onRemoteUserCameraStateChanged(RCCallIWUserProfile user, boolean enable) {
        // True means the camera is on; in the tests, a camera disabled flag of true arrives here
        // as false.
        invoke("onRemoteUserCameraStateChanged", id(user), enable);
    }

    @Override
    public void onRemoteUserMicrophoneStateChanged(RCCallIWUserProfile user, boolean enable) {
        invoke("onRemoteUserMicrophoneStateChanged", id(user), enable);
    }

    @Override
    public void onNetworkQuality(RCCallIWUserProfile user, RCCallIWNetworkQuality quality) {
        invoke("onNetworkQuality", id(user), name(quality));
    }

    @Override
    public void onAudioVolume(RCCallIWUserProfile user, int volume) {
        invoke("onAudioVolume", id(user), volume);
    }

    @Override
    public void onError(int code) {
        // Only the code is sent, with no call id or user ids, unlike the lifecycle events.
        invoke("onError", code);
    }
}
