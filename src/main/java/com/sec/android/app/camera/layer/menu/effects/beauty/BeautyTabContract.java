package com.sec.android.app.camera.layer.menu.effects.beauty;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.effects.abstraction.BaseEffectTabContract;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListContract;
import com.sec.android.app.camera.widget.dialer.DialerScrollEvent;

/**
 * Contract between the beauty tab view and its presenter. The view forwards dialer, button and
 * list input. The presenter pushes back the dialer setup, the layout for the chosen type and the
 * black area position.
 */
public interface BeautyTabContract {
    /**
     * Presenter side. The implementation returns false from createManualBeautyPresenter when its
     * tab has no manual beauty setting, and no list presenter is made then.
     * getBlackAreaBottomPosition is the bottom of the preview layout rect.
     */
    interface Presenter extends BaseEffectTabContract.Presenter {
        /**
         * Notifies that user swiped the dialer
         * @param scrollEvent scroll event from dialer {@link DialerScrollEvent}
         */
        void onScrollEvent(DialerScrollEvent scrollEvent);
        /**
         * Notifies that user tapped on the beauty type button.
         */
        void onTypeButtonClicked();
        /**
         * Notifies that user tapped manual beauty list item.
         * @param commandId commandId of the manual beauty icon
         */
        void onManualBeautyListItemClicked(CommandId commandId);
        /**
         * Notifies that scroll tick has been reached
         */
        void onScrollTickReached();
        /**
         * Creates manual beauty list view presenter
         * @param beautyListView Beauty list view to be set to new created manual beauty presenter
         * @return whether presenter has been created or not
         */
        boolean createManualBeautyPresenter(ManualBeautyListContract.View beautyListView);
        /**
         * Gets black area bottom position
         * @return black area bottom position
         */
        int getBlackAreaBottomPosition();
    }

    /**
     * View side. refreshDialer serves manual and video beauty and carries a negative-level flag.
     * refreshSmartBeautyDialer has no such flag.
     */
    interface View extends BaseEffectTabContract.View<Presenter> {
        /**
         * Updates beauty layout depending on selected beauty type
         * @param typeCommandId commandId of selected beauty type
         * @param needTopAnimation trigger boolean to play top animation
         */
        void updateBeautyLayout(CommandId typeCommandId, boolean needTopAnimation);
        /**
         * Refreshes dialer depending on selected manual beauty option
         * @param textId string id of the manual beauty text
         * @param numOfStep number of step of dialer
         * @param isNegative whether negative dialer levels are supported
         * @param currentLevel current dialer level
         */
        void refreshDialer(int textId, int numOfStep, boolean isNegative, int currentLevel);
        /**
         * Refreshes smart beauty dialer
         * @param textId string id of the smart beauty text
         * @param numOfStep number of step of the smart beauty dialer
         * @param currentLevel current dialer level of smart beauty dialer
         */
        void refreshSmartBeautyDialer(int textId, int numOfStep,int currentLevel);
        /**
         * Updates child background
         * @param bottom bottom position to update black area
         */
        void updateChildBackground(int bottom);
    }
}
