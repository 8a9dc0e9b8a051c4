package com.garvobex.onesdk.track;

public final class R {
    public static final class attr {
        /** <p>Must be a string value, either "<code>serif</code>", "<code>sans</code>",
<var>fontFamilyName</var> or "<code>monospace</code>".
@attr name android:fontFamily
*/
        public static final int font = 0x7f03007a;
        /** The authority of the Font Provider to be used for the request.

@attr description
*/
        public static final int fontProviderAuthority = 0x7f03007c;
        /** The sets of hashes to be used to verify the client signature.

@attr description
*/
        public static final int fontProviderCerts = 0x7f03007d;
        /** The strategy to be used when fetching font.

@attr description
*/
        public static final int fontProviderFetchStrategy = 0x7f03007e;
        /** The maximum amount of time(in milliseconds) can be used for fetching.

@attr description
*/
        public static final int fontProviderFetchTimeout = 0x7f03007f;
        /** The package for the Font Provider to be used for the request.

@attr description
*/
        public static final int fontProviderPackage = 0x7f030080;
        /** The query to be sent over to the Font Providers.

@attr description
*/
        public static final int fontProviderQuery = 0x7f030081;
        /** <p>This is an integer value: "<code>italic</code>" or "<code>normal</code>".
@attr name android:fontStyle
*/
        public static final int fontStyle = 0x7f030082;
        /** <p>This is an integer value: normal(400) or bold(700).
@attr name android:fontWeight
*/
        public static final int fontWeight = 0x7f030083;
    }
    public static final class color {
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
    public static final class drawable {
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
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }
    public static final class dimen {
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
    public static final class id {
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
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090002;
        public static final int status_bar_notification_info_maxnum = 0x7f090005;
    }
    public static final class layout {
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
    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0b00e1;
    }
    public static final class style {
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
    public static final class styleable {
        /** Attributes that can be used with a FontFamily.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FontFamily_fontProviderAuthority com.garvobex.onesdk.track:fontProviderAuthority}</code></td><td>The authority of the Font Provider to be used for the request.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderCerts com.garvobex.onesdk.track:fontProviderCerts}</code></td><td>The sets of hashes to be used to verify the client signature.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy com.garvobex.onesdk.track:fontProviderFetchStrategy}</code></td><td>The strategy to be used when fetching font.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout com.garvobex.onesdk.track:fontProviderFetchTimeout}</code></td><td>The maximum amount of time(in milliseconds) can be used for fetching.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderPackage com.garvobex.onesdk.track:fontProviderPackage}</code></td><td>The package for the Font Provider to be used for the request.</td></tr>
         <tr><td><code>{@link #FontFamily_fontProviderQuery com.garvobex.onesdk.track:fontProviderQuery}</code></td><td>The query to be sent over to the Font Providers.</td></tr>
         </table>
         @see #FontFamily_fontProviderAuthority
         @see #FontFamily_fontProviderCerts
         @see #FontFamily_fontProviderFetchStrategy
         @see #FontFamily_fontProviderFetchTimeout
         @see #FontFamily_fontProviderPackage
         @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily = {
                0x7f03007c, 0x7f03007d, 0x7f03007e, 0x7f03007f,
                0x7f030080, 0x7f030081
        };
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontProviderAuthority}
         attribute's value can be found in the {@link #FontFamily} array.


         <p>Must be a string value, e.g. "<code>serif</code>", "<code>sans</code>" or "<code>cursive</code>".

         @attr description
         @see #FontFamily
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontProviderCerts}
         attribute's value can be found in the {@link #FontFamily} array.


         <p>Must be a string array resource, where each array item is a base64 encoded string of a signature of the provider packages.

         @attr description
         @see #FontFamily
         */
        public static final int FontFamily_fontProviderCerts = 1;
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontProviderFetchStrategy}
         attribute's value can be found in the {@link #FontFamily} array.


         <p>Must be one of the following constant values.</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>blocking</code></td><td>0</td><td>Block the text rendering until either the font is fetched or it times out.</td></tr>
         <tr><td><code>async</code></td><td>1</td><td>Show fallback font until the font is fetched.</td></tr>
         </table>

         @attr description
         @see #FontFamily
         */
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontProviderFetchTimeout}
         attribute's value can be found in the {@link #FontFamily} array.


         <p>May be an integer value, such as "<code>10</code>".

         @attr description
         @see #FontFamily
         */
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontProviderPackage}
         attribute's value can be found in the {@link #FontFamily} array.


         <p>Must be a string value.

         @attr description
         @see #FontFamily
         */
        public static final int FontFamily_fontProviderPackage = 4;
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontProviderQuery}
         attribute's value can be found in the {@link #FontFamily} array.


         <p>Must be a string value.

         @attr description
         @see #FontFamily
         */
        public static final int FontFamily_fontProviderQuery = 5;
        /** Attributes that can be used with a FontFamilyFont.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FontFamilyFont_font com.garvobex.onesdk.track:font}</code></td><td>Must be a string value, either "<code>serif</code>", "<code>sans</code>",<var>fontFamilyName</var> or "<code>monospace</code>".</td></tr>
         <tr><td><code>{@link #FontFamilyFont_fontStyle com.garvobex.onesdk.track:fontStyle}</code></td><td>This is an integer value: "<code>italic</code>" or "<code>normal</code>".</td></tr>
         <tr><td><code>{@link #FontFamilyFont_fontWeight com.garvobex.onesdk.track:fontWeight}</code></td><td>This is an integer value: normal(400) or bold(700).</td></tr>
         </table>
         @see #FontFamilyFont_font
         @see #FontFamilyFont_fontStyle
         @see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont = {
                0x7f03007a, 0x7f030082, 0x7f030083
        };
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#font}
         attribute's value can be found in the {@link #FontFamilyFont} array.

         <p>Must be a string value, either "<code>serif</code>", "<code>sans</code>",<var>fontFamilyName</var> or "<code>monospace</code>".

         @attr name android:font
         @see #FontFamilyFont
         */
        public static final int FontFamilyFont_font = 0;
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontStyle}
         attribute's value can be found in the {@link #FontFamilyFont} array.

         <p>This is an integer value: "<code>italic</code>" or "<code>normal</code>".

         @attr name android:fontStyle
         @see #FontFamilyFont
         */
        public static final int FontFamilyFont_fontStyle = 1;
        /**
         <p>This symbol is the offset where the {@link com.garvobex.onesdk.track.R.attr#fontWeight}
         attribute's value can be found in the {@link #FontFamilyFont} array.

         <p>This is an integer value: normal(400) or bold(700).

         @attr name android:fontWeight
         @see #FontFamilyFont
         */
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
