/*
 * Reads preview LUT rows from a content provider and fills the shared static list in
 * PreviewLutStore with one PreviewLutItem per row. loadFromProvider empties the list, queries the
 * provider and hands the cursor to populateLuts. populateLuts turns each row into an item,
 * resolving title and description text from the package that owns the LUT. The loaded flag records
 * whether the last query completed. The disposables container is held here so the manager can
 * cancel asynchronous loads.
 */
package app.preview.lut;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.util.CameraResources;

import io.reactivex.disposables.CompositeDisposable;

public final class PreviewLutLoader {

    /**
     * Holds subscriptions that PreviewLutManagerImpl adds when it loads asynchronously; clearing
     * it there cancels loads still in flight.
     */
    public final CompositeDisposable disposables;

    /**
     * Set only after a query finishes without IllegalArgumentException; both loadFromProvider and
     * the manager's clear() reset it to false.
     */
    public boolean loaded;

    public final Camera camera;

    /**
     * Looks up each column index once, then reads every row, relying on the cursor starting before
     * its first row.
     */
    public final void populateLuts(Cursor cursor) {
        // An empty cursor adds no items, so the list stays as loadFromProvider left it, empty.
        if (cursor.getCount() > 0) {
            int idIndex = cursor.getColumnIndex("_ID");
            int nameIndex = cursor.getColumnIndex("name");
            int titleIdIndex = cursor.getColumnIndex("title_id");
            int fileNameIndex = cursor.getColumnIndex("filename");
            int packageNameIndex = cursor.getColumnIndex("package_name");
            int vendorIndex = cursor.getColumnIndex("vendor");
            int descriptionIdIndex = cursor.getColumnIndex("description_id");
            int thumbnailFileNameIndex = cursor.getColumnIndex("thumb_filename");
            int lutTypeIndex = cursor.getColumnIndex("loglut_type");
            int lutSizeIndex = cursor.getColumnIndex("loglut_size");
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String name = cursor.getString(nameIndex);
                String fileName = cursor.getString(fileNameIndex);
                String packageName = cursor.getString(packageNameIndex);
                String vendor = cursor.getString(vendorIndex);
                String thumbnailFileName = cursor.getString(thumbnailFileNameIndex);
                String lutType = cursor.getString(lutTypeIndex);
                int lutSize = cursor.getInt(lutSizeIndex);
                // Title and description fall back to the LUT name when they can't be read from the owning package.
                String title = name;
                String description = name;
                try {
                    // title_id and description_id hold resource ids inside the package named by
                    // the row, so strings come from that package's resources. If the title
                    // resolves but the description lookup throws, the title keeps its resolved
                    // text and the description stays as the name.
                    Resources resourcesForApplication = this.camera.getApplicationContext().getPackageManager().getResourcesForApplication(packageName);
                    title = CameraResources.getString(resourcesForApplication.getString(cursor.getInt(titleIdIndex)));
                    description = CameraResources.getString(resourcesForApplication.getString(cursor.getInt(descriptionIdIndex)));
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                    Log.w("PreviewLutLoader", "title or description not found");
                }
                PreviewLutBuilder previewLutBuilder = new PreviewLutBuilder();
                previewLutBuilder.id = id;
                previewLutBuilder.name = name;
                previewLutBuilder.title = title;
                // Joins the fixed preloadfilters directory with the row's file name; the thumbnail
                // path below uses the Thumbnails directory the same way.
                previewLutBuilder.filePath = androidx.compose.foundation.text.a_2.concatTwo("/data/vendor/LogVideofilters/preloadfilters/", fileName);
                previewLutBuilder.packageName = packageName;
                previewLutBuilder.vendor = vendor;
                previewLutBuilder.description = description;
                previewLutBuilder.thumbnailPath = androidx.compose.foundation.text.a_2.concatTwo("/data/vendor/LogVideofilters/Thumbnails/", thumbnailFileName);
                previewLutBuilder.lutType = lutType;
                previewLutBuilder.lutSize = lutSize;
                PreviewLutItem previewLutItem = new PreviewLutItem(previewLutBuilder);
                // The list is static and shared with readers in PreviewLutManagerImpl, so each
                // append takes the same lock they use.
                synchronized (PreviewLutStore.lock) {
                    PreviewLutStore.lutList.add(previewLutItem);
                }
            }
        }
    }

    /**
     * Empties the list before querying, so a reload replaces the earlier items instead of adding
     * duplicates.
     */
    public final boolean loadFromProvider() {
        synchronized (PreviewLutStore.lock) {
            PreviewLutStore.lutList.clear();
        }
        this.loaded = false;
        try {
            try (Cursor query = this.camera.getApplicationContext().getContentResolver().query(PreviewLutStore.contentUri, null, null, null, null)) {
                // A null cursor adds nothing, yet the load still counts as finished and loaded
                // becomes true with an empty list.
                if (query != null) {
                    populateLuts(query);
                }
                this.loaded = true;
            }
        } catch (IllegalArgumentException e) {
            Log.w("PreviewLutLoader", "load preview lut failed. : " + e.getMessage());
        }
        return this.loaded;
    }

    public PreviewLutLoader(Camera camera) {
        this.loaded = false;
        this.disposables = new CompositeDisposable();
        this.camera = camera;
    }
}
