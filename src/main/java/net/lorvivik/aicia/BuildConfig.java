package net.lorvivik.aicia;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
