/*
 * Exercises the app's AudioController against Robolectric's MediaPlayer shadows: playlist order
 * and wrap-around, a single lullaby looping, pause and resume with nothing loaded, an animal voice
 * playing over a lullaby, and reuse after release. Each test takes the player from App's component
 * in setup and registers a listener that appends each callback to heard. This lets the exact
 * sequence of onPlaying and onStandBy calls be asserted as one string.
 */
package com.galsavio.smartnightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.galsavio.smartnightlight.model.LullabyVoice;
import com.galsavio.smartnightlight.model.LullabyVoice.Lullaby;
import com.galsavio.smartnightlight.model.LullabyVoiceImpl;
import com.galsavio.smartnightlight.model.ParcelableAnimalVoice;
import com.galsavio.smartnightlight.model.AnimalVoice.Animal;
import com.galsavio.smartnightlight.player.AudioController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    private AudioController player;
    /**
     * Each callback is appended with a trailing space, so two onPlaying calls read "playing
     * playing ".
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void player() {
        Host.media();
        player = App.getComponent().getPlayer();
        player.setListener(new AudioController.PlayerListener() {
            @Override
            public void onPlaying() {
                heard.append("playing ");
            }

            @Override
            public void onStandBy() {
                heard.append("standBy ");
            }
        });
    }

    /**
     * Returns the last path segment of the data source on the MediaPlayer that Host recorded last,
     * for example "lullaby_tune_3".
     */
    private String source() {
        return shadowOf(Host.lastPlayer).getSourceUri().getLastPathSegment();
    }

    private static LullabyVoice lullaby(Lullaby lullaby) {
        return new LullabyVoiceImpl(lullaby);
    }

    @Test
    public void listPlaysInItsOrderAndWrapsWhileOneLullabyLoops() {
        player.playLullabies(Arrays.asList(lullaby(Lullaby.LULLABY_3), lullaby(Lullaby.LULLABY_1)));
        assertEquals("lullaby_tune_3", source());
        // Idling one track length moves from LULLABY_3 to the list's second entry. A second idle
        // wraps back to the first entry, so after two tracks the source is lullaby_tune_3 again.
        Host.idleFor(Host.TRACK_MS);
        assertEquals("lullaby_tune_1", source());
        assertEquals(Lullaby.LULLABY_1, player.getCurrentLullaby().getLullaby());
        Host.idleFor(Host.TRACK_MS);
        assertEquals("lullaby_tune_3", source());
        assertTrue(player.isPlayingAll());

        // Starting a single lullaby ends playlist mode. After three track lengths its own player
        // is still playing, so it loops instead of advancing.
        player.playLullaby(lullaby(Lullaby.LULLABY_2));
        MediaPlayer single = Host.lastPlayer;
        Host.idleFor(3 * Host.TRACK_MS);
        assertTrue(single.isPlaying());
        assertFalse(player.isPlayingAll());
        // Only two onPlaying calls are heard, one for playLullabies and one for playLullaby; track
        // changes inside the list fire none.
        assertEquals("playing playing ", heard.toString());
    }

    @Test
    public void pauseAndResumeWithNothingPlayingDoNothing() {
        player.pause();
        player.resume();
        assertFalse(player.isPlaying());
        assertEquals("", heard.toString());

        player.playLullaby(lullaby(Lullaby.LULLABY_1));
        player.pause();
        // The second pause adds no second standBy, so pausing an already paused player reports
        // nothing.
        player.pause();
        assertEquals("playing standBy ", heard.toString());
    }

    @Test
    public void animalPlaysOnceBesideTheLullabyAndReleasedPlayerPlaysAgain() {
        player.playLullaby(lullaby(Lullaby.LULLABY_4));
        // The animal gets its own MediaPlayer while LULLABY_4 stays the current lullaby. After one
        // track length that player has stopped, so the animal does not loop.
        player.playAnimal(new ParcelableAnimalVoice(Animal.ZEBRA));
        MediaPlayer animal = Host.lastPlayer;
        assertEquals("animal_voice_zebra", source());
        assertTrue(player.isPlaying());
        assertEquals(Lullaby.LULLABY_4, player.getCurrentLullaby().getLullaby());
        Host.idleFor(Host.TRACK_MS);
        assertFalse(animal.isPlaying());

        // After release no lullaby is current, yet a later playLullaby still plays, here
        // lullaby_tune_5.
        player.release();
        assertFalse(player.isPlaying());
        assertNull(player.getCurrentLullaby());
        player.playLullaby(lullaby(Lullaby.LULLABY_5));
        assertTrue(player.isPlaying());
        assertEquals("lullaby_tune_5", source());
    }
}
