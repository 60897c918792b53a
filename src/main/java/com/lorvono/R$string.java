package com.lorvono;

/**
 * String resource IDs use type byte 0x07. Fields appear sorted by name, but their entry indices do
 * not follow that order. For example, UMAppUpdate is 0x0119 while about is 0x0081. No code should
 * assume that neighbouring fields have neighbouring IDs, or derive one ID from another by
 * arithmetic.
 */
public final class R$string {
    /**
     * The UM-prefixed entries form a contiguous run from 0x0111 to 0x011e. Because of that, adding
     * a string inside the run renumbers the strings after it.
     */
    public static final int UMAppUpdate=0x7f070119;
    public static final int UMBreak_Network=0x7f070111;
    public static final int UMDialog_InstallAPK=0x7f07011d;
    public static final int UMGprsCondition=0x7f070117;
    public static final int UMIgnore=0x7f07011b;
    public static final int UMNewVersion=0x7f070113;
    public static final int UMNotNow=0x7f07011a;
    public static final int UMTargetSize=0x7f070116;
    public static final int UMToast_IsUpdating=0x7f07011c;
    public static final int UMUpdateCheck=0x7f07011e;
    public static final int UMUpdateContent=0x7f070114;
    public static final int UMUpdateNow=0x7f070118;
    public static final int UMUpdateSize=0x7f070115;
    public static final int UMUpdateTitle=0x7f070112;
    /**
     * The four VideoView_error entries occupy 0x000b to 0x000e, close to app_name at 0x0000. Low
     * indices like these say nothing about how important a string is; the index only reflects its
     * position in the compiled table.
     */
    public static final int VideoView_error_button=0x7f07000e;
    public static final int VideoView_error_text_invalid_progressive_playback=0x7f07000c;
    public static final int VideoView_error_text_unknown=0x7f07000d;
    public static final int VideoView_error_title=0x7f07000b;
    public static final int about=0x7f070081;
    public static final int action_settings=0x7f070002;
    public static final int add=0x7f070011;
    public static final int add_hangye=0x7f070058;
    public static final int add_photo=0x7f070096;
    public static final int anzhi=0x7f0700fc;
    /**
     * app_name has entry index 0, so its full ID is 0x7f070000.
     */
    public static final int app_name=0x7f070000;
    public static final int app_title=0x7f07001a;
    public static final int authorize=0x7f070010;
    public static final int baidu=0x7f0700fa;
    public static final int banshidating=0x7f0700d0;
    public static final int beianjiguan=0x7f0700db;
    public static final int beianriqi=0x7f0700da;
    public static final int beianxiangmu=0x7f0700d5;
    public static final int beizhu=0x7f0700f4;
    public static final int bind=0x7f07009d;
    public static final int biyeyuanxiao=0x7f0700ed;
    public static final int biyezheng=0x7f0700ec;
    public static final int broadcast=0x7f0700c6;
    public static final int cancel=0x7f070076;
    public static final int click_to_bind=0x7f07009e;
    public static final int click_to_unbind=0x7f07009f;
    public static final int comment=0x7f0700ad;
    public static final int comment_not_null=0x7f070067;
    public static final int comment_submit=0x7f0700ae;
    public static final int comments=0x7f070044;
    public static final int common=0x7f070013;
    public static final int company=0x7f070047;
    public static final int confirm_clear_cache=0x7f070077;
    public static final int confirm_logout_sina=0x7f0700a2;
    public static final int confirm_logout_tencent=0x7f0700a3;
    public static final int confirm_pwd=0x7f070073;
    public static final int contact=0x7f070042;
    public static final int contact_us=0x7f070068;
    public static final int content_hint=0x7f07006d;
    public static final int daimazheng=0x7f0700e2;
    public static final int danweimingcheng=0x7f0700dc;
    public static final int delauthorize=0x7f070014;
    public static final int details=0x7f070048;
    public static final int dongtai=0x7f0700f5;
    public static final int edit_pwd=0x7f070070;
    public static final int empty_cache_fail=0x7f070079;
    public static final int empty_cache_success=0x7f070078;
    public static final int fabiaotiezi=0x7f0700cb;
    public static final int fabu=0x7f07006b;
    public static final int fabu_beian=0x7f0700cd;
    public static final int fabu_rongzi=0x7f0700ca;
    public static final int fabu_touzi=0x7f0700cc;
    public static final int fabu_zhaobiao=0x7f0700ce;
    public static final int fabujishi=0x7f0700c9;
    public static final int fahuo_other=0x7f07009b;
    public static final int fail=0x7f0700ac;
    public static final int feed_back=0x7f07007c;
    public static final int feedback_content_hint=0x7f07007d;
    public static final int feedback_null_hint=0x7f07007f;
    public static final int feedback_submit=0x7f07007e;
    public static final int feedback_submit_hint=0x7f070080;
    public static final int forget_password=0x7f07001d;
    public static final int from=0x7f070064;
    public static final int fuwu=0x7f0700f6;
    public static final int fuzeren=0x7f0700dd;
    public static final int gexinghua=0x7f070059;
    public static final int gongqiu=0x7f070016;
    public static final int gongsijishi=0x7f070050;
    public static final int gongying=0x7f07002f;
    public static final int goods_details=0x7f070041;
    public static final int goods_details_1=0x7f070043;
    public static final int google=0x7f0700fe;
    public static final int guoji=0x7f070026;
    public static final int hangye=0x7f070028;
    public static final int has_no_next=0x7f0700ba;
    public static final int has_no_pre=0x7f0700bb;
    public static final int hello_world=0x7f070001;
    public static final int hiapk=0x7f0700f9;
    public static final int huodongjieshao=0x7f0700c4;
    public static final int huodongneirong=0x7f0700c5;
    public static final int huodongshijian=0x7f0700c3;
    public static final int huodongzhuti=0x7f0700c2;
    public static final int is_newest=0x7f07007a;
    public static final int jianlimingcheng=0x7f0700f0;
    public static final int jianshedidian=0x7f0700d6;
    public static final int jiaoyi=0x7f070017;
    public static final int jin=0x7f0700cf;
    public static final int jingcaihuodong=0x7f0700b9;
    public static final int jinrong=0x7f070027;
    public static final int jinrongfuwu=0x7f07004a;
    public static final int jiuzhigangwei=0x7f0700e6;
    public static final int lianxidianhua=0x7f0700df;
    public static final int lianxidizhi=0x7f0700de;
    public static final int login=0x7f07001e;
    public static final int login_input_null=0x7f070022;
    public static final int login_text_2=0x7f07001f;
    public static final int login_text_3=0x7f070020;
    public static final int login_text_4=0x7f070021;
    public static final int logout_confirm=0x7f070090;
    public static final int luntan=0x7f07009c;
    public static final int luntan_edit=0x7f07006a;
    public static final int mediacontroller_play_pause=0x7f07000f;
    public static final int more=0x7f070019;
    public static final int new_pdw=0x7f070072;
    public static final int nianling=0x7f0700ea;
    public static final int no_audio_playing=0x7f0700c8;
    public static final int no_more=0x7f070061;
    public static final int ok=0x7f070069;
    public static final int old_pwd=0x7f070071;
    public static final int one_day=0x7f070099;
    public static final int one_week=0x7f07009a;
    public static final int password_diff=0x7f070074;
    public static final int password_error=0x7f070024;
    public static final int password_hint=0x7f07001c;
    /**
     * The permission label and description strings come in pairs, with each label one index below
     * its description. For example, the tools label is 0x0005 and its description is 0x0006. Code
     * must still reference each pair by name, not by offset.
     */
    public static final int permission_group_tools_description=0x7f070006;
    public static final int permission_group_tools_label=0x7f070005;
    public static final int permission_receive_messages_description=0x7f070008;
    public static final int permission_receive_messages_label=0x7f070007;
    public static final int permission_write_providers_description=0x7f07000a;
    public static final int permission_write_providers_label=0x7f070009;
    public static final int photo_with_camera=0x7f070097;
    public static final int photo_with_data=0x7f070098;
    public static final int pinglun=0x7f070057;
    public static final int pinpaijiemu=0x7f0700b8;
    public static final int please_check_network=0x7f070023;
    public static final int please_wait=0x7f070083;
    public static final int publish=0x7f070034;
    public static final int publish_0=0x7f07006e;
    public static final int publish_00=0x7f07006f;
    public static final int publish_001=0x7f070095;
    public static final int publish_1=0x7f070035;
    public static final int publish_10=0x7f07003e;
    public static final int publish_11=0x7f07003f;
    public static final int publish_2=0x7f070036;
    public static final int publish_3=0x7f070037;
    public static final int publish_4=0x7f070038;
    public static final int publish_5=0x7f070039;
    public static final int publish_6=0x7f07003a;
    public static final int publish_7=0x7f07003b;
    public static final int publish_8=0x7f07003c;
    public static final int publish_9=0x7f07003d;
    public static final int publish_goods=0x7f070032;
    public static final int pwd_prompt=0x7f070075;
    public static final int qitazhengshu=0x7f0700e3;
    public static final int qiugou=0x7f070030;
    public static final int qiugou_price=0x7f070031;
    public static final int qiyeguanli=0x7f070091;
    public static final int qiyeluntan=0x7f07004c;
    public static final int qiyemingcheng=0x7f0700d4;
    public static final int qiyepeixun=0x7f070051;
    public static final int qiyeweiquan=0x7f07008e;
    public static final int qiyeweiquanmingcheng=0x7f0700f2;
    public static final int qiyezhaopin=0x7f0700d1;
    public static final int qiyezhaopinmingcheng=0x7f0700f1;
    public static final int qizhinianxian=0x7f0700d8;
    public static final int readd=0x7f070012;
    public static final int rencaijianli=0x7f0700d2;
    public static final int renliziyuan=0x7f070093;
    public static final int replies=0x7f070063;
    public static final int replies_num=0x7f070065;
    public static final int rongzi=0x7f070055;
    public static final int rongzi_edit_1=0x7f070085;
    public static final int rongzi_edit_2=0x7f070086;
    public static final int rongzi_edit_3=0x7f070087;
    public static final int rongzi_edit_4=0x7f070088;
    public static final int rongzi_edit_5=0x7f070089;
    public static final int rongzi_edit_6=0x7f07008a;
    public static final int search=0x7f0700af;
    public static final int search_goods=0x7f070033;
    public static final int send=0x7f070040;
    public static final int setting=0x7f0700c7;
    public static final int share=0x7f0700a4;
    public static final int share_cancel=0x7f0700b3;
    public static final int share_error=0x7f0700b4;
    public static final int share_from=0x7f0700ab;
    public static final int share_success=0x7f0700b2;
    public static final int share_to_pengyouquan=0x7f0700a8;
    public static final int share_to_qzone=0x7f0700b5;
    public static final int share_to_sina=0x7f0700a6;
    public static final int share_to_tecent=0x7f0700a5;
    public static final int share_to_weixin=0x7f0700a7;
    public static final int shenbaofuwu=0x7f07004b;
    public static final int shenbaomingcheng=0x7f0700ef;
    public static final int shenfenzheng=0x7f0700eb;
    public static final int shengchanguanli=0x7f070094;
    public static final int shengjivip=0x7f070052;
    public static final int shianzhongyuan=0x7f0700f8;
    public static final int shichangyingxiao=0x7f070092;
    public static final int shipinzhibo=0x7f0700bf;
    public static final int shouye=0x7f070015;
    public static final int shouyejingxuan=0x7f0700f7;
    public static final int shuiwudengji=0x7f0700e1;
    public static final int sina=0x7f0700a0;
    public static final int start_num=0x7f070066;
    /**
     * The state_ strings are not in order of their suffix. state_none is 0x005b, state_2G through
     * state_4G are 0x005c to 0x005e, state_wifi is 0x005f, and state_unknown is 0x0060. Any
     * mapping from a connection type to one of these strings has to name each constant explicitly.
     */
    public static final int state_2G=0x7f07005c;
    public static final int state_3G=0x7f07005d;
    public static final int state_4G=0x7f07005e;
    public static final int state_none=0x7f07005b;
    public static final int state_unknown=0x7f070060;
    public static final int state_wifi=0x7f07005f;
    public static final int submit=0x7f070045;
    public static final int submit_success=0x7f070046;
    public static final int tb_munion_tip_download_prefix=0x7f070101;
    /**
     * tecent (0x00fb) and tencent (0x00a1) are separate resources with different IDs. Swapping one
     * for the other compiles cleanly but shows a different string.
     */
    public static final int tecent=0x7f0700fb;
    public static final int tencent=0x7f0700a1;
    public static final int three_six_zero=0x7f0700fd;
    public static final int time_out=0x7f07007b;
    public static final int ting_xinwen=0x7f070082;
    public static final int tingshu_detail=0x7f0700c0;
    public static final int title_hint=0x7f07006c;
    public static final int touzi=0x7f070056;
    public static final int touzi_edit_1=0x7f07008b;
    public static final int touzi_edit_2=0x7f07008c;
    public static final int touzixiangmu=0x7f0700d9;
    public static final int tuwentuijian=0x7f0700bc;
    public static final int umeng_common_action_cancel=0x7f070106;
    public static final int umeng_common_action_continue=0x7f070105;
    public static final int umeng_common_action_info_exist=0x7f070102;
    public static final int umeng_common_action_pause=0x7f070104;
    public static final int umeng_common_download_failed=0x7f07010c;
    public static final int umeng_common_download_finish=0x7f07010d;
    public static final int umeng_common_download_notification_prefix=0x7f070107;
    public static final int umeng_common_icon=0x7f070110;
    public static final int umeng_common_info_interrupt=0x7f070103;
    public static final int umeng_common_network_break_alert=0x7f07010b;
    public static final int umeng_common_patch_finish=0x7f07010e;
    public static final int umeng_common_pause_notification_prefix=0x7f070108;
    public static final int umeng_common_silent_download_finish=0x7f07010f;
    public static final int umeng_common_start_download_notification=0x7f070109;
    public static final int umeng_common_start_patch_notification=0x7f07010a;
    public static final int upload=0x7f070054;
    public static final int user_name_hint=0x7f07001b;
    public static final int views=0x7f070062;
    public static final int vitamio_init_decoders=0x7f070004;
    public static final int vitamio_library_app_name=0x7f070003;
    public static final int wan=0x7f070084;
    public static final int wandoujia=0x7f0700ff;
    public static final int weixin_not_installed=0x7f0700a9;
    public static final int weixin_version_low=0x7f0700aa;
    public static final int wo=0x7f070018;
    public static final int wodefabu=0x7f07004d;
    public static final int wodejinrong=0x7f070053;
    public static final int wodepinglun=0x7f07004e;
    public static final int wodeshangpin=0x7f07004f;
    public static final int wrong_date=0x7f07005a;
    public static final int xiangmu=0x7f0700b1;
    public static final int xiangmubianhao=0x7f0700d3;
    public static final int xiangmuneirong=0x7f0700d7;
    public static final int xiaoqihudong=0x7f07008f;
    public static final int xingbie=0x7f0700e9;
    public static final int xingming=0x7f0700e8;
    public static final int xinxishangchuan=0x7f070049;
    /**
     * The xlistview strings span 0x0029 to 0x002e, and the header and footer hints are interleaved
     * by index rather than by name.
     */
    public static final int xlistview_footer_hint_normal=0x7f07002d;
    public static final int xlistview_footer_hint_ready=0x7f07002e;
    public static final int xlistview_header_hint_loading=0x7f07002b;
    public static final int xlistview_header_hint_normal=0x7f070029;
    public static final int xlistview_header_hint_ready=0x7f07002a;
    public static final int xlistview_header_last_time=0x7f07002c;
    public static final int yingyezhizhao=0x7f0700e0;
    public static final int yinpindianbo=0x7f0700be;
    public static final int yinpinzhibo=0x7f0700bd;
    public static final int youmeng=0x7f070100;
    public static final int yuangongrenshu=0x7f0700e5;
    public static final int zaixianzhibo=0x7f0700b7;
    public static final int zhaobiao=0x7f0700b0;
    public static final int zhengwu=0x7f070025;
    public static final int zhuanyejineng=0x7f0700e7;
    public static final int zhubandanwei=0x7f0700c1;
    public static final int zhucezijin=0x7f0700e4;
    public static final int zigerenzheng=0x7f07008d;
    public static final int zigerenzhengmingcheng=0x7f0700f3;
    public static final int zixunpeiban=0x7f0700b6;
    public static final int zuigaoxueli=0x7f0700ee;
  }
