package com.galsavio.smartnightlight.player;

import com.galsavio.smartnightlight.model.AnimalVoice;
import com.galsavio.smartnightlight.model.LullabyVoice;

import java.util.List;

/**
 * Plays the lullabies and the animal voices.
 */
public interface AudioController {

    interface PlayerListener {
        void onPlaying();

        void onStandBy();
    }

    void setListener(PlayerListener listener);

    boolean isPlaying();

    /**
     * True only while a list of lullabies plays.
     */
    boolean isPlayingAll();

    void pause();

    void resume();

    void release();

    /**
     * @param volume 0 to 100
     */
    void setVolume(int volume);

    /**
     * Null until a lullaby has been played.
     */
    LullabyVoice getCurrentLullaby();

    void playLullaby(LullabyVoice lullaby);

    /**
     * Plays the list in its order and starts again from the first after the last.
     */
    void playLullabies(List<LullabyVoice> lullabies);

    /**
     * Plays the animal's sound once, beside the lullaby.
     */
    void playAnimal(AnimalVoice animal);
}
