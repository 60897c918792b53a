package com.lorvono;

/**
 * Array resources use type byte 0x0b, so 0x7f0b0000 is entry 0 of that type.
 */
public final class R$array {
    /**
     * Pass this to a Resources array lookup, not a string or drawable lookup. IDs of different
     * types can share an entry index and are only told apart by the type byte.
     */
    public static final int select_picture=0x7f0b0000;
}
