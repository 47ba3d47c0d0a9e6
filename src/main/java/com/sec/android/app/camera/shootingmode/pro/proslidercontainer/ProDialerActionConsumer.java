/*
 * A Consumer that applies one of four static dialer actions chosen by id. Ids 0 and 1 call
 * ProLiteSliderContainerView.acceptDialerFirst and acceptDialerSecond on a ProLiteDialer. Id 2
 * calls DralaTiaContainerView.acceptDialerFirst on a ProDialer, and any other id calls
 * acceptDialerSecond. The accepted object's type must match the id, or the cast throws.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import java.util.function.Consumer;

public final class ProDialerActionConsumer implements Consumer
{
    public final int id;

    public ProDialerActionConsumer(int id) {
        this.id = id;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.acceptDialerFirst((ProLiteSliderContainerView.ProLiteDialer)obj);
                return;
            case 1:
                ProLiteSliderContainerView.acceptDialerSecond((ProLiteSliderContainerView.ProLiteDialer)obj);
                return;
            case 2:
                DralaTiaContainerView.acceptDialerFirst((DralaTiaContainerView.ProDialer)obj);
                return;
            default:
                DralaTiaContainerView.acceptDialerSecond((DralaTiaContainerView.ProDialer)obj);
                return;
        }
    }
}
