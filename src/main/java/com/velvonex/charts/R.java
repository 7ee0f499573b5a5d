package com.velvonex.charts;

public final class R {
    public R() {
    }

    public static final class attr {
        public static final int font = 2130772452;
        public static final int fontProviderAuthority = 2130772445;
        public static final int fontProviderCerts = 2130772448;
        public static final int fontProviderFetchStrategy = 2130772449;
        public static final int fontProviderFetchTimeout = 2130772450;
        public static final int fontProviderPackage = 2130772446;
        public static final int fontProviderQuery = 2130772447;
        public static final int fontStyle = 2130772451;
        public static final int fontWeight = 2130772453;
        public static final int hdBarCanBeClick = 2130772344;
        public static final int hdBarCanBeToggle = 2130772355;
        public static final int hdBarHeight = 2130772332;
        public static final int hdBarRadius = 2130772337;
        public static final int hdBarTitleColor = 2130772345;
        public static final int hdBarTitleMarginTop = 2130772346;
        public static final int hdBarTitleSelectedColor = 2130772354;
        public static final int hdBarTitleTxtSize = 2130772347;
        public static final int hdBarWidth = 2130772331;
        public static final int hdEmptyColor = 2130772333;
        public static final int hdMaxValue = 2130772330;
        public static final int hdPinBackgroundColor = 2130772339;
        public static final int hdPinDrawable = 2130772353;
        public static final int hdPinMarginBottom = 2130772350;
        public static final int hdPinMarginEnd = 2130772351;
        public static final int hdPinMarginStart = 2130772352;
        public static final int hdPinMarginTop = 2130772349;
        public static final int hdPinPaddingBottom = 2130772341;
        public static final int hdPinPaddingEnd = 2130772342;
        public static final int hdPinPaddingStart = 2130772343;
        public static final int hdPinPaddingTop = 2130772340;
        public static final int hdPinTextColor = 2130772338;
        public static final int hdPinTxtSize = 2130772348;
        public static final int hdProgressClickColor = 2130772336;
        public static final int hdProgressColor = 2130772334;
        public static final int hdProgressDisableColor = 2130772335;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }

    public static final class color {
        public static final int bar_title_color;
        public static final int bar_title_txt_selected_color = 2131623956;
        public static final int empty;
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624056;
        public static final int notification_material_background_media_default_color = 2131624057;
        public static final int pin_background;
        public static final int pin_text;
        public static final int primary_text_default_material_dark = 2131624072;
        public static final int progress;
        public static final int progress_click;
        public static final int progress_disable = 2131624078;
        public static final int ripple_material_light = 2131624082;
        public static final int secondary_text_default_material_dark = 2131624083;
        public static final int secondary_text_default_material_light = 2131624084;

        static {
            bar_title_color = 2131623955;
            empty = 2131624026;
            pin_background = 2131624060;
            pin_text = 2131624061;
            progress = 2131624076;
            progress_click = 2131624077;
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131362520;
        public static final int compat_button_inset_vertical_material = 2131362521;
        public static final int compat_button_padding_horizontal_material = 2131362522;
        public static final int compat_button_padding_vertical_material = 2131362523;
        public static final int compat_control_corner_material = 2131362524;
        public static final int notification_action_icon_size = 2131362625;
        public static final int notification_action_text_size = 2131362626;
        public static final int notification_big_circle_margin = 2131362627;
        public static final int notification_content_margin_start = 2131362430;
        public static final int notification_large_icon_height = 2131362628;
        public static final int notification_large_icon_width = 2131362629;
        public static final int notification_main_column_padding_top = 2131362431;
        public static final int notification_media_narrow_margin = 2131362432;
        public static final int notification_right_icon_size = 2131362630;
        public static final int notification_right_side_padding_top = 2131362428;
        public static final int notification_small_icon_background_padding = 2131362631;
        public static final int notification_small_icon_size_as_large = 2131362632;
        public static final int notification_subtext_size = 2131362633;
        public static final int notification_top_pad = 2131362634;
        public static final int notification_top_pad_large_text = 2131362635;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837985;
        public static final int notification_bg = 2130837986;
        public static final int notification_bg_low = 2130837987;
        public static final int notification_bg_low_normal = 2130837988;
        public static final int notification_bg_low_pressed = 2130837989;
        public static final int notification_bg_normal = 2130837990;
        public static final int notification_bg_normal_pressed = 2130837991;
        public static final int notification_icon_background = 2130837992;
        public static final int notification_template_icon_bg = 2130838055;
        public static final int notification_template_icon_low_bg = 2130838056;
        public static final int notification_tile_bg = 2130837993;
        public static final int notify_panel_notification_icon_bg = 2130837994;
        public static final int pin_shape;
        public static final int progress_bar_shape;

        static {
            pin_shape = 2130837995;
            progress_bar_shape = 2130838001;
        }
    }

