/*
 * Binds a list of lenses into RecyclerView rows. Each row shows a circular icon, an optional
 * preview image and the lens name, and images are loaded with Glide through the application
 * context. The list is held by reference, so its size and contents are read live on each bind.
 * Clicks on either image go to the PopupLensListener set through setPopupLensClickListener, along
 * with the holder's adapter position.
 */
package com.sec.android.app.camera.shootingmode.fun;




import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sec.android.app.camera.R;
import com.belrorix.camerakit.lenses.LensesComponent;

import java.util.ArrayList;

public class LensAdapter extends RecyclerView.Adapter<LensAdapter.LensViewHolder> {
    private String TAG = "LensAdapter";
    private ArrayList<LensesComponent.Lens> mSnapList;
    private Context mContext;
    private PopupLensListener mPopupLensListener;

    public interface PopupLensListener {
        void onPopupLensClick(View view, int position);
    }

    public LensAdapter(Context context, ArrayList<LensesComponent.Lens> snapList) {
        mContext = context;
        mSnapList = snapList;
    }

    /**
     * Returns the listener field as it stands, which is null until setPopupLensClickListener has
     * been called.
     */
    public static PopupLensListener getPopupLensListener(LensAdapter adapter) {
        return adapter.mPopupLensListener;
    }

    @Override
    public int getItemCount() {
        return mSnapList.size();
    }

    /**
     * Ids are positions, so they identify a slot in the list rather than a particular lens.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type gives every row its own type, so the recycled pool never
     * hands a holder made for one position to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setPopupLensClickListener(PopupLensListener listener) {
        mPopupLensListener = listener;
    }

    @Override
    public void onBindViewHolder(LensViewHolder holder, int position) {
        Log.d(TAG, "Bind View Holder");
        // Tying the request to the application context keeps the load from depending on the
        // lifecycle of any one screen.
        RequestManager iconRequestManager = Glide.with(mContext.getApplicationContext());
        // The icon is cropped to a circle, with the focused background as its placeholder.
        iconRequestManager.load(mSnapList.get(position).getIconUri())
                .circleCrop()
                .placeholder(R.drawable.fun_shutter_item_background_focused)
                .into(holder.mMoreLensThumbnail);

        // When a lens has no preview, nothing is loaded into the preview image.
        if (mSnapList.get(position).getPreview() != null) {
            RequestManager previewRequestManager = Glide.with(mContext.getApplicationContext());
            // Take the first quoted part of the preview's string form
            String previewUri = mSnapList.get(position).getPreview().toString().split("'")[1];
            // Center-cropped, then its corners rounded by the preview thumbnail's radius.
            previewRequestManager.load(previewUri)
                    .transform(new CenterCrop(),
                            new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.fun_morepage_preview_thumbnail_corner_radius)))
                    .placeholder(R.drawable.more_lens__rectangle_background)
                    .into(holder.mMorePreviewThumbnail);
        }
        holder.mLensName.setText(mSnapList.get(position).getName());
        // Clipping to the outline means the icon is drawn only inside the view's outline shape.
        holder.mMoreLensThumbnail.setClipToOutline(true);
        holder.mMorePreviewThumbnail.setContentDescription(mSnapList.get(position).getName());
    }

    @Override
    public LensViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "Create View Holder");
        // Inflated unattached, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shooting_mode_fun_popup_lens_item, parent, false);
        return new LensViewHolder(view);
    }

    /**
     * A non-static inner class, so its click handler can reach the enclosing adapter's listener.
     */
    public class LensViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView mMorePreviewThumbnail;
        final ImageView mMoreLensThumbnail;
        final TextView mLensName;

        public LensViewHolder(View view) {
            // Because the row is inflated without a parent, its root view is the row itself.
            super(view.getRootView());
            mMorePreviewThumbnail = view.findViewById(R.id.preview_image);
            mMoreLensThumbnail = view.findViewById(R.id.more_lens_center_image);
            mLensName = view.findViewById(R.id.popup_lens_name);
            // Only the two images take clicks; the name text has no listener.
            mMorePreviewThumbnail.setOnClickListener(this);
            mMoreLensThumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // setPopupLensClickListener must be called before any click, since the listener is
            // used without a null check. The position passed can be RecyclerView.NO_POSITION (-1)
            // when the holder's position is not yet known.
            getPopupLensListener(LensAdapter.this).onPopupLensClick(view, getAdapterPosition());
        }
    }
}
