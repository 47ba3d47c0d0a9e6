/*
 * Stand-in for the digital source types of the vendor's on-device AI service SDK (the IPTC
 * digital source type terms that C2PA actions carry; the callers name the capture one).
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

public enum DigitalSourceType {
    DIGITAL_CAPTURE("http://cv.iptc.org/newscodes/digitalsourcetype/digitalCapture");

    public final String uri;

    DigitalSourceType(String uri) {
        this.uri = uri;
    }
}
