package com.lorvono;

/**
 * Raw resources use type byte 0x05. The single entry has index zero.
 */
public final class R$raw {
    /**
     * Read this entry through Resources.openRawResource with this ID. Raw files stay byte for byte
     * as packaged and have no name-based access.
     */
    public static final int libarm=0x7f050000;
  }
