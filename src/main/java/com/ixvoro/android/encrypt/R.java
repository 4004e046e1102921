package com.ixvoro.android.encrypt;

public final class R {
}
