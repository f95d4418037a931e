/*
 * Exercises PlatformApi's wrappers against Robolectric's Android. The tests cover audio focus
 * requests built and passed to AudioManager, notification channels built and looked up, a receiver
 * registered as not exported, and a job's storage constraint. Each test reads the outcome back
 * from the framework object or from its Robolectric shadow.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.guyuplan.app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {

   /**
    * The application context serves both for system services and for sending broadcasts.
    */
   private final Context context = RuntimeEnvironment.getApplication();

   @Test
   public void audioFocusIsRequestedAndAbandonedThroughTheBuilders() {
      var audio = context.getSystemService(AudioManager.class);
      // The builder from newAudioFocusBuilder asks for AUDIOFOCUS_GAIN, as the next asserts show.
      // acceptDelayedFocusGain hands back a builder, so build can follow at once.
      var builder = PlatformApi.newAudioFocusBuilder().setOnAudioFocusChangeListener(change -> {});
      var request = PlatformApi.acceptDelayedFocusGain(builder).build();
      assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.getFocusGain());
      assertTrue(request.acceptsDelayedFocusGain());
      PlatformApi.requestAudioFocus(audio, request);
      // Robolectric's AudioManager shadow records the last request and the last abandon, so
      // assertSame proves that the same request object went through.
      assertSame(request, shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest);
      PlatformApi.abandonAudioFocus(audio, request);
      assertSame(request, shadowOf(audio).getLastAbandonedAudioFocusRequest());
      var transientGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
      // newAudioFocusBuilderFor takes the gain to ask for, here a transient one.
      assertEquals(transientGain, PlatformApi.newAudioFocusBuilderFor(transientGain).build().getFocusGain());
   }

   @Test
   public void notificationChannelsAreCreatedAndTheAvailabilityOneFound() {
      var channel = PlatformApi.createChannel(NotificationManager.IMPORTANCE_LOW, "downloads", "Downloads");
      assertEquals("downloads", channel.getId());
      assertEquals("Downloads", channel.getName());
      assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
      var manager = context.getSystemService(NotificationManager.class);
      // Before any channel exists the lookup gives null. Once the channel from
      // createAvailabilityChannel is registered, the lookup finds it with high importance.
      assertNull(PlatformApi.getAvailabilityChannel(manager));
      manager.createNotificationChannel(PlatformApi.createAvailabilityChannel("Availability"));
      assertEquals(NotificationManager.IMPORTANCE_HIGH, PlatformApi.getAvailabilityChannel(manager).getImportance());
   }

   @Test
   public void notExportedReceiverGetsTheAppsBroadcast() {
      var received = new ArrayList<String>();
      var receiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context c, Intent intent) {
            received.add(intent.getAction());
         }
      };
      // A broadcast sent by the app itself still reaches a receiver that is not exported.
      PlatformApi.registerReceiverNotExported(context, receiver, new IntentFilter("com.guyuplan.app.PING"));
      context.sendBroadcast(new Intent("com.guyuplan.app.PING"));
      // Robolectric delivers broadcasts on the main looper, so the looper must be idled before the
      // list is checked.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of("com.guyuplan.app.PING"), received);
   }

   @Test
   public void requireStorageNotLowSetsTheJobConstraint() {
      // Any component of the app will do here, since only the storage flag is checked after build.
      var builder = new JobInfo.Builder(1, new ComponentName(context, MainActivity.class));
      PlatformApi.requireStorageNotLow(builder);
      assertTrue(builder.build().isRequireStorageNotLow());
   }
}
