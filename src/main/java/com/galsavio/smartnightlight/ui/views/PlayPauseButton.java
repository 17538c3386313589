/*
 * Play/pause toggle image button: each tap flips playing, swaps the selector drawable and reports
 * a PlayState to a PlayStateListener. The constructor installs the toggler through
 * super.setOnClickListener, and the public override drops any outside listener. setPlayPressed
 * sets the state from code and also notifies.
 */
package com.galsavio.smartnightlight.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galsavio.smartnightlight.R;

public class PlayPauseButton extends AppCompatImageView {

    public enum PlayState {
        PLAY,
        PAUSE
    }

    public interface PlayStateListener {
        void onStateChanged(PlayState state);
    }

    private PlayStateListener stateListener;

    private boolean playing = false;

    public PlayPauseButton(Context context,
                           AttributeSet attrs) {

        super(context, attrs);

        // Called before setStateListener can run, so the initial PAUSE state is not reported.
        updateImage();

        super.setOnClickListener(new PlayClickToggler());

    }

    private void notifyState(PlayState state) {

        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }

    }

    private void updateImage() {

        PlayState state;

        // While playing, the pause drawable is shown and PLAY is reported; when stopped, the play
        // drawable is shown and PAUSE is reported.
        if (playing) {
            setImageResource(R.drawable.selector_pause_tune_button);

            state = PlayState.PLAY;
        } else {
            setImageResource(R.drawable.selector_play_tune_button);

            state = PlayState.PAUSE;
        }

        notifyState(state);

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        //do nothing
    }

    public void setPlayPressed(boolean state) {
        playing = state;
        updateImage();
    }

    public void setStateListener(PlayStateListener listener) {
        this.stateListener = listener;
    }

    private class PlayClickToggler implements OnClickListener {

        @Override
        public void onClick(View v) {

            playing = !playing;

            updateImage();

        }
    }

}
