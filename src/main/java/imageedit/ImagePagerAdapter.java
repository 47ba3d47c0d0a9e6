/*
 * Binds a list of scan image items to RecyclerView pages and loads each page's bitmap
 * asynchronously through Glide. It also holds the state every page shares: one image matrix, the
 * current and minimum scale, the measured frame size, the current position and the session key.
 * View holders, both gesture listeners and the load target read and write this state. Binding a
 * page calls loadImage, which delivers its result to a BitmapLoadTarget for that holder and
 * position. computeMinScale turns the frame size into the fit-to-frame scale used by all framing
 * code.
 */
package imageedit;

import gif.l;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.imageutil.BitmapUtil;
import app.imageutil.FileUtil;

import com.bumptech.glide.k;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution;

import java.util.ArrayList;
import java.util.List;

import p0.o;

import w0.x_2;

public final class ImagePagerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ImagePagerAdapter";
    public final ElreLiaImageEditActivity activity;
    public final ArrayList<ImageItem> items;
    public final ElreLiaImageEditActivity callbackActivity;
    public int frameWidth;
    public int frameHeight;
    /**
     * One matrix for the whole pager. BitmapLoadTarget applies it only to the current position and
     * builds a separate matrix for other pages.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Both scales start at 1 and are replaced by the fit scale once initScaleImage runs with a
     * measured frame.
     */
    public float currentScale;
    public float minScale;
    public final String key;
    /**
     * Starts at -1, so no load result matches the current position until it is set. Methods that
     * index items with it need a valid position.
     */
    public int currentPosition;

    public ImagePagerAdapter(ElreLiaImageEditActivity activity, ArrayList<ImageItem> items, ElreLiaImageEditActivity callbackActivity, String key) {
        this.currentScale = 1.0f;
        this.minScale = 1.0f;
        this.currentPosition = -1;
        this.activity = activity;
        this.items = items;
        this.callbackActivity = callbackActivity;
        this.key = key;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        // A bind with no payload falls through to the default path, which ends in the two-argument
        // onBindViewHolder. The retake payload reloads with the update flag. Any other payload is
        // ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(vh, position, payloads);
        } else if (payloads.contains("update_retake_image")) {
            loadImage(vh, position, true);
        }
    }

    /** position의 이미지를 로딩하여 뷰홀더에 반영한다. */
    public final void loadImage(ImageViewHolder holder, int position, boolean isUpdate) {
        int targetSize;
        Bitmap thumbnail;

        String label = items.get(position).label;
        if (label != null) {
            Log.d(TAG, "loadBitmap : position=" + position + ", " + FileUtil.getFileName(label));
        }
        // On a retake reload the old bitmap is cleared first, so it is not shown while the new one
        // decodes.
        if (isUpdate && holder.imageView != null) {
            holder.imageView.setImageBitmap(null);
        }

        int height = items.get(position).height;
        // With no cached thumbnail, a low-resolution preview is decoded from the label path. When
        // the item's name equals its label, targetSize is height plus width; otherwise it is the
        // height. For example, 1600 and 1200 give 2800.
        if (items.get(position).thumbnail == null) {
            String bitmapPath = items.get(position).label;
            thumbnail = BitmapUtil.decodeScaledBitmap(ImageResolution.LOW.getSize(), bitmapPath);
            boolean htmlString = items.get(position).name.equals(items.get(position).label);
            targetSize = height;
            if (htmlString) {
                targetSize = height + items.get(position).width;
            }
        } else {
            // A cached thumbnail is used once and then dropped from the item, so later binds of
            // this page decode from the file again.
            targetSize = height;
            thumbnail = items.get(position).thumbnail;
            items.get(position).thumbnail = null;
        }

        f1.a_2 baseOptions = new f1.f_2();
        o cacheStrategy = o.b;
        // targetSize and the chosen thumbnail are passed into the chained request options.
        f1.f_2 transformOptions = (f1.f_2) ((f1.f_2) baseOptions.e(cacheStrategy)).r(new x_2(targetSize), true);
        f1.a_2 firstDecodeRequest = ((k) com.bumptech.glide.b.c(activity).i().a(transformOptions).e(cacheStrategy))
                .y(thumbnail)
                .a((f1.f_2) new f1.f_2().e(cacheStrategy));
        k finalRequest = (k) firstDecodeRequest.m(l.b_2, Boolean.TRUE);
        // The target records position now, so a result that arrives after the user has moved to
        // another page can be told apart from a current one.
        finalRequest.x(new BitmapLoadTarget(this, holder, position), finalRequest);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.scan_image_edit_item, parent, false);
        return new ImageViewHolder(this, itemView, this.callbackActivity);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        loadImage(vh, position, false);
    }

    /**
     * Returns the smaller of the width and height ratios: the largest uniform scale at which the
     * whole image fits the frame. In landscape, the usable height shrinks by twice the vertical
     * padding dimension, truncated to int. A 1000x2000 image in a 2000x1000 landscape frame with
     * 50 px padding gives min(2.0, 900/2000) = 0.45. A zero frame size gives 0.
     */
    public final float computeMinScale(int imgWidth, int imgHeight) {
        float fitH, fitW;
        fitW = ((float) frameWidth / (float) imgWidth);
        fitH = ((float) frameHeight / (float) imgHeight);

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int padding = (int) activity.getResources().getDimension(R.dimen.multi_scan_image_viewer_padding_vertical);
            fitH = frameHeight - padding * 2.0f;
            fitW = ((float) frameWidth / imgWidth);
            fitH = fitH / imgHeight;
        }
        return Math.min(fitW, fitH);
    }
}
