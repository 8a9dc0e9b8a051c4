package com.garvobex.onesdk.offline.frame;

public final class R {
    
    public static final class layout{
        public static final int bt_dialog = 0x7f0a001d;
        public static final int notification_action = 0x7f0a0020;
        public static final int notification_action_tombstone = 0x7f0a0021;
        public static final int notification_media_action = 0x7f0a0022;
        public static final int notification_media_cancel_action = 0x7f0a0023;
        public static final int notification_template_big_media = 0x7f0a0024;
        public static final int notification_template_big_media_custom = 0x7f0a0025;
        public static final int notification_template_big_media_narrow = 0x7f0a0026;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a0027;
        public static final int notification_template_custom_big = 0x7f0a0028;
        public static final int notification_template_icon_group = 0x7f0a0029;
        public static final int notification_template_lines_media = 0x7f0a002a;
        public static final int notification_template_media = 0x7f0a002b;
        public static final int notification_template_media_custom = 0x7f0a002c;
        public static final int notification_template_part_chronometer = 0x7f0a002d;
        public static final int notification_template_part_time = 0x7f0a002e;
    }
    
    public static final class drawable{
        public static final int notification_action_background = 0x7f070086;
        public static final int notification_bg = 0x7f070087;
        public static final int notification_bg_low = 0x7f070088;
        public static final int notification_bg_low_normal = 0x7f070089;
        public static final int notification_bg_low_pressed = 0x7f07008a;
        public static final int notification_bg_normal = 0x7f07008b;
        public static final int notification_bg_normal_pressed = 0x7f07008c;
        public static final int notification_icon_background = 0x7f07008d;
        public static final int notification_template_icon_bg = 0x7f07008e;
        public static final int notification_template_icon_low_bg = 0x7f07008f;
        public static final int notification_tile_bg = 0x7f070090;
        public static final int notify_panel_notification_icon_bg = 0x7f070091;
    }
    
    public static final class id{
        public static final int action0 = 0x7f080006;
        public static final int action_container = 0x7f08000e;
        public static final int action_divider = 0x7f080010;
        public static final int action_image = 0x7f080011;
        public static final int action_text = 0x7f080017;
        public static final int actions = 0x7f080018;
        public static final int async = 0x7f08001f;
        public static final int blocking = 0x7f080022;
        public static final int bottom = 0x7f080023;
        public static final int bt_dialog_left = 0x7f080024;
        public static final int bt_dialog_message = 0x7f080025;
        public static final int bt_dialog_right = 0x7f080026;
        public static final int bt_dialog_tile = 0x7f080027;
        public static final int cancel_action = 0x7f08002c;
        public static final int chronometer = 0x7f08002e;
        public static final int end = 0x7f08003b;
        public static final int end_padder = 0x7f08003c;
        public static final int forever = 0x7f08003f;
        public static final int icon = 0x7f080044;
        public static final int icon_group = 0x7f080045;
        public static final int info = 0x7f080049;
        public static final int italic = 0x7f08004a;
        public static final int line1 = 0x7f080051;
        public static final int line3 = 0x7f080052;
        public static final int media_actions = 0x7f080059;
        public static final int none = 0x7f08005e;
        public static final int normal = 0x7f08005f;
        public static final int notification_background = 0x7f080060;
        public static final int notification_main_column = 0x7f080061;
        public static final int notification_main_column_container = 0x7f080062;
        public static final int right_icon = 0x7f08006a;
        public static final int right_side = 0x7f08006b;
        public static final int sensors_analytics_tag_view_activity = 0x7f08007d;
        public static final int sensors_analytics_tag_view_fragment_name = 0x7f08007e;
        public static final int sensors_analytics_tag_view_fragment_name2 = 0x7f08007f;
        public static final int sensors_analytics_tag_view_id = 0x7f080080;
        public static final int sensors_analytics_tag_view_ignored = 0x7f080081;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 0x7f080082;
        public static final int sensors_analytics_tag_view_properties = 0x7f080083;
        public static final int sensors_analytics_tag_view_value = 0x7f080084;
        public static final int status_bar_latest_event_content = 0x7f080098;
        public static final int text = 0x7f08009c;
        public static final int text2 = 0x7f08009d;
        public static final int time = 0x7f0800a0;
        public static final int title = 0x7f0800a1;
        public static final int top = 0x7f0800a4;
    }

