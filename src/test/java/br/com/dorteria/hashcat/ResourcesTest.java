/*
 * Checks under Robolectric that a hard-coded numeric resource id still resolves to the entry named
 * notification, so renumbered resources make this test fail.
 */
package br.com.dorteria.hashcat;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void notificationSoundKeepsTheIdTheCodeNames() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("notification", context.getResources().getResourceEntryName(2131755009));
    }
}
