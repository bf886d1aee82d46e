package com.selrora.pet.oppo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
