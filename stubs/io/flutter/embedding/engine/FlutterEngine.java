// Stand-in for Flutter's engine (not served): the Dart executor and the plugin registry.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins;

    /**
     * Registers no plugins by itself, unlike Flutter, whose constructor by default adds the
     * generated registrant's plugins.
     */
    public FlutterEngine(Context context) {
        plugins = new Plugins(context.getApplicationContext(), dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public static class Plugins {
        private final FlutterPlugin.FlutterPluginBinding binding;
        private final Map<Class<?>, FlutterPlugin> added = new LinkedHashMap<>();

        Plugins(Context context, DartExecutor executor) {
            binding = new FlutterPlugin.FlutterPluginBinding(context, executor);
        }

        public void add(FlutterPlugin plugin) {
            if (added.containsKey(plugin.getClass())) return;
            added.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
        }

        public boolean has(Class<? extends FlutterPlugin> type) {
            return added.containsKey(type);
        }
    }
}
