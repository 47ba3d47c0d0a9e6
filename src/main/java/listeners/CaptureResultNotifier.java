package listeners;

/**
 * The composition-guide listener that EllaZa.enableCompositionGuide keeps in
 * EllaZa.compositionListener; the service's composition events are handed to it by the callback
 * adapter. No caller shows a member of its own.
 */
public interface CaptureResultNotifier {
}
