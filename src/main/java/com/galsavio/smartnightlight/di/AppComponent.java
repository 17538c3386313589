package com.galsavio.smartnightlight.di;

import android.content.Context;

import com.galsavio.smartnightlight.player.AudioController;
import com.galsavio.smartnightlight.settings.AppSettings;

/**
 * Interface for access to dependencies of application.
 */
public interface AppComponent {
    AudioController getPlayer();
    /**
     * Getters in the implementation return null until this has been called.
     */
    void init(Context context);
    AppSettings getSettings();
}
