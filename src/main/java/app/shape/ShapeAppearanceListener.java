/*
 * Callback contract for receiving a CamcorderResolutionGetter shape model.
 */
package app.shape;

public interface ShapeAppearanceListener {

    void setShapeAppearanceModel(CamcorderResolutionGetter model);

}
