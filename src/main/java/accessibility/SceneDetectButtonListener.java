/*
 * Callbacks for the scene-detect button expanding and for a scene being selected by its integer
 * id.
 */
package accessibility;

public interface SceneDetectButtonListener {
    void onSceneDetectButtonExtended();

    void onSceneDetectButtonSelected(final int scene);
}
