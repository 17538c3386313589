/*
 * Toggle image button: each tap flips the pressed flag, swaps between the pressed and unpressed
 * selector drawables and reports PRESSED or NOT_PRESSED to a LoopStateListener. The override
 * ignores outside click listeners, leaving the internal toggler installed by the constructor as
 * the only handler. setBtnPressed sets the state from code and notifies the listener just as a tap
 * does.
 */
package com.galsavio.smartnightlight.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galsavio.smartnightlight.R;

public class LoopAnimalsButton extends AppCompatImageView {

    public enum LoopState {
        PRESSED,
        NOT_PRESSED
    }

    private boolean pressed = false;

    public interface LoopStateListener {
        void onStateChanged(LoopState state);
    }

    private LoopStateListener stateListener;

    public LoopAnimalsButton(Context context,
                             AttributeSet attrs) {

        super(context, attrs);

        // Runs before any listener can be set, so this first notification reaches no one.
        updateImage();

        super.setOnClickListener(new LoopClickToggler());

    }

    private void updateImage() {

        LoopState state;

        if (pressed) {

            setImageResource(R.drawable.selector_random_button_pressed);

            state = LoopState.PRESSED;
        } else {

            setImageResource(R.drawable.selector_random_button_unpressed);

            state = LoopState.NOT_PRESSED;

        }

        notifyState(state);

    }

    private void notifyState(LoopState state) {

        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }

    }

    /**
     * Returns the toggle state instead of the touch-pressed state View normally reports.
     */
    @Override
    public boolean isPressed() {
        return pressed;
    }

    public void setBtnPressed(boolean state) {
        pressed = state;
        updateImage();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // do nothing
    }

    public void setStateListener(LoopStateListener listener) {
        this.stateListener = listener;
    }

    private class LoopClickToggler implements OnClickListener {

        @Override
        public void onClick(View v) {

            pressed = !pressed;

            updateImage();

        }
    }

}
