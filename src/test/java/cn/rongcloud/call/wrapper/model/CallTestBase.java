/*
 * Shared setup for the wrapper's model tests. Before each test it installs a recording listener on
 * the engine singleton and resets the engine so a fresh session and wrapper are registered. It
 * then builds a private video call and takes the registered SDK listener as the source of events.
 * Subclasses feed SDK callbacks into callService and compare events with expected strings.
 */
package cn.rongcloud.call.wrapper.model;

import cn.rongcloud.call.wrapper.RCCallIWEngine;
import cn.rongcloud.call.wrapper.listener.IRCCallIWEngineListener;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;

/**
 * Records each event as "name[arguments]@callId[userIds]" of the session that the listener sees, and
 * plays the call service: an SDK session of "me" and "alice", and the listener the engine registered.
 */
public abstract class CallTestBase {
    protected final List<String> events = new ArrayList<>();
    protected RCCallIWEngine engine;
    protected RongCallSession sdkSession;
    protected IRongCallListener callService;

    @Before
    public void startCall() {
        engine = RCCallIWEngine.getInstance();
        // A dynamic proxy implements every listener method at once, so added callbacks are
        // recorded without changes here.
        engine.setEngineListener((IRCCallIWEngineListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IRCCallIWEngineListener.class},
                (proxy, method, args) -> {
                    List<Object> values = new ArrayList<>();
                    for (Object arg : args == null ? new Object[0] : args) {
                        // Profiles are recorded by user id to keep expected strings readable; for
                        // example, a join with bob's profile records [bob].
                        values.add(arg instanceof RCCallIWUserProfile ? ((RCCallIWUserProfile) arg).userId : arg);
                    }
                    // The session is read inside the callback, so the suffix shows its state at
                    // that moment, as in "onCallConnected[]@call-1[me, alice]".
                    events.add(method.getName() + values + "@" + session().callId + userIds());
                    return null;
                }));
        // The engine singleton outlives each test, so this drops the previous test's session and
        // registers a new wrapper; the listener set above is kept.
        engine.clearData(true);
        sdkSession = new RongCallSession();
        sdkSession.callId = "call-1";
        sdkSession.conversationType = Conversation.ConversationType.PRIVATE;
        sdkSession.mediaType = RongCallCommon.CallMediaType.VIDEO;
        sdkSession.selfUserId = "me";
        sdkSession.participantProfileList = new ArrayList<>(Arrays.asList(user("me"), user("alice")));
        // Registered as the client's current call before any event is delivered.
        RongCallClient.getInstance().setCallSession(sdkSession);
        // Read after clearData, so this is the wrapper bound to the session that session()
        // returns.
        callService = RongCallClient.getInstance().getVoIPCallListener();
    }

    protected RCCallIWCallSessionImpl session() {
        return engine.getCurrentCallSession();
    }

    protected List<String> userIds() {
        List<String> ids = new ArrayList<>();
        for (RCCallIWUserProfile user : session().users) {
            ids.add(user.userId);
        }
        return ids;
    }

    protected static CallUserProfile user(String userId) {
        CallUserProfile profile = new CallUserProfile();
        profile.userId = userId;
        // VIDEO by default, so a test that expects AUDIO must set it.
        profile.mediaType = RongCallCommon.CallMediaType.VIDEO;
        return profile;
    }
}
