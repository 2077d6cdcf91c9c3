/*
 * Android activity hosting the Flutter UI, which registers the app's plugins on the engine as it
 * is configured.
 */
package com.fenbenix.app.flutter_fenbenix_getx;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {

        // Plugins must be registered here for their Dart-side calls to reach native code.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }
}
