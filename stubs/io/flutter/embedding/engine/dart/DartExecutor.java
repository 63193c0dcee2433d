// Stand-in for Flutter's engine (not served). It also plays the Dart side, which is not in the
// repo: call() sends a method call on a named channel as Dart would and hands back the reply;
// listen() subscribes to an event stream; everything native code sends to Dart (invokeMethod,
// events) is kept in sent and passed to the listener, if one is set.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.function.Consumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new LinkedHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new LinkedHashMap<>();
    private final Set<String> opened = new LinkedHashSet<>();
    public final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    public Consumer<String> listener;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void opened(String channel) {
        opened.add(channel);
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodHandlers.remove(channel); else methodHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    @Override
    public void toDart(String channel, String method, Object arguments) {
        String line = channel + " " + method + " " + arguments;
        sent.add(line);
        if (listener != null) listener.accept(line);
    }

    /** Each channel made on this messenger, with what serves it on the native side. */
    public List<String> channels() {
        List<String> names = new ArrayList<>();
        for (String name : opened) {
            Object handler = methodHandlers.containsKey(name) ? methodHandlers.get(name) : streamHandlers.get(name);
            names.add(name + (handler == null ? " (native calls Dart)" : " <- " + handler.getClass().getName()));
        }
        return names;
    }

    /** Sends a call as the Dart side would; the reply reaches result. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** Subscribes to an event stream as the Dart side would; events are sent on as "event". */
    public void listen(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) return;
        handler.onListen(arguments, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                toDart(channel, "event", event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                toDart(channel, "error", errorCode + " " + errorMessage);
            }

            @Override
            public void endOfStream() {
                toDart(channel, "endOfStream", null);
            }
        });
    }

    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) handler.onCancel(arguments);
    }
}