    public static final class string{
        public static final int bt_exit_cancel_btn_text = 0x7f0b0020;
        public static final int bt_exit_comfirm_btn_text = 0x7f0b0021;
        public static final int bt_exit_msg = 0x7f0b0022;
        public static final int bt_exit_title = 0x7f0b0023;
        public static final int bt_permission_dialog_comfirm_text = 0x7f0b0024;
        public static final int bt_permission_dialog_msg = 0x7f0b0025;
        public static final int bt_permission_dialog_second_msg = 0x7f0b0026;
        public static final int bt_permission_dialog_title = 0x7f0b0027;
        public static final int bt_permission_explanation_file_msg = 0x7f0b0028;
        public static final int bt_permission_explanation_file_title = 0x7f0b0029;
        public static final int bt_permission_explanation_msg = 0x7f0b002a;
        public static final int bt_permission_explanation_nextbtn_text = 0x7f0b002b;
        public static final int bt_permission_explanation_phone_msg = 0x7f0b002c;
        public static final int bt_permission_explanation_phone_title = 0x7f0b002d;
        public static final int bt_permission_explanation_title = 0x7f0b002e;
        public static final int bt_permission_leavegame_btn_text = 0x7f0b002f;
        public static final int bt_permission_setting_btn_text = 0x7f0b0030;
        public static final int status_bar_notification_info_overflow = 0x7f0b00e1;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }



    public static final class dimen{
        public static final int compat_button_inset_horizontal_material = 0x7f06004a;
        public static final int compat_button_inset_vertical_material = 0x7f06004b;
        public static final int compat_button_padding_horizontal_material = 0x7f06004c;
        public static final int compat_button_padding_vertical_material = 0x7f06004d;
        public static final int compat_control_corner_material = 0x7f06004e;
        public static final int notification_action_icon_size = 0x7f06005e;
        public static final int notification_action_text_size = 0x7f06005f;
        public static final int notification_big_circle_margin = 0x7f060060;
        public static final int notification_content_margin_start = 0x7f060061;
        public static final int notification_large_icon_height = 0x7f060062;
        public static final int notification_large_icon_width = 0x7f060063;
        public static final int notification_main_column_padding_top = 0x7f060064;
        public static final int notification_media_narrow_margin = 0x7f060065;
        public static final int notification_right_icon_size = 0x7f060066;
        public static final int notification_right_side_padding_top = 0x7f060067;
        public static final int notification_small_icon_background_padding = 0x7f060068;
        public static final int notification_small_icon_size_as_large = 0x7f060069;
        public static final int notification_subtext_size = 0x7f06006a;
        public static final int notification_top_pad = 0x7f06006b;
        public static final int notification_top_pad_large_text = 0x7f06006c;
    }
    
    public static final class color{
        public static final int bt_dialog_click_selector = 0x7f050024;
        public static final int bt_dialog_text = 0x7f050025;
        public static final int bt_dialog_text_normal = 0x7f050026;
        public static final int bt_dialog_text_press = 0x7f050027;
        public static final int notification_action_color_filter = 0x7f05004e;
        public static final int notification_icon_bg_color = 0x7f05004f;
        public static final int notification_material_background_media_default_color = 0x7f050050;
        public static final int primary_text_default_material_dark = 0x7f050055;
        public static final int ripple_material_light = 0x7f05005a;
        public static final int secondary_text_default_material_dark = 0x7f05005b;
        public static final int secondary_text_default_material_light = 0x7f05005c;
    }
    
    public static final class style{
        public static final int TextAppearance_Compat_Notification = 0x7f0c00fa;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0c00fb;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0c00fc;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c00fd;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c00fe;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0c00ff;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0100;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0c0101;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0102;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0c0103;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0c016d;
        public static final int Widget_Compat_NotificationActionText = 0x7f0c016e;
        public static final int bt_dialog_style = 0x7f0c016f;
    }
    
    public static final class integer{
        public static final int cancel_button_image_alpha = 0x7f090002;
        public static final int status_bar_notification_info_maxnum = 0x7f090005;
    }
    

    public static final class attr{
        public static final int font = 0x7f03007a;
        public static final int fontProviderAuthority = 0x7f03007c;
        public static final int fontProviderCerts = 0x7f03007d;
        public static final int fontProviderFetchStrategy = 0x7f03007e;
        public static final int fontProviderFetchTimeout = 0x7f03007f;
        public static final int fontProviderPackage = 0x7f030080;
        public static final int fontProviderQuery = 0x7f030081;
        public static final int fontStyle = 0x7f030082;
        public static final int fontWeight = 0x7f030083;

    }
    
    public static final class styleable{
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = { 0x7f03007c, 0x7f03007d, 0x7f03007e, 0x7f03007f, 0x7f030080, 0x7f030081 };
        public static final int[] FontFamilyFont = { 0x7f03007a, 0x7f030082, 0x7f030083 };
    }
}
