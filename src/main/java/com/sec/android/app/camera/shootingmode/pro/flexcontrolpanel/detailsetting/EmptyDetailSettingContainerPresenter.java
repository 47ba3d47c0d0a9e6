/*
 * Implements the detail setting container presenter with empty bodies; it is chosen when the flex
 * control panel is unsupported, so forwarded lifecycle, scroll, dialer, tips and item callbacks do
 * nothing. Methods it does not override keep the contract defaults, so onBackKeyPressed returns
 * false.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting;

import android.util.Range;

import com.sec.android.app.camera.shootingmode.pro.interfaces.SettingInfo;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;

import scroll.ScrollEvent;

public class EmptyDetailSettingContainerPresenter implements DetailSettingContainerContract.Presenter {
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void onEvent(ProTipsButton.ProTipsButtonEventListener.EventId event) {

    }

    @Override
    public void onScrollChanged(int scrollState, int scrollAmount) {

    }

    @Override
    public void onScrollEvent(int id, ScrollEvent scrollEvent) {

    }

    @Override
    public void onScrollTickReached(int childIndex) {

    }

    /**
     * Auto and manual dialer clicks carry a component id and are dropped here.
     */
    @Override
    public void onAutoButtonClicked(int id) {

    }

    @Override
    public void onManualButtonClicked(int id) {

    }

    @Override
    public void onMainItemEnabled(int componentId, boolean isEnabled) {

    }

    @Override
    public void onSubItemEnabled(int componentId, int selectedIndex, boolean isEnabled) {

    }

    @Override
    public void onItemSettingChanged(SettingInfo info, boolean manual) {

    }

    @Override
    public void onItemRangeChanged(int componentId, SettingInfo info, Range<Integer> newRange) {

    }
}
