package com.bramevia.mobile.doctor.cleaner.booster.battery.saver;

import android.view.animation.Interpolator;

/**
 * Damped bounce: -e^(-t/amplitude) * cos(frequency * t) + 1. A smaller amplitude settles sooner;
 * a higher frequency bounces more often.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
