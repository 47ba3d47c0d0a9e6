/*
 * Declares callbacks for when the last view is first centered and whenever it scrolls.
 */
package com.sec.android.app.camera.layer.keyscreen.listener;

import android.view.View;

public interface LastViewScrollChangeListener {
    void onFirstTimeLastViewCentered();

    void onLastViewScrollChanged(View lastView);
}
