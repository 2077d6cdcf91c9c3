package io.flutter.plugins;

import cn.rongcloud.call.wrapper.flutter.RCCallIWFlutterPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's native plugins with the engine, as Flutter's tool generates it.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new RCCallIWFlutterPlugin());
    }
}
