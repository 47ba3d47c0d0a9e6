/*
 * Implements the detail setting container view with empty setPresenter, initialize and clear, and
 * inherits every other no-op default from the contract.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting;

public class EmptyDetailSettingContainerView implements DetailSettingContainerContract.View {

    @Override
    public void setPresenter(DetailSettingContainerContract.Presenter presenter) {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void clear() {

    }
}
