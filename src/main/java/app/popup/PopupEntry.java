package app.popup;

import app.popup2.PopupPresenter;
import app.popup2.PopupView;

/**
 * Preference key and default value of one popup, with its rule, action and show-again flag; or a
 * popup's view and its presenter, stored per PopupId by PopupManager.
 */
public final class PopupEntry {
  /**
   * Stays null unless set. The manager sets it on most tips.
   */
  public PopupAction action;
  /**
   * Kind 7 is not gated in saveCount, so entries that keep this rule always store their count.
   */
  public PopupRule condition = new PopupRule(7);
  public boolean showAgain = true;
  public final String key;
  /**
   * An Integer here makes the entry a counter and a Boolean makes it a flag. setPopupEnabled
   * branches on this type.
   */
  public final Object value;
  public final PopupView view;
  public final PopupPresenter presenter;

  /** entry without a preference key */
  public PopupEntry() {
      this.key = null;
      this.value = null;
      this.view = null;
      this.presenter = null;
  }

  public PopupEntry(String key, Object value) {
      this.key = key;
      this.value = value;
      this.view = null;
      this.presenter = null;
  }

  public PopupEntry(PopupView view, PopupPresenter presenter) {
      this.key = null;
      this.value = null;
      this.view = view;
      this.presenter = presenter;
  }
}
