/*
 * Pairs the view and presenter of the shutter position selection screen. The presenter opens the
 * screen with show and closes it with hide. The view reports focus changes, the end of the
 * button's translation animation and the chosen position back to the presenter.
 */
package com.sec.android.app.camera.layer.lanroria.shutterpositionselect;

import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.FoldBaseContract;
import com.sec.android.app.camera.interfaces.Resolution;

import binding.GuidelineKeyScreenBinding;

public interface ShutterPositionContract {
    interface View extends BaseContract.View<Presenter>, FoldBaseContract.View {
        void show(Rect shutterPositionViewRect, int originShutterPosition);

        void hide();

        /**
         * The layout and guideline binding are handed to the guideline manager on start and handed
         * back on stop.
         */
        ConstraintLayout getMainConstraintLayout();

        GuidelineKeyScreenBinding getGuidelineKeyScreenBinding();
    }

    interface Presenter extends BaseContract.Presenter, FoldBaseContract.Presenter {
        void onShutterPositionCompleted(int shutterPosition);

        void onShutterGuideViewFocusChanged(int shutterPosition);

        void onShutterGuideButtonTranslationAnimationEnd();

        Resolution getCurrentResolution();
    }
}
