/*
 * Backs a RecyclerView with a list of CameraCommand items. onCreateViewHolder inflates one item
 * layout for each holder. onBindViewHolder looks up the item's mode entry and hands it, together
 * with the data binding, to a ResultConsumer. The items list and selectedPosition are public
 * fields that other classes replace or set directly.
 */
package morelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import aeaf.ResultConsumer;
import app.camera.settings.CameraCommand;
import app.databinding.LinearListItemBaseBinding;
import app.camera4.BaseEntry;
import app.camera4.ShootingModeTable;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.ArrayList;
import java.util.Optional;

public final class MoreListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public MoreLinearListView listView;
    public MoreLinearListView otherListView;
    /**
     * Starts at -1, before any item has been selected.
     */
    public int selectedPosition = -1;
    public ArrayList<CameraCommand> items;

    public MoreListAdapter(Camera camera, @NonNull ArrayList<CameraCommand> items) {
        this.context = camera;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the command's enum ordinal, not its list position, so the constant declared
        // third gets id 2 wherever it sits.
        return items.get(position).ordinal();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerView.ViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        BaseEntry mode = ShootingModeTable.getModeInfo(items.get(position));
        LinearListItemBaseBinding binding = (LinearListItemBaseBinding) DataBindingUtil.bind(itemViewHolder.itemView);
        // A null binding skips the update for this row.
        Optional.ofNullable(binding).ifPresent(new ResultConsumer(this, position, itemViewHolder, mode, 2));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View newItem = LayoutInflater.from(context).inflate(R.layout.more_linear_list_item, viewGroup, false);
        return new ItemViewHolder(newItem);
    }
}
