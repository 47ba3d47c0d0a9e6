/*
 * Declares show and hide calls for the remaining count, remaining time, storage, aperture and
 * AE/AF indicators; the two AE/AF indicators take a click listener to attach.
 */
package com.sec.android.app.camera.interfaces;

import android.view.View;

public interface IndicatorManager {

    void setRemainCountIndicator(int capacity);

    void showRemainTimeIndicator(int capacity);

    void showStorageIndicator();

    void showApertureIndicator(float value);

    void hideRemainCountIndicator();

    void hideRemainTimeIndicator();

    void hideStorageIndicator();

    void hideApertureIndicator();

    void showAeAfLockIndicator(View.OnClickListener listener);

    void hideAeAfLockIndicator();

    void showDivideAeAfIndicator(View.OnClickListener listener);

    void hideDivideAeAfIndicator();
}
