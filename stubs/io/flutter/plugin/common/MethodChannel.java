// Stand-in for Flutter's engine (not served): a named method channel over the messenger.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        messenger.opened(name);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.toDart(name, method, arguments);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.toDart(name, method, arguments);
        // Answers success(null) at once, unlike Flutter, which later passes on the Dart side's
        // reply, error or notImplemented.
        if (callback != null) callback.success(null);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
