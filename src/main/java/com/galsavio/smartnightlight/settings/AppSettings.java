/*
 * Declares the stored app preferences: a first-start flag, the last opened animal id and the
 * new-animal dialog flag.
 */
package com.galsavio.smartnightlight.settings;

public interface AppSettings {
    void setFirstStart(boolean firstStart);
    boolean isFirstStart();
    int getLastOpenedAnimal();
    void setLastOpenedAnimal(int animalId);
    boolean isShowNewAnimalDialog();
}
