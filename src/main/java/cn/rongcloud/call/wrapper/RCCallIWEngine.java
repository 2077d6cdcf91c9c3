package cn.rongcloud.call.wrapper;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.call.wrapper.listener.IRCCallIWEngineListener;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSessionImpl;
import cn.rongcloud.rtc.utils.FinLog;

import io.rong.calllib.RongCallClient;

/**
 * Holds the engine listener and the current call session, whose wrapper is registered with the call
 * client.
 */
public class RCCallIWEngine {
    private static final String TAG = RCCallIWEngine.class.getSimpleName();

    /**
     * When set, user profiles re-apply the view given through setVideoView(client, view) on update.
     */
    public static boolean enableMultiPlatform = false;

    private static RCCallIWEngine instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private IRCCallIWEngineListener engineListener;
    private RCCallIWCallSessionImpl currentCallSession;

    public static synchronized RCCallIWEngine getInstance() {
        if (instance == null) {
            // Assigned before clearData runs, because the wrapper's constructor reads the instance.
            instance = new RCCallIWEngine();
            instance.clearData(false);
        }
        return instance;
    }

    public RongCallClient getCallClient() {
        return RongCallClient.getInstance();
    }

    public IRCCallIWEngineListener getEngineListener() {
        return engineListener;
    }

    public void setEngineListener(IRCCallIWEngineListener engineListener) {
        this.engineListener = engineListener;
    }

    public RCCallIWCallSessionImpl getCurrentCallSession() {
        return currentCallSession;
    }

    public void postUI(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * Drops the ended call's data: a fresh session, with a fresh wrapper registered for it, takes the
     * next call's events. The listener is kept.
     */
    public void clearData(boolean callEnded) {
        FinLog.d(TAG, "[clearData] ==> callEnded:" + callEnded);
        currentCallSession = new RCCallIWCallSessionImpl(null);
        getCallClient().setVoIPCallListener(new RongCallListenerWrapper(currentCallSession));
    }
}
