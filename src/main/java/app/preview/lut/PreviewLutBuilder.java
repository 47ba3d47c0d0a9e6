package app.preview.lut;

/**
 * The values of one row of the preview LUT provider, gathered by PreviewLutLoader before it makes
 * the PreviewLutItem that copies them.
 */
public final class PreviewLutBuilder {
    public int id;
    public String name;
    public String title;
    public String filePath;
    public String packageName;
    public String vendor;
    public String description;
    public String thumbnailPath;
    public String lutType;
    public int lutSize;
}
