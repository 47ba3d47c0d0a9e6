package agentlistener;

import android.view.Surface;

import listeners.BitrateLevel;

/**
 * The visual agent's AI-mode listener as its implementer (app.tortavik.EllaZaSurfaceCallback)
 * names it: EllaZa keeps it as listeners.BitrateLevel, and the AI-initialized callback hands it the
 * agent's surface.
 */
public interface SurfaceReadyListener extends BitrateLevel {
    void onSurfaceReady(Surface surface);
}
