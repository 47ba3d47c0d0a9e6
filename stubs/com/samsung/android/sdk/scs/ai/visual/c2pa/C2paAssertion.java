/*
 * Stand-in for a C2PA assertion of the vendor's on-device AI service SDK: the actions assertion
 * ("c2pa.actions") that its callers build.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class C2paAssertion {

    public final List<Action> actions;

    private C2paAssertion(Builder builder) {
        this.actions = new ArrayList<>(builder.actions);
    }

    JSONObject toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (Action action : actions) {
            array.put(action.toJson());
        }
        JSONObject data = new JSONObject();
        data.put("actions", array);
        JSONObject json = new JSONObject();
        json.put("label", "c2pa.actions");
        json.put("data", data);
        return json;
    }

    public static class Builder {
        private final List<Action> actions = new ArrayList<>();

        public Builder actions(List<Action> actions) {
            this.actions.addAll(actions);
            return this;
        }

        public C2paAssertion build() {
            return new C2paAssertion(this);
        }
    }
}
