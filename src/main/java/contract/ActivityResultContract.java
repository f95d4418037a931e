package contract;

import result.SynchronousResult;

import android.content.Intent;

import androidx.fragment.app.M_2;

public abstract class ActivityResultContract {

    public abstract Intent createIntent(M_2 host, Object input);

    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public SynchronousResult getSynchronousResult(M_2 host, Object input) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);
}
