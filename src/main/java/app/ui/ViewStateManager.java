package app.ui;

/**
 * The type of Camera's viewStateManager field, which nothing in the tree reads or writes; no
 * caller shows a member (DECISIONS 29).
 */
public final class ViewStateManager {
}
