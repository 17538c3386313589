/*
 * Launches the app as a fresh install and follows the splash screen through to the main screen. It
 * checks that App is the running application and provides a player. The splash shows its title and
 * starts nothing until 1000 ms of scheduler time pass; it then starts MainActivity and finishes
 * itself.
 */
package com.galsavio.smartnightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavio.smartnightlight.ui.activities.MainActivity;
import com.galsavio.smartnightlight.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenOpensMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.getComponent().getPlayer());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The title is found by position, as the second child of the content view's first child,
        // so reordering the splash layout breaks this lookup.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertEquals("Smart Night Light", title.getText().toString());
        // A null here shows that MainActivity is not started during setup, only after the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Host.idleFor(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A fresh install never sees the new-content dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
