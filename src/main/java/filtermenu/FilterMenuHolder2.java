/*
 * Wraps a single reference to its owning FilterMenuV2View2 and nothing else.
 */
package filtermenu;

public final class FilterMenuHolder2 {
    public final FilterMenuV2View2 owner;

    public FilterMenuHolder2(FilterMenuV2View2 owner) {
        this.owner = owner;
    }
}
