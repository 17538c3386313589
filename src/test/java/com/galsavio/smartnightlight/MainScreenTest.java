/*
 * Drives MainActivity together with a real AudioService through Host, checking views, the player,
 * notifications and dialogs after taps and clock advances. Each test starts from a fresh screen
 * bound to the service and closes it afterwards. Host.lastPlayer is the most recently created
 * MediaPlayer, so playingSource names what was last prepared, whether a lullaby or an animal
 * voice.
 */
package com.galsavio.smartnightlight;

import static com.galsavio.smartnightlight.Host.click;
import static com.galsavio.smartnightlight.Host.idle;
import static com.galsavio.smartnightlight.Host.idleFor;
import static com.galsavio.smartnightlight.Host.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.showcase.ShowCaseView;
import app.showcase.activity.ShowCaseActivityKt;

import com.galsavio.smartnightlight.model.LullabyVoice.Lullaby;
import com.galsavio.smartnightlight.model.LullabyVoiceImpl;
import com.galsavio.smartnightlight.player.AudioController;
import com.galsavio.smartnightlight.service.AudioService;
import com.galsavio.smartnightlight.ui.activities.AboutUsActivity;
import com.galsavio.smartnightlight.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;
    private AudioController player;

    @Before
    public void start() {
        // The player is taken from the same service the screen is bound to, so changes made
        // directly on it should show up in the screen.
        main = Host.startMain();
        player = Host.service.getPlayer();
    }

    @After
    public void stop() {
        Host.stopMain();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // This reads the notification that the service posted or updated under id 787, as opposed
        // to the foreground notification checked at the start of the play test.
        return shadowOf(manager).getNotification(787).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private String playingSource() {
        return shadowOf(Host.lastPlayer).getSourceUri().getLastPathSegment();
    }

    /** Picks an option of the timer dialog, then OK or Cancel. */
    private void timer(Integer option, boolean ok) {
        click(view(R.id.btnTimer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (option != null) click(dialog.findViewById(option));
        click(dialog.findViewById(ok ? R.id.tvOk : R.id.tvCancel));
        // Either button must close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mainScreenShowsTheSavedAnimalInStepWithTheService() {
        assertEquals("Lion", text(R.id.tvAnimalName));
        assertEquals(main.getColor(R.color.colorLion), ((ColorDrawable) view(R.id.rlRoot).getBackground()).getColor());
        assertEquals(R.drawable.lion, shadowOf(view(R.id.ivAnimal).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_tune_1, picture(view(R.id.btnChangeLullabies)));
        assertEquals(R.drawable.selector_timer_button_unselected, picture(view(R.id.btnTimer)));

        // A two-track list plus a 30-minute timer are started on the service behind the screen's
        // back. Pausing and resuming the screen must then show them: the loop icon, the pause
        // button, the selected timer and "30".
        player.playLullabies(java.util.Arrays.asList(new LullabyVoiceImpl(Lullaby.LULLABY_1), new LullabyVoiceImpl(Lullaby.LULLABY_2)));
        Host.service.getSleepTimer().start(30);
        idleFor(1000);
        Host.main.pause().resume();
        idle();
        assertEquals(R.drawable.ic_sound_loop, picture(view(R.id.btnChangeLullabies)));
        assertEquals(R.drawable.selector_pause_tune_button, picture(view(R.id.btnPlayStop)));
        assertEquals(R.drawable.selector_timer_button_selected, picture(view(R.id.btnTimer)));
        assertEquals("30", text(R.id.tvTimer));
    }

    @Test
    public void tutorialShowsFiveStepsOnTheFirstStartOnly() {
        // The expected order of the tutorial titles.
        int[] steps = {R.string.playShowcase, R.string.changeMusicShowcase, R.string.loopAnimalShowcase,
                R.string.timerShowcase, R.string.changeAnimalShowcase};
        for (int step : steps) {
            ShowCaseView showCase = ShowCaseActivityKt.attachedShowCase(main);
            // Child 0 is the step's title TextView, the first view the step adds to itself.
            assertEquals(main.getString(step), ((TextView) showCase.getChildAt(0)).getText().toString());
            // Each step closes on a tap, and the queue then attaches the next one.
            click(showCase);
        }
        assertNull(ShowCaseActivityKt.attachedShowCase(main));

        Host.stopMain();
        main = Host.startMain();
        // A second start must not show the tutorial again.
        assertNull(ShowCaseActivityKt.attachedShowCase(main));
    }

    @Test
    public void tapOnTheAnimalPlaysItsVoiceAndAnimates() {
        view(R.id.ivAnimal).performClick();
        // Both the animal image and the separate animation view animate on a tap.
        assertNotNull(view(R.id.ivAnimal).getAnimation());
        assertNotNull(view(R.id.animationView).getAnimation());
        assertEquals("animal_voice_lion", playingSource());
        assertTrue(Host.lastPlayer.isPlaying());
        // Tapping an animal starts only its voice; no lullaby is started.
        assertFalse(player.isPlaying());
        idle();
    }

    @Test
    public void nextAnimalButtonGoesRoundAndPlaysTheVoiceOnlyWithoutLullaby() {
        // From Lion, one tap goes to Bear and plays its voice, because no lullaby is playing.
        click(view(R.id.ivChangeAnimals));
        assertEquals("Bear", text(R.id.tvAnimalName));
        assertEquals("animal_voice_bear", playingSource());
        Host.main.pause().resume();
        idle();
        assertEquals("Bear", text(R.id.tvAnimalName));
        // The choice is saved as index 1 and survives a pause and resume.
        assertEquals(1, App.getComponent().getSettings().getLastOpenedAnimal());

        player.playLullaby(new LullabyVoiceImpl(Lullaby.LULLABY_3));
        click(view(R.id.ivChangeAnimals));
        assertEquals("Elephant", text(R.id.tvAnimalName));
        // While a lullaby plays, changing the animal creates no voice player, so the last source
        // stays lullaby_tune_3.
        assertEquals("lullaby_tune_3", playingSource());

        // From Elephant, five taps reach Frog and the next tap wraps to Lion, so the ring holds
        // eight animals.
        for (int i = 0; i < 5; i++) click(view(R.id.ivChangeAnimals));
        assertEquals("Frog", text(R.id.tvAnimalName));
        click(view(R.id.ivChangeAnimals));
        assertEquals("Lion", text(R.id.tvAnimalName));
        assertEquals(main.getColor(R.color.colorLion), ((ColorDrawable) view(R.id.rlRoot).getBackground()).getColor());
    }

    @Test
    public void playButtonPlaysPausesAndResumes() {
        // Before anything plays, the service's foreground notification reads stand by.
        assertEquals("Status: Stand by", shadowOf(Host.service).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        click(view(R.id.btnPlayStop));
        assertTrue(player.isPlaying());
        assertEquals(Lullaby.LULLABY_1, player.getCurrentLullaby().getLullaby());
        assertEquals("Status: Playing", notificationText());

        // The same button toggles: the second tap pauses and the third resumes the same track.
        click(view(R.id.btnPlayStop));
        assertFalse(player.isPlaying());
        assertEquals("Status: Stand by", notificationText());

        click(view(R.id.btnPlayStop));
        assertTrue(player.isPlaying());
        assertEquals("lullaby_tune_1", playingSource());
        assertEquals("Status: Playing", notificationText());
    }

    @Test
    public void lullabyButtonCyclesAndSwitchesThePlayingTrack() {
        // Starting from tune 1, each tap selects the next of tunes 2 to 5, and its icon and source
        // must match.
        Lullaby[] cycle = {Lullaby.LULLABY_2, Lullaby.LULLABY_3, Lullaby.LULLABY_4, Lullaby.LULLABY_5};
        int[] icons = {R.drawable.ic_tune_2, R.drawable.ic_tune_3, R.drawable.ic_tune_4, R.drawable.ic_tune_5};
        for (int i = 0; i < cycle.length; i++) {
            click(view(R.id.btnChangeLullabies));
            assertEquals(icons[i], picture(view(R.id.btnChangeLullabies)));
            assertTrue(player.isPlaying());
            assertEquals(cycle[i], player.getCurrentLullaby().getLullaby());
            assertEquals(cycle[i].getResourceName(), playingSource());
        }
        // The tap after tune 5 switches to play-all, which restarts from tune 1.
        click(view(R.id.btnChangeLullabies));
        assertEquals(R.drawable.ic_sound_loop, picture(view(R.id.btnChangeLullabies)));
        assertTrue(player.isPlayingAll());
        assertEquals("lullaby_tune_1", playingSource());
        // Advancing the clock by one track length (60 s) fires completion and moves the list on to
        // tune 2.
        idleFor(Host.TRACK_MS);
        assertEquals("lullaby_tune_2", playingSource());

        // The next tap leaves play-all and goes back to tune 1 alone.
        click(view(R.id.btnChangeLullabies));
        assertEquals(R.drawable.ic_tune_1, picture(view(R.id.btnChangeLullabies)));
        assertFalse(player.isPlayingAll());
        assertEquals("lullaby_tune_1", playingSource());
    }

    @Test
    public void loopShowsTheNextAnimalAfterFiveThenEverySevenSeconds() throws InterruptedException {
        click(view(R.id.btnLoopAnimals));
        assertEquals(Animation.INFINITE, view(R.id.ivAnimal).getAnimation().getRepeatCount());
        // The test waits in real time with Thread.sleep and then runs the due main-looper tasks.
        // 5500 ms covers the 5 s first delay with half a second to spare.
        Thread.sleep(5500);
        idle();
        assertEquals("Bear", text(R.id.tvAnimalName));
        // A further 7 s brings the second change, to Elephant.
        Thread.sleep(7000);
        idle();
        assertEquals("Elephant", text(R.id.tvAnimalName));

        click(view(R.id.btnLoopAnimals));
        assertNull(view(R.id.ivAnimal).getAnimation());
        // Once the loop is stopped, 7.5 s pass with no change of animal.
        Thread.sleep(7500);
        idle();
        assertEquals("Elephant", text(R.id.tvAnimalName));
    }

    @Test
    public void sleepTimerCountsDownFadesAndPausesAtTheEnd() {
        AudioService.SleepTimer sleepTimer = Host.service.getSleepTimer();
        // Choosing 15 minutes starts the timer and also starts play-all.
        timer(R.id.tv15, true);
        idleFor(1000);
        assertTrue(sleepTimer.isRunning());
        assertEquals("15", text(R.id.tvTimer));
        assertTrue(player.isPlayingAll());
        assertEquals(R.drawable.selector_timer_button_selected, picture(view(R.id.btnTimer)));

        // Cancel discards the new choice and leaves the 15-minute timer running.
        timer(R.id.tv30, false);
        assertTrue(sleepTimer.isRunning());
        assertEquals("15", text(R.id.tvTimer));

        // Trace: 1000 ms, then 900000 - 6000 ms, makes 895 s elapsed, leaving 5 s. The display
        // still reads "1" at that point, and the volume is already between 0 and 1 as it fades.
        idleFor(15 * 60_000 - 6000);
        assertEquals("1", text(R.id.tvTimer));
        float volume = shadowOf(Host.lastPlayer).getLeftVolume();
        assertTrue(volume > 0 && volume < 1);
        // Five more seconds reach exactly 15 minutes. Playback pauses and every timer view resets.
        idleFor(5000);
        assertFalse(sleepTimer.isRunning());
        assertFalse(player.isPlaying());
        assertEquals("", text(R.id.tvTimer));
        assertEquals(R.drawable.selector_timer_button_unselected, picture(view(R.id.btnTimer)));
        assertEquals(R.drawable.selector_play_tune_button, picture(view(R.id.btnPlayStop)));

        timer(R.id.tv45, true);
        assertTrue(player.isPlaying());
        // A new timer restarts at full volume after the earlier fade.
        assertEquals(1f, shadowOf(Host.lastPlayer).getLeftVolume(), 0.001f);
        // The Off option stops both the timer and playback.
        timer(R.id.tvOff, true);
        assertFalse(sleepTimer.isRunning());
        assertFalse(player.isPlaying());

        timer(R.id.tv60, true);
        assertEquals(1f, shadowOf(Host.lastPlayer).getLeftVolume(), 0.001f);
        // OK with no option chosen turns the timer off.
        timer(null, true);
        assertFalse(sleepTimer.isRunning());
        assertEquals(R.drawable.selector_timer_button_unselected, picture(view(R.id.btnTimer)));

        sleepTimer.start(90);
        idleFor(1000);
        assertEquals("90", text(R.id.tvTimer));
        // After 30 of 90 minutes the display reads "60", and no fade has begun yet, so the volume
        // stays at 1.
        idleFor(30 * 60_000);
        assertEquals("60", text(R.id.tvTimer));
        assertEquals(1f, shadowOf(Host.lastPlayer).getLeftVolume(), 0.001f);
    }

    @Test
    public void screenWaitsForTheServiceAndLeavesTheProcessLifecycleWhenDestroyed() {
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class);
        // Binding is made to fail, so this second screen never gets the service. Every tap below
        // must do nothing, and no dialog may open.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(main, AudioService.class));
        early.setup();
        idle();
        click(early.get().findViewById(R.id.ivChangeAnimals));
        click(early.get().findViewById(R.id.ivAnimal));
        click(early.get().findViewById(R.id.btnTimer));
        click(early.get().findViewById(R.id.btnPlayStop));
        click(early.get().findViewById(R.id.btnChangeLullabies));
        assertNull(ShadowDialog.getLatestDialog());
        early.pause().stop().destroy();

        // Recreating the screen must leave the process-lifecycle observer count unchanged, so a
        // destroyed screen removes the observer it added.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        Host.main.recreate();
        assertEquals(observers, process.getObserverCount());
    }

    @Test
    public void shareSendsTheStoreLink() {
        click(view(R.id.ivShare));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must end with the app's store details path for this package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.galsavio.smartnightlight"));
    }

    @Test
    public void aboutShowsTheReleaseOpensThePolicyAndCloses() {
        click(view(R.id.ivAboutUs));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The About screen is started from the intent the main screen sent.
        ActivityController<AboutUsActivity> controller = Robolectric.buildActivity(AboutUsActivity.class, intent).setup();
        AboutUsActivity about = controller.get();
        assertEquals("Release 2.3.10", ((TextView) about.findViewById(R.id.tvBuildVersion)).getText().toString());

        click(about.findViewById(R.id.tvPrivacyPolicy));
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(about.getString(R.string.privacyPolicyUrl), policy.getDataString());
        // The session extra shows that the policy opens in a custom tab rather than as a plain
        // view intent.
        assertTrue(policy.hasExtra("android.support.customtabs.extra.SESSION"));

        // The home (up) menu item finishes the About screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void serviceKeepsPlayingInTheBackgroundAndStopsWhenIdle() {
        click(view(R.id.btnPlayStop));
        // While a lullaby plays, stopping the screen leaves the service running.
        Host.main.pause().stop();
        idleFor(1000);
        assertTrue(player.isPlaying());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        Host.main.restart().resume();
        idle();
        click(view(R.id.btnPlayStop));
        // Once playback is paused, stopping the screen stops the service within a second.
        Host.main.pause().stop();
        idleFor(1000);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AudioService.class.getName(), stopped.getComponent().getClassName());
        Host.main.restart().resume();
    }

    @Test
    public void grantedPermissionShowsTheAnimalAgain() {
        click(view(R.id.ivChangeAnimals));
        assertEquals("Bear", text(R.id.tvAnimalName));
        // The saved animal is changed behind the screen's back. A granted RECORD_AUDIO result,
        // with request code 1, must reload it and show Lion.
        App.getComponent().getSettings().setLastOpenedAnimal(0);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Lion", text(R.id.tvAnimalName));
    }
}
