package com.sec.android.app.camera.engine;

import android.net.Uri;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;
import com.sec.android.app.camera.shootingmode.scan.ScanPresenter;

import app.camera.databinding.DragItemBinding;
import app.camera.databinding.LinearListItemBaseBinding;
import app.camera.filter.BaseItem;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

/**
 * Forwards the accepted value to one of several callbacks, selected by {@code type}.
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

    /**
     * Argument layout for types 1 and 2: adapter, int, view holder, item.
     */
    public SwitchedCallbackConsumer(RecyclerView.Adapter adapter, int intArgument, RecyclerView.ViewHolder holder, BaseItem item, int type) {
        this.type = type;
        this.receiver = adapter;
        this.intArgument = intArgument;
        this.firstArgument = holder;
        this.secondArgument = item;
    }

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
            case 0:
                // Here the receiver is a ThumbnailProcessor, firstArgument the DataInfo and
                // secondArgument a ByteBuffer.
                ThumbnailProcessor.runFlexRgbaThumbnail((ThumbnailProcessor) this.receiver, (ThumbnailCallback.DataInfo) this.firstArgument, (ByteBuffer) this.secondArgument, this.intArgument, (ThreadPoolExecutor) value);
                return;
            case 1:
                MoreGridListAdapter moreGridListAdapter = (MoreGridListAdapter) this.receiver;
                MoreGridListAdapter.ViewHolder viewHolder = (MoreGridListAdapter.ViewHolder) this.firstArgument;
                BaseItem baseItem = (BaseItem) this.secondArgument;
                MoreGridListAdapter.bindItemView(moreGridListAdapter, this.intArgument, viewHolder, baseItem, (DragItemBinding) value);
                return;
            case 2:
                MoreLinearListAdapter moreLinearListAdapter = (MoreLinearListAdapter) this.receiver;
                MoreLinearListAdapter.ViewHolder linearViewHolder = (MoreLinearListAdapter.ViewHolder) this.firstArgument;
                BaseItem linearItem = (BaseItem) this.secondArgument;
                MoreLinearListAdapter.bindViewHolderItem(moreLinearListAdapter, this.intArgument, linearViewHolder, linearItem, (LinearListItemBaseBinding) value);
                return;
            case 3:
                // firstArgument holds a byte array and secondArgument a String.
                ScanPresenter.postPictureSaved((ScanPresenter) this.receiver, (byte[]) this.firstArgument, (String) this.secondArgument, this.intArgument, (Handler) value);
                return;
            default:
                // The layout differs from types 1 and 2: a Uri is firstArgument and the view
                // holder is secondArgument.
                FilterImagePickerAdapter.dispatchBindClick((FilterImagePickerAdapter) this.receiver, (Uri) this.firstArgument, (FilterImagePickerAdapter.ViewHolder) this.secondArgument, this.intArgument, (FilterImagePickerAdapter.PickerImageClickListener) value);
                return;
        }
    }
}
