// Stand-in for Flutter's engine (the Flutter engine can't be had here): it runs no Dart; its messenger logs what
// Dart would receive, and its plugin registry attaches each plugin to that messenger.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final PluginRegistry plugins = new PluginRegistry(new BinaryMessenger());

    public FlutterEngine(Context context) {
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
