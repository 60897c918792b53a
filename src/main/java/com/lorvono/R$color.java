package com.lorvono;

/**
 * Color IDs use type byte 0x08. Each value is an ID to resolve through Resources, not an ARGB
 * color; passing it straight to a paint or setter that expects a color gives a wrong color.
 */
public final class R$color {
    /**
     * 0x7f080036 is entry 0x36 (54) of the color type. The index comes from the resource build,
     * not from the color's value.
     */
    public static final int activity_text=0x7f080036;
    public static final int bg_content_content=0x7f08003c;
    public static final int bg_image=0x7f08001c;
    public static final int bg_startup_image=0x7f080011;
    public static final int channel_bg=0x7f080026;
    public static final int channel_border=0x7f080027;
    public static final int color_textview_setting=0x7f080032;
    public static final int detail_small=0x7f08000f;
    public static final int dialog_bg=0x7f080013;
    public static final int dialog_divider_line=0x7f080012;
    public static final int dialog_text=0x7f080014;
    public static final int grid_item_pressed=0x7f080003;
    public static final int half_transparent=0x7f08001b;
    public static final int login=0x7f08000c;
    public static final int login_bottom=0x7f08000b;
    public static final int news_big=0x7f08000e;
    public static final int news_small=0x7f08001f;
    /**
     * player_bg has entry 0, the lowest color index. The number still identifies a resource and is
     * not transparent black.
     */
    public static final int player_bg=0x7f080000;
    public static final int player_time=0x7f080001;
    public static final int program_small=0x7f080021;
    public static final int program_title_big=0x7f08001d;
    public static final int program_title_red=0x7f080020;
    public static final int program_title_small=0x7f08001e;
    public static final int right_menu_text_normal=0x7f08001a;
    public static final int search_bg_btn=0x7f080017;
    public static final int search_bg_edittext=0x7f080018;
    public static final int search_border_edittext=0x7f080019;
    public static final int search_btn=0x7f080015;
    public static final int search_hint=0x7f080016;
    public static final int shouye_guoji=0x7f080007;
    public static final int shouye_hangye=0x7f080009;
    public static final int shouye_jinrong=0x7f080008;
    public static final int shouye_title=0x7f080005;
    public static final int shouye_zhengwu=0x7f080006;
    public static final int tab_menu_normal=0x7f08000a;
    public static final int tb_munion_item_force=0x7f080029;
    public static final int title=0x7f08000d;
    public static final int title_bg=0x7f080010;
    /**
     * The name says transparent, but this is still only a lookup key. The actual alpha is whatever
     * the color resource defines.
     */
    public static final int transparent=0x7f080002;
    public static final int vpi__background_holo_dark=0x7f08002a;
    public static final int vpi__background_holo_light=0x7f08002b;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f08002e;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f08002f;
    public static final int vpi__bright_foreground_holo_dark=0x7f08002c;
    public static final int vpi__bright_foreground_holo_light=0x7f08002d;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f080030;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f080031;
    /**
     * Color entries are not numbered in field order; vpi__dark_theme at 0x33 comes after entries
     * numbered up to 0x31 listed above it. Do not compute a color ID by adding offsets to another
     * field.
     */
    public static final int vpi__dark_theme=0x7f080033;
    public static final int white=0x7f080004;
    public static final int zhibo_small=0x7f080025;
    public static final int zhibo_title=0x7f080023;
    public static final int zhibo_title_playing=0x7f080024;
}
