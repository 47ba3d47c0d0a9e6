/*
 * Looks up six child views of a settings list item once and keeps them in final fields, so callers
 * can reach them without repeated findViewById calls. Construction expects a view whose layout
 * holds all six ids, and it fails fast if any is missing.
 */
package app.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;

import java.util.Objects;

public final class ItemViewHolder {
    /**
     * Every field is final, so each branch of the constructor must assign all six before it
     * returns.
     */
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final TextView modelText;
    public final ConstraintLayout contentLayout;
    public final TextView detailText;
    public final TextView timeText;

    /**
     * Kind 1 and any other kind run identical lookups, so the kind value does not change the
     * result.
     */
    public ItemViewHolder(View view, int kind) {
        switch (kind) {
            case 1: {
                // requireNonNull throws NullPointerException as soon as the inflated layout lacks
                // this id, which avoids leaving a null field for later use.
                FrameLayout frameLayout = (FrameLayout) Objects.requireNonNull((FrameLayout) view.findViewById(R.id.frame_layout));
                this.frameLayout = frameLayout;
                ImageView imageView = (ImageView) Objects.requireNonNull((ImageView) view.findViewById(R.id.image));
                this.imageView = imageView;
                TextView modelText = (TextView) Objects.requireNonNull((TextView) view.findViewById(R.id.model_text));
                this.modelText = modelText;
                ConstraintLayout contentLayout = (ConstraintLayout) Objects.requireNonNull((ConstraintLayout) view.findViewById(R.id.content_layout));
                this.contentLayout = contentLayout;
                TextView detailText = (TextView) Objects.requireNonNull((TextView) view.findViewById(R.id.detail_text));
                this.detailText = detailText;
                TextView timeText = (TextView) Objects.requireNonNull((TextView) view.findViewById(R.id.time_text));
                this.timeText = timeText;
                return;
            }
            default: {
                // Java definite-assignment rules require the final fields to be set on this path
                // as well, which is why the lookups are repeated here.
                FrameLayout frameLayout = (FrameLayout) Objects.requireNonNull((FrameLayout) view.findViewById(R.id.frame_layout));
                this.frameLayout = frameLayout;
                ImageView imageView = (ImageView) Objects.requireNonNull((ImageView) view.findViewById(R.id.image));
                this.imageView = imageView;
                TextView modelText = (TextView) Objects.requireNonNull((TextView) view.findViewById(R.id.model_text));
                this.modelText = modelText;
                ConstraintLayout contentLayout = (ConstraintLayout) Objects.requireNonNull((ConstraintLayout) view.findViewById(R.id.content_layout));
                this.contentLayout = contentLayout;
                TextView detailText = (TextView) Objects.requireNonNull((TextView) view.findViewById(R.id.detail_text));
                this.detailText = detailText;
                TextView timeText = (TextView) Objects.requireNonNull((TextView) view.findViewById(R.id.time_text));
                this.timeText = timeText;
                return;
            }
        }
    }
}
