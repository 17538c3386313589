/*
 * Checks how AudioService reacts to output events. It sends real broadcasts while a lullaby plays
 * and asserts whether playback continues or pauses. The last part shows that once the router is
 * released, the same broadcasts no longer affect playback.
 */
package com.galsavio.smartnightlight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;

import com.galsavio.smartnightlight.model.LullabyVoice.Lullaby;
import com.galsavio.smartnightlight.model.LullabyVoiceImpl;
import com.galsavio.smartnightlight.player.AudioController;
import com.galsavio.smartnightlight.service.AudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {
    private AudioService service;
    private AudioController player;

    @Before
    public void play() {
        // The media info is installed before the service creates any player, so each source
        // prepares as a 60 s track.
        Host.media();
        service = Robolectric.buildService(AudioService.class).create().get();
        player = service.getPlayer();
        player.playLullaby(new LullabyVoiceImpl(Lullaby.LULLABY_1));
    }

    private void send(String action, String extra, int value) {
        // The receiver runs on the main looper, so idle is needed before the effect can be
        // asserted.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(extra, value));
        Host.idle();
    }

    @Test
    public void unpluggingTheHeadsetPausesPlayback() {
        send(Intent.ACTION_HEADSET_PLUG, "state", 0);
        assertFalse(player.isPlaying());
    }

    @Test
    public void pluggingInKeepsPlayingScoAndLostOutputPauseReleaseStopsListening() {
        // A headset state of 1 means plugged in, and playback is expected to continue.
        send(Intent.ACTION_HEADSET_PLUG, "state", 1);
        assertTrue(player.isPlaying());

        send(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertFalse(player.isPlaying());
        // Each pausing event is checked from a playing state, so the player is resumed before the
        // next broadcast.
        player.resume();
        send(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
        assertFalse(player.isPlaying());
        player.resume();
        send(AudioManager.ACTION_AUDIO_BECOMING_NOISY, "none", 0);
        assertFalse(player.isPlaying());

        player.resume();
        // After release, neither the noisy broadcast nor an unplug pauses the player.
        service.releaseAudioRouter();
        send(AudioManager.ACTION_AUDIO_BECOMING_NOISY, "none", 0);
        send(Intent.ACTION_HEADSET_PLUG, "state", 0);
        assertTrue(player.isPlaying());
    }
}
