/*
 * Image button whose timer drawable setPressedTimer switches between selected and unselected
 * selectors, starting unselected from the constructor.
 */
package com.galsavio.smartnightlight.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galsavio.smartnightlight.R;

public class TimerButton extends AppCompatImageView {

    public TimerButton(Context context,
                       AttributeSet attrs) {
        super(context, attrs);

        setPressedTimer(false);

    }

    public void setPressedTimer(boolean pressedState) {

        // Only the drawable changes; no click handling or state is kept here.
        int selectorId = pressedState ? R.drawable.selector_timer_button_selected : R.drawable.selector_timer_button_unselected;

        setImageResource(selectorId);

    }

}
