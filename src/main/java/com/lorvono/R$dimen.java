package com.lorvono;

/**
 * Dimension IDs use type byte 0x06. Resolve them with a dimension lookup, which returns pixels
 * scaled for the device, rather than treating the ID as a size.
 */
public final class R$dimen {
    /**
     * 0x7f060000 is entry 0 of the dimen type. It is a valid ID even though its low bits are zero.
     */
    public static final int activity_horizontal_margin=0x7f060000;
    public static final int activity_vertical_margin=0x7f060001;
    public static final int dialog_bottom_margin=0x7f060005;
    public static final int dialog_btn_close_right_margin=0x7f06000a;
    public static final int dialog_btn_close_top_margin=0x7f06000b;
    public static final int dialog_left_margin=0x7f060002;
    public static final int dialog_right_margin=0x7f060004;
    public static final int dialog_top_margin=0x7f060003;
    public static final int list_padding=0x7f060008;
    public static final int shadow_width=0x7f060009;
    /**
     * The left and right sliding menu offsets are separate entries, 0x06 and 0x07, so changing one
     * resource leaves the other unchanged.
     */
    public static final int slidingmenu_offset_left=0x7f060006;
    public static final int slidingmenu_offset_right=0x7f060007;
}
