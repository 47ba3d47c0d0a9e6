/*
 * Base class for the layout updaters of the more-modes screen. It maps nine LayoutUpdaterKeys to
 * handlers: some handlers are no-ops by default, and subclasses must implement the bottom
 * background, edit tip, linear list and save button handlers plus an inflation hook. The binding
 * can be replaced after construction; the replacement triggers onLayoutInflated so a subclass can
 * reapply setup that covers the whole binding.
 */
package com.sec.android.app.camera.shootingmode.more;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import databinding.MoreLayoutBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractMoreLayoutUpdater extends BaseLayoutUpdater {
    protected MoreLayoutBinding mViewBinding;

    public AbstractMoreLayoutUpdater(Context context, MoreLayoutBinding viewBinding) {
        super(context);
        mViewBinding = viewBinding;
        // Called after mViewBinding is assigned, and before any subclass constructor body runs, so
        // subclass setup such as the flip variant's layout direction happens after it.
        initializeUpdater();
    }

    /**
     * Final, so the key-to-handler wiring is fixed; subclasses change behavior only by overriding
     * the handlers.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_GRID_DRAG_AREA, this::updateGridDragArea);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_GRID_LIST, this::updateGridList);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_TOP_BUTTON, this::updateTopButton);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_TOP_HELP_TEXT, this::updateTopHelpText);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_SAVE_BUTTON, this::updateSaveButton);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_LINEAR_LIST, this::updateLinearList);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_BOTTOM_BACKGROUND, this::updateBottomBackground);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_EDIT_TIP, this::updateEditTip);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_MORE_NO_MODE_IN_LIST, this::updateNoModeLayoutInList);
    }

    public abstract void updateBottomBackground(LayoutState state);

    public abstract void updateEditTip(LayoutState state);

    public void updateGridDragArea(LayoutState state) {
    }

    public void updateGridList(LayoutState state) {
    }

    public abstract void updateLinearList(LayoutState state);

    public void updateNoModeLayoutInList(LayoutState state) {
    }

    /**
     * Invoked by updateViewBinding after a new binding is stored; the base constructor does not
     * call it.
     */
    public abstract void onLayoutInflated();

    public abstract void updateSaveButton(LayoutState state);

    public void updateTopButton(LayoutState state) {
    }

    public void updateTopHelpText(LayoutState state) {
    }

    /**
     * Stores the new binding, which is why mViewBinding is not final, and then calls
     * onLayoutInflated; this method does not run any update handler itself.
     */
    public void updateViewBinding(MoreLayoutBinding viewBinding) {
        mViewBinding = viewBinding;
        onLayoutInflated();
    }
}
