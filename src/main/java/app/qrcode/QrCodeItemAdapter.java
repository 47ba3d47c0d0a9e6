/*
 * RecyclerView adapter that turns a list of QrAction objects into the popup's option rows, each
 * showing the action's icon and title. Row width is chosen from the list size. A click is routed
 * through the DispatchingCallback's target view to its QrCodePresenter, which runs the action and
 * logs it.
 */
package app.qrcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.DispatchingCallback;
import app.qrcode.result.QrAction;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.List;

public final class QrCodeItemAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List items;
    public final DispatchingCallback listener;

    public QrCodeItemAdapter(Context context, List list, DispatchingCallback dispatchingCallback) {
        this.context = context;
        this.items = list;
        this.listener = dispatchingCallback;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        // A null list counts as empty, so no rows are bound.
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        QrCodeItemViewHolder qrCodeItemViewHolder = (QrCodeItemViewHolder) viewHolder;
        QrAction qrAction = (QrAction) this.items.get(i);
        LinearLayout linearLayout = (LinearLayout) qrCodeItemViewHolder.itemView.findViewById(R.id.popup_qr_code_list_view_item);
        // More than two actions use the 'more' item width, and two or fewer use the two-item
        // width; for example, three actions pick qrcode_popup_list_view_more_item_width.
        // getDimension's float is truncated to whole pixels. QrCodeItemDecoration picks between
        // the same two dimensions by span count.
        linearLayout.getLayoutParams().width = (int) this.context.getResources().getDimension(this.items.size() > 2 ? R.dimen.qrcode_popup_list_view_more_item_width : R.dimen.qrcode_popup_list_view_two_item_width);
        linearLayout.requestLayout();
        int iconResId = qrAction.getIconId();
        // A resource id of 0 means no icon, so the image view is left as it is.
        if (iconResId != 0) {
            qrCodeItemViewHolder.icon.setImageResource(iconResId);
        }
        TextView textView = qrCodeItemViewHolder.text;
        textView.setText(this.context.getString(qrAction.getTitleId()));
        // The spoken description is the displayed title, a comma and space, then the localized
        // button string.
        qrCodeItemViewHolder.itemView.setContentDescription(((Object) textView.getText()) + ", " + this.context.getString(R.string.button));
        // The lambda reads the holder's position when clicked, not the index i that was bound
        // here.
        qrCodeItemViewHolder.itemView.setOnClickListener(view -> onItemClicked(qrCodeItemViewHolder));
    }

    /**
     * Runs the clicked row's QR action on the popup's presenter and logs the selection.
     */
    private void onItemClicked(QrCodeItemViewHolder viewHolder) {
        DispatchingCallback listener = this.listener;
        // Without a callback, clicks do nothing.
        if (listener != null) {
            // The adapter position indexes actions, so rows must follow the order of the result's
            // actions.
            int position = viewHolder.getBindingAdapterPosition();
            QrCodeView2 view = (QrCodeView2) listener.target;
            QrCodePresenter presenter = (QrCodePresenter) view.presenter;
            QrAction action = (QrAction) presenter.result.actions.get(position);
            presenter.handleLinkAction(action, presenter.result.resultData);
            SaLogEventId logCode = presenter.qrScannerMode ? SaLogEventId.QR_SCANNER_SELECT_QR_ACTIONS : SaLogEventId.SELECT_QR_ACTIONS;
            SaLogUtil.sendSaLog(logCode, action.getSaLogDetail());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new QrCodeItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.popup_qr_code_list_view_item, viewGroup, false));
    }
}
