/*
 * Draws a rounded track and a round knob, both colored by the current state, with the knob placed
 * by position. A click calls toggle, which flips isNight, tells the listener at once, then runs a
 * ValueAnimator whose progress moves position toward the new side and is forwarded to the anim
 * listener between start and end calls. setIsNight sets state and position with no callback and no
 * animation.
 */
package com.zaldaro.switchdn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A day/night switch: a tap flips the state, reports it, then animates the knob from one side to
 * the other over the duration (day at the left, night at the right).
 */
public class DayNightSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Animation length in milliseconds; setDuration affects only toggles started afterwards.
     */
    private int duration = 300;
    private boolean isNight;
    /** The knob's place, 0 at the left (day) to 1 at the right (night). */
    private float position;
    private DayNightSwitchListener listener;
    private DayNightSwitchAnimListener animListener;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructor taking an AttributeSet is the one used when the view is inflated from
        // XML.
        setOnClickListener(v -> toggle());
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Sets the state without reporting it. */
    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
        position = isNight ? 1 : 0;
        invalidate();
    }

    public void setListener(DayNightSwitchListener listener) {
        this.listener = listener;
    }

    public void setAnimListener(DayNightSwitchAnimListener animListener) {
        this.animListener = animListener;
    }

    private void toggle() {
        // The state flips before the animation, so the listener and the colors in onDraw show the
        // new state from the first frame while the knob still travels.
        isNight = !isNight;
        if (listener != null) listener.onSwitch(isNight);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.addUpdateListener(a -> {
            float progress = (float) a.getAnimatedValue();
            // Progress always runs from 0 to 1; toward day it is reversed so the knob moves from 1
            // back to 0.
            position = isNight ? progress : 1 - progress;
            invalidate();
            if (animListener != null) animListener.onAnimValueChanged(progress);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animListener != null) animListener.onAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animListener != null) animListener.onAnimEnd();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track corner radius and knob center height are both half the height, which makes a pill
        // shape.
        float h = getHeight(), r = h / 2;
        paint.setColor(isNight ? Color.rgb(0x1a, 0x23, 0x7e) : Color.rgb(0x81, 0xd4, 0xfa));
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(isNight ? Color.rgb(0xec, 0xef, 0xf1) : Color.rgb(0xfd, 0xd8, 0x35));
        // The knob center travels over width minus height, touching the left end at 0 and the
        // right at 1: width 100, height 40 gives r 20, center x from 20 to 80, radius 16.
        canvas.drawCircle(r + position * (getWidth() - h), r, r * 0.8f, paint);
    }
}
