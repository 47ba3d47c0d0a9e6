/*
 * Handles clicks on a nudge or scene keyword entity, with the index picking the behaviour. Indices
 * 0 and 1 run the entity's action through the presenter, and index 1 also dismisses the owner's
 * panel. Any other index logs the entity, runs its action and shares the frozen scene with the
 * entity's text as the question.
 */
package jallevio;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.samsung.android.ellaza.model.NudgeEntityInfo;

import app.tortavik.EllaZaClient;

public final class NudgeClickListener implements View.OnClickListener {
  public final int index;
  public final BurstErrorTask owner;
  public final NudgeEntityInfo entity;

  public NudgeClickListener(BurstErrorTask owner, NudgeEntityInfo entity, int index) {
    this.index = index;
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.index) {
      case 0:
        ((JalleVioPresenter) this.owner.presenter).onNudgeEntityClicked(this.entity);
        return;
      case 1:
        BurstErrorTask owner = this.owner;
        ((JalleVioPresenter) owner.presenter).onNudgeEntityClicked(this.entity);
        owner.dismissPanel();
        return;
      default:
        JalleVioPresenter presenter = (JalleVioPresenter) this.owner.presenter;
        NudgeEntityInfo entity = this.entity;
        Log.i("JalleVioPresenter", "onSceneKeywordClicked: title=" + entity.getTitle() + " type=" + entity.getType() + " text=" + entity.getText() + " matchKey=" + entity.getMatchKey() + " remoteAction=" + entity.getRemoteAction());
        // The action runs even when there is no text. Sharing also needs a frozen scene URI;
        // without one, shareFrozenSceneToGemini only logs a warning.
        EllaZaClient.getInstance().executeAction(entity);
        String text = entity.getText();
        if (TextUtils.isEmpty(text)) {
          Log.w("JalleVioPresenter", "onSceneKeywordClicked: entity has no question text");
        } else {
          presenter.shareFrozenSceneToGemini(text);
        }

    }

  }
}
