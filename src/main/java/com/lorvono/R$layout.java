package com.lorvono;

/**
 * Each constant is a layout resource ID in Android's 0xPPTTEEEE form: package byte 0x7f, type byte
 * 0x03, and a 16-bit entry index. For example, activity_loading=0x7f030001 is package 0x7f, type
 * 0x03, entry 1. Entry indices here run without gaps from 0x0000 to 0x0069, so the class holds 106
 * layouts. The values are only meaningful together with the resource table built alongside them.
 * Editing a number by hand makes lookups return the wrong layout or throw
 * Resources.NotFoundException. Keep these values as the resource build produces them.
 */
public final class R$layout {
    /**
     * Code that passes these IDs to setContentView or LayoutInflater.inflate must use the
     * constant, never the literal. A literal breaks as soon as the table is regenerated, because
     * indices shift whenever a layout is added or removed earlier in the sorted list.
     */
    public static final int activity_edit_pwd=0x7f030000;
    public static final int activity_loading=0x7f030001;
    public static final int activity_login=0x7f030002;
    public static final int activity_main=0x7f030003;
    public static final int comment_list_item=0x7f030004;
    public static final int content_frame=0x7f030005;
    public static final int fragment_company_chart=0x7f030006;
    public static final int fragment_company_details=0x7f030007;
    public static final int fragment_detail_dialog=0x7f030008;
    public static final int fragment_gongqiu=0x7f030009;
    public static final int fragment_gongqiu_category=0x7f03000a;
    public static final int fragment_gongqiu_grid_add=0x7f03000b;
    public static final int fragment_gongqiu_grid_item=0x7f03000c;
    public static final int fragment_goods_details=0x7f03000d;
    public static final int fragment_huodong_detail=0x7f03000e;
    public static final int fragment_huodong_item=0x7f03000f;
    public static final int fragment_huodong_item_item=0x7f030010;
    public static final int fragment_jiaoyi=0x7f030011;
    public static final int fragment_jinrong=0x7f030012;
    public static final int fragment_jinrong_detail=0x7f030013;
    public static final int fragment_left_menu=0x7f030014;
    public static final int fragment_left_menu_new=0x7f030015;
    public static final int fragment_news_details=0x7f030016;
    public static final int fragment_program_channel=0x7f030017;
    public static final int fragment_program_main=0x7f030018;
    public static final int fragment_publish_gongqiu=0x7f030019;
    public static final int fragment_qiyeluntan_main=0x7f03001a;
    public static final int fragment_right=0x7f03001b;
    public static final int fragment_settings=0x7f03001c;
    public static final int fragment_shouye=0x7f03001d;
    public static final int fragment_shouye_gallery=0x7f03001e;
    public static final int fragment_usercenter=0x7f03001f;
    public static final int fragment_video_zhibo=0x7f030020;
    public static final int fragment_zhibo_item=0x7f030021;
    public static final int fragment_zhibo_item_detail=0x7f030022;
    public static final int fragment_zhibo_list_item=0x7f030023;
    public static final int fragment_zhibo_main=0x7f030024;
    public static final int fragment_zixun=0x7f030025;
    public static final int gong_si_ji_shi=0x7f030026;
    public static final int gong_si_ji_shi_detail=0x7f030027;
    public static final int gong_si_ji_shi_edit=0x7f030028;
    public static final int gongqiu_category_list_item=0x7f030029;
    public static final int gongqiu_hangye=0x7f03002a;
    public static final int gongqiu_hangye_child_view=0x7f03002b;
    public static final int gongqiu_hangye_group_view=0x7f03002c;
    public static final int gongqiu_hangye_list_item=0x7f03002d;
    public static final int gongqiu_top_dialog=0x7f03002e;
    public static final int gongsijishi_list_item=0x7f03002f;
    public static final int jin_rong_fu_wu=0x7f030030;
    public static final int jin_rong_fu_wu_list_item=0x7f030031;
    public static final int jin_rong_fu_wu_rong_zi_detail=0x7f030032;
    public static final int jin_rong_fu_wu_rong_zi_edit=0x7f030033;
    public static final int jin_rong_fu_wu_tou_zi_detail=0x7f030034;
    public static final int jin_rong_fu_wu_tou_zi_edit=0x7f030035;
    public static final int jin_rong_fu_wu_xiangmu_edit=0x7f030036;
    public static final int jin_rong_fu_wu_zhaobiao_edit=0x7f030037;
    /**
     * Layout names from bundled libraries sit in the same type space as the app's own layouts. A
     * library layout with the same name as an app layout would resolve to a single ID here.
     */
    public static final int jpush_richpush_actionbar_layout=0x7f030038;
    public static final int layout_notify=0x7f030039;
    public static final int loading_gallery_item=0x7f03003a;
    public static final int loading_viewpagger=0x7f03003b;
    public static final int main_layout=0x7f03003c;
    public static final int main_menu=0x7f03003d;
    public static final int mediacontroller=0x7f03003e;
    public static final int menu_frame=0x7f03003f;
    public static final int menu_frame_two=0x7f030040;
    public static final int news_comment=0x7f030041;
    public static final int news_list_item=0x7f030042;
    public static final int news_list_item_header=0x7f030043;
    public static final int news_listview_footer=0x7f030044;
    public static final int news_listview_header=0x7f030045;
    public static final int program_channel_list_item=0x7f030046;
    public static final int program_list_item=0x7f030047;
    public static final int publish_activity=0x7f030048;
    public static final int push_detail=0x7f030049;
    public static final int qi_ye_lun_tan=0x7f03004a;
    public static final int qi_ye_lun_tan_comment_list_item=0x7f03004b;
    public static final int qi_ye_lun_tan_details_new=0x7f03004c;
    public static final int qi_ye_lun_tan_edit=0x7f03004d;
    public static final int qi_ye_lun_tan_list_item=0x7f03004e;
    public static final int qiugou_list_item=0x7f03004f;
    public static final int ren_cai_jian_li_edit=0x7f030050;
    public static final int search_edit_text=0x7f030051;
    public static final int settings_about=0x7f030052;
    public static final int settings_bind_activity=0x7f030053;
    public static final int settings_clearcache_dialog=0x7f030054;
    public static final int settings_feed_back_dialog=0x7f030055;
    public static final int settings_geren=0x7f030056;
    public static final int settings_geren_edit=0x7f030057;
    public static final int settings_gexinghua=0x7f030058;
    public static final int settings_logout_dialog=0x7f030059;
    public static final int shen_bao_fu_wu=0x7f03005a;
    public static final int slidingmenumain=0x7f03005b;
    public static final int tb_munion_aditem=0x7f03005c;
    public static final int tb_munion_adview=0x7f03005d;
    public static final int title_bar_main=0x7f03005e;
    public static final int title_bar_return=0x7f03005f;
    public static final int title_bar_return_player=0x7f030060;
    public static final int title_bar_return_publish=0x7f030061;
    public static final int umeng_common_download_notification=0x7f030062;
    public static final int umeng_update_dialog=0x7f030063;
    public static final int usercenter_qiyepeixun_new=0x7f030064;
    public static final int usercenter_vip=0x7f030065;
    public static final int wo_de_jin_rong=0x7f030066;
    public static final int wo_de_shang_pin_main=0x7f030067;
    public static final int zhibo_jiemudan_list_item=0x7f030068;
    public static final int zixun_list_item_header=0x7f030069;
  }
