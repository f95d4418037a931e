package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

   private final Parcel parcel = Parcel.obtain();

   @Test
   public void writtenFieldsAreFoundAndAMissingKeyIsNot() {
      var writer = new ParcelWriter(parcel);
      writer.writeKey(1);
      parcel.writeInt(42);
      writer.writeKey(3);
      parcel.writeString("three");
      parcel.setDataPosition(0);
      var reader = new ParcelWriter(parcel);
      assertTrue(reader.seekKey(1));
      assertEquals(42, parcel.readInt());
      // Key 2 would stand between 1 and 3, so the scan stops at 3.
      assertFalse(reader.seekKey(2));
      assertTrue(reader.seekKey(3));
      assertEquals("three", parcel.readString());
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
      var inner = reader.copy();
      assertSame(reader.readCache, inner.readCache);
      assertTrue(inner.seekKey(2));
      assertEquals(8, parcel.readInt());
      assertTrue(reader.seekKey(2));
      assertEquals(9, parcel.readInt());
   }
}
