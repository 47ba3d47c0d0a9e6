package app.whitebalance;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.TipType;
import app.camera4.BaseEntry;
import app.databinding.StrokedTextBinding2;
import app.settings.MultiCallback;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;

/**
 * One row of the tint panel. Clicks go through the adapter's listener to the white balance menu
 * view and its presenter.
 */
public final class TintItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TintPanelAdapter adapter;

    public final StrokedTextBinding2 binding;

    public TintItemViewHolder(TintPanelAdapter adapter, StrokedTextBinding2 strokedTextBinding) {
        super(strokedTextBinding.getRoot());
        this.adapter = adapter;
        this.binding = strokedTextBinding;
        // The click listener is set once here on the root layout, so rebinding the holder does not
        // need to set it again.
        this.binding.rootLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        TintPanelAdapter adapter = this.adapter;
        if (adapter.listener != null) {
            int adapterPosition = getBindingAdapterPosition();
            // -1 means the holder has no adapter position (removed or pending update), so the
            // click is dropped.
            if (adapterPosition != -1) {
                // The listener must be a MultiCallback whose target is a WhiteBalanceMenuView. Any
                // other type throws ClassCastException here.
                WhiteBalanceMenuView whiteBalanceMenuView = (WhiteBalanceMenuView) ((MultiCallback) adapter.listener).target;
                // A disabled tint item only explains why it is dimmed
                if (adapterPosition == 1 && !whiteBalanceMenuView.callback.isItemEnabled(1)) {
                    ((PopupLayerView) ((Camera) ((WhiteBalanceMenuPresenter) whiteBalanceMenuView.presenter).camera).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.tint_dimmed_reason, TipType.PRO_PANEL_DIMMED_REASON_TOAST);
                } else {
                    WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = (WhiteBalanceMenuPresenter) whiteBalanceMenuView.presenter;
                    Log.d("WhiteBalanceMenuPresenter", "onWhiteBalanceListItemClicked: position = " + adapterPosition);
                    ArrayList arrayList = whiteBalanceMenuPresenter.items;
                    // Clicking the item that is already selected, or a stale position outside the
                    // list, changes nothing and sends no analytics event.
                    if (arrayList != null && adapterPosition >= 0 && whiteBalanceMenuPresenter.selectedIndex != adapterPosition && adapterPosition < arrayList.size()) {
                        BaseEntry baseEntry = (BaseEntry) arrayList.get(adapterPosition);
                        whiteBalanceMenuPresenter.menuView.setSelectItem(adapterPosition);
                        whiteBalanceMenuPresenter.updateLabels();
                        whiteBalanceMenuPresenter.onItemSelected(baseEntry);
                        CameraSettingValue statusId;
                        // Position 0 is logged as the Kelvin category. Every other position counts
                        // as tint.
                        if (adapterPosition == 0) {
                            statusId = CameraSettingValue.WHITE_BALANCE_MENU_CATEGORY_KELVIN;
                        } else {
                            statusId = CameraSettingValue.WHITE_BALANCE_MENU_CATEGORY_TINT;
                        }
                        SaLogUtil.sendDetail(SaLogEventId.WHITE_BALANCE_MENU_CATEGORY_SELECT, statusId);
                    }
                }
            }
        }
    }
}
