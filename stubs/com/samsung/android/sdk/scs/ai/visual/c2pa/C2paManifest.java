/*
 * Stand-in for the C2PA manifest builder of the vendor's on-device AI service SDK: builds the
 * manifest definition (JSON text) that the client embeds.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class C2paManifest {

    private C2paManifest() {
    }

    public static class Builder {
        private String claimGenerator;
        private final List<C2paAssertion> assertions = new ArrayList<>();

        public Builder claimGenerator(String claimGenerator) {
            this.claimGenerator = claimGenerator;
            return this;
        }

        public Builder addAssertion(C2paAssertion assertion) {
            assertions.add(assertion);
            return this;
        }

        public String build() {
            try {
                JSONArray array = new JSONArray();
                for (C2paAssertion assertion : assertions) {
                    array.put(assertion.toJson());
                }
                JSONObject json = new JSONObject();
                json.put("claim_generator", claimGenerator);
                json.put("assertions", array);
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
