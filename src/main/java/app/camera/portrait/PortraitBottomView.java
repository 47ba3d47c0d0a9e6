/*
 * Subtype of PortraitView that declares no members of its own.
 */
package app.camera.portrait;

public interface PortraitBottomView extends PortraitView {
}
