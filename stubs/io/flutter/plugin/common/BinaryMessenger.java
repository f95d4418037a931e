// Stand-in for Flutter's messenger, without a codec: a call sent to a channel name goes to the
// handler registered under that name, and its reply back to the sender, which plays the Dart side.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    // A channel with no handler answers as a missing plugin does.
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        var handler = handlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(call, reply);
    }
}
