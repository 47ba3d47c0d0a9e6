/*
 * Looks up and keeps the views for one style list row that shows two items side by side, a left
 * one and a center one. Each side has a container, content layout, image, model name, info view,
 * time view and radio button. All fourteen lookups happen once in the constructor, so later code
 * reads the fields instead of searching the view tree again. A row layout missing any of these ids
 * makes construction fail rather than leaving a null field.
 */
package app.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import java.util.Objects;

public final class StyleItemViewHolder {
   public final LinearLayout leftContainer;
   public final LinearLayout centerContainer;
   public final ConstraintLayout leftContent;
   public final ConstraintLayout centerContent;
   public final View leftImage;
   public final View centerImage;
   public final TextView leftModelName;
   public final TextView centerModelName;
   public final View leftInfo;
   public final View centerInfo;
   public final View leftTime;
   public final View centerTime;
   public final RadioButton leftCheckbox;
   public final RadioButton centerCheckbox;

   /**
    * view must be the inflated row root that contains every style_left_* and style_center_* id,
    * since each lookup searches only its subtree.
    */
   public StyleItemViewHolder(View view) {
      // The cast runs before the null check, so a view of the wrong type under this id throws
      // ClassCastException, while an absent id yields null and is caught next.
      LinearLayout leftContainerView = (LinearLayout)view.findViewById(R.id.style_left_container);
      // requireNonNull throws NullPointerException for a missing view, so construction stops at
      // the first absent id in order rather than failing later on first use.
      Objects.requireNonNull(leftContainerView);
      this.leftContainer = leftContainerView;
      LinearLayout centerContainerView = (LinearLayout)view.findViewById(R.id.style_center_container);
      Objects.requireNonNull(centerContainerView);
      this.centerContainer = centerContainerView;
      ConstraintLayout leftContentView = (ConstraintLayout)view.findViewById(R.id.style_left_content);
      Objects.requireNonNull(leftContentView);
      this.leftContent = leftContentView;
      ConstraintLayout centerContentView = (ConstraintLayout)view.findViewById(R.id.style_center_content);
      Objects.requireNonNull(centerContentView);
      this.centerContent = centerContentView;
      View leftImageView = view.findViewById(R.id.style_left_image);
      Objects.requireNonNull(leftImageView);
      this.leftImage = leftImageView;
      View centerImageView = view.findViewById(R.id.style_center_image);
      Objects.requireNonNull(centerImageView);
      this.centerImage = centerImageView;
      TextView leftModelNameView = (TextView)view.findViewById(R.id.style_left_model_name);
      Objects.requireNonNull(leftModelNameView);
      this.leftModelName = leftModelNameView;
      TextView centerModelNameView = (TextView)view.findViewById(R.id.style_center_model_name);
      Objects.requireNonNull(centerModelNameView);
      this.centerModelName = centerModelNameView;
      View leftInfoView = view.findViewById(R.id.style_left_info);
      Objects.requireNonNull(leftInfoView);
      this.leftInfo = leftInfoView;
      View centerInfoView = view.findViewById(R.id.style_center_info);
      Objects.requireNonNull(centerInfoView);
      this.centerInfo = centerInfoView;
      View leftTimeView = view.findViewById(R.id.style_left_time);
      Objects.requireNonNull(leftTimeView);
      this.leftTime = leftTimeView;
      View centerTimeView = view.findViewById(R.id.style_center_time);
      Objects.requireNonNull(centerTimeView);
      this.centerTime = centerTimeView;
      RadioButton leftCheckboxView = (RadioButton)view.findViewById(R.id.style_left_checkbox);
      Objects.requireNonNull(leftCheckboxView);
      this.leftCheckbox = leftCheckboxView;
      RadioButton centerCheckboxView = (RadioButton)view.findViewById(R.id.style_center_checkbox);
      Objects.requireNonNull(centerCheckboxView);
      this.centerCheckbox = centerCheckboxView;
   }
}
