/*
 * Draws one filled circle centred in the view and pulses its radius when playAnimation() is
 * called. The animation class changes the shared radii array frame by frame and invalidates the
 * view, and onDraw reads radii[0] to paint it. reset() runs when the animation ends or repeats and
 * puts the radius back to 0 so the circle disappears.
 */
package com.galsavio.smartnightlight.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import com.galsavio.smartnightlight.R;

public class CircleAnimationView extends View {

    private Paint[] paints = new Paint[3];

    private int[] colors = new int[paints.length];

    private float[] radii = new float[paints.length];

    public CircleAnimationView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {

        colors[0] = ContextCompat.getColor(getContext(), R.color.colorAnimAnimal);

        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
            paints[i].setAntiAlias(true);
            paints[i].setStyle(Paint.Style.FILL);
            paints[i].setColor(colors[i]);
        }

    }

    public void playAnimation() {

        Animation animation = new PulseAnimation();

        animation.setDuration(800);

        startAnimation(animation);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer halves of width and height give the centre; a radius of 0 draws nothing visible.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radii[0], paints[0]);

    }

    private class PulseAnimation extends Animation {

        public PulseAnimation() {



            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    reset();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    reset();
                }
            });

        }

        boolean shrinking = false;

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            // The radius moves a fixed 20 per frame and ignores interpolatedTime, so the pulse
            // size depends on frame count, not the 800 ms duration. From 0 it takes 25 frames to
            // reach 500 and then 25 frames back to 0. The frame after that clears shrinking, so
            // growth starts again.
            if (radii[0] < 500 && !shrinking) {
                radii[0] += 20;
                requestLayout();
                invalidate();
            } else {

                shrinking = true;

                if (radii[0] > 0 && shrinking) {
                    radii[0] -= 20;
                    requestLayout();
                    invalidate();

                } else {

                    shrinking = false;

                }

            }
        }

        @Override
        public void reset() {

            radii[0] = 0;

            requestLayout();
            invalidate();
        }
    }

}
