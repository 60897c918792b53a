package com.lorvono;

/**
 * Each constant is an Android resource ID of the form 0x7fTTEEEE: package byte 0x7f, type byte TT,
 * entry index EEEE. Here every anim ID shares type byte 0x04.
 */
public final class R$anim {
    /**
     * For example, 0x7f040000 breaks down as package 0x7f, type 0x04 and entry 0. These IDs are
     * static final ints, so callers inline them at build time.
     */
    public static final int fade_in=0x7f040000;
    public static final int in_from_right=0x7f040001;
    public static final int push_bottom_in=0x7f040002;
    public static final int push_bottom_out=0x7f040003;
}
