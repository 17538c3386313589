/*
 * Creates the app-wide AppComponentImpl when the process starts and keeps it in a static field
 * that getComponent hands out.
 */
package com.galsavio.smartnightlight;

import android.app.Application;

import com.galsavio.smartnightlight.di.AppComponent;
import com.galsavio.smartnightlight.di.AppComponentImpl;

/**
 * Holds the application-wide {@link AppComponent}.
 */
public class App extends Application {
    private static AppComponent component;

    /**
     * Null until onCreate has run.
     */
    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = new AppComponentImpl();
        component.init(this);
    }
}
