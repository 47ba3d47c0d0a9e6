package app.camera.mapping;

import app.accessibility.delegate.FilterState;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.widget.dialer.DialerTickRenderer;
import com.sec.android.app.camera.widget.dialer.DialerTickView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Behavior is fixed by type at construction. The argument is cast per branch, so a type and input
 * that do not match throw ClassCastException. There are no types 2, 5 to 17 and 24: nothing
 * builds them (they called members that the camera core's and the libraries' classes they named
 * do not have); they fall to the last branch. Type 25's menu check stands in its one builder,
 * ModeSettingAction.
 */
public final class SwitchFunction implements Function {
    final public int type;
    final public Object target;

    public SwitchFunction(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.type) {
            case 0: {
                SettingKey key = (SettingKey) this.target;
                // Compares by identity and returns true if key appears anywhere in the 2-D array.
                // An empty array gives false, and a null row throws NullPointerException.
                for (SettingKey[] row : (SettingKey[][]) input) {
                    for (SettingKey candidate : row) {
                        if (candidate == key) {
                            return Boolean.TRUE;
                        }
                    }
                }
                return Boolean.FALSE;
            }
            case 1: {
                DialerTickView view = (DialerTickView) this.target;
                DialerTickRenderer label = (DialerTickRenderer) input;
                // The distance is absolute, so labels on either side compare alike. For example,
                // positions 40 and 60 around scroll position 50 both give 10.
                return Math.abs(label.centerX - view.scrollPosition);
            }
            case 18: {
                RectF rectF = (RectF) this.target;
                RectF rectF2 = (RectF) input;
                Rect rect = new Rect();
                // Rounds each edge to the nearest integer, so a left edge of 1.5 becomes 2.
                rectF2.round(rect);
                return rect;
            }
            case 19:
                return ((TextView) this.target).getPaint().measureText((String) input);
            case 20:
                // indexOf compares with equals and returns -1 when the state is absent.
                return ((ArrayList) this.target).indexOf((FilterState) input);
            case 22: {
                RecyclerView view = (MoreLinearListView) this.target;
                Integer position = (Integer) input;
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                // Throws NullPointerException at once if the list has no layout manager yet.
                Objects.requireNonNull(layoutManager);
                return layoutManager.findViewByPosition(position);
            }
            case 23: {
                CameraSettings settings = (CameraSettings) this.target;
                SettingKey key = (SettingKey) input;
                // Renders the stored value, not the effective one, as a decimal string.
                return Integer.toString(((app.camera.settings2.CameraSettings) settings).settingsStore.getValue(key));
            }
            case 26:
                // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT.
                return ((PackageManager) this.target).resolveActivity((Intent) input, PackageManager.MATCH_DEFAULT_ONLY);
            default: {
                Optional optional = (Optional) this.target;
                Matrix matrix = (Matrix) input;
                // Optional.get throws NoSuchElementException when no bitmap is present.
                Bitmap bitmap = (Bitmap) optional.get();
                // Transforms the whole bitmap. Filtering is on, so scaling or rotating the matrix
                // gives smoothed pixels.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
    }
}
