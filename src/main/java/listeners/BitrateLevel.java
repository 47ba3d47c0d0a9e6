package listeners;

/**
 * The AI-mode listener that EllaZa.enableAIMode keeps in EllaZa.aiModeListener; the service's
 * AI-mode events are handed to it by the callback adapter. No caller shows a member of its own.
 */
public interface BitrateLevel {
}
