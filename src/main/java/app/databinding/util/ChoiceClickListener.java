package app.databinding.util;

/**
 * A binding that handles the clicks of its views by the id each BindingClickListener was given:
 * BindingClickListener hands the click on to onChoiceClick with that id.
 */
public interface ChoiceClickListener {
    void onChoiceClick(int id);
}
