/*
 * A presentable view that can be given a MoreListAdapter.
 */
package morelist;

import app.camera.settings.PresentableView;

public interface MoreListView extends PresentableView {
    void setAdapter(MoreListAdapter adapter);
}
