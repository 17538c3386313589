/*
 * Checks how the splash screen treats a returning user, and the AppSettings values it reads. With
 * first start cleared, NewContentDialog is showing after 1000 ms of scheduler time. Its tvShow
 * button stores FROG as the last opened animal and starts MainActivity, while tvOk dismisses the
 * dialog and also starts MainActivity. A second splash launch adds no dialog and goes straight to
 * MainActivity.
 */
package com.galsavio.smartnightlight;

import static com.galsavio.smartnightlight.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.galsavio.smartnightlight.model.AnimalVoice;
import com.galsavio.smartnightlight.settings.AppSettings;
import com.galsavio.smartnightlight.ui.activities.MainActivity;
import com.galsavio.smartnightlight.ui.activities.SplashActivity;
import com.galsavio.smartnightlight.ui.dialogs.NewContentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void returningUserGetsTheNewContentDialogOnce() {
        AppSettings settings = App.getComponent().getSettings();
        settings.setFirstStart(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is looked up only after the scheduler has been idled 1000 ms.
        Host.idleFor(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewContentDialog);
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.tvShow));
        // Tapping tvShow stores FROG's ordinal as the last opened animal. MainActivity then opens
        // on that animal and shows the name "Frog".
        assertEquals(AnimalVoice.Animal.FROG.ordinal(), settings.getLastOpenedAnimal());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = Host.startMain();
        assertEquals("Frog", ((TextView) main.findViewById(R.id.tvAnimalName)).getText().toString());
        Host.stopMain();

        click(dialog.findViewById(R.id.tvOk));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.idleFor(1000);
        // getShownDialogs counts every dialog shown during the test. A size of 1 therefore means
        // the second splash showed none of its own.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsKeepFirstStartLastAnimalAndReadTheNewAnimalFlagOnce() {
        AppSettings settings = App.getComponent().getSettings();
        assertTrue(settings.isFirstStart());
        settings.setFirstStart(false);
        assertFalse(settings.isFirstStart());

        // -1 is what is read before any animal has been stored.
        assertEquals(-1, settings.getLastOpenedAnimal());
        settings.setLastOpenedAnimal(3);
        assertEquals(3, settings.getLastOpenedAnimal());

        // Reading the flag consumes it: the first call returns true, the second false.
        assertTrue(settings.isShowNewAnimalDialog());
        assertFalse(settings.isShowNewAnimalDialog());
    }
}
