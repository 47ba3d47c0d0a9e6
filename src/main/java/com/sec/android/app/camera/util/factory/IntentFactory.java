/*
 * Returns a new empty Intent with no action, data or extras.
 */
package com.sec.android.app.camera.util.factory;

import android.content.Intent;

public class IntentFactory {

    private IntentFactory() {
    }

    public static Intent create() {
        return new Intent();
    }

}
