/*
 * Checks ParcelWriter's keyed fields on a real Parcel. A field is written as a key followed by
 * plain Parcel writes; the parcel is then rewound, and a second writer over the same parcel seeks
 * keys in rising order and reads the values back. A copy made inside a field handles the keys
 * nested there.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.os.Parcel;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

   /**
    * JUnit makes a new test instance for each method, so each test writes into a parcel of its
    * own.
    */
   private final Parcel parcel = Parcel.obtain();

   @Test
   public void writtenFieldsAreFoundAndAMissingKeyIsNot() throws Exception {
      var writer = new ParcelWriter(parcel);
      writer.writeKey(1);
      parcel.writeInt(42);
      writer.writeKey(3);
      parcel.writeString("three");
      writer.writeKey(10);
      parcel.writeInt(10);
      // Rewind, so that the reader starts at the first key.
      parcel.setDataPosition(0);
      var reader = new ParcelWriter(parcel);
      assertTrue(reader.seekKey(1));
      assertEquals(42, parcel.readInt());
      // Key 2 would stand between 1 and 3, so the scan stops at 3.
      assertFalse(reader.seekKey(2));
      assertTrue(reader.seekKey(3));
      assertEquals("three", parcel.readString());
      // 10 comes after 3 by number. The last field was never back-patched, so it runs to the end.
      assertTrue(reader.seekKey(10));
      assertEquals(10, parcel.readInt());
      // Key 11 lies past the last field. The seek runs on another thread with a ten-second limit,
      // so a scan that never stops fails the test instead of stalling it.
      assertFalse(CompletableFuture.supplyAsync(() -> reader.seekKey(11)).get(10, SECONDS));
   }

   @Test
   public void aCopyReadsTheFieldsInsideAField() {
      var writer = new ParcelWriter(parcel);
      writer.writeKey(1);
      var child = writer.copy();
      child.writeKey(1);
      parcel.writeInt(7);
      child.writeKey(2);
      parcel.writeInt(8);
      writer.writeKey(2);
      parcel.writeInt(9);
      parcel.setDataPosition(0);
      var reader = new ParcelWriter(parcel);
      assertTrue(reader.seekKey(1));
      // The copy taken inside field 1 skips the nested key 1 to find the nested key 2, and the
      // outer reader then still finds its own key 2.
      var inner = reader.copy();
      assertSame(reader.readCache, inner.readCache);
      assertTrue(inner.seekKey(2));
      assertEquals(8, parcel.readInt());
      assertTrue(reader.seekKey(2));
      assertEquals(9, parcel.readInt());
   }
}
