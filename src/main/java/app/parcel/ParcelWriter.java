package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.collection.SparseIndex;

/**
 * Writes and reads fields laid out as an int length, an int key, then the payload. The length
 * counts from the start of the field, so it includes the 8 header bytes.
 */
public final class ParcelWriter extends WriterBase {

   public final Parcel parcel;
   public final String indent;
   public final int startPosition;
   public final int endPosition;
   public int position;

   public ParcelWriter(Parcel p) {
      this(p, p.dataPosition(), p.dataSize(), "",
            new SparseIndex(0), new SparseIndex(0), new SparseIndex(0));
   }

   /**
    * The three caches are shared with child writers made by copy(). The read position starts at
    * sp, and seekKey never reads at or past ep.
    */
   public ParcelWriter(
      Parcel p, int sp, int ep, String ind,
      SparseIndex readCache, SparseIndex writeCache, SparseIndex parcelizerCache) {
      super(readCache, writeCache, parcelizerCache);
      this.parcel = p;
      this.startPosition = sp;
      this.endPosition = ep;
      this.position = sp;
      this.indent = ind;
   }

   public final SparseIntArray offsets = new SparseIntArray();
   public int lastKey = -1;
   public int currentKey = -1;

   @Override
   public final ParcelWriter copy() {
      Parcel p = parcel;
      int sp = p.dataPosition();
      // A writer that has not read anything yet keeps its parent's end. Otherwise the child is
      // bounded by where this writer's scan stopped.
      int ep = position == startPosition ? endPosition : position;
      String ind = indent + "  ";
      return new ParcelWriter(p, sp, ep, ind, readCache, writeCache, parcelizerCache);
   }

   // Walks the length-prefixed fields until the key is found or a larger key is reached.
   @Override
   public final boolean seekKey(int key) {
      while (position < endPosition) {
         if (currentKey == key) return true;
         // Keys are compared numerically, so the scan stops once the current key is past the
         // requested one. On the first call currentKey is -1.
         if (currentKey > key) return false;
         parcel.setDataPosition(position);
         int length = parcel.readInt();
         currentKey = parcel.readInt();
         // Jumps by the whole field length, header included, which matches how writeKey measures
         // it. A length of 0 marks the last field, never back-patched, which runs to the end.
         position = length == 0 ? endPosition : position + length;
      }
      return currentKey == key;
   }

   // Back-patches the length of the previous field, then starts a new one with a placeholder length.
   @Override
   public final void writeKey(int key) {
      // A negative lastKey means no field is open yet, so there is nothing to patch. The most
      // recently opened field is left at length 0 until the next writeKey.
      if (lastKey >= 0) {
         int fieldStart = offsets.get(lastKey);
         int npos = parcel.dataPosition();
         parcel.setDataPosition(fieldStart);
         // For example, a field opened at offset 100 with the next key starting at 124 gets a
         // length of 24.
         int length = npos - fieldStart;
         parcel.writeInt(length);
         parcel.setDataPosition(npos);
      }
      this.lastKey = key;
      // A key written twice overwrites its earlier offset in the map. Only the newest copy can be
      // back-patched.
      offsets.put(key, parcel.dataPosition());
      // This placeholder length is overwritten when the next key is written.
      parcel.writeInt(0);
      parcel.writeInt(key);
   }
}
