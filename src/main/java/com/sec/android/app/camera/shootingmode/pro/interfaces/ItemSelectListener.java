package com.sec.android.app.camera.shootingmode.pro.interfaces;

/**
 * Reports main item selection, sub item selection and deselection from the pro flex controller to
 * the shooting mode.
 */
public interface ItemSelectListener {
    /**
     * Update shooting mode by pro flex controller with main item selected.
     *
     * @param position main setting item id
     */
    void onMainItemSelected(int position);

    /**
     * Update shooting mode by pro flex controller with sub item selected.
     *
     * @param parentPosition main setting item id
     * @param position       selected sub item id
     */
    void onSubItemSelected(int parentPosition, int position);

    /**
     * Update shooting mode when item is deselected.
     */
    void onItemDeselected();
}
