package app.parcel;

import app.collection.SparseIndex;

/**
 * A keyed writer over some storage. The three caches are kept here so that each copy shares them.
 */
public abstract class WriterBase {

   public final SparseIndex readCache;
   public final SparseIndex writeCache;
   public final SparseIndex parcelizerCache;

   /**
    * The caches are held by reference, not copied, so writers built on the same ones see each
    * other's entries.
    */
   public WriterBase(SparseIndex readCache, SparseIndex writeCache, SparseIndex parcelizerCache) {
      this.readCache = readCache;
      this.writeCache = writeCache;
      this.parcelizerCache = parcelizerCache;
   }

   public abstract WriterBase copy();

   public abstract boolean seekKey(int key);

   public abstract void writeKey(int key);
}
