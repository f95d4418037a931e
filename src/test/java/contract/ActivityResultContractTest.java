package contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.M_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultContractTest {

    @Test
    public void subclassSuppliesIntentAndResultWithNoSynchronousResult() {
        var contract = new ActivityResultContract() {
            @Override
            public Intent createIntent(M_2 host, Object input) {
                return new Intent(Intent.ACTION_PICK).putExtra("input", (String) input);
            }

            @Override
            public Object parseResult(int resultCode, Intent intent) {
                return resultCode == Activity.RESULT_OK ? intent.getStringExtra("input") : null;
            }
        };
        var intent = contract.createIntent(new M_2(), "photo");
        assertEquals("photo", contract.parseResult(Activity.RESULT_OK, intent));
        assertNull(contract.getSynchronousResult(new M_2(), "photo"));
    }
}
