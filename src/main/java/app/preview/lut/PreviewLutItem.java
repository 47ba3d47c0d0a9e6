/*
 * Holds an immutable record of one preview LUT, as described by a provider row. The constructor
 * copies every field once from a PreviewLutBuilder, and each getter returns its field unchanged.
 */
package app.preview.lut;

import com.sec.android.app.camera.interfaces.PreviewLutManager;

public final class PreviewLutItem implements PreviewLutManager.PreviewLut {

    public final String packageName;

    public final String thumbnailPath;

    /**
     * When built by PreviewLutLoader, this is the preloadfilters directory joined with the row's
     * file name, not the bare file name.
     */
    public final String filePath;

    public final String description;

    /**
     * Taken from the provider's _ID column when built by PreviewLutLoader.
     */
    public final int id;

    public final String vendor;

    /**
     * Either the string resolved from the owning package's title resource, or the LUT name if that
     * lookup failed.
     */
    public final String title;

    public final String name;

    public final int lutSize;

    public final String lutType;

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final String getFilePath() {
        return this.filePath;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final int getLutSize() {
        return this.lutSize;
    }

    @Override
    public final String getLutType() {
        return this.lutType;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getVendor() {
        return this.vendor;
    }

    /**
     * Copies values rather than keeping the builder, so changing or reusing the builder afterwards
     * has no effect on this item.
     */
    public PreviewLutItem(PreviewLutBuilder previewLutBuilder) {
        this.id = previewLutBuilder.id;
        this.name = previewLutBuilder.name;
        this.filePath = previewLutBuilder.filePath;
        this.title = previewLutBuilder.title;
        this.packageName = previewLutBuilder.packageName;
        this.vendor = previewLutBuilder.vendor;
        this.description = previewLutBuilder.description;
        this.thumbnailPath = previewLutBuilder.thumbnailPath;
        this.lutType = previewLutBuilder.lutType;
        this.lutSize = previewLutBuilder.lutSize;
    }
}
