/*
 * Consumer whose integer kind, fixed at construction, selects one of three jobs: collect the image
 * reader surface mapped to a picture request type, measure a view's bounds relative to a key
 * screen view, or push a new lens list into a zoom lens adapter. All constructor arguments are
 * stored untyped and cast inside accept. A kind that does not match the argument types therefore
 * fails with a ClassCastException only when accept runs. Kind 0 hands its three collections on to
 * a SurfaceCollector, which fills them in place.
 */
package com.samsung.android.camera.core2;

import android.graphics.Rect;
import android.view.View;

import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Consumer;

import com.sec.android.app.camera.layer.keyscreen.ResizableKeyScreenView;

import zoom.ZoomLensListAdapter;

import app.keyframes.IntPair;

/**
 * Runs one of three actions on an argument, selected by kind. The three stored objects are cast per
 * kind, so the constructor arguments must match the kind's expected types. (Kind 3, the quick
 * setting tap's listener step, stands in its one builder, quicksetting.QuickSettingPresenter.)
 */
public final class DispatchConsumer implements Consumer {
    public final Object target;

    public DispatchConsumer(Object target, Object first, Object second, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object callback;

    /**
     * Sets kind 4, which takes the default branch; the list goes into second and the pair into
     * first, matching the casts made there.
     */
    public DispatchConsumer(ZoomLensListView zoomLensListView, List list, IntPair intPair, Runnable runnable) {
        this.kind = 4;
        this.target = zoomLensListView;
        this.second = list;
        this.first = intPair;
        this.callback = runnable;
    }

    @Override
    public final void accept(Object obj) {
        // Only 0 and 2 have their own branches; every other kind, including the 4 set by the
        // second constructor, takes the default zoom-list path.
        int op = this.kind;
        Object target = this.target;
        switch (op) {
            case 0:
                Map map = (Map) target;
                ArrayList arrayList = (ArrayList) this.first;
                List list = (List) this.second;
                TreeSet treeSet = (TreeSet) this.callback;
                // A request type with no reader in the map yields null, and Optional skips the
                // collector; otherwise the reader goes to a SurfaceCollector of kind 3, which
                // records the reader's surface and any matched name.
                Optional.ofNullable((BlockingImageReader) map.get((CamDeviceRequestOptions.PictureRequestType) obj)).ifPresent(new SurfaceCollector(arrayList, list, treeSet, 3));
                return;
            case 2:
                ResizableKeyScreenView resizableKeyScreenView = (ResizableKeyScreenView) target;
                int[] keyScreenLocation = (int[]) this.first;
                int[] viewLocation = (int[]) this.second;
                // The caller's Rect is overwritten in place rather than returned.
                Rect rect = (Rect) this.callback;
                View view = (View) obj;
                // Both arrays are filled in place with window coordinates and reused as scratch,
                // so each needs at least two entries.
                resizableKeyScreenView.getLocationInWindow(keyScreenLocation);
                view.getLocationInWindow(viewLocation);
                // Subtracting the key screen's origin makes the rect relative to it; key screen at
                // (100, 200) and view at (150, 260) sized 40 by 30 give left 50, top 60, right 90,
                // bottom 90.
                int left = viewLocation[0] - keyScreenLocation[0];
                rect.left = left;
                rect.top = viewLocation[1] - keyScreenLocation[1];
                rect.right = left + view.getWidth();
                rect.bottom = rect.top + view.getHeight();
                return;
            default:
                ZoomLensListView zoomLensListView = (ZoomLensListView) target;
                List list2 = (List) this.second;
                IntPair intPair = (IntPair) this.first;
                Runnable runnable = (Runnable) this.callback;
                ZoomLensListAdapter zoomLensListAdapter = (ZoomLensListAdapter) obj;
                zoomLensListAdapter.zoomMode = zoomLensListView.zoomCategory;
                // The old count is read before lensItems and the list are replaced, so it reflects
                // the adapter from before this call.
                zoomLensListAdapter.previousItemCount = zoomLensListAdapter.getItemCount();
                zoomLensListAdapter.currentItemCount = list2.size();
                zoomLensListAdapter.lensItems = list2;
                zoomLensListAdapter.zoomState = intPair;
                // The runnable is handed to submitList with the new list rather than run here.
                zoomLensListAdapter.submitList(list2, runnable);
                return;
        }
    }

}
