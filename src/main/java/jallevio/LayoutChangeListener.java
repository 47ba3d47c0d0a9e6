/*
 * Reacts to layout changes for its owner BurstErrorTask, either delegating to relayout (index 0)
 * or placing the overlay card. For the card, it computes a target center from the owner's
 * orientation, a margin resource and two guideline percentages. The difference from the laid-out
 * center is then applied as a translation.
 */
package jallevio;

import android.view.View;

import com.sec.android.app.camera.R;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
  public final int index;
  public final BurstErrorTask owner;

  public LayoutChangeListener(BurstErrorTask owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    BurstErrorTask owner = this.owner;
    switch (this.index) {
      case 0:
        owner.relayout();
        break;
      default:
        View card = owner.binding.overlayContainer;
        View parent = (View) card.getParent();
        // Nothing is moved until both the parent and the card have been measured.
        if (parent.getWidth() == 0 || parent.getHeight() == 0 || card.getWidth() == 0) {
          return;
        }

        float cardLeft = card.getLeft();
        float centerX = card.getWidth() / 2.0F + cardLeft;
        float cardTop = card.getTop();
        float centerY = card.getHeight() / 2.0F + cardTop;
        float cardHeight = card.getHeight();
        int margin = owner.getResources().getDimensionPixelSize(R.dimen.vision_ai_overlay_margin);
        int orientation = owner.orientation;
        // In landscape the card is moved next to the edge the device is rotated to.
        float targetX;
        // For example, with a parent width of 1080, a margin of 24 and a card height of 200,
        // orientation -90 gives targetX = 1080 - 24 - 100 = 956, and orientation 90 gives 100 + 24
        // = 124. The card's height is used as its horizontal extent.
        if (orientation != -90) {
          if (orientation != 90) {
            targetX = centerX;
          } else {
            targetX = cardHeight / 2.0F + margin;
          }
        } else {
          targetX = parent.getWidth() - margin - cardHeight / 2.0F;
        }

        float targetY;
        // The vertical target is the midpoint of the two guidelines. For example, 0.2 and 0.6 on a
        // 2000-pixel parent give 0.4 * 2000 = 800. Without guidelines, the card keeps its laid-out
        // vertical center.
        if (owner.hasGuidelines()) {
          float topPercent = owner.getGuidelinePercent(R.integer.vision_ai_top_guideline_percent);
          targetY = (owner.getGuidelinePercent(R.integer.vision_ai_bottom_guideline_percent) + topPercent) / 2.0F * parent.getHeight();
        } else {
          targetY = centerY;
        }

        // getLeft and getTop exclude translation, so the offset is recomputed from the layout
        // position each time and does not accumulate.
        card.setTranslationX(targetX - centerX);
        card.setTranslationY(targetY - centerY);
    }

  }
}
