package app.camera.settings;

/**
 * The latest-media source the activity keeps (its latestMedia, mediaProvider and session fields);
 * callers cast it to the provider that implements it to read its uris and thumbnails.
 */
public interface MediaItem {
}
