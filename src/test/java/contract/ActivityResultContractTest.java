/*
 * Checks that ActivityResultContract can be subclassed with only createIntent and parseResult, and
 * that getSynchronousResult then gives null.
 */
package contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultContractTest {

    @Test
    public void subclassSuppliesIntentAndResultWithNoSynchronousResult() {
        var contract = new ActivityResultContract() {
            @Override
            public Intent createIntent(Context context, Object input) {
                // The input rides in the intent as an extra, so parseResult can read it back from
                // the same intent.
                return new Intent(Intent.ACTION_PICK).putExtra("input", (String) input);
            }

            @Override
            public Object parseResult(int resultCode, Intent intent) {
                // Any result code but RESULT_OK gives null.
                return resultCode == Activity.RESULT_OK ? intent.getStringExtra("input") : null;
            }
        };
        var intent = contract.createIntent(RuntimeEnvironment.getApplication(), "photo");
        assertEquals("photo", contract.parseResult(Activity.RESULT_OK, intent));
        // Without an override of getSynchronousResult, no immediate result is offered for the
        // input.
        assertNull(contract.getSynchronousResult(RuntimeEnvironment.getApplication(), "photo"));
    }
}
