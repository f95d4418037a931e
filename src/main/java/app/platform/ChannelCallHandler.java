/*
 * Answers Flutter method-channel calls with Android features, and the `type` value fixed at
 * construction picks which group of methods one instance serves: 0 for picture-in-picture, 1 for
 * brightness, volume, opening URLs and received-byte counts, 2 for forwarding analytics events,
 * and any other value for the multicast lock. Each group compares `call.method` with its known
 * names, replies through the `Result`, and answers any other name with `notImplemented`. Levels
 * passed in and returned are normalised to 0..1. The multicast lock lives on the shared activity,
 * so separate acquire and release calls work on the same lock.
 */
package app.platform;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.Rational;

import com.guyuplan.app.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {

   /**
    * Chooses the branch in onMethodCall; any value other than 0, 1 or 2 reaches the multicast-lock
    * branch.
    */
   public final int type;
   public final MainActivity activity;

   public ChannelCallHandler(MainActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public void onMethodCall(MethodCall call, MethodChannel.Result result) {
      switch (type) {
         case 0 -> {
            if ("enterPip".equals(call.method)) {
               // Picture-in-picture params need API 26, so older devices get PIP_UNSUPPORTED
               // before any PiP class is touched.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  try {
                     PlatformApi.beforeEnterPip();
                     // The aspect ratio is fixed at 16:9 whatever the content.
                     PlatformApi.enterPictureInPicture(activity, PlatformApi.newPipParamsBuilder().setAspectRatio(new Rational(16, 9)).build());
                     result.success(null);
                  } catch (Exception e) {
                     result.error("PIP_ERROR", e.getMessage(), null);
                  }
               } else {
                  result.error("PIP_UNSUPPORTED", "Android version too low", null);
               }
            } else {
               result.notImplemented();
            }
         }
         case 1 -> {
            // One try covers every method in this group, so an unexpected exception reaches
            // Flutter as SYSTEM_ERROR rather than escaping the handler.
            try {
               if ("setBrightness".equals(call.method)) {
                  // Arguments that aren't a map, or a missing "value" key, leave read null and
                  // fall through to full brightness 1.0.
                  var read = call.arguments instanceof java.util.Map<?, ?> map
                        ? map.get("value")
                        : null;
                  double value;
                  if (read instanceof Number) {
                     value = ((Number) read).doubleValue();
                  } else if (read != null) {
                     try {
                        // Strings are parsed, so "0.4" gives 0.4, while "abc" fails and gives 1.0;
                        // out-of-range results are clamped below, so 1.7 becomes 1.0.
                        value = Double.parseDouble(read.toString());
                     } catch (Exception e) {
                        value = 1.0d;
                     }
                  } else {
                     value = 1.0d;
                  }
                  if (value < 0.0d) value = 0.0d;
                  if (value > 1.0d) value = 1.0d;
                  // Sets the brightness override for this window only, leaving the system setting
                  // unchanged.
                  android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                  lp.screenBrightness = (float) value;
                  activity.getWindow().setAttributes(lp);
                  result.success(null);
               } else if ("getBrightness".equals(call.method)) {
                  var win = activity.getWindow();
                  float wb = win.getAttributes().screenBrightness;
                  double normalizedValue;
                  // A window value outside 0..1, such as the negative "no override" default, means
                  // the window follows the system, so the system setting is read instead.
                  if (wb >= 0.0f && wb <= 1.0f) {
                     normalizedValue = wb;
                  } else {
                     // 255 is kept when the setting can't be read, which reports 1.0.
                     int value = 255;
                     try {
                        value = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                     } catch (Exception e) {
                        // fall back to full brightness when the system value can't be read
                     }
                     // The system value is treated as 0..255; 128, for example, gives 128/255,
                     // about 0.502.
                     var clampedValue = value < 0 ? 0 : (value > 255 ? 255 : value);
                     normalizedValue = clampedValue / 255.0d;
                  }
                  if (normalizedValue < 0.0d) normalizedValue = 0.0d;
                  if (normalizedValue > 1.0d) normalizedValue = 1.0d;
                  result.success(normalizedValue);
               } else if ("setVolume".equals(call.method)) {
                  // Parsed and clamped by the same rules as setBrightness, with 1.0 for a missing
                  // or unparsable value.
                  var iv = call.arguments instanceof java.util.Map<?, ?> m && m.get("value") != null ? m.get("value") : null;
                  double value;
                  if (iv instanceof Number) {
                     value = ((Number) iv).doubleValue();
                  } else if (iv != null) {
                     try {
                        value = Double.parseDouble(iv.toString());
                     } catch (Exception e) {
                        value = 1.0d;
                     }
                  } else {
                     value = 1.0d;
                  }
                  if (value < 0.0d) value = 0.0d;
                  if (value > 1.0d) value = 1.0d;
                  var am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                  if (am != null) {
                     int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                     // Scales to the stream's step count and rounds to the nearest step: max 15
                     // and value 0.5 give 7.5, which rounds to 8.
                     int target = (int) Math.round(max * value);
                     if (target < 0) target = 0;
                     if (target > max) target = max;
                     // Flag 0 changes the volume without showing the system volume panel.
                     am.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
                  }
                  // Success is reported even when no audio manager was available and nothing
                  // changed.
                  result.success(null);
               } else if ("getVolume".equals(call.method)) {
                  var am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                  if (am != null) {
                     var max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                     var current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                     // A max of 0 would divide by zero, so it reports full volume; 8 of 15 reports
                     // about 0.533.
                     var norm = max > 0 ? (double) current / max : 1.0d;
                     if (norm < 0.0d) norm = 0.0d;
                     if (norm > 1.0d) norm = 1.0d;
                     result.success(norm);
                  } else result.success(1.0d);
               } else if ("openUrl".equals(call.method)) {
                  var url = call.arguments instanceof java.util.Map<?, ?> m && m.get("url") != null ? m.get("url").toString() : null;
                  // A missing or blank url is rejected before any parsing or activity start.
                  if (url == null || url.trim().isEmpty()) result.error("SYSTEM_ERROR", "url is empty", null);
                  else {
                     var intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                     // NEW_TASK lets the viewer open in its own task.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     activity.startActivity(intent);
                     result.success(true);
                  }
               } else if ("getRxBytes".equals(call.method)) {
                  var bytes = android.net.TrafficStats.getTotalRxBytes();
                  // Devices without traffic statistics report -1 instead of the platform's
                  // unsupported constant.
                  result.success(bytes == android.net.TrafficStats.UNSUPPORTED ? -1L : bytes);
               } else {
                  result.notImplemented();
               }
            } catch (Exception e) {
               result.error("SYSTEM_ERROR", e.getMessage(), null);
            }
         }
         case 2 -> {
            try {
               if ("event".equals(call.method)) {
                  // An empty default means events with no name are skipped but still answered with
                  // success.
                  String name = "";
                  java.util.Map<?, ?> params = null;
                  if (call.arguments instanceof java.util.Map<?, ?> m) {
                     Object n = m.get("name");
                     Object p = m.get("params");
                     if (n != null) name = n.toString();
                     if (p instanceof java.util.Map<?, ?> pm) params = pm;
                  }
                  if (name != null && !name.trim().isEmpty()) {
                     try {
                        // Events with a non-empty params map use the three-argument method; all
                        // others send the name only.
                        if (params != null && !params.isEmpty()) {
                           // The method is looked up by reflection, so a missing method throws
                           // here and is swallowed by the catch below instead of failing the call.
                           java.lang.reflect.Method m = com.umeng.analytics.MobclickAgent.class.getMethod("onEventObject", Context.class, String.class, java.util.Map.class);
                           m.invoke(null, activity.getApplicationContext(), name, params);
                        } else {
                           java.lang.reflect.Method m = com.umeng.analytics.MobclickAgent.class.getMethod("onEvent", Context.class, String.class);
                           m.invoke(null, activity.getApplicationContext(), name);
                        }
                     } catch (Throwable ignored) { /* analytics failures are ignored */ }
                  }
                  // Success is returned even when the analytics call failed or was skipped.
                  result.success(null);
               } else {
                  result.notImplemented();
               }
            } catch (Exception e) {
               result.error("UMENG_ERROR", e.getMessage(), null);
            }
         }
         default -> {
            try {
               if ("acquireMulticastLock".equals(call.method)) {
                  // The lock is created once and stored on the activity; later calls reuse it.
                  if (activity.multicastLock == null) {
                     var wm = (android.net.wifi.WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                     if (wm != null) {
                        activity.multicastLock = wm.createMulticastLock("castapp_dlna");
                        // Reference counting is on, but the isHeld check below keeps the count at
                        // one, so a single release frees it.
                        activity.multicastLock.setReferenceCounted(true);
                     }
                  }
                  if (activity.multicastLock != null && !activity.multicastLock.isHeld()) activity.multicastLock.acquire();
                  result.success(null);
               } else if ("releaseMulticastLock".equals(call.method)) {
                  // Release runs only while the lock is held, so a release without a prior acquire
                  // does nothing.
                  if (activity.multicastLock != null && activity.multicastLock.isHeld()) activity.multicastLock.release();
                  result.success(null);
               } else result.notImplemented();
            } catch (Exception e) {
               result.error("NETWORK_ERROR", e.getMessage(), null);
            }
         }
      }
   }
}
