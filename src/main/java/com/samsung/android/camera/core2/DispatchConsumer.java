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

    public DispatchConsumer(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
        this.callback = obj4;
    }
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object callback;

    /**
     * The second and first fields are filled in swapped order here, and the default branch reads
     * them the same way. Keep both sides in step.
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
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Map map = (Map) obj2;
                ArrayList arrayList = (ArrayList) this.first;
                List list = (List) this.second;
                TreeSet treeSet = (TreeSet) this.callback;
                // A request type with no reader in the map, or one mapped to null, adds nothing.
                Optional.ofNullable((BlockingImageReader) map.get((CamDeviceRequestOptions.PictureRequestType) obj)).ifPresent(new SurfaceCollector(arrayList, list, treeSet, 3));
                return;
            case 2:
                ResizableKeyScreenView resizableKeyScreenView = (ResizableKeyScreenView) obj2;
                int[] iArr = (int[]) this.first;
                int[] iArr2 = (int[]) this.second;
                Rect rect = (Rect) this.callback;
                View view = (View) obj;
                resizableKeyScreenView.getLocationInWindow(iArr);
                view.getLocationInWindow(iArr2);
                // This gives the view's bounds relative to the key screen. For example, a key
                // screen at (100,200) and a view at (130,260) of size 50x40 give the rect
                // (30,60,80,100). Both arrays need at least two slots and are overwritten.
                int i5 = iArr2[0] - iArr[0];
                rect.left = i5;
                rect.top = iArr2[1] - iArr[1];
                rect.right = i5 + view.getWidth();
                rect.bottom = rect.top + view.getHeight();
                return;
            default:
                ZoomLensListView zoomLensListView = (ZoomLensListView) obj2;
                List list2 = (List) this.second;
                IntPair intPair = (IntPair) this.first;
                Runnable runnable = (Runnable) this.callback;
                ZoomLensListAdapter zoomLensListAdapter = (ZoomLensListAdapter) obj;
                zoomLensListAdapter.zoomMode = zoomLensListView.zoomCategory;
                // The old count must be read before lensItems is replaced below, or both counts
                // would describe the new list.
                zoomLensListAdapter.previousItemCount = zoomLensListAdapter.getItemCount();
                zoomLensListAdapter.currentItemCount = list2.size();
                zoomLensListAdapter.lensItems = list2;
                zoomLensListAdapter.zoomState = intPair;
                zoomLensListAdapter.submitList(list2, runnable);
                return;
        }
    }

}
