/*
 * Base for the video resolution chooser's layout updaters. It registers one callback so that each
 * LayoutState change runs updateResolutionChooserMenu. Here that method only calls
 * updateTopBarrier, an empty hook that subclasses fill in. Subclasses share the view binding and
 * the landscape-phone margin chosen by menu id.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.VideoResolutionChooserMenuBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractVideoResolutionChooserMenuLayoutUpdater extends BaseLayoutUpdater {
    protected VideoResolutionChooserMenuBinding mViewBinding;
    private MenuLayerManager.MenuId mMenuId;

    public AbstractVideoResolutionChooserMenuLayoutUpdater(Context context,
            VideoResolutionChooserMenuBinding viewBinding, MenuLayerManager.MenuId menuId) {
        super(context);

        mViewBinding = viewBinding;
        mMenuId = menuId;
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        // The method reference is bound to this instance, so the map calls any subclass override
        // of updateResolutionChooserMenu.
        updaterMap.put(LayoutUpdaterKey.MENU_VIDEO_RESOLUTION_CHOOSER_LAYOUT, this::updateResolutionChooserMenu);
    }

    /**
     * BACK_VIDEO_SIZE and BACK_PRO_VIDEO_SIZE each have their own dimen, and any other menu id
     * falls to the front-video dimen. Subclasses use it as the top margin in forward landscape and
     * the bottom margin in reverse landscape.
     */
    public int getLandPhoneTypeVerticalMargin() {
        switch (mMenuId) {
            case BACK_VIDEO_SIZE:
                return mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin);
            case BACK_PRO_VIDEO_SIZE:
                return mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin_pro);
            default:
                return mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin_front_video);
        }
    }

    public void updateResolutionChooserMenu(LayoutState layoutState) {
        updateTopBarrier(layoutState);
    }

    public void updateTopBarrier(LayoutState layoutState) {
        // Default implementation - subclasses override as needed
    }
}
