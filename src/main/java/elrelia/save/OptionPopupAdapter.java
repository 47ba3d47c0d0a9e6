/*
 * Renders SaveOption rows for the option popup, an icon and a text each, and pads the outer rows
 * so the list has vertical breathing room.
 */
package elrelia.save;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.camera.R;

import java.util.List;

public final class OptionPopupAdapter extends ArrayAdapter {
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        // Padding is set only on a freshly inflated view: the first row gets extra top padding,
        // the last row extra bottom padding, and the others zero. With two options, row 0 gets top
        // padding and row 1 bottom padding. A recycled view keeps the padding of the position it
        // was inflated for.
        if (view == null) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.multi_scan_image_save_option_popup_item, viewGroup, false);
            int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_option_popup_vertical_padding);
            inflate.setPadding(inflate.getPaddingLeft(), i == 0 ? dimensionPixelSize : 0, inflate.getPaddingRight(), getCount() - 1 == i ? dimensionPixelSize : 0);
        } else {
            inflate = view;
        }
        ImageView imageView = (ImageView) inflate.findViewById(R.id.option_icon);
        TextView textView = (TextView) inflate.findViewById(R.id.option_text);
        SaveOption saveOption = (SaveOption) getItem(i);
        // A null item leaves the view showing its previous icon and text.
        if (saveOption != null) {
            imageView.setImageResource(saveOption.iconRes);
            textView.setText(saveOption.textRes);
        }
        return inflate;
    }

    public OptionPopupAdapter(Context context, int i, List list) {
        // getView inflates its own layout and does not use the resource id; the controller passes
        // 0.
        super(context, i, list);
    }
}
