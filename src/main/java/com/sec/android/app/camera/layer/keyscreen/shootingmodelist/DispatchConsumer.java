/*
 * Packs one target object and two ints so a single Consumer class can forward a consumed value to
 * one of four actions: updating a shooting mode list item binding, updating zoom lens adapter
 * items, setting a shader size uniform, or adding a zoom curve point within a range. The kind
 * chosen at construction fixes which action runs and how the target and the consumed value are
 * cast.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.graphics.RuntimeShader;

import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomCurveData;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListAdapter;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;

import app.camera.databinding.ShootingModeListItemBinding;
import com.sec.android.app.camera.data.ZoomCurveItem;
import app.processing.ShaderHolder;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final int firstInt;
    public final int secondInt;

    public DispatchConsumer(Object target, int firstInt, int secondInt, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Fixes kind to 3, which reaches the default branch, so the points list is later cast back to
     * ArrayList for ZoomCurveData.addPointInRange.
     */
    public DispatchConsumer(ArrayList points, int firstInt, int secondInt) {
        this.kind = 3;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.target = points;
    }

    @Override
    public final void accept(Object object) {
        // Every kind above 2 falls to the default branch, so kind 3 from the list constructor and
        // any larger value behave alike.
        switch (this.kind) {
            case 0:
                ShootingModeListAdapter.updateItemBinding((ShootingModeListAdapter) this.target, this.firstInt, this.secondInt,
                        (ShootingModeListItemBinding) object);
                return;
            case 1:
                ZoomLensListView.updateAdapterItems((ZoomLensListView) this.target, this.firstInt, this.secondInt,
                        (ZoomLensListAdapter) object);
                return;
            case 2: {
                // The holder's own shader receives the size, not the consumed value
                RuntimeShader shader = ((ShaderHolder) this.target).runtimeShader;
                // A holder with no shader yet is skipped silently; otherwise the two ints are
                // widened to float for the uniform.
                if (shader != null) {
                    shader.setFloatUniform("uSize", this.firstInt, this.secondInt);
                }
                return;
            }
            default:
                ZoomCurveData.addPointInRange(this.firstInt, this.secondInt, (ArrayList) this.target, (ZoomCurveItem) object);
                return;
        }
    }
}
