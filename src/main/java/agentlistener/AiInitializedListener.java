package agentlistener;

import listeners.CaptureResultNotifier;

/**
 * The visual agent's composition-guide listener as its implementer (app.tortavik.
 * EllaZaSurfaceCallback, which EllaZaClient hands to EllaZa.enableCompositionGuide) names it.
 * No caller shows a member of its own.
 */
public interface AiInitializedListener extends CaptureResultNotifier {
}
