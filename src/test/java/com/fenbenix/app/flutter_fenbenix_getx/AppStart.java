/*
 * Drives the whole app by hand. It builds MainActivity under Robolectric and gives the SDK client
 * a group video call of me, alice and bob. It then plays a full call into the registered listener:
 * outgoing, ringing, join, connect, camera, loss, audio level, media change, an unknown user's
 * event, a leave and a hangup. A container is given for alice's video.
 */
package com.fenbenix.app.flutter_fenbenix_getx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.RCCallIWEngine;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfileImpl;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, the Android host here (see the README), and plays the host's
 * parts: the call service delivers one call's events to the listener that the app registered, and
 * the Flutter UI gives a joined user a container for the video. Not a test: the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() {
        // Sends Android log output to the console so the run can be followed.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RongCallClient client = RongCallClient.getInstance();
        RongCallSession session = new RongCallSession();
        session.callId = "call-1";
        session.conversationType = Conversation.ConversationType.GROUP;
        session.mediaType = RongCallCommon.CallMediaType.VIDEO;
        session.selfUserId = "me";
        session.callerUserId = "me";
        // bob's profile is kept so his media type can be changed and he can be removed later.
        CallUserProfile bob = user("bob");
        session.participantProfileList = new ArrayList<>(Arrays.asList(user("me"), user("alice"), bob));
        client.setCallSession(session);

        IRongCallListener callService = client.getVoIPCallListener();
        callService.onCallOutgoing(session, null);
        callService.onRemoteUserRinging("alice");
        // This view from the join is the one later placed in alice's container.
        callService.onRemoteUserJoined("alice", RongCallCommon.CallMediaType.VIDEO, 1, new RCRTCVideoView(activity));
        callService.onCallConnected(session, null);
        callService.onRemoteCameraDisabled("bob", true);
        callService.onNetworkReceiveLost("alice", 8);
        HashMap<String, String> levels = new HashMap<>();
        levels.put("alice", "7");
        callService.onAudioLevelReceive(levels);
        // The SDK profile is changed first, matching the media change event that follows.
        bob.mediaType = RongCallCommon.CallMediaType.AUDIO;
        callService.onMediaTypeChanged("bob", RongCallCommon.CallMediaType.AUDIO, null);
        // An id outside the call, to exercise that path.
        callService.onRemoteMicrophoneDisabled("nobody", true);

        // The Flutter UI's part: a container for alice's video.
        FrameLayout container = new FrameLayout(activity);
        ((RCCallIWUserProfileImpl) RCCallIWEngine.getInstance().getCurrentCallSession().findUserProfileById("alice"))
                .setVideoViewParent(container, null, RCCallIWViewFitType.FILL, false);
        // The attach is posted to the main looper; running the looper puts the view into the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("alice's video container holds " + container.getChildCount() + " view(s)");

        // bob leaves the SDK list before his leave event, as the service would.
        session.participantProfileList.remove(bob);
        callService.onRemoteUserLeft("bob", RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP);
        // Hangup ends the call, after which the engine holds a fresh session.
        callService.onCallDisconnected(session, RongCallCommon.CallDisconnectedReason.HANGUP);
    }

    private static CallUserProfile user(String userId) {
        CallUserProfile profile = new CallUserProfile();
        profile.userId = userId;
        profile.mediaType = RongCallCommon.CallMediaType.VIDEO;
        return profile;
    }
}
