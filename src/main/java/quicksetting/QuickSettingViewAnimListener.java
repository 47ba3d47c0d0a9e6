/*
 * Animator listener for revealing a QuickSettingView's sub list. At start the sub list is shown,
 * the presenter refreshes the background and shows its list, and a visibility event may be sent.
 * At end both sub-list layers are made opaque and the first item takes accessibility focus.
 */
package quicksetting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.ScreenElement;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingViewAnimListener extends AnimatorListenerAdapter {
    public final QuickSettingView view;

    public QuickSettingViewAnimListener(QuickSettingView quickSettingView) {
        this.view = quickSettingView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        QuickSettingView quickSettingView = this.view;
        // Alpha is set to 1 at the end no matter where the animation stopped, so the sub list
        // never stays partly transparent.
        quickSettingView.binding.subList.setAlpha(1.0f);
        quickSettingView.binding.subListBackground.setAlpha(1.0f);
        RecyclerView.ViewHolder viewHolder = quickSettingView.binding.subList.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            viewHolder.itemView.semRequestAccessibilityFocus();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        QuickSettingView quickSettingView = this.view;
        // The presenter and its camera context must be a QuickSettingPresenter and a Camera; other
        // types fail the casts below.
        quickSettingView.binding.subList.setVisibility(0);
        QuickSettingPresenter quickSettingPresenter = (QuickSettingPresenter) quickSettingView.presenter;
        quickSettingPresenter.updateBackground();
        ((QuickSettingPresenter) quickSettingView.presenter).showQuickSettingList();
        Camera camera = (Camera) ((QuickSettingPresenter) quickSettingView.presenter).cameraContext;
        // The sub-list-menu visible event is sent only when the camera has visibility events
        // turned on.
        if (camera.viewVisibilityEventEnabled) {
            ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
            ScreenElement screenElement = ScreenElement.KEY_SCREEN_QUICK_SETTING_SUB_LIST_MENU;
            ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, true);
        }
    }
}
