package com.garvobex.onesdk.common;

public final class R {
    public static final class attr {
        public static final int font = 2130903162;
        public static final int fontProviderAuthority = 2130903164;
        public static final int fontProviderCerts = 2130903165;
        public static final int fontProviderFetchStrategy = 2130903166;
        public static final int fontProviderFetchTimeout = 2130903167;
        public static final int fontProviderPackage = 2130903168;
        public static final int fontProviderQuery = 2130903169;
        public static final int fontStyle = 2130903170;
        public static final int fontWeight = 2130903171;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int bt_dialog_click_selector = 2131034148;
        public static final int bt_dialog_text = 2131034149;
        public static final int bt_dialog_text_normal = 2131034150;
        public static final int bt_dialog_text_press = 2131034151;
        public static final int notification_action_color_filter = 2131034190;
        public static final int notification_icon_bg_color = 2131034191;
        public static final int notification_material_background_media_default_color = 2131034192;
        public static final int primary_text_default_material_dark = 2131034197;
        public static final int ripple_material_light = 2131034202;
        public static final int secondary_text_default_material_dark = 2131034203;
        public static final int secondary_text_default_material_light = 2131034204;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099722;
        public static final int compat_button_inset_vertical_material = 2131099723;
        public static final int compat_button_padding_horizontal_material = 2131099724;
        public static final int compat_button_padding_vertical_material = 2131099725;
        public static final int compat_control_corner_material = 2131099726;
        public static final int notification_action_icon_size = 2131099742;
        public static final int notification_action_text_size = 2131099743;
        public static final int notification_big_circle_margin = 2131099744;
        public static final int notification_content_margin_start = 2131099745;
        public static final int notification_large_icon_height = 2131099746;
        public static final int notification_large_icon_width = 2131099747;
        public static final int notification_main_column_padding_top = 2131099748;
        public static final int notification_media_narrow_margin = 2131099749;
        public static final int notification_right_icon_size = 2131099750;
        public static final int notification_right_side_padding_top = 2131099751;
        public static final int notification_small_icon_background_padding = 2131099752;
        public static final int notification_small_icon_size_as_large = 2131099753;
        public static final int notification_subtext_size = 2131099754;
        public static final int notification_top_pad = 2131099755;
        public static final int notification_top_pad_large_text = 2131099756;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165318;
        public static final int notification_bg = 2131165319;
        public static final int notification_bg_low = 2131165320;
        public static final int notification_bg_low_normal = 2131165321;
        public static final int notification_bg_low_pressed = 2131165322;
        public static final int notification_bg_normal = 2131165323;
        public static final int notification_bg_normal_pressed = 2131165324;
        public static final int notification_icon_background = 2131165325;
        public static final int notification_template_icon_bg = 2131165326;
        public static final int notification_template_icon_low_bg = 2131165327;
        public static final int notification_tile_bg = 2131165328;
        public static final int notify_panel_notification_icon_bg = 2131165329;
    }

    public static final class id {
        public static final int action0 = 2131230726;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int async = 2131230751;
        public static final int blocking = 2131230754;
        public static final int bottom = 2131230755;
        public static final int bt_dialog_left = 2131230756;
        public static final int bt_dialog_message = 2131230757;
        public static final int bt_dialog_right = 2131230758;
        public static final int bt_dialog_tile = 2131230759;
        public static final int cancel_action = 2131230764;
        public static final int chronometer = 2131230766;
        public static final int end = 2131230779;
        public static final int end_padder = 2131230780;
        public static final int forever = 2131230783;
        public static final int icon = 2131230788;
        public static final int icon_group = 2131230789;
        public static final int info = 2131230793;
        public static final int italic = 2131230794;
        public static final int line1 = 2131230801;
        public static final int line3 = 2131230802;
        public static final int media_actions = 2131230809;
        public static final int none = 2131230814;
        public static final int normal = 2131230815;
        public static final int notification_background = 2131230816;
        public static final int notification_main_column = 2131230817;
        public static final int notification_main_column_container = 2131230818;
        public static final int right_icon = 2131230826;
        public static final int right_side = 2131230827;
        public static final int status_bar_latest_event_content = 2131230872;
        public static final int text = 2131230876;
        public static final int text2 = 2131230877;
        public static final int time = 2131230880;
        public static final int title = 2131230881;
        public static final int top = 2131230884;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296261;
    }

    public static final class layout {
        public static final int bt_dialog = 2131361821;
        public static final int notification_action = 2131361824;
        public static final int notification_action_tombstone = 2131361825;
        public static final int notification_media_action = 2131361826;
        public static final int notification_media_cancel_action = 2131361827;
        public static final int notification_template_big_media = 2131361828;
        public static final int notification_template_big_media_custom = 2131361829;
        public static final int notification_template_big_media_narrow = 2131361830;
        public static final int notification_template_big_media_narrow_custom = 2131361831;
        public static final int notification_template_custom_big = 2131361832;
        public static final int notification_template_icon_group = 2131361833;
        public static final int notification_template_lines_media = 2131361834;
        public static final int notification_template_media = 2131361835;
        public static final int notification_template_media_custom = 2131361836;
        public static final int notification_template_part_chronometer = 2131361837;
        public static final int notification_template_part_time = 2131361838;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131427553;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130903162, 2130903170, 2130903171};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493114;
        public static final int TextAppearance_Compat_Notification_Info = 2131493115;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493116;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493117;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493118;
        public static final int TextAppearance_Compat_Notification_Media = 2131493119;
        public static final int TextAppearance_Compat_Notification_Time = 2131493120;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493121;
        public static final int TextAppearance_Compat_Notification_Title = 2131493122;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493123;
        public static final int Widget_Compat_NotificationActionContainer = 2131493229;
        public static final int Widget_Compat_NotificationActionText = 2131493230;
        public static final int bt_dialog_style = 2131493231;
    }
}
