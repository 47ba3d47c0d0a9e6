/*
 * Runs one of three deferred UI tasks, chosen by an integer passed with its target object at
 * construction. Kind 0 restyles the menu view's original button according to its visibility and
 * high-contrast mode. Kind 1 posts a kind 0 task onto that button's message queue. Any other kind
 * hands an auto-crop result from MyFilterExtractor to the controller's state and then asks the
 * presenter to refresh the thumbnail.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.R;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;

public final class CreateMyFilterRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public CreateMyFilterRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CreateMyFilterMenuView createMyFilterMenuView = (CreateMyFilterMenuView) obj;
                View view = createMyFilterMenuView.binding.originalButton;
                // Visibility 0 is View.VISIBLE; a button in any other state only has its blur
                // cleared.
                if (view.getVisibility() != 0) {
                    BlurHelper.clearBlur(view);
                    return;
                }
                // High-contrast mode uses a solid drawable background instead of blur.
                if (DeviceUtils.isHighContrastMode(createMyFilterMenuView.getContext())) {
                    BlurHelper.clearBlur(view);
                    view.setBackgroundResource(R.drawable.filter_detail_view_original_background_high_contrast);
                    return;
                }
                // The background is cleared, then the blur uses the filter list text background
                // radius and the foreground drawable is set on top.
                view.setBackground(null);
                BlurHelper.applyBlurWithForeground(view, createMyFilterMenuView.getResources().getDimension(R.dimen.filter_list_text_view_background_radius), 0.0f);
                view.setForeground(createMyFilterMenuView.getResources().getDrawable(R.drawable.filter_detail_view_original_foreground, null));
                return;
            case 1:
                CreateMyFilterMenuView createMyFilterMenuView2 = (CreateMyFilterMenuView) obj;
                // Posting runs the restyle later on the button's UI queue instead of immediately.
                createMyFilterMenuView2.binding.originalButton.post(new CreateMyFilterRunnable(createMyFilterMenuView2, 0));
                return;
            default:
                MyFilterExtractor myFilterExtractor = (MyFilterExtractor) obj;
                CreateMyFilterController createMyFilterController = myFilterExtractor.listener;
                Bitmap bitmap = myFilterExtractor.sourceBitmap;
                Rect rect = myFilterExtractor.cropRect;
                Log.i("CreateMyFilterController", "onAutoCropFinished");
                CreateMyFilterController createMyFilterController2 = (CreateMyFilterController) createMyFilterController.state;
                // The bitmap and rect are stored before updateThumbnail runs, so the refresh can
                // read them; the save path later reads lastValues for its thumbnail.
                createMyFilterController2.lastValues = bitmap;
                createMyFilterController2.context = rect;
                ((CreateMyFilterMenuPresenter) createMyFilterController.presenter).updateThumbnail();
                return;
        }
    }
}
