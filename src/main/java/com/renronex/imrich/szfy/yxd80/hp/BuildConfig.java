package com.renronex.imrich.szfy.yxd80.hp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
