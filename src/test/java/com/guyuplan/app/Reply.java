package com.guyuplan.app;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Dart side of one call: sends it on a channel that MainActivity registered, named
 * without the package prefix, and keeps the reply.
 */
final class Reply implements MethodChannel.Result {

   public Object value;
   public String error;
   public String message;
   public boolean notImplemented;

   /**
    * The stub messenger calls the handler on this thread, so a handler that answers at once has
    * filled the reply when send returns.
    */
   static Reply send(MainActivity activity, String channel, String method, Object arguments) {
      var reply = new Reply();
      activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
         .send("com.guyuplan.app/" + channel, new MethodCall(method, arguments), reply);
      return reply;
   }

   @Override
   public void success(Object result) {
      value = result;
   }

   @Override
   public void error(String errorCode, String errorMessage, Object errorDetails) {
      error = errorCode;
      message = errorMessage;
   }

   @Override
   public void notImplemented() {
      notImplemented = true;
   }

   @Override
   public String toString() {
      // notImplemented takes precedence over an error, and an error over the value; a null success
      // prints as null.
      return notImplemented ? "not implemented" : error != null ? "error " + error + ": " + message : String.valueOf(value);
   }
}
