/*
 * Draws rounded corners around the settings list of SaveToExternalStorageActivity, after the
 * RecyclerView has dispatched its own drawing.
 */
package app.settings;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity;

public final class RoundedCornerDecoration extends RecyclerView.ItemDecoration
{
	public final SaveToExternalStorageActivity activity;

	public RoundedCornerDecoration(SaveToExternalStorageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void seslOnDispatchDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
	{
		super.seslOnDispatchDraw(canvas, parent, state);

		// Corners are drawn only when the layout state counts as many items as the adapter holds;
		// while the counts differ, none appear.
		if (state.getItemCount() == this.activity.adapter.getItemCount())
		{
			int padding = (int) this.activity.getResources().getDimension(R.dimen.recycler_view_padding_horizontal);
			// Insets the rect horizontally by the padding dimension. With width 1080 and padding
			// 24 it spans 24 to 1056, over the full height.
			Rect bounds = new Rect(padding, 0, parent.getWidth() - padding, parent.getHeight());
			this.activity.roundedCorner.drawRoundedCorner(bounds, canvas);
		}
	}
}
