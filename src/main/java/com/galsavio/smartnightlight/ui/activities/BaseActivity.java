/*
 * Keeps every screen that extends this class in immersive full screen. The system bars are hidden
 * each time the window gains focus.
 */
package com.galsavio.smartnightlight.ui.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: they run in immersive full screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This is reapplied on every focus gain rather than once, so full screen comes back
        // whenever the window regains focus.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * The LAYOUT flags lay content out as if the bars were absent, and LAYOUT_STABLE keeps insets
     * unchanged as the bars appear. IMMERSIVE_STICKY lets a swipe show the bars briefly without
     * clearing these flags.
     */
    protected void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
