/*
 * Draws ints from 0 up to bound from one shared Random, which setSeed can reseed for repeatable
 * sequences.
 */
package com.sec.android.app.camera.util;

import java.util.Random;

public class RandomUtil {
    private static final Random mRandom = new Random();

    public static int nextInt(int bound) {
        return mRandom.nextInt(bound);
    }

    public static void setSeed(long seed) {
        mRandom.setSeed(seed);
    }
}
