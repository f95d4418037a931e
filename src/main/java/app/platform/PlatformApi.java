/*
 * Static wrappers around Android framework calls for notification channels, picture-in-picture,
 * audio focus, job constraints and receiver registration, giving callers one place to reach these
 * newer APIs.
 */
package app.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.guyuplan.app.MainActivity;

public abstract class PlatformApi {

   /**
    * Both hooks are empty; beforeEnterPip is called by the channel handler just before entering
    * picture-in-picture.
    */
   public static void noOp() {}
   public static void beforeEnterPip() {}

   public static void abandonAudioFocus(AudioManager mgr, AudioFocusRequest req) {
      mgr.abandonAudioFocusRequest(req);
   }

   public static NotificationChannel createChannel(int imp, String id, String name) {
      return new NotificationChannel(id, name, imp);
   }

   public static NotificationChannel getAvailabilityChannel(NotificationManager mgr) {
      // Looks up the channel under a fixed id and gets null when no such channel exists.
      return mgr.getNotificationChannel("com.google.android.gms.availability");
   }

   public static NotificationChannel createAvailabilityChannel(String name) {
      // Creates a high-importance channel under the same fixed id that getAvailabilityChannel
      // looks up.
      return new NotificationChannel("com.google.android.gms.availability", name,
         NotificationManager.IMPORTANCE_HIGH);
   }

   public static PictureInPictureParams.Builder newPipParamsBuilder() {
      return new PictureInPictureParams.Builder();
   }

   public static Intent registerReceiverNotExported(Context c, BroadcastReceiver r, IntentFilter f) {
      // RECEIVER_NOT_EXPORTED keeps the receiver from taking broadcasts sent by other apps; the
      // return value is the current sticky intent, if any.
      return c.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
   }

   public static AudioFocusRequest.Builder newAudioFocusBuilder() {
      // Requests plain AUDIOFOCUS_GAIN, while newAudioFocusBuilderFor accepts any gain type.
      return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
   }

   public static AudioFocusRequest.Builder newAudioFocusBuilderFor(int gain) {
      return new AudioFocusRequest.Builder(gain);
   }

   public static AudioFocusRequest.Builder acceptDelayedFocusGain(AudioFocusRequest.Builder b) {
      // Returns the same builder for chaining, whereas requireStorageNotLow changes its builder in
      // place and returns nothing.
      return b.setAcceptsDelayedFocusGain(true);
   }

   public static void requireStorageNotLow(JobInfo.Builder b) {
      b.setRequiresStorageNotLow(true);
   }

   public static void requestAudioFocus(AudioManager mgr, AudioFocusRequest req) {
      mgr.requestAudioFocus(req);
   }

   public static void enterPictureInPicture(MainActivity activity, PictureInPictureParams p) {
      activity.enterPictureInPictureMode(p);
   }
}
