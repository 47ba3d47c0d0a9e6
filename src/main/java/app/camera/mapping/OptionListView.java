/*
 * View side of the option list: it takes an adapter and the selected row.
 */
package app.camera.mapping;

import app.camera.settings.PresentableView;

public interface OptionListView extends PresentableView
{
    void setAdapter(OptionAdapter adapter);

    void setSelectedPosition(int adapterSelectedPosition);
}
