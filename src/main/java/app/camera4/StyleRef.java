package app.camera4;

/**
 * Immutable holder for one style resource id, stored as a registry value.
 */
public final class StyleRef
{

    public final int styleId; // resource id as styleId

    public StyleRef(int styleId) {
        this.styleId = styleId;
    }
}
