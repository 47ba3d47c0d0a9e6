package app.interaction;

/**
 * The type of Camera's interactionManager field, which nothing in the tree reads or writes; no
 * caller shows a member (DECISIONS 29).
 */
public final class InteractionManager {
}
