/*
 * Names the two animation kinds; ALPHA is passed when hiding the image picker.
 */
package filtermenu;

public enum AnimationProperty {
    TRANSLATE,
    ALPHA,
}
