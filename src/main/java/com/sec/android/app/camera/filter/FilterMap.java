/*
 * A plain HashMap subclass that adds no fields or methods.
 */
package com.sec.android.app.camera.filter;

import java.util.HashMap;

public final class FilterMap extends HashMap {}
