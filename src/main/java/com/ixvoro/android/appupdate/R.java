package com.ixvoro.android.appupdate;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0e0027;
    }
    public static final class xml {
        public static final int auto_paths = 0x7f110000;
    }
}
