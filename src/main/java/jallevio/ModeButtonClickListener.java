/*
 * Dispatches clicks on the owner's buttons by index. Index 0 asks the EllaZa agent to extract
 * text, index 1 closes the scene card through the presenter's host, and any other index dismisses
 * the owner's panel.
 */
package jallevio;

import android.util.Log;
import android.view.View;

import app.recording4.AbstractShootingModePresenter;
import app.tortavik.EllaZaClient;

import com.samsung.android.visualagent.EllaZa;

public final class ModeButtonClickListener implements View.OnClickListener {
  public final int index;
  public final BurstErrorTask owner;

  public ModeButtonClickListener(BurstErrorTask owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch (this.index) {
      case 0:
        Log.i("JalleVioPresenter", "onTextExtractButtonClicked");
        EllaZaClient.getInstance();
        Log.d("EllaZaClient", "performTextExtraction");
        // Text extraction is skipped when the agent is not connected, and an IllegalStateException
        // from it is only logged.
        if (EllaZa.isConnected()) {
          try {
            EllaZa.performTextExtraction();
          } catch (IllegalStateException e) {
            Log.w("EllaZaClient", "performTextExtraction: EllaZa unavailable", e);
          }
        }
        return;
      case 1:
        // Reaches the card through the presenter's host instead of owner, so that host must cast
        // to BurstErrorTask.
        AbstractShootingModePresenter presenter = (JalleVioPresenter) this.owner.presenter;
        Log.i("JalleVioPresenter", "onSceneCardCloseClicked");
        ((BurstErrorTask) (JalleVioHost) presenter.host).closeSceneCard();
        return;
      default:
        this.owner.dismissPanel();
    }
  }
}
