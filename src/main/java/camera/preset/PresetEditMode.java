package camera.preset;

/**
 * Interaction state of the preset bar.
 *
 * <p>NORMAL is the default state. In EDIT the option menu of the selected preset is shown.
 * In DRAG_DROP the presets can be dragged to reorder them.
 *
 * @see PresetBarController#mode
 */
public enum PresetEditMode {
    /**
     * PresetDragCallback allows drags and moves only in DRAG_DROP.
     */
    NORMAL,
    EDIT,
    DRAG_DROP
}
