/*
 * Describes a single-choice radio UI as a Bundle: Builder stores title, description, default
 * selection and the item list under fixed keys, and the getters read the same keys back. Each
 * RadioItem is carried in the Bundle as one "value;label" string, so the item list is converted to
 * strings on the way in. getStringRadioItemList returns those raw strings, and toRadioItemList
 * turns such a list back into RadioItem objects. fromBundle and the constructor wrap the given
 * Bundle as is, without copying it.
 */
package com.samsung.android.sdk.routines.v3.template;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.node.ListAddConsumer;

import java.util.ArrayList;
import java.util.List;

public class RadioTemplate extends UiTemplate {
    public static final String KEY_RADIO_VALUE = "radio_value";

    public static class RadioItem {
        public final String label;
        public final String value;

        public RadioItem(@NonNull String value, @NonNull String label) {
            this.value = value;
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }

        public String getValue() {
            return this.value;
        }
    }

    public static class Builder {
        /**
         * Shared with the built template: build passes this same Bundle, so setters called after
         * build also change that template.
         */
        public final Bundle bundle = new Bundle();

        @NonNull
        public RadioTemplate build() {
            return new RadioTemplate(this.bundle);
        }

        @NonNull
        public Builder setDefaultSelection(@Nullable String radioValue) {
            // A null value is stored as is, and getDefaultSelection then returns "" because
            // Bundle.getString with a default returns the default for a null mapping.
            this.bundle.putString("default_selection", radioValue);
            return this;
        }

        @NonNull
        public Builder setDescription(@NonNull String description) {
            this.bundle.putString("description", description);
            return this;
        }

        @NonNull
        public Builder setRadioItemList(@NonNull List<RadioItem> radioItemList) {
            this.bundle.putStringArrayList("radio_item_list", RadioTemplate.radioItemsToStrings(radioItemList));
            return this;
        }

        @NonNull
        public Builder setTitle(@NonNull String title) {
            this.bundle.putString("title", title);
            return this;
        }
    }

    public RadioTemplate(Bundle bundle) {
        super(bundle);
    }

    @NonNull
    public static RadioTemplate fromBundle(@NonNull Bundle bundle) {
        return new RadioTemplate(bundle);
    }

    /**
     * Splits on ';' and takes the first piece as value and the second as label, e.g. "1;Low" gives
     * value "1" and label "Low". Text with no ';', or with nothing after it (split drops trailing
     * empty pieces), makes arr[1] throw ArrayIndexOutOfBoundsException, and any pieces after the
     * second are ignored.
     */
    public static void decodeRadioItem(ArrayList<RadioItem> radioItemArrayList, String text) {
        String[] arr = text.split(";");
        radioItemArrayList.add(new RadioItem(arr[0], arr[1]));
    }

    /**
     * Writes value before label, the order decodeRadioItem reads them back in.
     */
    public static void encodeRadioItem(ArrayList<String> stringRadioItemArrayList, RadioItem radioItem) {
        stringRadioItemArrayList.add(radioItem.value + ";" + radioItem.label);
    }

    /**
     * Returns a new list and only iterates the input, handing each item to a ListAddConsumer that
     * holds the output list.
     */
    public static ArrayList<String> radioItemsToStrings(List<RadioItem> tempList) {
        ArrayList<String> stringRadioItemArrayList = new ArrayList<>();
        tempList.forEach(new ListAddConsumer(stringRadioItemArrayList, 17));
        return stringRadioItemArrayList;
    }

    /**
     * Builds a new RadioItem list from the strings, each string going to a ListAddConsumer that
     * holds the result list, and leaves the input untouched.
     */
    public static ArrayList<RadioItem> toRadioItemList(ArrayList<String> stringRadioItemList) {
        ArrayList<RadioItem> radioItemArrayList = new ArrayList<>();
        stringRadioItemList.forEach(new ListAddConsumer(radioItemArrayList, 16));
        return radioItemArrayList;
    }

    @NonNull
    public String getDefaultSelection() {
        return toBundle().getString("default_selection", "");
    }

    @NonNull
    public String getDescription() {
        return toBundle().getString("description", "");
    }

    /**
     * Returns null when no item list was ever set, since this getter passes no default.
     */
    public ArrayList<String> getStringRadioItemList() {
        return toBundle().getStringArrayList("radio_item_list");
    }

    @NonNull
    public String getTitle() {
        return toBundle().getString("title", "");
    }
}
