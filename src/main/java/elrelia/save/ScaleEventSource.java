package elrelia.save;

/**
 * Declares no members, so implementing it adds no obligations. The edit activity's callbacks hand
 * it to a scan image view's scale detector (solverex.ImageScaleListener), which casts it back.
 */
public interface ScaleEventSource {
}
