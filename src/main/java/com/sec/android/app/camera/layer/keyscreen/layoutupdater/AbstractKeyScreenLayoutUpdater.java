/*
 * Base class for key-screen layout updaters: it maps each LayoutUpdaterKey to an update method,
 * and subclasses override those methods to move and resize the key-screen views. Until the
 * post-initialized supplier reports true, the quick menu key and every key whose name starts with
 * KEY_SCREEN_ZOOM_ are refused by isExecutable; after that the base class decides. The left button
 * gets no updater while attach mode is on. Three hooks are abstract and the rest default to doing
 * nothing.
 */
package com.sec.android.app.camera.layer.keyscreen.layoutupdater;

import android.content.Context;
import android.view.ViewGroup;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import j5.KeyScreenBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractKeyScreenLayoutUpdater extends BaseLayoutUpdater {

    /**
     * Read on every isExecutable call, so the gating can switch at runtime without rebuilding the
     * key list.
     */
    final BooleanSupplier mIsPostInitializedSupplier;

    final KeyScreenBinding mViewBinding;
    /**
     * Not used here. The subclass reads it on each update to choose between large and normal
     * sizes.
     */
    final Supplier<KeyScreenLayerManager.BottomButtonSizeType> mBottomButtonSizeTypeSupplier;
    /**
     * Read only while the updater map is built, so a later change of attach mode does not add or
     * remove the left button entry.
     */
    final BooleanSupplier mIsAttachModeSupplier;

    /**
     * Keys held back until post-initialization. It holds the quick menu key plus all zoom keys,
     * filled in the constructor.
     */
    private final List<LayoutUpdaterKey> mPostInitializedViewIdList = new ArrayList<>();

    public AbstractKeyScreenLayoutUpdater(Context context, KeyScreenBinding viewBinding,
                                          BooleanSupplier isPostInitializedSupplier,
                                          Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier,
                                          BooleanSupplier isAttachModeSupplier) {
        super(context);

        mViewBinding = viewBinding;
        mIsPostInitializedSupplier = isPostInitializedSupplier;
        mBottomButtonSizeTypeSupplier = bottomButtonSizeTypeSupplier;
        mIsAttachModeSupplier = isAttachModeSupplier;

        // The fields above are assigned before this call, so methods reached from it can read the
        // suppliers and binding.
        initializeUpdater();

        mPostInitializedViewIdList.add(LayoutUpdaterKey.KEY_SCREEN_QUICK_MENU);

        // Scans every enum constant, so a new constant named with the zoom prefix is held back
        // without editing this list.
        mPostInitializedViewIdList.addAll(Stream.of(LayoutUpdaterKey.values())
                .filter(viewId -> isKeyScreenZoomKey(viewId)).collect(Collectors.toList()));
    }


    /**
     * Matches by the enum constant's name, so renaming a constant changes whether it is held back.
     */
    private static boolean isKeyScreenZoomKey(LayoutUpdaterKey viewId) {
        return viewId.name().startsWith("KEY_SCREEN_ZOOM_");
    }

    @Override
    public boolean isExecutable(LayoutUpdaterKey viewId) {
        // Before post-initialization, any key outside the held-back list runs without the base
        // check. Afterwards every key, including held-back ones, goes through super.isExecutable.
        return mIsPostInitializedSupplier.getAsBoolean() ? super.isExecutable(viewId) : !mPostInitializedViewIdList.contains(viewId);
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        // In attach mode the left button key gets no entry at all, so no left-button update
        // happens for it.
        if (!mIsAttachModeSupplier.getAsBoolean()) {
            updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_LEFT_BUTTON_VIEW, this::updateLeftButtonView);
        }
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_RIGHT_BUTTON_VIEW, this::updateRightButtonView);

        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_QUICK_MENU, this::updateQuickSettingMenu);
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_SHOOTING_MODE_SHORTCUT_AREA, this::updateShootingModeShortcutArea);
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_SHOOTING_MODE_SHORTCUT_EDIT_BUTTON, this::updateShootingModeShortcutEditButton);

        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_INDICATORS, this::updateIndicators);

        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_CAPTURE_VIEW_BUTTON, this::updateCaptureViewButton);

        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_REAR_SELFIE_BUTTON, this::updateRearSelfieButton);


        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_SHUTTER_PROGRESS_WHEEL, this::updateShutterProgressWheel);
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_MORE_MODE_TITLE, this::updateMoreModeTitle);

        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_SHUTTER_SPINNING_WHEEL_ANIMATION, this::updateShutterSpinningWheelAnimation);
    }

    /**
     * The indicator, shortcut-area and spinning-wheel updaters are abstract, so every concrete
     * subclass must supply them.
     */
    public abstract void updateIndicators(LayoutState layoutState);

    public abstract void updateShootingModeShortcutArea(LayoutState layoutState);

    public abstract void updateShutterSpinningWheelAnimation(LayoutState inputLayoutState);

    /**
     * Registered in the map like the others, so by default this and the hooks below do nothing
     * unless a subclass overrides them.
     */
    public void updateLeftButtonView(LayoutState layoutState) {

    }

    public void updateRightButtonView(LayoutState layoutState) {

    }

    public void updateCaptureViewButton(LayoutState inputLayoutState) {

    }

    public void updateRearSelfieButton(LayoutState layoutState) {

    }


    public void updateQuickSettingMenu(LayoutState layoutState) {

    }

    public void updateShutterProgressWheel(LayoutState layoutState) {

    }

    public void updateMoreModeTitle(LayoutState layoutState) {

    }

    public void updateShootingModeShortcutEditButton(LayoutState layoutState) {

    }

    @Override
    public void onInitialized() {
        ((ViewGroup) mViewBinding.mainButtonsContainer.getParent()).setClipChildren(false);
        mViewBinding.mainButtonsContainer.setClipChildren(false);
    }
}
