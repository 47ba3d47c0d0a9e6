package com.samsung.android.post.effect;

public final class R
{

    // This class shouldn't be instantiated.
    private R()
    {
    }
}