    public static final class id {
        public static final int action0 = 2131755557;
        public static final int action_container = 2131755554;
        public static final int action_divider = 2131755561;
        public static final int action_image = 2131755555;
        public static final int action_text = 2131755556;
        public static final int actions = 2131755570;
        public static final int async = 2131755123;
        public static final int blocking = 2131755124;
        public static final int cancel_action = 2131755558;
        public static final int chronometer = 2131755566;
        public static final int end_padder = 2131755572;
        public static final int forever = 2131755125;
        public static final int icon = 2131755214;
        public static final int icon_group = 2131755571;
        public static final int info = 2131755567;
        public static final int italic = 2131755126;
        public static final int line1 = 2131755029;
        public static final int line3 = 2131755030;
        public static final int media_actions = 2131755560;
        public static final int normal = 2131755080;
        public static final int notification_background = 2131755568;
        public static final int notification_main_column = 2131755563;
        public static final int notification_main_column_container = 2131755562;
        public static final int right_icon = 2131755569;
        public static final int right_side = 2131755564;
        public static final int status_bar_latest_event_content = 2131755559;
        public static final int tag_transition_group = 2131755043;
        public static final int text = 2131755046;
        public static final int text2 = 2131755047;
        public static final int time = 2131755565;
        public static final int title = 2131755051;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131558405;
        public static final int status_bar_notification_info_maxnum = 2131558419;
    }

    public static final class layout {
        public static final int notification_action = 2130968663;
        public static final int notification_action_tombstone = 2130968664;
        public static final int notification_media_action = 2130968665;
        public static final int notification_media_cancel_action = 2130968666;
        public static final int notification_template_big_media = 2130968667;
        public static final int notification_template_big_media_custom = 2130968668;
        public static final int notification_template_big_media_narrow = 2130968669;
        public static final int notification_template_big_media_narrow_custom = 2130968670;
        public static final int notification_template_custom_big = 2130968671;
        public static final int notification_template_icon_group = 2130968672;
        public static final int notification_template_lines_media = 2130968673;
        public static final int notification_template_media = 2130968674;
        public static final int notification_template_media_custom = 2130968675;
        public static final int notification_template_part_chronometer = 2130968676;
        public static final int notification_template_part_time = 2130968677;
    }

    public static final class string {
        public static final int app_name = 2131296388;
        public static final int status_bar_notification_info_overflow = 2131296373;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427452;
        public static final int TextAppearance_Compat_Notification_Info = 2131427453;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427454;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427638;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427639;
        public static final int TextAppearance_Compat_Notification_Media = 2131427455;
        public static final int TextAppearance_Compat_Notification_Time = 2131427456;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427457;
        public static final int TextAppearance_Compat_Notification_Title = 2131427458;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427459;
        public static final int Widget_Compat_NotificationActionContainer = 2131427464;
        public static final int Widget_Compat_NotificationActionText = 2131427465;
    }

