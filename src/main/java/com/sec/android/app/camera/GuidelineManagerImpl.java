/*
 * Positions the layout guidelines inside registered ConstraintLayouts and key-screen bindings. In
 * normal mode each position comes from the current layout state; when the settings report
 * quick-shot mode, each comes from a fixed quick-shot value instead. registerGuidelineView stores
 * a new layout or binding and updates only that new item at once, without animation.
 * updateGuideline later re-applies every BaseGuideline and KeyScreenGuideline constant to every
 * stored item. In normal mode a guideline's position is its layout-state value minus an offset
 * that depends on whether the large bottom button applies; quick-shot positions take no offset and
 * never animate. The two lists are the only shared state, and unregisterGuidelineView drops items
 * so later updates skip them.
 */
package com.sec.android.app.camera;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.GuidelineKeyScreenBinding;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.GuidelineManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class GuidelineManagerImpl implements GuidelineManager {

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Parent layouts that updateGuideline walks; the contains check in registerGuidelineView keeps
     * each layout in the list at most once.
     */
    private final List<ConstraintLayout> mConstraintLayoutList = new ArrayList<>();
    /**
     * Key-screen bindings that updateGuideline walks; like the layout list, each binding is added
     * at most once and null is never stored.
     */
    private final List<GuidelineKeyScreenBinding> mKeyScreenGuidelineBindingList = new ArrayList<>();

    public GuidelineManagerImpl(@NonNull CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * True only when the shooting mode feature supports the large bottom button and one of two
     * cases holds: the flex camcorder recording-started setting is 0, or quick-take recording is
     * running with its status setting 0. Since && binds tighter than ||, both quick-take
     * conditions are needed together in the second case.
     */
    private boolean isLargeSizeBottomButtonSupported() {
        return mCameraContext.getShootingModeFeature().isLargeSizeBottomButtonSupported()
                && (mCameraSettings.get(CameraSettings.Key.FLEX_CAMCORDER_RECORDING_STARTED) == 0
                    || mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()
                        && mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0);
    }

    private void updateBaseGuideline(@NonNull LayoutState layoutState, @NonNull Context context,
                                     @NonNull ConstraintLayout constraintLayout, boolean animation,
                                     @NonNull BaseGuideline baseGuideline) {
        // The offset depends on the layout state and the large-button check, and it is subtracted
        // from the guideline's own value. For example, a value of 500 with an offset of 40 places
        // the guideline at 460.
        float offset = baseGuideline.getOffset(layoutState, isLargeSizeBottomButtonSupported());
        baseGuideline.update(constraintLayout, baseGuideline.getValue(context, layoutState) - offset, animation);
    }

    private void updateBaseGuidelines(@NonNull LayoutState layoutState, @NonNull Context context, boolean animation,
                                      @NonNull ConstraintLayout constraintLayout) {
        // Runs through every BaseGuideline constant in enum order, so one call sets all base
        // guidelines of the given layout.
        Stream.of(BaseGuideline.values())
                .forEach(baseGuideline ->
                        updateBaseGuideline(layoutState, context, constraintLayout, animation, baseGuideline));
    }

    private void updateKeyScreenGuideline(@NonNull LayoutState layoutState, @NonNull Context context,
                                     @NonNull GuidelineKeyScreenBinding guidelineKeyScreenBinding, boolean animation,
                                     @NonNull KeyScreenGuideline keyScreenGuideline) {
        // Same subtraction as for base guidelines, but applied to the key-screen binding instead
        // of a ConstraintLayout.
        float offset = keyScreenGuideline.getOffset(layoutState, isLargeSizeBottomButtonSupported());
        keyScreenGuideline.update(guidelineKeyScreenBinding, keyScreenGuideline.getValue(context, layoutState) - offset, animation);
    }

    private void updateKeyScreenGuidelines(@NonNull LayoutState layoutState, @NonNull Context context, boolean animation,
                                       @NonNull GuidelineKeyScreenBinding guidelineKeyScreenBinding) {
        Stream.of(KeyScreenGuideline.values())
                .forEach(keyScreenGuideline ->
                        updateKeyScreenGuideline(layoutState, context, guidelineKeyScreenBinding, animation, keyScreenGuideline));
    }

    private void updateQuickShotBaseGuideline(@NonNull ConstraintLayout constraintLayout, @NonNull BaseGuideline baseGuideline) {
        // Quick-shot positions depend only on the context: there is no layout state, no offset,
        // and animation is always off.
        baseGuideline.update(constraintLayout,
                baseGuideline.getValueForQuickShot(mCameraContext.getContext()), false);
    }

    private void updateQuickShotBaseGuidelines(@NonNull ConstraintLayout constraintLayout) {
        Stream.of(BaseGuideline.values())
                .forEach(baseGuideline ->
                        updateQuickShotBaseGuideline(constraintLayout, baseGuideline));
    }

    private void updateQuickShotKeyScreenGuideline(@NonNull GuidelineKeyScreenBinding guidelineKeyScreenBinding,
                                                   @NonNull KeyScreenGuideline keyScreenGuideline) {
        keyScreenGuideline.update(guidelineKeyScreenBinding,
                keyScreenGuideline.getValueForQuickShot(mCameraContext.getContext()), false);
    }

    private void updateQuickShotKeyScreenGuidelines(@NonNull GuidelineKeyScreenBinding guidelineKeyScreenBinding) {
        Stream.of(KeyScreenGuideline.values())
                .forEach(guideline ->
                        updateQuickShotKeyScreenGuideline(guidelineKeyScreenBinding, guideline));
    }

    private void updateBaseGuidelineInternal(Context context, LayoutState layoutState,
                                             List<ConstraintLayout> constraintLayoutList, boolean animation) {
        // registerGuidelineView passes a one-item list here so only the new layout is touched,
        // while updateGuideline passes the whole stored list.
        constraintLayoutList.forEach((constraintLayout) -> updateBaseGuidelines(layoutState, context, animation, constraintLayout));
    }

    private void updateKeyScreenGuidelineInternal(Context context, LayoutState layoutState,
                                              List<GuidelineKeyScreenBinding> guidelineKeyScreenBindings, boolean animation) {
        guidelineKeyScreenBindings.forEach((guidelineKeyScreenBinding) -> updateKeyScreenGuidelines(layoutState, context, animation, guidelineKeyScreenBinding));
    }

    private void updateQuickShotGuidelineInternal(List<ConstraintLayout> constraintLayoutList,
                                                  List<GuidelineKeyScreenBinding> guidelineKeyScreenBindings) {
        // Either list may be empty. registerGuidelineView passes an empty list for the kind it is
        // not adding, so only the newly added item is updated.
        constraintLayoutList.forEach(constraintLayout -> updateQuickShotBaseGuidelines(constraintLayout));
        guidelineKeyScreenBindings.forEach(guidelineKeyScreenBinding -> updateQuickShotKeyScreenGuidelines(guidelineKeyScreenBinding));
    }

    @Override
    public void registerGuidelineView(@NonNull ConstraintLayout parentLayout,
                                      @Nullable GuidelineKeyScreenBinding guidelineKeyScreenBinding) {
        // A layout that is already registered is skipped entirely, so its guidelines are not
        // recomputed here. A new one is set immediately, without animation, from the layout state
        // manager's current state.
        if (!mConstraintLayoutList.contains(parentLayout)) {
            mConstraintLayoutList.add(parentLayout);
            if (mCameraSettings.isQuickShotMode()) {
                updateQuickShotGuidelineInternal(Collections.singletonList(parentLayout), Collections.emptyList());
            } else {
                updateBaseGuidelineInternal(mCameraContext.getContext(), mCameraContext.getLayoutStateManager().getLayoutState(),
                        Collections.singletonList(parentLayout), false);
            }
        }

        // A null binding is allowed, in which case only the parent layout is registered; duplicate
        // bindings are likewise skipped.
        if (guidelineKeyScreenBinding != null && !mKeyScreenGuidelineBindingList.contains(guidelineKeyScreenBinding)) {
            mKeyScreenGuidelineBindingList.add(guidelineKeyScreenBinding);
            if (mCameraSettings.isQuickShotMode()) {
                updateQuickShotGuidelineInternal(Collections.emptyList(), Collections.singletonList(guidelineKeyScreenBinding));
            } else {
                updateKeyScreenGuidelineInternal(mCameraContext.getContext(), mCameraContext.getLayoutStateManager().getLayoutState(),
                        Collections.singletonList(guidelineKeyScreenBinding), false);
            }
        }
    }

    @Override
    public void unregisterGuidelineView(@NonNull ConstraintLayout parentLayout,
                                        @Nullable GuidelineKeyScreenBinding guidelineKeyScreenBinding) {
        // List.remove removes the first equal element and does nothing if the layout was never
        // registered.
        mConstraintLayoutList.remove(parentLayout);

        if (guidelineKeyScreenBinding != null) {
            mKeyScreenGuidelineBindingList.remove(guidelineKeyScreenBinding);
        }
    }

    @Override
    public void updateGuideline(@NonNull LayoutState layoutState, boolean animation) {
        // In quick-shot mode the passed layoutState and animation flag are ignored.
        if (mCameraSettings.isQuickShotMode()) {
            updateQuickShotGuidelineInternal(mConstraintLayoutList, mKeyScreenGuidelineBindingList);
        } else {
            updateBaseGuidelineInternal(mCameraContext.getContext(), layoutState, mConstraintLayoutList, animation);
            updateKeyScreenGuidelineInternal(mCameraContext.getContext(), layoutState, mKeyScreenGuidelineBindingList, animation);
        }
    }
}
