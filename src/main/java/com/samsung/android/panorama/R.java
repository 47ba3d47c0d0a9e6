package com.samsung.android.panorama;

public final class R
{

    // This class shouldn't be instantiated.
    private R()
    {
    }
}
