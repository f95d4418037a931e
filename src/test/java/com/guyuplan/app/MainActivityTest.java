/*
 * Drives MainActivity's four channels through Reply, as the Dart side would, and checks the
 * Android state that each call leaves. That state covers picture-in-picture mode, brightness,
 * music volume steps, a started view intent, the traffic counter, analytics log lines and the
 * multicast lock.
 */
package com.guyuplan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrafficStats;

import app.platform.ChannelCallHandler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

   /**
    * setup runs onCreate, which makes the engine and registers the channels before any test sends
    * a call.
    */
   private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

   /**
    * Sends a call that must succeed, with no error code and not answered as not implemented, and
    * returns its success value.
    */
   private Object reply(String channel, String method, Object arguments) {
      var reply = Reply.send(activity, channel, method, arguments);
      assertNull(reply.error);
      assertFalse(reply.notImplemented);
      return reply.value;
   }

   @Test
   public void launchRegistersOneChannelPerHandlerType() {
      assertEquals("com.guyuplan.app", activity.getPackageName());
      // The messenger maps each full channel name to its handler. There must be four entries, and
      // each handler's type must equal its index in CHANNELS.
      var handlers = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().handlers;
      assertEquals(4, handlers.size());
      for (var type = 0; type < 4; type++) {
         assertEquals(type, ((ChannelCallHandler) handlers.get(MainActivity.CHANNELS[type])).type);
      }
   }

   @Test
   public void enterPipPutsTheActivityInPictureInPicture() {
      reply("pip", "enterPip", null);
      assertTrue(activity.isInPictureInPictureMode());
      // An unknown method on the pip channel is answered as not implemented.
      assertTrue(Reply.send(activity, "pip", "exitPip", null).notImplemented);
   }

   @Test
   public void brightnessIsTheWindowOverrideElseTheSystemSetting() {
      Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
      // The system setting runs from 0 to 255, so 128 reads back as 128 / 255, about 0.502.
      assertEquals(128 / 255.0, (Double) reply("system", "getBrightness", null), 1e-9);
      reply("system", "setBrightness", Map.of("value", "0.25"));
      // The string "0.25" is taken as a number.
      assertEquals(0.25, (Double) reply("system", "getBrightness", null), 1e-6);
      reply("system", "setBrightness", Map.of("value", -2));
      // -2 reads back as 0.0, and "dim", which is not a number, reads back as 1.0.
      assertEquals(0.0, reply("system", "getBrightness", null));
      reply("system", "setBrightness", Map.of("value", "dim"));
      assertEquals(1.0, reply("system", "getBrightness", null));
   }

   @Test
   public void volumeMapsOntoTheMusicStreamSteps() {
      var audio = activity.getSystemService(AudioManager.class);
      var max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      reply("system", "setVolume", Map.of("value", 0.5));
      // The fraction becomes a whole step count by rounding. With 15 steps, 0.5 gives round(7.5) =
      // 8, which reads back as 8 / 15, about 0.533.
      assertEquals(Math.round(max * 0.5), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
      assertEquals(Math.round(max * 0.5) / (double) max, reply("system", "getVolume", null));
      reply("system", "setVolume", Map.of("value", 3));
      // 3 lies above the range and reads back as full volume, 1.0.
      assertEquals(1.0, reply("system", "getVolume", null));
   }

   @Test
   public void openUrlStartsAViewIntentAndRefusesAnEmptyUrl() {
      assertEquals(true, reply("system", "openUrl", Map.of("url", "https://example.com/a")));
      var intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals("https://example.com/a", intent.getDataString());
      // A blank URL is answered with the error code SYSTEM_ERROR.
      assertEquals("SYSTEM_ERROR", Reply.send(activity, "system", "openUrl", Map.of("url", " ")).error);
   }

   @Test
   public void rxBytesComeFromTrafficStats() {
      ShadowTrafficStats.setTotalRxBytes(4096);
      // The value comes back boxed as a Long, so the expected value must be 4096L for assertEquals
      // to match it.
      assertEquals(4096L, reply("system", "getRxBytes", null));
   }

   @Test
   public void eventsReachTheAnalyticsAgentAndBlankNamesAreDropped() {
      reply("analytics", "event", Map.of("name", "play", "params", Map.of("id", 7)));
      reply("analytics", "event", Map.of("name", "open"));
      reply("analytics", "event", Map.of("name", " ", "params", Map.of("id", 8)));
      // MobclickAgent logs each event under its own tag, as the name followed by the params map or
      // as the name alone. The blank name with id 8 never reaches it.
      var logged = ShadowLog.getLogsForTag("MobclickAgent").stream().map(log -> log.msg).toList();
      assertEquals(List.of("play {id=7}", "open"), logged);
   }

   @Test
   public void multicastLockIsHeldOnceAndReleased() {
      reply("multicast", "acquireMulticastLock", null);
      // A second acquire must not add a second hold, because a single release leaves the lock
      // free.
      reply("multicast", "acquireMulticastLock", null);
      var lock = activity.multicastLock;
      assertTrue(lock.isHeld());
      reply("multicast", "releaseMulticastLock", null);
      assertFalse(lock.isHeld());
   }
}
