/*
 * Creates a CountDownLatch with the given count, which the JDK rejects when negative.
 */
package com.sec.android.app.camera.util.factory;

import java.util.concurrent.CountDownLatch;

public class CountDownLatchFactory {

    private CountDownLatchFactory() {
    }

    public static CountDownLatch create(int count) {
        return new CountDownLatch(count);
    }

}
