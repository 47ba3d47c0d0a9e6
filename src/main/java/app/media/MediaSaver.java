package app.media;

/**
 * The type of Camera's mediaSaver field, which nothing in the tree reads or writes; no caller
 * shows a member (DECISIONS 29).
 */
public final class MediaSaver {
}
