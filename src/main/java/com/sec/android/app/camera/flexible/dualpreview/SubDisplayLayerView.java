/*
 * FrameLayout that holds one sub display view and forwards the SubDisplayLayer calls to it.
 * createSubDisplay builds a FoldSubDisplayView or FlipSubDisplayView for the type, adds it to fill
 * the layout and keeps it in subDisplay. Every method that forwards dereferences that field, so
 * createSubDisplay must run before any of them. A few methods have empty bodies and do nothing on
 * this layer.
 */
package com.sec.android.app.camera.flexible.dualpreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import l9.FlipSubDisplayView;
import l9.FoldSubDisplayView;
import l9.SubDisplayLayer;
import l9.SubDisplayPresenter;
import l9.SubDisplayType;
import l9.SubDisplayView;

import t9.Presenter;
import t9.SubDisplayItem;

public class SubDisplayLayerView extends FrameLayout implements SubDisplayLayer {
    public SubDisplayView subDisplay;

    public SubDisplayLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SubDisplayLayer createSubDisplay(SubDisplayType type) {
        // Any type other than FOLD or FLIP throws with the type's name, and nothing is added in
        // that case.
        SubDisplayView displayView = switch (type) {
            case FOLD -> new FoldSubDisplayView(getContext());
            case FLIP -> new FlipSubDisplayView(getContext());
            default -> throw new IllegalArgumentException("Not supported sub display type : " + type.name());
        };
        // Each call adds another child and repoints subDisplay, so after a second call the earlier
        // view stays attached but receives no further calls.
        addView(displayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.subDisplay = displayView;
        return displayView;
    }

    /**
     * The argument is cast to Presenter before it reaches the sub display, so it must implement
     * both SubDisplayPresenter and Presenter or a ClassCastException is thrown.
     */
    public void setPresenter(SubDisplayPresenter presenter) {
        subDisplay.setPresenter((Presenter) presenter);
    }

    @Override
    public void initialize() {
        subDisplay.initialize();
    }

    @Override
    public void setThumbnail(Bitmap bitmap) {
        subDisplay.setThumbnail(bitmap);
    }

    @Override
    public void startPreview() {
        subDisplay.startPreview();
    }

    @Override
    public void pause() {
        subDisplay.pause();
    }

    @Override
    public void startRecording() {
        subDisplay.startRecording();
    }

    @Override
    public void stopRecording() {
        subDisplay.stopRecording();
    }

    @Override
    public void onRecordStop() {
        subDisplay.onRecordStop();
    }

    @Override
    public void setTime(long startTime) {
        subDisplay.setTime(startTime);
    }

    @Override
    public void setRecordingTickRecTime(long startTime) {
        subDisplay.setRecordingTickRecTime(startTime);
    }

    @Override
    public void addItem(SubDisplayItem subDisplayItem) {
        subDisplay.addItem(subDisplayItem);
    }

    @Override
    public void removeItem(SubDisplayItem subDisplayItem) {
        subDisplay.removeItem(subDisplayItem);
    }

    @Override
    public void updateItem(SubDisplayItem subDisplayItem, int topItem) {
        subDisplay.updateItem(subDisplayItem, topItem);
    }

    @Override
    public void setVisibleState(boolean state) {
        subDisplay.setVisibleState(state);
    }

    @Override
    public void setIndicator(int flashMode, boolean flashEnabled) {
        subDisplay.setIndicator(flashMode, flashEnabled);
    }

    @Override
    public void setDimmed(boolean active) {
        subDisplay.setDimmed(active);
    }

    /**
     * No-op; the call is not forwarded to the sub display.
     */
    @Override
    public void setLiveFocusGuideVisibility(boolean visible) {

    }

    @Override
    public void clear() {
        subDisplay.clear();
    }

    @Override
    public void setFocusGuide(boolean enabled) {
        subDisplay.setFocusGuide(enabled);
    }

    /**
     * Also a no-op, not forwarded.
     */
    @Override
    public void setGuideTextLayoutVisibility(boolean visible) {

    }

    @Override
    public void hideButtons() {
        subDisplay.hideButtons();
    }

    @Override
    public void showMessage(String message) {
        subDisplay.showMessage(message);
    }

    @Override
    public void setSecondaryEnabled(boolean enabled) {
        subDisplay.setSecondaryEnabled(enabled);
    }

    @Override
    public void showPreviewFrame(Bitmap bitmap, boolean saved) {
        subDisplay.showPreviewFrame(bitmap, saved);
    }

    @Override
    public void show() {
        subDisplay.show();
    }

    @Override
    public void showGuide() {
        subDisplay.showGuide();
    }

    @Override
    public void setSubMode(int mode) {
        subDisplay.setSubMode(mode);
    }

    @Override
    public void reset() {
        subDisplay.reset();
    }

    @Override
    public void setVisiblePreviewLayout(int visibleMode) {
        subDisplay.setVisiblePreviewLayout(visibleMode);
    }

    /**
     * This and the two overrides below are no-ops, so these indicators and buttons are never set
     * through this layer.
     */
    @Override
    public void setFlexCamcorderIndicator(boolean enabled) {
    }

    @Override
    public void setFlipSuitCaseButton(boolean visible) {
    }

    @Override
    public void setFitToScreenButtonResource(boolean fitToScreen) {

    }

    /**
     * The cast makes the compiler choose the SubDisplayPresenter overload, so this does not call
     * itself. A Presenter that is not also a SubDisplayPresenter throws ClassCastException here.
     */
    @Override
    public void setPresenter(Presenter presenter) {
        setPresenter((SubDisplayPresenter) presenter);
    }
}
