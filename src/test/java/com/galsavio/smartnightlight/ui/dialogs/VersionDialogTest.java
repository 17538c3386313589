/*
 * Shows VersionDialog over a bare Robolectric Activity and checks that its tvOk button reads "OK"
 * and that clicking it dismisses the dialog.
 */
package com.galsavio.smartnightlight.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galsavio.smartnightlight.Host;
import com.galsavio.smartnightlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionDialogTest {

    @Test
    public void versionDialogShowsItsLayoutAndOkCloses() {
        // A plain Activity is enough to host the dialog, so the test relies on none of the app's
        // own screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionDialog dialog = new VersionDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        TextView ok = dialog.findViewById(R.id.tvOk);
        assertEquals("OK", ok.getText().toString());

        Host.click(ok);
        assertFalse(dialog.isShowing());
    }
}
