/*
 * Defines the view/presenter contract for the fun shooting mode, plus a listener for events from
 * individual snap buttons. The presenter drives the View: it shows or hides the snap, quick-take
 * and more-lenses controls, attaches the lens adapters, scrolls the carousel and shows or hides
 * lens guides. The View reports user input back to the Presenter: focused snap button clicks, long
 * presses with their hold duration, raw touches, lens selection and popup clicks.
 * ItemClickListener carries click, long-click and touch events that come from items in the list.
 */
package com.sec.android.app.camera.shootingmode.fun;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface FunContract {
    /**
     * The View is typed on this contract's Presenter, so an implementation can only be bound to a
     * fun-mode presenter.
     */
    interface View extends AbstractRecordingModeContract.View<FunContract.Presenter> {
        void addLens();
        void hideQuickTakeButton();
        void hideQuickTakeEffect();
        void hideSnapButton();
        void hideSnapName();
        void onSnapLensEnd(boolean isAddLens);
        void scrollToPosition(int position);
        void setAdapter(FunAdapter adapter);
        void setLensAdapter(LensAdapter adapter);
        void setScrollEnabled(boolean enabled);
        void showSnapButton();
        void showSnapName();
        void updateBackButton(boolean updateDefaultPreview);
        void updateBottomButtonGroupShrinkStateFunMode(boolean shrink);
        void updateSnapLensName(String name);
        void onLongPressKey();
        void onSnapButtonClick(android.view.View view, int position, boolean isUserClick);
        void showBottomSheetLens(CameraContext cameraContext);
        boolean showMoreLensPage();
        void showMoreLensesBackButton();
        void hideMoreLensesBackButton();
        boolean hideMoreLensPage();
        void updateScrollToPosition();
        void setPreviewRect(Rect previewRect);
        void showLensGuide(String type, boolean isFront);
        void hideLensGuide();
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter {
        void onInitialize();
        void onFocusedSnapButtonClicked();
        void onDiscoverButtonClicked();
        /**
         * Receives how long the button was held, and returns a boolean to the caller.
         */
        boolean onFocusedLongSnapButtonPressed(int holdDuration);
        boolean onFocusedSnapButtonTouch(MotionEvent event);
        void onLensSelected(int position);
        void showBottomSheetLens();
        void onPopupLensClick(int itemPosition);
        void onPopupTouch(android.view.View view, MotionEvent event);
        void onMoreLensBackButtonClicked();
        void hideMobileDataNoticePopup();
    }

    /**
     * onSnapButtonClick has the same signature as the View method of that name, so a View
     * implementation can forward item clicks to it unchanged.
     */
    interface ItemClickListener {
        void onSnapButtonClick(android.view.View view, int position, boolean isUserClick);
        void onSnapButtonLongClick(int effectId, boolean isFocused, String guideText);
        void onSnapButtonTouch(MotionEvent event);
    }
}
