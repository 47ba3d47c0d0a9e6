/*
 * Declares the PriveZa view, which draws a box at a given rectangle or hides it, and a presenter
 * that adds no methods of its own.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza;

import android.graphics.RectF;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface PriveZaContract {

    interface View extends BaseContract.View<Presenter> {
        void updatePriveZa(RectF rectF);

        void hidePriveZa();
    }

    interface Presenter extends BaseContract.Presenter {
    }
}
