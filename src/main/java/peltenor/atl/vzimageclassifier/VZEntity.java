/*
 * Holds one classification result: a label, a score, a Rect region and a scene category.
 * Constructors without a category set SCENE_INVALID, and those without coordinates use an all-zero
 * Rect. A Rect given to a constructor or to setRegion is stored by reference, and getRegion
 * returns that same object, so changing it changes the entity.
 */
package peltenor.atl.vzimageclassifier;

import android.graphics.Rect;

public class VZEntity
{
    String label_;
    float score_;
    Rect location_ = null;
	SceneDetector.SceneCategory category_id;

    /**
     * Used for results without a region, such as the "Others" placeholder.
     */
    public VZEntity(String label, float score) {
        label_ = label;
        score_ = score;
        location_ = new Rect(0, 0, 0, 0);
		category_id = SceneDetector.SceneCategory.SCENE_INVALID;
    }

    public VZEntity(String label, float score, int left, int top, int right,
                    int bottom) {
        label_ = label;
        score_ = score;
        location_ = new Rect(left, top, right, bottom);
		category_id = SceneDetector.SceneCategory.SCENE_INVALID;
    }

	/**
	 * Takes edges, not sizes, so callers holding width and height must add them to left and top
	 * first.
	 */
	public VZEntity(String label, float score, int left, int top, int right,
					int bottom, SceneDetector.SceneCategory toa) {
		label_ = label;
		score_ = score;
		location_ = new Rect(left, top, right, bottom);
		category_id = toa;
	}

    public VZEntity(String label, float score, Rect rect) {
        label_ = label;
        score_ = score;
        location_ = rect;
		category_id = SceneDetector.SceneCategory.SCENE_INVALID;
    }

	public VZEntity(String label, float score, Rect rect, SceneDetector.SceneCategory toa) {
		label_ = label;
		score_ = score;
		location_ = rect;
		category_id = toa;
	}

	public SceneDetector.SceneCategory getCategoryId(){
        return category_id;
    }

    public String getLabel() {
        return label_;
    }

    public Rect getRegion() {
        return location_;
    }

    public float getScore() {
        return score_;
    }

    public void setCategoryId(SceneDetector.SceneCategory category_id){
        this.category_id = category_id;
    }

    public void setLabel(String label) {
        label_ = label;
    }

    public void setRegion(Rect region) {
        location_ = region;
    }
}
