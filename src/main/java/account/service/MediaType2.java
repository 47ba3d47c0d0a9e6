/*
 * Three kinds a capture can be: photo, video or scan.
 */
package account.service;

public enum MediaType2 {
    PHOTO,
    VIDEO,
    SCAN
}
