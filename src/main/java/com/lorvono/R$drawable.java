package com.lorvono;

/**
 * Drawable IDs use type byte 0x02. Here the entry indices run from 0x00 to 0xed, one per field, in
 * the same order as the field names.
 */
public final class R$drawable {
    /**
     * at_focused is 0x7f020000: package 0x7f, type 0x02, entry 0. The next field, at_normal, is
     * entry 1.
     */
    public static final int at_focused=0x7f020000;
    public static final int at_normal=0x7f020001;
    public static final int base_empty_view=0x7f020002;
    public static final int bg_bottom_menu=0x7f020003;
    public static final int bg_btn_date=0x7f020004;
    public static final int bg_button_comments_normal=0x7f020005;
    public static final int bg_button_comments_pressed=0x7f020006;
    public static final int bg_button_gongqiu=0x7f020007;
    public static final int bg_button_gongqiu_normal=0x7f020008;
    public static final int bg_button_gongqiu_pressed=0x7f020009;
    public static final int bg_button_goods_normal=0x7f02000a;
    public static final int bg_button_goods_pressed=0x7f02000b;
    public static final int bg_button_red=0x7f02000c;
    public static final int bg_company_chart=0x7f02000d;
    public static final int bg_dialog_button=0x7f02000e;
    public static final int bg_edittext=0x7f02000f;
    public static final int bg_edittext_publish=0x7f020010;
    public static final int bg_gongqiu_grid_item=0x7f020011;
    public static final int bg_list_item=0x7f020012;
    public static final int bg_login=0x7f020013;
    public static final int bg_promotion=0x7f020014;
    public static final int bg_radiobutton=0x7f020015;
    public static final int bg_search_btn=0x7f020016;
    public static final int bg_search_edittext=0x7f020017;
    public static final int bg_tab_bottom_selected=0x7f020018;
    public static final int bg_tab_selected=0x7f020019;
    public static final int bg_table=0x7f02001a;
    public static final int bg_textview_setting_state_normal=0x7f02001b;
    public static final int bg_textview_setting_state_selected=0x7f02001c;
    public static final int bg_textview_settings=0x7f02001d;
    public static final int bg_white=0x7f02001e;
    public static final int btn_close=0x7f02001f;
    /**
     * A set of related IDs such as btn_close and its default, focused, hover and normal variants
     * are separate entries. A state selector resource may refer to the others, but the Java
     * constants do not link them.
     */
    public static final int btn_close_default=0x7f020020;
    public static final int btn_close_focused=0x7f020021;
    public static final int btn_close_hover=0x7f020022;
    public static final int btn_close_normal=0x7f020023;
    public static final int btn_comment=0x7f020024;
    public static final int btn_del_image=0x7f020025;
    public static final int btn_detail_more=0x7f020026;
    public static final int btn_location=0x7f020027;
    /**
     * Play and pause button images each have a selector entry plus normal and pressed entries.
     * Swapping one ID for another changes only which resource is loaded, not how the button
     * behaves.
     */
    public static final int btn_pause_mv=0x7f020028;
    public static final int btn_pause_mv_normal=0x7f020029;
    public static final int btn_pause_mv_pressed=0x7f02002a;
    public static final int btn_play_mv=0x7f02002b;
    public static final int btn_play_mv_normal=0x7f02002c;
    public static final int btn_play_mv_pressed=0x7f02002d;
    public static final int btn_publish=0x7f02002e;
    public static final int btn_radio_off=0x7f02002f;
    public static final int btn_radio_on=0x7f020030;
    public static final int btn_return=0x7f020031;
    public static final int btn_search=0x7f020032;
    public static final int btn_share=0x7f020033;
    public static final int btn_share_normal=0x7f020034;
    public static final int btn_share_pressed=0x7f020035;
    public static final int button_edit=0x7f020036;
    public static final int button_style=0x7f020037;
    public static final int cat_item_selector=0x7f020038;
    public static final int cat_normal=0x7f020039;
    public static final int cat_selected=0x7f02003a;
    public static final int channel_next=0x7f02003b;
    public static final int channel_next_normal=0x7f02003c;
    public static final int channel_next_pressed=0x7f02003d;
    public static final int channel_previous=0x7f02003e;
    public static final int channel_previous_normal=0x7f02003f;
    public static final int channel_previous_pressed=0x7f020040;
    public static final int common_title_back=0x7f020041;
    public static final int dialog_bg=0x7f020042;
    public static final int dingwei_icon2x=0x7f020043;
    public static final int gongqiu=0x7f020044;
    public static final int gongqiu_1=0x7f020045;
    public static final int gongqiu_2=0x7f020046;
    public static final int gongqiu_3=0x7f020047;
    public static final int gongqiu_4=0x7f020048;
    public static final int gongqiu_5=0x7f020049;
    public static final int gongqiu_add=0x7f02004a;
    public static final int grid_view_pressed=0x7f02004b;
    public static final int ic_collapse_large_holo_light=0x7f02004c;
    public static final int ic_detail_comment=0x7f02004d;
    public static final int ic_detail_comment_normal=0x7f02004e;
    public static final int ic_detail_comment_pressed=0x7f02004f;
    public static final int ic_expand_large_holo_light=0x7f020050;
    public static final int ic_fenlei_normal=0x7f020051;
    public static final int ic_fenlei_pressed=0x7f020052;
    public static final int ic_gongsijishi=0x7f020053;
    public static final int ic_guoji=0x7f020054;
    public static final int ic_hangye=0x7f020055;
    public static final int ic_hnr=0x7f020056;
    public static final int ic_hnr_chuanmei=0x7f020057;
    public static final int ic_hnr_qiye=0x7f020058;
    public static final int ic_jiaoyi=0x7f020059;
    public static final int ic_jinrong=0x7f02005a;
    public static final int ic_launcher=0x7f02005b;
    public static final int ic_left_audio=0x7f02005c;
    public static final int ic_left_audio_pressed=0x7f02005d;
    public static final int ic_left_gongqiu=0x7f02005e;
    public static final int ic_left_gongqiu_pressed=0x7f02005f;
    public static final int ic_left_huodong=0x7f020060;
    public static final int ic_left_huodong_pressed=0x7f020061;
    public static final int ic_left_jiemu=0x7f020062;
    public static final int ic_left_jiemu_pressed=0x7f020063;
    public static final int ic_left_jinrong=0x7f020064;
    public static final int ic_left_jinrong_pressed=0x7f020065;
    public static final int ic_left_luntan=0x7f020066;
    public static final int ic_left_luntan_pressed=0x7f020067;
    public static final int ic_left_peixun=0x7f020068;
    public static final int ic_left_peixun_pressed=0x7f020069;
    public static final int ic_left_shouye=0x7f02006a;
    public static final int ic_left_shouye_pressed=0x7f02006b;
    public static final int ic_left_video_dianbo=0x7f02006c;
    public static final int ic_left_video_dianbo_pressed=0x7f02006d;
    public static final int ic_left_video_zhibo=0x7f02006e;
    public static final int ic_left_video_zhibo_pressed=0x7f02006f;
    public static final int ic_left_zhibo=0x7f020070;
    public static final int ic_left_zhibo_pressed=0x7f020071;
    public static final int ic_left_zixun=0x7f020072;
    public static final int ic_left_zixun_pressed=0x7f020073;
    public static final int ic_luntan=0x7f020074;
    public static final int ic_luntan_comment=0x7f020075;
    public static final int ic_luntan_user=0x7f020076;
    public static final int ic_more=0x7f020077;
    public static final int ic_more_settings_pressed=0x7f020078;
    public static final int ic_news_disc=0x7f020079;
    public static final int ic_news_disc_hover=0x7f02007a;
    public static final int ic_pre=0x7f02007b;
    public static final int ic_pre_default=0x7f02007c;
    public static final int ic_pre_pressed=0x7f02007d;
    public static final int ic_preference_single_normal=0x7f02007e;
    public static final int ic_promotion=0x7f02007f;
    public static final int ic_richpush_actionbar_back=0x7f020080;
    public static final int ic_richpush_actionbar_divider=0x7f020081;
    public static final int ic_setting=0x7f020082;
    public static final int ic_share=0x7f020083;
    public static final int ic_sousuo_normal=0x7f020084;
    public static final int ic_sousuo_pressed=0x7f020085;
    /**
     * The ic_start_1 to ic_start_5 entries are consecutive (0x86 to 0x8a), but that holds only
     * while no resource name falls between them alphabetically. Adding one would shift the later
     * IDs.
     */
    public static final int ic_start_1=0x7f020086;
    public static final int ic_start_2=0x7f020087;
    public static final int ic_start_3=0x7f020088;
    public static final int ic_start_4=0x7f020089;
    public static final int ic_start_5=0x7f02008a;
    public static final int ic_start_disc=0x7f02008b;
    public static final int ic_start_disc_hover=0x7f02008c;
    public static final int ic_start_enter=0x7f02008d;
    public static final int ic_title_player=0x7f02008e;
    public static final int ic_title_player_normal=0x7f02008f;
    public static final int ic_title_player_pressed=0x7f020090;
    public static final int ic_user_normal=0x7f020091;
    public static final int ic_user_pressed=0x7f020092;
    public static final int ic_wo_1=0x7f020093;
    /**
     * ic_wo_10 (0x94) sorts before ic_wo_2 (0x95) because the names are ordered as text, not as
     * numbers. A loop that builds IDs from consecutive indices would visit them in the wrong
     * order.
     */
    public static final int ic_wo_10=0x7f020094;
    public static final int ic_wo_2=0x7f020095;
    public static final int ic_wo_3=0x7f020096;
    public static final int ic_wo_4=0x7f020097;
    public static final int ic_wo_5=0x7f020098;
    public static final int ic_wo_6=0x7f020099;
    public static final int ic_wo_7=0x7f02009a;
    public static final int ic_wo_8=0x7f02009b;
    public static final int ic_wo_9=0x7f02009c;
    public static final int ic_youce_xiangyou=0x7f02009d;
    public static final int ic_zhengwu=0x7f02009e;
    public static final int ic_zhibo=0x7f02009f;
    public static final int ic_zhibo_dot=0x7f0200a0;
    /**
     * Entry 0xa1 of the drawable type. Because the value is a compile-time constant, an ID stored
     * outside the app, for example in preferences, may point to a different image after resources
     * change.
     */
    public static final int img_start=0x7f0200a1;
    public static final int left_ment_audio=0x7f0200a2;
    public static final int left_ment_banshidating=0x7f0200a3;
    public static final int left_ment_gongqiu=0x7f0200a4;
    public static final int left_ment_huodong=0x7f0200a5;
    public static final int left_ment_jiemu=0x7f0200a6;
    public static final int left_ment_jinrong=0x7f0200a7;
    public static final int left_ment_peixun=0x7f0200a8;
    public static final int left_ment_video=0x7f0200a9;
    public static final int left_ment_video_dianbo=0x7f0200aa;
    public static final int left_ment_zhibo=0x7f0200ab;
    public static final int left_ment_zhuye=0x7f0200ac;
    public static final int left_ment_zixun=0x7f0200ad;
    public static final int line_divider=0x7f0200ae;
    public static final int lishi_normal=0x7f0200af;
    public static final int list_divider=0x7f0200b0;
    public static final int login_logo=0x7f0200b1;
    public static final int main_title_left_img=0x7f0200b2;
    public static final int main_title_right_img=0x7f0200b3;
    public static final int main_title_search_img=0x7f0200b4;
    public static final int mediacontroller_pause_button=0x7f0200b5;
    public static final int mediacontroller_play_button=0x7f0200b6;
    public static final int mediacontroller_seekbar=0x7f0200b7;
    public static final int mediacontroller_seekbar01=0x7f0200b8;
    public static final int mediacontroller_seekbar02=0x7f0200b9;
    public static final int mediacontroller_seekbar03=0x7f0200ba;
    public static final int mediacontroller_seekbar_thumb=0x7f0200bb;
    public static final int nomal_style=0x7f0200bc;
    public static final int paike_detail_item_video_audio_bg=0x7f0200bd;
    public static final int photo_add=0x7f0200be;
    public static final int pic_loading=0x7f0200bf;
    public static final int pressed_style=0x7f0200c0;
    public static final int richpush_btn_selector=0x7f0200c1;
    public static final int search_bar_icon_normal=0x7f0200c2;
    public static final int searchtext_selector=0x7f0200c3;
    public static final int shadow=0x7f0200c4;
    public static final int shadowright=0x7f0200c5;
    public static final int share_at_friend=0x7f0200c6;
    public static final int social_sina_bind_icon=0x7f0200c7;
    public static final int social_sina_unbind_icon=0x7f0200c8;
    public static final int social_tencent_bind_icon=0x7f0200c9;
    public static final int social_tencent_unbind_icon=0x7f0200ca;
    public static final int tab_bottom_bg=0x7f0200cb;
    public static final int tab_divider=0x7f0200cc;
    public static final int tb_munion_icon=0x7f0200cd;
    public static final int tb_munion_item_selector=0x7f0200ce;
    /**
     * Library drawables share the same 0x7f package byte and type as the app's own drawables. Name
     * clashes between them resolve to a single entry, so both sides would get the same ID.
     */
    public static final int umeng_common_gradient_green=0x7f0200cf;
    public static final int umeng_common_gradient_orange=0x7f0200d0;
    public static final int umeng_common_gradient_red=0x7f0200d1;
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200d2;
    public static final int umeng_update_btn_check_off_holo_light=0x7f0200d3;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200d4;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200d5;
    public static final int umeng_update_btn_check_on_holo_light=0x7f0200d6;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200d7;
    public static final int umeng_update_button_cancel_bg_focused=0x7f0200d8;
    public static final int umeng_update_button_cancel_bg_normal=0x7f0200d9;
    public static final int umeng_update_button_cancel_bg_selector=0x7f0200da;
    public static final int umeng_update_button_cancel_bg_tap=0x7f0200db;
    public static final int umeng_update_button_check_selector=0x7f0200dc;
    public static final int umeng_update_button_close_bg_selector=0x7f0200dd;
    public static final int umeng_update_button_ok_bg_focused=0x7f0200de;
    public static final int umeng_update_button_ok_bg_normal=0x7f0200df;
    public static final int umeng_update_button_ok_bg_selector=0x7f0200e0;
    public static final int umeng_update_button_ok_bg_tap=0x7f0200e1;
    public static final int umeng_update_close_bg_normal=0x7f0200e2;
    public static final int umeng_update_close_bg_tap=0x7f0200e3;
    public static final int umeng_update_dialog_bg=0x7f0200e4;
    public static final int umeng_update_title_bg=0x7f0200e5;
    public static final int umeng_update_wifi_disable=0x7f0200e6;
    public static final int user_weidenglu_pressed=0x7f0200e7;
    public static final int user_yidenglu_normal=0x7f0200e8;
    public static final int vip_1=0x7f0200e9;
    public static final int vip_2=0x7f0200ea;
    public static final int vip_dot=0x7f0200eb;
    public static final int wo=0x7f0200ec;
    /**
     * Last drawable entry, 0xed, so this type holds 238 entries (0x00 through 0xed). A new
     * drawable inserted by name renumbers every later entry.
     */
    public static final int xlistview_arrow=0x7f0200ed;
}
