package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Sets the stored text on an accepted TextView. id 0 goes through ProLiteSliderContainerView, any
 * other id through DralaTiaContainerView.
 */
public final class DralaTiaTextConsumer implements Consumer
{
    public final int id;
    public final String text;

    public DralaTiaTextConsumer(String text, int id) {
        this.id = id;
        this.text = text;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.applyText(this.text, (TextView)obj);
                return;
            default:
                DralaTiaContainerView.applyText(this.text, (TextView)obj);
                return;
        }
    }
}
