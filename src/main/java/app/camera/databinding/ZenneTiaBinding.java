/*
 * Stores a close button, a RecyclerView list, a radio button and a container from one layout, each
 * assigned once by the constructor.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the scan remove layout's views. Field names differ from parameter names; for example,
 * zenneTiaList becomes itemList.
 */
public abstract class ZenneTiaBinding extends ViewDataBinding {

    public final Button closeButton;
    public final RecyclerView itemList;
    public final RadioButton removeApplyAllButton;
    public final ConstraintLayout zenneTiaContainer;

    public ZenneTiaBinding(DataBindingComponent component, View zenneTiaRoot, Button zenneTiaCloseButton, RecyclerView zenneTiaList, RadioButton radioRemoveApplyAll, ConstraintLayout zenneTiaContainer) {
        // Registers zero observable local fields with ViewDataBinding.
        super((Object) component, zenneTiaRoot, 0);
        this.closeButton = zenneTiaCloseButton;
        this.itemList = zenneTiaList;
        // radioRemoveApplyAll is stored as removeApplyAllButton.
        this.removeApplyAllButton = radioRemoveApplyAll;
        this.zenneTiaContainer = zenneTiaContainer;
    }
}
