/*
 * Stand-in for a C2PA action of the vendor's on-device AI service SDK: what was done, by which
 * software, from which kind of source.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

import org.json.JSONException;
import org.json.JSONObject;

public class Action {

    public final C2paAction action;
    public final String softwareAgent;
    public final DigitalSourceType digitalSourceType;

    private Action(Builder builder) {
        this.action = builder.action;
        this.softwareAgent = builder.softwareAgent;
        this.digitalSourceType = builder.digitalSourceType;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", action != null ? action.label : null);
        if (softwareAgent != null) {
            json.put("softwareAgent", softwareAgent);
        }
        if (digitalSourceType != null) {
            json.put("digitalSourceType", digitalSourceType.uri);
        }
        return json;
    }

    public static class Builder {
        private C2paAction action;
        private String softwareAgent;
        private DigitalSourceType digitalSourceType;

        public Builder action(C2paAction action) {
            this.action = action;
            return this;
        }

        public Builder softwareAgent(String softwareAgent) {
            this.softwareAgent = softwareAgent;
            return this;
        }

        public Builder digitalSourceType(DigitalSourceType digitalSourceType) {
            this.digitalSourceType = digitalSourceType;
            return this;
        }

        public Action build() {
            return new Action(this);
        }
    }
}
