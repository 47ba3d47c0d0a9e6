/*
 * Shows the expanded zoom shortcuts as a horizontal RecyclerView. setItems builds a fresh adapter
 * for each item list and leaves the view invisible until something shows it. After that, dark mode
 * goes to the adapter, rotation goes to the adapter and to the children already on screen, and the
 * selected zoom ratio goes to each child's binding. springChildrenOut and springChildrenIn move
 * the children to and from the list's left edge with the same spring, so calling them in turn
 * collapses and expands the row.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import app.animation.ValueDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ZoomBaseBinding;

import app.camera.ui.StateConsumer;

import app.scan.crop.GlobalLayoutHandler;

import java.util.List;
import java.util.Optional;

import app.zoom.ZoomViewHolder;

import welvelor.ZoomExpandedShortcutAdapter;
import welvelor.ExpandedShortcutItemDecoration;
import welvelor.ExpandedZoomSelectionConsumer;

import app.camera2.DeviceUtils;

public class ZoomExpandedShortcutListView extends RecyclerView {
    public static final int DEFAULT_VALUE = 0;
    public boolean darkMode;
    public ZoomExpandedShortcutAdapter adapter;

    public ZoomExpandedShortcutListView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        // The adapter may be absent; before setItems has set one, only the field changes.
        Optional.ofNullable((ZoomExpandedShortcutAdapter) getAdapter()).ifPresent(new StateConsumer(darkMode, 12));
    }

    public final void setItems(List list, int rotation, ZoomViewHolder presenter) {
        // A new adapter replaces the old one on each call and takes the rotation before it is
        // attached.
        ZoomExpandedShortcutAdapter zoomExpandedShortcutAdapter = new ZoomExpandedShortcutAdapter(getContext(), list, presenter);
        this.adapter = zoomExpandedShortcutAdapter;
        zoomExpandedShortcutAdapter.rotation = rotation;
        setVisibility(View.INVISIBLE);
        removeAllViews();
        setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // The check keeps repeated setItems calls from stacking one more decoration each time,
        // which would add its offsets again.
        if (getItemDecorationCount() == 0) {
            addItemDecoration(new ExpandedShortcutItemDecoration(this));
        }
        setAdapter(this.adapter);
    }

    public final void updateDarkModeWhenLaidOut(int threshold, int offset) {
        // Before the first layout the height is not known, so the check is left to a global layout
        // listener built with the same threshold and offset.
        if (isLaidOut()) {
            updateDarkMode(threshold, offset);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this, threshold, offset, 1));
        }
    }

    public final void setChildRotation(int rotation) {
        // The adapter gets the rotation if one is set, and each attached child is turned with an
        // animation.
        Optional.ofNullable(this.adapter).ifPresent(new ValueDispatcher(rotation, 18));
        for (int index = 0; index < getChildCount(); index++) {
            DeviceUtils.animateRotation(getChildAt(index), rotation, null);
        }
    }

    public final void updateDarkMode(int threshold, int offset) {
        // Height 120 plus offset 30 against threshold 140 gives 150, so dark; a sum of exactly 140
        // stays light.
        setDarkMode(getHeight() + offset > threshold);
    }

    public final void springChildrenOut() {
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt != null) {
                // Each child starts at its laid-out place and springs by minus its left edge,
                // ending with its left edge at the list's left edge, so all children gather there.
                childAt.setTranslationX(0.0f);
                SpringAnimation springAnimation = new SpringAnimation(childAt, DynamicAnimation.TRANSLATION_X, (float) (-childAt.getLeft()));
                // Stiffness 200 with damping 0.75 is under-damped, so the move slightly
                // overshoots; springChildrenIn uses the same values.
                springAnimation.getSpring().setStiffness(200.0f);
                springAnimation.getSpring().setDampingRatio(0.75f);
                springAnimation.animateToFinalPosition((float) (-childAt.getLeft()));
            }
        }
    }

    public final void springChildrenIn() {
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt != null) {
                // The reverse of springChildrenOut: children jump to the left edge and spring back
                // to their laid-out places.
                childAt.setTranslationX((float) (-childAt.getLeft()));
                SpringAnimation springAnimation = new SpringAnimation(childAt, DynamicAnimation.TRANSLATION_X, 0.0f);
                springAnimation.getSpring().setStiffness(200.0f);
                springAnimation.getSpring().setDampingRatio(0.75f);
                springAnimation.animateToFinalPosition(0.0f);
            }
        }
    }

    public final void updateFocalRatio(int zoom) {
        // Truncated to one decimal like the button text, so zoom 2350 gives 2.3. Each child's
        // binding is handed that ratio, and a child with no binding is skipped.
        float ratio = ((float) ((zoom / 100) * 100)) / 1000.0f;
        for (int index = 0; index < getChildCount(); index++) {
            Optional.ofNullable((ZoomBaseBinding) DataBindingUtil.bind(getChildAt(index))).ifPresent(new ExpandedZoomSelectionConsumer(this, ratio));
        }
    }
}
