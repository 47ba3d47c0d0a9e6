package com.sec.android.app.camera.engine;

import android.net.Uri;
import android.os.Handler;

import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerAdapter;
import com.sec.android.app.camera.shootingmode.scan.ScanPresenter;

import java.util.function.Consumer;

/**
 * Forwards the accepted value to one of several callbacks, selected by {@code type}: 3 the scan
 * mode's saved picture to the rectify handler, any other (the filter image picker posts 4) the
 * picker's click binding.
 */
public final class SwitchedCallbackConsumer implements Consumer {
    /**
     * What these three hold depends on type. Each case casts them, so a mismatch throws
     * ClassCastException when accept runs, not at construction.
     */
    public final Object receiver;
    public final Object firstArgument;
    public final Object secondArgument;
    public final int intArgument;
    public final int type;

    public SwitchedCallbackConsumer(Object receiver, Object firstArgument, Object secondArgument, int intArgument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.intArgument = intArgument;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 3:
                // firstArgument holds a byte array and secondArgument a String.
                ScanPresenter.postPictureSaved((ScanPresenter) this.receiver, (byte[]) this.firstArgument, (String) this.secondArgument, this.intArgument, (Handler) value);
                return;
            default:
                // A Uri is firstArgument and the view holder is secondArgument.
                FilterImagePickerAdapter.dispatchBindClick((FilterImagePickerAdapter) this.receiver, (Uri) this.firstArgument, (FilterImagePickerAdapter.ViewHolder) this.secondArgument, this.intArgument, (FilterImagePickerAdapter.PickerImageClickListener) value);
                return;
        }
    }
}
