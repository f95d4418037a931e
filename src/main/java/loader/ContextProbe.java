/*
 * Derives an int mode from a Context; one variant also takes an isCached flag.
 */
package loader;

import android.content.Context;

public interface ContextProbe {

    int resolveMode(Context ctx, boolean isCached);

    int queryMode(Context ctx);
}
