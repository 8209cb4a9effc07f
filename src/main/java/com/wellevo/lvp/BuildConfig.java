package com.wellevo.lvp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
