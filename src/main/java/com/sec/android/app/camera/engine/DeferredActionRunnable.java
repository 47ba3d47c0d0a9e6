package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.layer.menu.chooser.ShootingModeChooserMenuView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensSelectMenuView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterMenuV2View;
import com.sec.android.app.camera.layer.menu.effects.filterV2.MyFilterExtractUpdater;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerUpdater;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceMenuView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListPresenter;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.night.NightPresenter;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.ProLiteSliderContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.scan.ScanSelectIndicator;
import com.sec.android.app.camera.shootingmode.slowmotion.SlowMotionPresenter;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import app.camera.databinding.ShootingModeListItemBinding;
import camera.interfaces.menu.CommandThumbnail;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Defers one UI or engine action. Target and argument are cast per type only when run, so a
 * mismatch surfaces then as ClassCastException, not at construction.
 */
public final class DeferredActionRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    // Selects which action runs.
    public final int type;

    /**
     * Unlike the other dispatchers in this package, the selector comes first, then target, then
     * argument.
     */
    public DeferredActionRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Each case fixes the types of both target and argument. Any unlisted value already falls
        // to the FilterImagePickerUpdater callback, so a new case needs a number not yet used.
        switch (this.type) {
            case 0:
                FunManagerImpl.applyLayoutParams((FunManagerImpl) this.target, (RelativeLayout.LayoutParams) this.argument);
                return;
            case 1:
                ElreVioManager.handleUri((ElreVioManager) this.target, (Uri) this.argument);
                return;
            case 2:
                CenterButtonView.updateDescription((View) this.target, (CharSequence) this.argument);
                return;
            case 3:
                ShootingModeListView.applyIndex((ShootingModeListView) this.target, (Integer) this.argument);
                return;
            case 4:
                ShootingModeListView.bindItem((ShootingModeListView) this.target, (ShootingModeListItemBinding) this.argument);
                return;
            case 5:
                ZoomLensListView.runAction((ZoomLensListView) this.target, (Runnable) this.argument);
                return;
            case 6:
                MenuLayerView.attachMenuView((MenuLayerView) this.target, (AbstractMenuView) this.argument);
                return;
            case 7:
                ShootingModeChooserMenuView.applyRect((ShootingModeChooserMenuView) this.target, (Rect) this.argument);
                return;
            // The target here is a LensView, not the LensSelectMenuView whose helper is called.
            case 8:
                LensSelectMenuView.setLensImage((LensView) this.target, (Bitmap) this.argument);
                return;
            case 9:
                FilterMenuV2View.updateFilterList((FilterMenuV2View) this.target, (ArrayList) this.argument);
                return;
            // The target is the callback task and the argument is the Callable it is run with.
            case 10:
                MyFilterExtractUpdater.runCallback((MyFilterExtractUpdater.CallbackTask) this.target, (Callable) this.argument);
                return;
            case 11:
                WhiteBalanceMenuView.attachFloatingContainer((WhiteBalanceMenuView) this.target, (FloatingContainerWidget) this.argument);
                return;
            case 12:
                PopupLayerView.showPopup((PopupLayerView) this.target, (PopupLayerManager.PopupId) this.argument);
                return;
            case 13:
                PopupLayerView.updatePopupList((PopupLayerView) this.target, (ArrayList) this.argument);
                return;
            case 14:
                PreviewAnimationLayerView.applyPreviewRect((PreviewAnimationLayerView) this.target, (Rect) this.argument);
                return;
            // The argument must be an int array; an Integer array fails the cast.
            case 15:
                MultiPreviewListPresenter.updateItems((MultiPreviewListPresenter) this.target, (int[]) this.argument);
                return;
            // The target is a CommandThumbnail rather than the list view itself.
            case 16:
                MultiPreviewListView.setThumbnail((CommandThumbnail) this.target, (Bitmap) this.argument);
                return;
            case 17:
                NightPresenter.applyRect((NightPresenter) this.target, (Rect) this.argument);
                return;
            case 18:
                ProLiteSliderContainerView.attachFloatingContainer((ProLiteSliderContainerView) this.target, (FloatingContainerWidget) this.argument);
                return;
            case 19:
                DralaTiaContainerView.attachFloatingContainer((DralaTiaContainerView) this.target, (FloatingContainerWidget) this.argument);
                return;
            case 20:
                ScanSelectIndicator.updateButton((ScanSelectIndicator) this.target, (Button) this.argument);
                return;
            case 21:
                SlowMotionPresenter.handleSefData((SlowMotionPresenter) this.target, (Engine.SefDataHolder) this.argument);
                return;
            // Types 22 and 23 both take the Violation as argument. The target is the policy in 22
            // and a String in 23.
            case 22:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.target, (Violation) this.argument);
                return;
            case 23:
                FragmentStrictMode.a((String) this.target, (Violation) this.argument);
                return;
            // Any type outside 0 to 23 runs this callback, so a wrong selector runs a
            // filter-picker task.
            default:
                FilterImagePickerUpdater.runCallback((FilterImagePickerUpdater.CallbackTask) this.target, (Callable) this.argument);
                return;
        }
    }
}
