/*
 * Uses the stored int in one of three ways, picked by selector: a layout-manager lookup by
 * position, a thumbnail matrix from a Float, or a tick's horizontal distance.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.watch.MessageUtil;
import com.sec.android.app.camera.widget.dialer.DialerTickRenderer;

import java.util.function.Function;

public final class DialerOffsetFunction implements Function {
    public final int selector;
    public final int value;

    /**
     * Arguments arrive as (value, selector), the reverse of the field declaration order.
     */
    public DialerOffsetFunction(int i, int i2) {
        this.selector = i2;
        this.value = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return ShootingModeChooserMenuView.findViewByPosition(this.value, (RecyclerView.LayoutManager) obj);
            case 1:
                return MessageUtil.getThumbnailMatrix(this.value, (Float) obj);
            default:
                DialerTickRenderer dialerTick = (DialerTickRenderer) obj;
                // Returns centerX minus value, boxed; for example, centerX 120 and value 100 give
                // 20.
                return dialerTick.centerX - this.value;
        }
    }
}
