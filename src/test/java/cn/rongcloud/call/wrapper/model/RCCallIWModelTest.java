/*
 * Robolectric tests of the session and user-profile models. They check how a session copies an SDK
 * session while reusing profiles, and how a profile takes values only from the SDK profile with
 * its own id. They check how a video view and its parent come together on the main looper in
 * either order, and how multi-platform mode applies a view again on update.
 */
package cn.rongcloud.call.wrapper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.RCCallIWEngine;
import cn.rongcloud.call.wrapper.config.RCCallIWCallType;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RCCallIWModelTest extends CallTestBase {
    @Test
    public void sessionCopiesTheSdkSessionReusingProfiles() {
        sdkSession.conversationType = Conversation.ConversationType.GROUP;
        // alice is both a participant and an observer, which tests that she appears only once.
        sdkSession.observerUserList = Arrays.asList("watcher", "alice");
        sdkSession.callerUserId = "alice";
        sdkSession.inviterUserId = "";
        callService.onCallOutgoing(sdkSession, null);

        RCCallIWCallSessionImpl session = session();
        // The order is watcher, then alice, then me; alice appears once although both lists name
        // her.
        assertEquals(Arrays.asList("watcher", "alice", "me"), userIds());
        // watcher comes only from the observer list, so it is OBSERVER.
        assertEquals(RCCallIWUserType.OBSERVER, session.findUserProfileById("watcher").userType);
        // alice stays NORMAL although the observer list also names her.
        assertEquals(RCCallIWUserType.NORMAL, session.findUserProfileById("alice").userType);
        // assertSame rather than assertEquals: caller and mine must be the very profile objects in
        // users.
        assertSame(session.findUserProfileById("alice"), session.caller);
        assertSame(session.findUserProfileById("me"), session.getMine());
        assertNull(session.inviter);
        assertEquals(RCCallIWCallType.GROUP, session.callType);

        // A null SDK session must leave all data unchanged, including the three users.
        session.updateData(null);
        assertEquals("call-1", session.callId);
        assertEquals(3, session.users.size());
        // Updating again with the same SDK session must derive the call type anew from the
        // conversation type.
        sdkSession.conversationType = Conversation.ConversationType.PRIVATE;
        session.updateData(sdkSession);
        assertEquals(RCCallIWCallType.SINGLE, session.callType);
    }

    @Test
    public void profileTakesTheSdkProfileOfItsOwnId() {
        CallUserProfile alice = sdkSession.participantProfileList.get(1);
        // alice's SDK profile is edited before the event, so the wrapper must copy these values
        // into the profile with id alice.
        alice.userType = RongCallCommon.UserType.OBSERVER;
        alice.mediaType = RongCallCommon.CallMediaType.AUDIO;
        alice.mediaId = "media-1";
        alice.cameraDisabled = true;
        callService.onCallConnected(sdkSession, null);

        RCCallIWUserProfileImpl profile = (RCCallIWUserProfileImpl) session().findUserProfileById("alice");
        assertEquals(RCCallIWUserType.OBSERVER, profile.userType);
        assertEquals(RCCallIWMediaType.AUDIO, profile.mediaType);
        assertEquals("media-1", profile.mediaId);
        // cameraDisabled true means enableCamera false; the microphone was not disabled, so it
        // stays on.
        assertFalse(profile.enableCamera);
        assertTrue(profile.enableMicrophone);

        // A profile with another id must not change alice's data: her media type stays AUDIO
        // although bob's is VIDEO.
        profile.updateData(user("bob"));
        assertEquals(RCCallIWMediaType.AUDIO, profile.mediaType);
    }

    @Test
    public void videoViewGoesIntoItsParentInEitherOrder() {
        RCCallIWUserProfileImpl alice = new RCCallIWUserProfileImpl("alice");
        RCRTCVideoView view = new RCRTCVideoView(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(10, 20);
        // View first, then parent: the attach is posted to the main looper, so the parent stays
        // empty until the looper runs.
        alice.setVideoView(view);
        alice.setVideoViewParent(parent, layoutParams, RCCallIWViewFitType.FILL, true);
        assertEquals(0, parent.getChildCount());
        // Runs the pending main-thread tasks, which performs the attach.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(parent, view.getParent());
        assertSame(layoutParams, view.getLayoutParams());
        // FILL must reach the view as SCALE_ASPECT_FILL.
        assertEquals(RendererCommon.ScalingType.SCALE_ASPECT_FILL, view.getScalingType());

        // A plain SurfaceView, as no fit type is given, moved from its old parent.
        RCCallIWUserProfileImpl bob = new RCCallIWUserProfileImpl("bob");
        SurfaceView bobView = new SurfaceView(RuntimeEnvironment.getApplication());
        FrameLayout oldParent = new FrameLayout(RuntimeEnvironment.getApplication());
        oldParent.addView(bobView);
        // Reverse order, parent first, with null layout params and fit type allowed.
        bob.setVideoViewParent(parent, null, null, false);
        bob.setVideoView(bobView);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(parent, bobView.getParent());
        // Android allows a view one parent, so the old parent must end up empty.
        assertEquals(0, oldParent.getChildCount());
    }

    @Test
    public void multiPlatformViewIsSetAgainOnUpdate() {
        List<String> viewsSet = new ArrayList<>();
        // Records each user id passed to setMultiPlatformVideoView instead of calling the SDK.
        RongCallClient client = new RongCallClient() {
            @Override
            public void setMultiPlatformVideoView(String userId, String tag, RCRTCBaseView view) {
                viewsSet.add(userId);
            }
        };
        RCCallIWUserProfileImpl alice = new RCCallIWUserProfileImpl("alice");
        // The flag is static and shared by all tests, so the finally block turns it off again for
        // later tests.
        RCCallIWEngine.enableMultiPlatform = true;
        try {
            alice.setVideoView(client, new RCRTCBaseView(RuntimeEnvironment.getApplication()));
            // An update with the same id must apply the view again, which makes two calls in
            // total.
            alice.updateData(user("alice"));
        } finally {
            RCCallIWEngine.enableMultiPlatform = false;
        }
        assertEquals(Arrays.asList("alice", "alice"), viewsSet);
    }
}
