/*
 * Reacts to the LUT list's scrolling. While any scroll is under way it turns recording off through
 * the presenter, and turns it back on once the list is idle. When the list settles, it finds the
 * centered row with the snap helper. If that row differs from the last one reported, it selects
 * that LUT, announces its title for voice assistance and logs it. onScrolled keeps
 * selectedPosition in step with the center row while the list moves.
 */
package app.lut.menu;

import app.accessibility.delegate.ImageInfo2;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.lut.LutList;

import app.analytics.SaLogUtil;

import app.settings.MultiCallback;

import menu.MenuInputListener;

import app.camera2.VoiceAssistantManager;

public final class LutListScrollListener extends RecyclerView.OnScrollListener {

    public final LutList lutList;

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LutScrollStateListener scrollStateListener = this.lutList.scrollStateListener;
        if (scrollStateListener != null) {
            // State 0 is SCROLL_STATE_IDLE, so dragging and settling both count as scrolling.
            boolean scrolling = newState != 0;
            // The cast chain requires the listener to be a MultiCallback whose receiver is a
            // PreviewLutMenu; anything else throws ClassCastException.
            MenuInputListener presenter = ((PreviewLutMenu) ((MultiCallback) scrollStateListener).receiver).presenter;
            if (presenter != null) {
                // Recording is only allowed while the list is idle
                ((Camera) ((LutMenuPresenter) (LutMenuCallbacks) presenter).cameraContext).getLayerManagerView()
                        .getMenuLayerManager().setRecordingAvailable(!scrolling);
            }
        }
        // Selection happens only once the list is idle, and not after a touch that was flagged as
        // canceled.
        if (newState != 0 || this.lutList.touchCanceled) {
            return;
        }
        LutList lutList = this.lutList;
        View currentCenterView = lutList.snapHelper.findSnapView(lutList.layoutManager);
        if (currentCenterView != null) {
            int position = this.lutList.layoutManager.getPosition(currentCenterView);
            // pendingPosition filters repeats, so settling again on the same row neither selects
            // it again nor announces it again.
            if (this.lutList.pendingPosition != position) {
                this.lutList.pendingPosition = position;
                PreviewLutMenu previewLutMenu = (PreviewLutMenu) this.lutList.centerItemChangeListener;
                Log.i("LutMenuView", "onCenterItemChanged : " + position);
                previewLutMenu.pendingPosition = position;
                ((LutMenuPresenter) (LutMenuCallbacks) previewLutMenu.presenter).selectLut(position);
                String currentLutTitle;
                // Position 0 is the Off entry, so its announced name comes from the string
                // resource and not from an item title.
                if (position == 0) {
                    currentLutTitle = previewLutMenu.getContext().getString(R.string.Title_off);
                } else {
                    currentLutTitle = ((ImageInfo2) ((LutMenuPresenter) (LutMenuCallbacks) previewLutMenu.presenter).lutItems
                            .get(position)).title;
                }
                VoiceAssistantManager.sendVoiceBroadcast(previewLutMenu.getContext(), currentLutTitle);
                SaLogUtil.sendDetailString(SaLogEventId.LUT_MENU_LIST, currentLutTitle);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // If the list has no children, selectedPosition becomes -1.
        int i = -1;
        LutList lutList = this.lutList;
        View currentCenterView = lutList.snapHelper.findSnapView(lutList.layoutManager);
        if (currentCenterView != null) {
            i = this.lutList.layoutManager.getPosition(currentCenterView);
        }
        if (i != this.lutList.selectedPosition) {
            this.lutList.selectedPosition = i;
        }
    }

    public LutListScrollListener(LutList lutList) {
        super();
        this.lutList = lutList;
    }
}
