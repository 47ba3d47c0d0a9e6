/*
 * Casts each accepted object to FocusControlPanelAdapter.ViewHolder and passes it to
 * FocusControlPanelView.unselectViewHolder; any other type throws ClassCastException.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import java.util.function.Consumer;

public final class ViewHolderDeselector
    implements Consumer
{
    @Override
    public final void accept(Object viewHolder) {
        FocusControlPanelView.unselectViewHolder((FocusControlPanelAdapter.ViewHolder) viewHolder);
    }
}
