package com.lorvono;

/**
 * Menu resources use type byte 0x0c. Only one entry exists, so its index is zero.
 */
public final class R$menu {
    /**
     * The constant is 0x7f0c0000, the first and only menu entry.
     */
    public static final int main=0x7f0c0000;
  }
