package com.dratelix.artsign;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
