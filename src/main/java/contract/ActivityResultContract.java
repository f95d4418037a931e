/*
 * Abstract contract that turns an untyped input into an Intent and parses the returned result code
 * and Intent back into an object.
 */
package contract;

import result.SynchronousResult;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {

    public abstract Intent createIntent(Context context, Object input);

    /**
     * Defaults to null; subclasses may override it to supply a result without an Intent.
     */
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);
}
