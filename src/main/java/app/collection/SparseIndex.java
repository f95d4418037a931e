package app.collection;

import android.util.SparseArray;

/**
 * An int-keyed cache that stays small when its keys are far apart.
 */
public final class SparseIndex extends SparseArray<Object> {

   /**
    * Zero starts with empty arrays; they grow as keys are put.
    */
   public SparseIndex(int initialCapacity) {
      super(initialCapacity);
   }
}
