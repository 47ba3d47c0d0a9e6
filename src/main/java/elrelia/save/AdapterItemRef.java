/*
 * Pairs an ImageSaveAdapter with one item position. Both values are set once, at construction.
 */
package elrelia.save;

public final class AdapterItemRef {
    public final ImageSaveAdapter adapter;
    public final int position;

    public AdapterItemRef(ImageSaveAdapter imageSaveAdapter, int i) {
        this.position = i;
        this.adapter = imageSaveAdapter;
    }
}
