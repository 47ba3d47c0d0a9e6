package solverex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.scan2.FileUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.request.RequestOptions;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

import java.util.ArrayList;

/**
 * Pages over the ScanImageItem entries in items; the count always equals items.size(), so bind
 * positions index items directly.
 */
public final class ImagePagerAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final Matrix matrix;
    public final ElreLiaImageEditActivity activity;
    public final ElreLiaImageEditActivity holderActivity;
    /**
     * Starts at -1 until a position is assigned, and -1 is never a valid adapter position.
     */
    public int selectedPosition = -1;
    /** The current scale (zoomX) and the fit scale (zoomY) of the selected image. */
    public float zoomX;
    public float zoomY;
    /** The frame size, written by each holder's layout listener. */
    public int thumbWidth;
    public int thumbHeight;

    /**
     * The first activity scopes Glide requests and inflation; the second is handed to every view
     * holder.
     */
    public ImagePagerAdapter(ElreLiaImageEditActivity elreLiaImageEditActivity, ArrayList arrayList, ElreLiaImageEditActivity elreLiaImageEditActivity2) {
        Matrix matrix = new Matrix();
        this.matrix = matrix;
        this.zoomX = 1.0f;
        this.zoomY = 1.0f;
        this.activity = elreLiaImageEditActivity;
        this.items = arrayList;
        this.holderActivity = elreLiaImageEditActivity2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        Log.d("ImagePagerAdapter", "loadBitmap : position=" + i + ", " + FileUtil.getFileName(((ScanImageItem) this.items.get(i)).path));
        // A bitmap kept on the item is used once and then released; otherwise the file is decoded.
        Bitmap decodeFile = ((ScanImageItem) this.items.get(i)).bitmap == null ? BitmapFactory.decodeFile(((ScanImageItem) this.items.get(i)).path) : ((ScanImageItem) this.items.get(i)).bitmap;
        ((ScanImageItem) this.items.get(i)).bitmap = null;
        // BitmapFactory.decodeFile returns null for an unreadable file, and that null reaches
        // load() unchanged. Rotation by the item's orientation is applied as a Glide transform
        // rather than to the decoded pixels.
        // Nothing is cached on disk (the page is decoded afresh) and GIF animation is off.
        RequestOptions rotateOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).transform(new Rotate(((ScanImageItem) this.items.get(i)).orientation));
        RequestManager requestManager = com.bumptech.glide.Glide.with(this.activity);
        ImageBitmapCallback previousTarget = imageViewHolder.loadTarget;
        // Only a load still running is cancelled: clearing a finished one would hand its bitmap,
        // still shown in the holder, back to Glide.
        if (previousTarget != null && previousTarget.getRequest() != null && previousTarget.getRequest().isRunning()) {
            requestManager.clear(previousTarget);
        }
        RequestBuilder<Bitmap> loadOptions = requestManager.asBitmap().apply(rotateOptions).diskCacheStrategy(DiskCacheStrategy.NONE).load(decodeFile).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
        RequestBuilder<Bitmap> request = loadOptions.dontAnimate();
        // The callback receives this adapter, the holder and the position, so the result goes to
        // the holder bound here.
        imageViewHolder.loadTarget = new ImageBitmapCallback(this, imageViewHolder, i);
        request.into(imageViewHolder.loadTarget);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View inflate = LayoutInflater.from(this.activity).inflate(AppResources.layout.scan_image_edit_item, viewGroup, false);
        return new ImageViewHolder(this, inflate, this.holderActivity);
    }
}
