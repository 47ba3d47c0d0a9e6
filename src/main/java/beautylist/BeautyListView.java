/*
 * View side of the manual-beauty list, which receives its adapter and a base line from the
 * presenter.
 */
package beautylist;

import app.camera.settings.PresentableView;

public interface BeautyListView extends PresentableView {
    void setAdapter(BeautyListAdapter beautyListAdapter);

    void setBaseLine(int i);
}
