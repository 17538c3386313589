package com.galsavio.smartnightlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.galsavio.smartnightlight.service.AudioService;
import com.galsavio.smartnightlight.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Does the host's part that Robolectric leaves out: it tells MediaPlayer what the sources hold
 * (each lasts 60 s), creates the manifest's provider and AudioService, and hands out its binder.
 */
public class Host {
    public static final int TRACK_MS = 60_000;
    public static MediaPlayer lastPlayer;
    public static AudioService service;
    public static ActivityController<MainActivity> main;

    public static void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = player);
    }

    public static MainActivity startMain() {
        media();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                app.getPackageName() + ".lifecycle-process");
        service = Robolectric.buildService(AudioService.class).create().startCommand(0, 0).get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioService.class), service.onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** Closes the screen. */
    public static void stopMain() {
        if (main == null) return;
        main.pause().stop().destroy();
        main = null;
    }

    /** The resource that an image view's picture was loaded from. */
    public static int picture(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap; the bindings drop a second tap until the main looper has run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }
}
