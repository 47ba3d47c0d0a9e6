/*
 * Base class that lays out the quick-shot center button from a LayoutState. It maps each
 * center-button LayoutUpdaterKey to one of seven update hooks, and every hook is empty here. A
 * subclass therefore overrides only the parts its layout changes, and keys whose hook is not
 * overridden do nothing. The getters hand out views from the shared binding, so hooks and callers
 * work on the same view instances.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.QuickShotCenterButtonBinding;

import java.util.Map;
import java.util.function.Consumer;

abstract class AbstractCenterButtonLayoutUpdater extends BaseLayoutUpdater {
    /**
     * Set once in the constructor; every getter reads from it.
     */
    protected final QuickShotCenterButtonBinding mViewBinding;

    public AbstractCenterButtonLayoutUpdater(Context context, QuickShotCenterButtonBinding quickShotCenterButtonBinding) {
        super(context);
        this.mViewBinding = quickShotCenterButtonBinding;
    }

    public void updateBurstShotText(LayoutState layoutState) {
    }

    public void updateCenterButtonContainer(LayoutState layoutState) {
    }

    public void updateCenterButtonOvalAnimationView(LayoutState layoutState) {
    }

    public void updateCenterButtonView(LayoutState layoutState) {
    }

    public void updateNormalCenterButton(LayoutState layoutState) {
    }

    public void updatePauseStopGroup(LayoutState layoutState) {
    }

    public void updateQuickTakePressEffectImage(LayoutState layoutState) {
    }

    public TextView getBurstCountText() {
        return this.mViewBinding.burstCountText;
    }

    public View getCenterButtonContainer() {
        return this.mViewBinding.centerButtonContainer;
    }

    /**
     * Unlike the other getters, returns the parent of the binding's root rather than a view inside
     * the binding. It is null while the root has no parent, and the cast throws if that parent is
     * not a View.
     */
    public View getCenterButtonView() {
        return (View) this.mViewBinding.getRoot().getParent();
    }

    public ImageView getNormalCenterButton() {
        return this.mViewBinding.normalCenterButton;
    }

    public View getOvalAnimationView() {
        return this.mViewBinding.ovalAnimationView;
    }

    public ImageButton getPauseButton() {
        return this.mViewBinding.pauseButton;
    }

    public View getPauseButtonIcon() {
        return this.mViewBinding.pauseButtonIcon;
    }

    public View getQuickTakePressEffect() {
        return this.mViewBinding.quickTakePressEffect;
    }

    public ImageButton getStopButton() {
        return this.mViewBinding.stopButton;
    }

    public View getStopButtonIcon() {
        return this.mViewBinding.stopButtonIcon;
    }

    public View getStopPauseButtonArea() {
        return this.mViewBinding.stopPauseButtonArea;
    }

    @Override // com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> map) {
        map.put(LayoutUpdaterKey.KEY_SCREEN_CENTER_BUTTON_VIEW, this::updateCenterButtonView);
        map.put(LayoutUpdaterKey.KEY_SCREEN_CENTER_BUTTON_CONTAINER, this::updateCenterButtonContainer);
        map.put(LayoutUpdaterKey.KEY_SCREEN_CENTER_BUTTON_BURST_SHOT_TEXT, this::updateBurstShotText);
        map.put(LayoutUpdaterKey.KEY_SCREEN_CENTER_BUTTON_NORMAL_CENTER_BUTTON, this::updateNormalCenterButton);
        map.put(LayoutUpdaterKey.KEY_SCREEN_CENTER_BUTTON_QUICK_TAKE_PRESS_EFFECT_IMAGE, this::updateQuickTakePressEffectImage);
        map.put(LayoutUpdaterKey.KEY_SCREEN_CENTER_BUTTON_PAUSE_STOP_GROUP, this::updatePauseStopGroup);
        map.put(LayoutUpdaterKey.KEY_SCREEN_CENTER_BUTTON_OVAL_ANIMATION_VIEW, this::updateCenterButtonOvalAnimationView);
    }
}
