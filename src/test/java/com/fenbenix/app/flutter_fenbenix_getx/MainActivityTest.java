/*
 * Launches MainActivity under Robolectric, fires a ringing callback on the call listener that the
 * launch registered, and checks that the stub messenger logged the matching call to Dart.
 */
package com.fenbenix.app.flutter_fenbenix_getx;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.BinaryMessenger;
import io.rong.calllib.RongCallClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchSendsCallEventsToDart() {
        Robolectric.buildActivity(MainActivity.class).setup();

        RongCallClient.getInstance().getVoIPCallListener().onRemoteUserRinging("alice");

        // The stub messenger logs each message as "channel <- method arguments", so "[alice]" is
        // the printed argument; get(0) only passes if this is the first DartChannel log.
        assertEquals("cn.rongcloud.call.wrapper/engine <- onRemoteUserRinging [alice]",
                ShadowLog.getLogsForTag(BinaryMessenger.TAG).get(0).msg);
    }
}
