/*
 * Keeps the app settings in a private SharedPreferences file named "SmartNightLight", reading each
 * value on demand with a default and writing each change through apply. The new-animal dialog flag
 * is read and cleared: it reports true once, then stores false.
 */
package com.galsavio.smartnightlight.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPrefsSettings implements AppSettings {

    private static String FIRST_START_KEY = "firstStart";
    private static String LAST_OPENED_ANIMAL_KEY = "lastOpenedAnimalKey";
    private static String SHOW_NEW_ANIMAL_DIALOG_KEY = "showNewAnimalDialogKey";

    private Context context;
    /**
     * Returned by getLastOpenedAnimal when no animal has been saved yet.
     */
    private static int defaultLastOpenedAnimal = -1;

    /**
     * Fetched on each call; within a process the platform returns the same preferences object for
     * a given name.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("SmartNightLight", Context.MODE_PRIVATE);
    }

    public SharedPrefsSettings(Context context){
        this.context = context;
    }

    @Override
    public boolean isShowNewAnimalDialog() {
        // Defaults to true when the key has never been written.
        boolean result = getPreferences(context).getBoolean(SHOW_NEW_ANIMAL_DIALOG_KEY, true);

        if (result) {
            // Cleared on the first true read, so later calls return false. apply updates memory at
            // once and writes to disk afterwards.
            Editor editor = getPreferences(context).edit();
            editor.putBoolean(SHOW_NEW_ANIMAL_DIALOG_KEY, false);
            editor.apply();
        }

        return result;
    }

    @Override
    public void setFirstStart(boolean firstStart){
        Editor editor = getPreferences(context).edit();
        editor.putBoolean(FIRST_START_KEY, firstStart);
        editor.apply();
    }

    @Override
    public void setLastOpenedAnimal(int animalId) {
        Editor editor = getPreferences(context).edit();
        editor.putInt(LAST_OPENED_ANIMAL_KEY, animalId);
        editor.apply();
    }

    @Override
    public boolean isFirstStart(){
        // Stays true until setFirstStart(false) is called.
        return getPreferences(context).getBoolean(FIRST_START_KEY, true);
    }

    @Override
    public int getLastOpenedAnimal() {
        return getPreferences(context).getInt(LAST_OPENED_ANIMAL_KEY, defaultLastOpenedAnimal);
    }

}
