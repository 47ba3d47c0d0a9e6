package com.samsung.android.apex.motionphoto.composer;

final public class R {

    final public static class string {
        public static int app_name = 2131952125;

        private string() {
        }
    }

    private R() {
    }
}
