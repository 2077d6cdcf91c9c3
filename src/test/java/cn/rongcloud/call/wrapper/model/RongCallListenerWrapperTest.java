/*
 * Robolectric tests of the wrapper that turns SDK call-listener callbacks into engine listener
 * events. Each test feeds callbacks into callService and compares the recorded strings, which also
 * carry the session's call id and user ids at delivery. Covered: lifecycle order and the reset
 * after disconnect, adding and removing remote users, media state changes, and the conversion of
 * loss rates and audio levels.
 */
package cn.rongcloud.call.wrapper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.config.RCCallIWNetworkQuality;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RongCallListenerWrapperTest extends CallTestBase {
    @Test
    public void lifecycleRefreshesTheSessionFirstAndClearsTheEndedCall() {
        callService.onCallOutgoing(sdkSession, null);
        // bob is added to the SDK list between events and the connected event already lists him,
        // so the session is refreshed before the listener is called.
        sdkSession.participantProfileList.add(user("bob"));
        callService.onCallConnected(sdkSession, null);
        callService.onCallDisconnected(sdkSession, RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP);

        // The disconnected event still sees call-1 and its users, so the session is cleared only
        // after the listener returns.
        assertEquals(Arrays.asList("onCallOutgoing[]@call-1[me, alice]",
                "onCallConnected[]@call-1[me, alice, bob]",
                "onCallDisconnected[REMOTE_HANGUP]@call-1[me, alice, bob]"), events);
        // After disconnect the engine holds a fresh, empty session.
        assertNull(session().callId);
        assertTrue(session().users.isEmpty());

        // The next call reaches the listener through the wrapper registered for the fresh session.
        IRongCallListener nextCall = RongCallClient.getInstance().getVoIPCallListener();
        // A new wrapper object is registered for the new session, so the old callService is no
        // longer the client's listener.
        assertNotSame(callService, nextCall);
        sdkSession.callId = "call-2";
        nextCall.onCallOutgoing(sdkSession, null);
        nextCall.onError(RongCallCommon.CallErrorCode.NETWORK_UNAVAILABLE);

        // Unlike disconnect, the session is already empty (null id, no users) when onError reaches
        // the listener; entries 3 and 4 belong to the second call.
        assertEquals(Arrays.asList("onCallOutgoing[]@call-2[me, alice, bob]", "onError[2]@null[]"),
                events.subList(3, 5));
    }

    @Test
    public void remoteParticipantsAreAddedOnceAndRemoved() {
        // Ringing comes before any lifecycle event, so the recorded session is still empty.
        callService.onRemoteUserRinging("alice");
        // The invited event already shows call-1 with me and alice, though no lifecycle event
        // came; bob is not added by an invite.
        callService.onRemoteUserInvited("bob", RongCallCommon.CallMediaType.AUDIO);
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        // bob joins twice, first with user type 2 and then 1. He is listed once, and the first
        // join's OBSERVER type and view are kept.
        callService.onRemoteUserJoined("bob", RongCallCommon.CallMediaType.AUDIO, 2, view);
        callService.onRemoteUserJoined("bob", RongCallCommon.CallMediaType.AUDIO, 1, null);
        // carol is not in the SDK list, and her join adds her to the session.
        callService.onRemoteUserJoined("carol", RongCallCommon.CallMediaType.AUDIO, 1, null);
        // Accepting alice, who is already present, is reported as a join without adding her again.
        callService.onRemoteUserAccept("alice", RongCallCommon.CallMediaType.VIDEO);
        callService.onRemoteUserLeft("carol", RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP);
        // A leave for an unknown id is still reported, and the list stays unchanged.
        callService.onRemoteUserLeft("nobody", RongCallCommon.CallDisconnectedReason.NO_RESPONSE);

        assertEquals(Arrays.asList("onRemoteUserRinging[alice]@null[]",
                "onRemoteUserInvited[bob, AUDIO]@call-1[me, alice]",
                "onRemoteUserJoined[bob]@call-1[me, alice, bob]",
                "onRemoteUserJoined[bob]@call-1[me, alice, bob]",
                "onRemoteUserJoined[carol]@call-1[me, alice, bob, carol]",
                "onRemoteUserJoined[alice]@call-1[me, alice, bob, carol]",
                "onRemoteUserLeft[carol, REMOTE_HANGUP]@call-1[me, alice, bob]",
                "onRemoteUserLeft[nobody, NO_RESPONSE]@call-1[me, alice, bob]"), events);
        assertEquals(RCCallIWUserType.OBSERVER, session().findUserProfileById("bob").userType);

        // The joined user's view is kept and goes into the parent that the UI gives.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ((RCCallIWUserProfileImpl) session().findUserProfileById("bob")).setVideoViewParent(parent, null, null, false);
        // Runs the posted attach so bob's kept view lands in the parent.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(parent, view.getParent());
    }

    @Test
    public void remoteMediaStateUpdatesTheProfile() {
        callService.onCallConnected(sdkSession, null);
        RCCallIWUserProfile alice = session().findUserProfileById("alice");
        // The SDK profile is changed to match the event that follows, as the client would.
        sdkSession.participantProfileList.get(1).mediaType = RongCallCommon.CallMediaType.AUDIO;
        callService.onMediaTypeChanged("alice", RongCallCommon.CallMediaType.AUDIO, null);
        // Changes for me and for an unknown id record no event; only alice's change is recorded.
        callService.onMediaTypeChanged("me", RongCallCommon.CallMediaType.AUDIO, null);
        callService.onMediaTypeChanged("nobody", RongCallCommon.CallMediaType.AUDIO, null);
        // Camera disabled true becomes camera state false; microphone disabled false becomes
        // microphone state true.
        callService.onRemoteCameraDisabled("alice", true);
        callService.onRemoteMicrophoneDisabled("alice", false);
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        // Publishing a stream records no event, but keeps the view on alice's profile, which is
        // attached below.
        callService.onRemoteUserPublishVideoStream("alice", "stream", "tag", view);

        assertEquals(Arrays.asList("onCallConnected[]@call-1[me, alice]",
                "onRemoteUserMediaTypeChanged[alice, AUDIO]@call-1[me, alice]",
                "onRemoteUserCameraStateChanged[alice, false]@call-1[me, alice]",
                "onRemoteUserMicrophoneStateChanged[alice, true]@call-1[me, alice]"), events);
        assertFalse(alice.enableCamera);
        assertTrue(alice.enableMicrophone);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ((RCCallIWUserProfileImpl) alice).setVideoViewParent(parent, null, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(parent, view.getParent());
    }

    @Test
    public void lossRatesAndAudioLevelsBecomeQualityAndVolume() {
        StringBuilder levels = new StringBuilder();
        // Each rate maps to the first level whose maximum covers it: 1 is EXCELLENT, 2 to 5 GOOD,
        // 6 to 15 POOR, and above 15 BAD.
        for (int lossRate : new int[] {1, 2, 5, 6, 15, 16}) {
            levels.append(RCCallIWNetworkQuality.valueOf(lossRate)).append(' ');
        }
        assertEquals("EXCELLENT GOOD GOOD POOR POOR BAD ", levels.toString());

        callService.onCallConnected(sdkSession, null);
        // A receive loss of 10 for alice gives POOR; the unknown user gives no event.
        callService.onNetworkReceiveLost("alice", 10);
        callService.onNetworkReceiveLost("nobody", 10);
        // A send loss of 30 is above 15, so it is reported for me as BAD.
        callService.onNetworkSendLost(30, 200);
        // Levels arrive as strings: "12" becomes volume 12 for me, and an unparsable send level
        // gives no event.
        callService.onAudioLevelSend("12");
        callService.onAudioLevelSend("loud");
        // LinkedHashMap keeps insertion order, so the received-level events come in a fixed order.
        LinkedHashMap<String, String> received = new LinkedHashMap<>();
        // For received levels an unknown user is skipped, and an unparsable value for a known user
        // gives 0.
        received.put("nobody", "3");
        received.put("alice", "loud");
        callService.onAudioLevelReceive(received);

        assertEquals(Arrays.asList("onCallConnected[]@call-1[me, alice]",
                "onNetworkQuality[alice, POOR]@call-1[me, alice]",
                "onNetworkQuality[me, BAD]@call-1[me, alice]",
                "onAudioVolume[me, 12]@call-1[me, alice]",
                "onAudioVolume[alice, 0]@call-1[me, alice]"), events);
    }
}
