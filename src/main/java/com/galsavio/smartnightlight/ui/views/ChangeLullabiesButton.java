/*
 * Image button that steps through LullabyVoice.Lullaby values on each tap and shows a matching
 * icon. The constructor installs a private click cycler through super.setOnClickListener, and the
 * public override ignores outside listeners, so taps always run the cycler. The cycler calls
 * selectLullaby, which notifies the LullabyStateListener and then updates currentLullaby and the
 * image through setLullabyType. Calling setLullabyType directly changes the icon without
 * notifying.
 */
package com.galsavio.smartnightlight.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galsavio.smartnightlight.R;
import com.galsavio.smartnightlight.model.LullabyVoice;

public class ChangeLullabiesButton extends AppCompatImageView {

    /**
     * The constructor sets no image, so whatever the layout supplies is shown until the first
     * selection even though this starts at LULLABY_1.
     */
    private LullabyVoice.Lullaby currentLullaby = LullabyVoice.Lullaby.LULLABY_1;

    public interface LullabyStateListener {
        void onLullabyChanged(LullabyVoice.Lullaby lullaby);
    }

    private LullabyStateListener stateListener;

    public ChangeLullabiesButton(Context context,
                                 AttributeSet attrs) {

        super(context, attrs);

        super.setOnClickListener(new LullabyClickCycler());

    }

    private void notifyStateChanged(LullabyVoice.Lullaby lullaby) {
        if (stateListener != null) {
            stateListener.onLullabyChanged(lullaby);
        }
    }

    /**
     * Notifies the listener and shows the given lullaby.
     */
    public void selectLullaby(LullabyVoice.Lullaby lullaby) {

        notifyStateChanged(lullaby);

        setLullabyType(lullaby);
    }

    public LullabyVoice.Lullaby getCurrentLullabyType() {
        return currentLullaby;
    }

    public void setLullabyType(LullabyVoice.Lullaby lullaby) {
        currentLullaby = lullaby;

        // -1 marks that no case matched; only then is the current image left unchanged.
        int imageId = -1;

        switch (lullaby) {
            case LULLABY_1: {
                imageId = R.drawable.ic_tune_1;
                break;
            }
            case LULLABY_2: {
                imageId = R.drawable.ic_tune_2;
                break;
            }
            case LULLABY_3: {
                imageId = R.drawable.ic_tune_3;
                break;
            }
            case LULLABY_4: {
                imageId = R.drawable.ic_tune_4;
                break;
            }
            case LULLABY_5: {
                imageId = R.drawable.ic_tune_5;
                break;
            }
            case LULLABY_ALL: {
                imageId = R.drawable.ic_sound_loop;
            }

        }

        if (imageId != -1) {
            setImageResource(imageId);
        }

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        //do nothing
    }

    public void setStateListener(LullabyStateListener listener) {
        this.stateListener = listener;
    }

    private class LullabyClickCycler implements OnClickListener {

        @Override
        public void onClick(View v) {

            boolean nextLullayby = false;

            LullabyVoice.Lullaby[] lullabies = LullabyVoice.Lullaby.values();

            for (LullabyVoice.Lullaby lullaby : lullabies) {

                // The loop picks the value declared right after the current one: from LULLABY_2,
                // for example, the match sets nextLullayby and the next iteration selects the
                // value declared after it. When the current value is LULLABY_ALL the first
                // iteration already takes this branch, so the cycle restarts at the first declared
                // value.
                if (nextLullayby || currentLullaby == LullabyVoice.Lullaby.LULLABY_ALL) {
                    currentLullaby = lullaby;
                    selectLullaby(currentLullaby);
                    break;
                } else {
                    if (currentLullaby
                            .equals(lullaby)) {
                        nextLullayby = true;
                    }
                }
            }
        }
    }

}