    public static final class styleable {
        public static final int ChartProgressBar_hdBarCanBeClick;
        public static final int ChartProgressBar_hdBarCanBeToggle;
        public static final int ChartProgressBar_hdBarHeight;
        public static final int ChartProgressBar_hdBarRadius;
        public static final int ChartProgressBar_hdBarTitleColor;
        public static final int ChartProgressBar_hdBarTitleMarginTop;
        public static final int ChartProgressBar_hdBarTitleSelectedColor;
        public static final int ChartProgressBar_hdBarTitleTxtSize;
        public static final int ChartProgressBar_hdBarWidth;
        public static final int ChartProgressBar_hdEmptyColor;
        public static final int ChartProgressBar_hdMaxValue;
        public static final int ChartProgressBar_hdPinBackgroundColor;
        public static final int ChartProgressBar_hdPinDrawable;
        public static final int ChartProgressBar_hdPinMarginBottom;
        public static final int ChartProgressBar_hdPinMarginEnd;
        public static final int ChartProgressBar_hdPinMarginStart;
        public static final int ChartProgressBar_hdPinMarginTop;
        public static final int ChartProgressBar_hdPinPaddingBottom;
        public static final int ChartProgressBar_hdPinPaddingEnd;
        public static final int ChartProgressBar_hdPinPaddingStart;
        public static final int ChartProgressBar_hdPinPaddingTop;
        public static final int ChartProgressBar_hdPinTextColor;
        public static final int ChartProgressBar_hdPinTxtSize;
        public static final int ChartProgressBar_hdProgressClickColor;
        public static final int ChartProgressBar_hdProgressColor;
        public static final int ChartProgressBar_hdProgressDisableColor;
        public static final int[] ChartProgressBar = new int[]{2130772330, 2130772331, 2130772332, 2130772333, 2130772334,
                2130772335, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340, 2130772341, 2130772342, 2130772343,
                2130772344, 2130772345, 2130772346, 2130772347, 2130772348, 2130772349, 2130772350, 2130772351, 2130772352,
                2130772353, 2130772354, 2130772355};
        public static final int[] FontFamily = new int[]{2130772445, 2130772446, 2130772447, 2130772448, 2130772449, 2130772450};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 6;
        public static final int FontFamilyFont_fontStyle = 5;
        public static final int FontFamilyFont_fontVariationSettings = 8;
        public static final int FontFamilyFont_fontWeight = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130772451,
                2130772452, 2130772453, 2130772454, 2130772455};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;

        static {
            ChartProgressBar_hdBarCanBeClick = 14;
            ChartProgressBar_hdBarCanBeToggle = 25;
            ChartProgressBar_hdBarHeight = 2;
            ChartProgressBar_hdBarRadius = 7;
            ChartProgressBar_hdBarTitleColor = 15;
            ChartProgressBar_hdBarTitleMarginTop = 16;
            ChartProgressBar_hdBarTitleSelectedColor = 24;
            ChartProgressBar_hdBarTitleTxtSize = 17;
            ChartProgressBar_hdBarWidth = 1;
            ChartProgressBar_hdEmptyColor = 3;
            ChartProgressBar_hdMaxValue = 0;
            ChartProgressBar_hdPinBackgroundColor = 9;
            ChartProgressBar_hdPinDrawable = 23;
            ChartProgressBar_hdPinMarginBottom = 20;
            ChartProgressBar_hdPinMarginEnd = 21;
            ChartProgressBar_hdPinMarginStart = 22;
            ChartProgressBar_hdPinMarginTop = 19;
            ChartProgressBar_hdPinPaddingBottom = 11;
            ChartProgressBar_hdPinPaddingEnd = 12;
            ChartProgressBar_hdPinPaddingStart = 13;
            ChartProgressBar_hdPinPaddingTop = 10;
            ChartProgressBar_hdPinTextColor = 8;
            ChartProgressBar_hdPinTxtSize = 18;
            ChartProgressBar_hdProgressClickColor = 6;
            ChartProgressBar_hdProgressColor = 4;
            ChartProgressBar_hdProgressDisableColor = 5;
        }
    }
}
