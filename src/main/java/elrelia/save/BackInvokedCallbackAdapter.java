package elrelia.save;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface BackInvokedCallbackAdapter {
}
