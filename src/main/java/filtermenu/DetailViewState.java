/*
 * Snapshot of the detail panel, carried across re-inflation by DetailContainer.update.
 */
package filtermenu;

public final class DetailViewState {
    public int visibility;
    public float alpha;
    public float originalAlpha;
    public CharSequence text;
    public boolean expanded;
    public int detailType;
}
