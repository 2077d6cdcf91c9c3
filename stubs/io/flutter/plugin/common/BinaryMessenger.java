// Stand-in for Flutter's messenger (the Flutter engine can't be had here): there is no Dart side, so each message
// that would go to Dart is logged under the tag DartChannel.
package io.flutter.plugin.common;

import android.util.Log;

public class BinaryMessenger {
    public static final String TAG = "DartChannel";

    public void send(String channel, String method, Object arguments) {
        Log.i(TAG, channel + " <- " + method + " " + arguments);
    }
}
