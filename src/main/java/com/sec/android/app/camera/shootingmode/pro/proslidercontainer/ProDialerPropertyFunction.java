/*
 * A Function reading one dialer property chosen by id. Ids 0 to 2 read isAutoMode,
 * getDisplayLevelImage and getDisplayLevelText from a ProLiteDialer. Ids 3 and 4 read the level
 * image and text from a ProDialer, and any other id reads its isAutoMode, so the two dialer types
 * use different id orders.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import java.util.function.Function;

public final class ProDialerPropertyFunction implements Function
{
    public final int id;

    public ProDialerPropertyFunction(int id) {
        this.id = id;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0: return ((ProLiteSliderContainerView.ProLiteDialer)obj).isAutoMode();
            case 1: return ((ProLiteSliderContainerView.ProLiteDialer)obj).getDisplayLevelImage();
            case 2: return ((ProLiteSliderContainerView.ProLiteDialer)obj).getDisplayLevelText();
            case 3: return ((DralaTiaContainerView.ProDialer)obj).getDisplayLevelImage();
            case 4: return ((DralaTiaContainerView.ProDialer)obj).getDisplayLevelText();
            default: return ((DralaTiaContainerView.ProDialer)obj).isAutoMode();
        }
    }
}
