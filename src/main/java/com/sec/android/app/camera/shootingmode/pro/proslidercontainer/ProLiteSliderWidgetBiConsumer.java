/*
 * A stateless BiConsumer that casts its arguments to Integer and FloatingContainerWidget and
 * passes them to ProLiteSliderContainerView.acceptIndexedWidget. Wrong types throw
 * ClassCastException.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.BiConsumer;

public final class ProLiteSliderWidgetBiConsumer implements BiConsumer
{
    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        ProLiteSliderContainerView.acceptIndexedWidget((Integer)obj, (FloatingContainerWidget)obj2);
    }
}
