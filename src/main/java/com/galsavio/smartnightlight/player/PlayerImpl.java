/*
 * Plays lullabies and one-shot animal sounds on two separate MediaPlayers, so an animal sound can
 * play over a lullaby. play(), used by both lullaby entry points, replaces the queue held in
 * lullabies, resets index and starts the first track. In a list, each track's completion listener
 * releases the player, advances index with wraparound and starts the next track. pause and resume
 * act on the current lullaby player and report through the PlayerListener. release empties the
 * queue, which makes later resume calls do nothing.
 */
package com.galsavio.smartnightlight.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.galsavio.smartnightlight.model.AnimalVoice;
import com.galsavio.smartnightlight.model.LullabyVoice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the lullabies and the animal voices with {@link MediaPlayer}: one player for the lullaby,
 * another for the animal, so an animal can be heard over a lullaby.
 */
public class PlayerImpl implements AudioController {
    private static final String TAG = PlayerImpl.class.getSimpleName();

    private final Context context;
    private PlayerListener listener;
    private MediaPlayer lullabyPlayer;
    private MediaPlayer animalPlayer;
    /**
     * What plays: one lullaby, or the list of play-all. index points at the current one.
     */
    private List<LullabyVoice> lullabies = Collections.emptyList();
    /**
     * Position in lullabies of the track now playing; it stays within 0 until size - 1 because of
     * the modulo step in the completion listener.
     */
    private int index;
    /**
     * True for play-all lists. It turns looping off so that completion moves on to the next track.
     */
    private boolean playingAll;

    public PlayerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isPlaying() {
        return lullabyPlayer != null && lullabyPlayer.isPlaying();
    }

    @Override
    public boolean isPlayingAll() {
        // A list that is paused counts as not playing all.
        return playingAll && isPlaying();
    }

    @Override
    public void pause() {
        if (!isPlaying()) return;
        lullabyPlayer.pause();
        if (listener != null) listener.onStandBy();
    }

    @Override
    public void resume() {
        // With an empty queue, whether never filled or cleared by release, there is nothing to
        // resume.
        if (lullabies.isEmpty() || isPlaying()) return;
        // The player is null when creating it failed, so it is rebuilt from the current index
        // instead of being started.
        if (lullabyPlayer == null) {
            startLullaby();
        } else {
            // Full volume is restored because setVolume may have lowered it; the sleep-timer test
            // expects 1.0 after a new start.
            lullabyPlayer.setVolume(1f, 1f);
            lullabyPlayer.start();
        }
        if (listener != null) listener.onPlaying();
    }

    @Override
    public void release() {
        releaseLullabyPlayer();
        if (animalPlayer != null) {
            animalPlayer.release();
            animalPlayer = null;
        }
        lullabies = Collections.emptyList();
        playingAll = false;
    }

    @Override
    public void setVolume(int volume) {
        // Maps the 0 to 100 scale onto MediaPlayer's 0 to 1 scale; for example, 50 becomes 0.5f on
        // both channels. There is no effect while no player exists.
        if (lullabyPlayer != null) lullabyPlayer.setVolume(volume / 100f, volume / 100f);
    }

    @Override
    public LullabyVoice getCurrentLullaby() {
        return lullabies.isEmpty() ? null : lullabies.get(index);
    }

    @Override
    public void playLullaby(LullabyVoice lullaby) {
        play(Collections.singletonList(lullaby), false);
    }

    @Override
    public void playLullabies(List<LullabyVoice> lullabies) {
        // The list is copied, so later changes to the caller's list do not alter the queue.
        play(new ArrayList<>(lullabies), true);
    }

    @Override
    public void playAnimal(AnimalVoice animal) {
        // Only one animal sound plays at a time: a new one releases the previous player.
        if (animalPlayer != null) animalPlayer.release();
        animalPlayer = create(animal.getUri());
        if (animalPlayer == null) return;
        animalPlayer.setOnCompletionListener(mp -> {
            mp.release();
            // The identity check keeps the reference when a newer animal player has already
            // replaced this one.
            if (animalPlayer == mp) animalPlayer = null;
        });
        animalPlayer.start();
    }

    private void play(List<LullabyVoice> lullabies, boolean all) {
        // The old player is released before the queue is replaced, so its completion listener
        // cannot fire against the new list.
        releaseLullabyPlayer();
        this.lullabies = lullabies;
        this.playingAll = all;
        index = 0;
        startLullaby();
        if (listener != null) listener.onPlaying();
    }

    /**
     * Starts the lullaby at index. A single lullaby loops; a list goes on with the next one and
     * wraps to the first after the last.
     */
    private void startLullaby() {
        // Requires a non-empty queue and an index within it; every caller sets these first.
        lullabyPlayer = create(lullabies.get(index).getUri());
        // When creation fails, no player is kept, isPlaying stays false and nothing advances.
        if (lullabyPlayer == null) return;
        lullabyPlayer.setLooping(!playingAll);
        lullabyPlayer.setOnCompletionListener(mp -> {
            releaseLullabyPlayer();
            // Wraparound example: with 5 tracks and index 4, (4 + 1) % 5 gives 0, the first track.
            index = (index + 1) % lullabies.size();
            startLullaby();
        });
        lullabyPlayer.start();
    }

    private MediaPlayer create(Uri uri) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            // prepare is synchronous, so the returned player can start at once. Any IOException
            // releases the player, and null is returned.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException e) {
            Log.e(TAG, "Cannot play " + uri, e);
            mediaPlayer.release();
            return null;
        }
    }

    private void releaseLullabyPlayer() {
        if (lullabyPlayer != null) {
            lullabyPlayer.release();
            lullabyPlayer = null;
        }
    }
}
