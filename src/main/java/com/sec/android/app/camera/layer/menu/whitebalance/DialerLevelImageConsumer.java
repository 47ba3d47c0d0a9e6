package com.sec.android.app.camera.layer.menu.whitebalance;

import android.widget.ImageView;

import java.util.function.Consumer;

/**
 * Uses the raw Consumer type, so accept takes any object. A non-ImageView argument fails with
 * ClassCastException at the cast.
 */
public final class DialerLevelImageConsumer implements Consumer {
    // Selects which view applies the dialer level image.
    public final int caseId;
    public final boolean isVisible;
    public final int levelId;

    public DialerLevelImageConsumer(boolean z, int i, int i2) {
        this.caseId = i2;
        this.isVisible = z;
        this.levelId = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.caseId;
        int i2 = this.levelId;
        boolean z = this.isVisible;
        // 0 selects the white balance menu view, the only case built (the pro slider containers
        // set their level images themselves); any other value changes nothing.
        switch (i) {
            case 0:
                WhiteBalanceMenuView.setDialerLevelImageView(z, i2, (ImageView) obj);
                return;
            default:
                return;
        }
    }
}
