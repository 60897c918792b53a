package com.lorvono;

/**
 * Style IDs use type byte 0x09, with entry indices from 0x0000 to 0x001d. Pass them where Android
 * expects a theme or style ID, such as setTheme or a dialog constructor.
 */
public final class R$style {
    /**
     * As with the other resource types, alphabetical field order does not follow index order.
     * AnimTop1 is entry 0x16, while MediaController_SeekBar is entry 0x00.
     */
    public static final int AnimTop1=0x7f090016;
    public static final int AppBaseTheme=0x7f090003;
    public static final int AppTheme=0x7f090004;
    public static final int ContentOverlay=0x7f090013;
    public static final int CustomTabPageIndicator=0x7f090014;
    public static final int ListView=0x7f090007;
    public static final int MediaController_SeekBar=0x7f090000;
    public static final int MediaController_Text=0x7f090001;
    public static final int MyDialog=0x7f090008;
    public static final int MyDialogStyleBottom=0x7f090015;
    /**
     * NoTitleTheme (0x02) and NoTitleTheme_black (0x05) are independent entries. The underscore in
     * the field name replaces the dot used in the style's resource name.
     */
    public static final int NoTitleTheme=0x7f090002;
    public static final int NoTitleTheme_black=0x7f090005;
    public static final int NotificationContent=0x7f090017;
    public static final int NotificationTitle=0x7f090018;
    public static final int TextAppearance_TabPageIndicator=0x7f09001c;
    public static final int Theme_PageIndicatorDefaults=0x7f090019;
    public static final int Widget=0x7f09001a;
    public static final int Widget_IconPageIndicator=0x7f09001d;
    public static final int Widget_TabPageIndicator=0x7f09001b;
    public static final int bind_imageview_left=0x7f09000e;
    public static final int bind_layout_center=0x7f09000f;
    public static final int bind_textview_nickname=0x7f090011;
    public static final int bind_textview_right=0x7f090012;
    public static final int bind_textview_weibo=0x7f090010;
    public static final int main_tab_RadioButton=0x7f090006;
    public static final int settings_button_left=0x7f09000c;
    public static final int settings_button_right=0x7f09000d;
    public static final int settings_close_imagebutton=0x7f09000b;
    public static final int title_bar_ImageView=0x7f09000a;
    public static final int title_bar_TextView=0x7f090009;
  }
