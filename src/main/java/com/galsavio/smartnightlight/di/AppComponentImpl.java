/*
 * Holds the application's audio player and settings, created together in init from the given
 * context. Both getters return null until init has run, and calling init again replaces both with
 * fresh instances.
 */
package com.galsavio.smartnightlight.di;

import android.content.Context;

import com.galsavio.smartnightlight.stats.StatsTracker;
import com.galsavio.smartnightlight.player.AudioController;
import com.galsavio.smartnightlight.player.PlayerImpl;
import com.galsavio.smartnightlight.settings.AppSettings;
import com.galsavio.smartnightlight.settings.SharedPrefsSettings;

/**
 * Implements the {@link AppComponent} interface.
 */
public class AppComponentImpl implements AppComponent {
    private AudioController player;
    private AppSettings settings;

    @Override
    public AudioController getPlayer() {
        return player;
    }
    @Override
    public AppSettings getSettings() {return settings;}

    @Override
    public void init(Context context) {
        this.player    = new PlayerImpl(context);
        this.settings  = new SharedPrefsSettings(context);
        // The tracker is only constructed here; no reference to it is kept after its constructor
        // returns.
        new StatsTracker(context);
    }
}
