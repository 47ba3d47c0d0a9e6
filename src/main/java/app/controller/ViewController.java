package app.controller;

/**
 * The type of Camera's viewController field, which nothing in the tree reads or writes; no caller
 * shows a member (DECISIONS 29).
 */
public final class ViewController {
}
