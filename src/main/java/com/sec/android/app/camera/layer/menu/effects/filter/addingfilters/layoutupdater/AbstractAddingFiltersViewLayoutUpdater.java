/*
 * Positions the adding-filters button, its popup and the popup's menu view for a given
 * LayoutState. It does this through four handlers registered under LayoutUpdaterKey entries. Every
 * handler here is an empty default, so a subclass overrides only the keys its device form needs.
 * updateAddingFiltersViewForPhone is a shared helper that turns the popup menu view to match the
 * current orientation.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.layoutupdater;

import android.content.Context;

import app.camera.databinding.AddingFiltersMenuBinding;
import binding.MenuEffectsFilterAddingFiltersBinding;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.FoldUtil;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Keeps the bindings and the resolution supplier as protected fields, because subclasses read them
 * directly when they build layout params.
 */
public class AbstractAddingFiltersViewLayoutUpdater extends BaseLayoutUpdater {
    protected final AddingFiltersMenuBinding mAddingFiltersMenuBinding;
    protected final MenuEffectsFilterAddingFiltersBinding mMenuEffectsFilterAddingFiltersBinding;
    protected final Supplier<Resolution> mResolutionSupplier;

    public AbstractAddingFiltersViewLayoutUpdater(Context context,
                                                  AddingFiltersMenuBinding addingFiltersMenuBinding,
                                                  MenuEffectsFilterAddingFiltersBinding menuEffectsFilterAddingFiltersBinding,
                                                  Supplier<Resolution> resolutionSupplier) {
        super(context);

        mAddingFiltersMenuBinding = addingFiltersMenuBinding;
        mMenuEffectsFilterAddingFiltersBinding = menuEffectsFilterAddingFiltersBinding;
        mResolutionSupplier = resolutionSupplier;

        // Runs only after all three fields are assigned, so anything it triggers already sees the
        // bindings and the supplier set.
        initializeUpdater();
    }

    @Override
    public void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        // Binds each key to a method reference, so a subclass override is what runs when the key
        // is dispatched.
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_ADDING_FILTER_POPUP_VIEW, this::updateAddingFiltersPopup);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_ADDING_FILTER_POPUP_MENU_VIEW, this::updateAddingFiltersPopupMenuView);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_ADDING_FILTER_BUTTON_VIEW, this::updateAddingFiltersButton);
        updaterMap.put(LayoutUpdaterKey.MENU_FILTER_COMMON_ADDING_FILTER_LAYOUT_VIEW, this::updateAddingFiltersLayout);
    }

    /**
     * Empty on purpose, so a key the subclass does not override leaves its view as it is.
     */
    public void updateAddingFiltersLayout(LayoutState layoutState) {

    }

    public void updateAddingFiltersPopup(LayoutState layoutState) {

    }

    public void updateAddingFiltersPopupMenuView(LayoutState layoutState) {

    }

    public void updateAddingFiltersButton(LayoutState layoutState) {

    }

    public void updateAddingFiltersViewForPhone() {
        // Half the difference between the measured width and height. For example, 300 by 100 gives
        // (300 - 100) / 2 = 100, and integer division drops any odd pixel. Before the first layout
        // both sizes are 0, so the gap is 0.
        int gapBetweenHeightAndWidth = (mAddingFiltersMenuBinding.popupMenuView.getWidth() - mAddingFiltersMenuBinding.popupMenuView.getHeight()) / 2;
        // Portrait resets translation and rotation to zero so that an earlier landscape transform
        // does not stay on the view.
        if (FoldUtil.isPortrait(mContext)) {
            mAddingFiltersMenuBinding.popupMenuView.setTranslationX(0);
            mAddingFiltersMenuBinding.popupMenuView.setTranslationY(0);
            mAddingFiltersMenuBinding.popupMenuView.setRotation(0f);
        } else {
            // Shift and rotate the popup menu so it follows the landscape orientation
            mAddingFiltersMenuBinding.popupMenuView.setTranslationX(-gapBetweenHeightAndWidth);
            mAddingFiltersMenuBinding.popupMenuView.setTranslationY(-gapBetweenHeightAndWidth);
            if(FoldUtil.isLandscapeForward(mContext)){
                mAddingFiltersMenuBinding.popupMenuView.setRotation(90f);
            }else{
                mAddingFiltersMenuBinding.popupMenuView.setRotation(-90f);
            }
        }
    }


}
