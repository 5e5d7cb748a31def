/*
 * Declares numeric identifiers as public static final int constants, split into eight nested
 * static classes whose names give the kind of entry each set refers to, such as strings, layouts,
 * view ids, dimensions, drawables, colors, raw files and option menus. There is no logic, no
 * method and no mutable state. Within one nested class every value shares the same upper sixteen
 * bits, for example 0x7f0b in StringRes and 0x7f06 in IdRes, and the eight classes use eight
 * different upper halves. So no two constants from different classes are equal, even where their
 * names match.
 */
package app.common;

/**
 * The "javadoc" key turns off documentation warnings in tools that recognize it. An annotation on
 * a type also covers every element declared inside it, so this one line covers the fields of all
 * eight nested classes, which carry no doc comments.
 */
@SuppressWarnings("javadoc")
public final class AppResources {

		/**
		 * Every value here begins with 0x7f0b, so only the low sixteen bits tell entries apart.
		 * Declaration order and numeric order often disagree. For example, app_name (0x7f0b003a)
		 * is declared after remove_ad (0x7f0b01de). Code must therefore never step from one
		 * constant to a neighbour by adding or subtracting. It should name each constant it wants.
		 */
		public static final class StringRes {
			/**
			 * The first forty-three constants, through the locale menu entries, run from
			 * 0x7f0b0000 to 0x7f0b002a, each exactly one above the line before it. This is the
			 * longest stretch in the class where source position and number agree. Later groups
			 * break the pattern, so this stretch is no guide for them.
			 */
			public static final int abs__action_bar_home_description = 0x7f0b0000;
			public static final int abs__action_bar_up_description = 0x7f0b0001;
			public static final int abs__action_menu_overflow_description = 0x7f0b0002;
			public static final int abs__action_mode_done = 0x7f0b0003;
			public static final int abs__activity_chooser_view_see_all = 0x7f0b0004;
			public static final int abs__activitychooserview_choose_application = 0x7f0b0005;
			public static final int abs__shareactionprovider_share_with = 0x7f0b0006;
			public static final int abs__shareactionprovider_share_with_application = 0x7f0b0007;
			/**
			 * The four search-view descriptions come after the two share-provider entries
			 * numerically (0x7f0b0008 onward, after 0x7f0b0006 and 0x7f0b0007), although their
			 * names would sort before them. Numbering in this class therefore does not follow
			 * alphabetical order either.
			 */
			public static final int abs__searchview_description_search = 0x7f0b0008;
			public static final int abs__searchview_description_query = 0x7f0b0009;
			public static final int abs__searchview_description_clear = 0x7f0b000a;
			public static final int abs__searchview_description_submit = 0x7f0b000b;
			public static final int abs__searchview_description_voice = 0x7f0b000c;
			public static final int common_google_play_services_install_title = 0x7f0b000d;
			public static final int common_google_play_services_install_text_phone = 0x7f0b000e;
			public static final int common_google_play_services_install_text_tablet = 0x7f0b000f;
			public static final int common_google_play_services_install_button = 0x7f0b0010;
			public static final int common_google_play_services_enable_title = 0x7f0b0011;
			public static final int common_google_play_services_enable_text = 0x7f0b0012;
			public static final int common_google_play_services_enable_button = 0x7f0b0013;
			public static final int common_google_play_services_update_title = 0x7f0b0014;
			public static final int common_google_play_services_update_text = 0x7f0b0015;
			public static final int common_google_play_services_unknown_issue = 0x7f0b0016;
			public static final int common_google_play_services_unsupported_title = 0x7f0b0017;
			public static final int common_google_play_services_unsupported_text = 0x7f0b0018;
			/**
			 * The update button is 0x7f0b0019. It follows the unsupported pair (0x7f0b0017,
			 * 0x7f0b0018), not update_title (0x7f0b0014) and update_text (0x7f0b0015). So the
			 * three update entries do not form one contiguous run that could be walked by offset.
			 */
			public static final int common_google_play_services_update_button = 0x7f0b0019;
			/**
			 * These two sign-in button texts are 0x7f0b001a and 0x7f0b001b. The same common_signin
			 * stem comes back in DrawableRes and ColorRes with entirely different numbers, so a
			 * caller must take the constant from the class that matches the kind of entry it
			 * needs.
			 */
			public static final int common_signin_button_text = 0x7f0b001a;
			public static final int common_signin_button_text_long = 0x7f0b001b;
			public static final int auth_client_using_bad_version_title = 0x7f0b001c;
			public static final int auth_client_needs_enabling_title = 0x7f0b001d;
			public static final int auth_client_needs_installation_title = 0x7f0b001e;
			public static final int auth_client_needs_update_title = 0x7f0b001f;
			public static final int auth_client_play_services_err_notification_msg = 0x7f0b0020;
			public static final int auth_client_requested_by_msg = 0x7f0b0021;
			/**
			 * The nine locale plugin strings take 0x7f0b0022 to 0x7f0b002a. Their three menu
			 * entries have same-named constants in IdRes with other numbers. The help entry, for
			 * example, is 0x7f0b0029 here and 0x7f060014 there. Passing the wrong one still
			 * compiles, because both are plain ints.
			 */
			public static final int twofortyfouram_locale_application_not_available = 0x7f0b0022;
			public static final int twofortyfouram_locale_breadcrumb_format = 0x7f0b0023;
			public static final int twofortyfouram_locale_breadcrumb_separator = 0x7f0b0024;
			public static final int twofortyfouram_locale_marketactivity_dialog_title = 0x7f0b0025;
			public static final int twofortyfouram_locale_marketactivity_dialog_button_search = 0x7f0b0026;
			public static final int twofortyfouram_locale_marketactivity_dialog_message = 0x7f0b0027;
			public static final int twofortyfouram_locale_menu_dontsave = 0x7f0b0028;
			public static final int twofortyfouram_locale_menu_help = 0x7f0b0029;
			public static final int twofortyfouram_locale_menu_save = 0x7f0b002a;
			/**
			 * The five app_name_ variants are numbered 0x7f0b0035 to 0x7f0b0039, in declaration
			 * order. The plain app_name declared further down takes the next number, 0x7f0b003a.
			 * The constants declared between them fill 0x7f0b002b to 0x7f0b0033 in no single
			 * order. The last free slot, 0x7f0b0034, belongs to constant_empty_string far below.
			 */
			public static final int app_name_free = 0x7f0b0035;
			public static final int app_name_premium = 0x7f0b0036;
			public static final int app_name_free_slideme = 0x7f0b0037;
			public static final int app_name_premium_slideme = 0x7f0b0038;
			public static final int app_name_trial = 0x7f0b0039;
			/**
			 * String.valueOf on this constant gives the digits 2131427379, which is 0x7f0b0033 in
			 * decimal, not any text the name suggests. Like every field here, it is an entry
			 * number that has to be resolved before it means anything.
			 */
			public static final int constant_percent = 0x7f0b0033;
			/**
			 * Despite names that suggest identifiers and keys, these eight constants hold only
			 * entry numbers inside 0x7f0b002b to 0x7f0b0032. No key text lives in this class, so
			 * editing a number here changes which entry is referred to, never the key itself.
			 */
			public static final int ga_trackingId = 0x7f0b0032;
			public static final int amazon_app_key  = 0x7f0b0031;
			public static final int admob_publisher_id = 0x7f0b002c;
			public static final int admob_unit_id = 0x7f0b002b;
			public static final int tap4tap_app_id = 0x7f0b002d;
			public static final int buzzdoes_key = 0x7f0b002e;
			public static final int facebook_app_id_free = 0x7f0b002f;
			public static final int facebook_app_id_pro = 0x7f0b0030;
			/**
			 * This constant is declared with the early group but numbered 0x7f0b01de, directly
			 * below notifContentText (0x7f0b01df) near the top of the class's numbers. Its source
			 * position says nothing about its value.
			 */
			public static final int remove_ad = 0x7f0b01de;
			
			
			/**
			 * app_name and support_email_address are consecutive, 0x7f0b003a and 0x7f0b003b. The
			 * first-install dialog texts below continue directly from 0x7f0b003c.
			 */
			public static final int app_name = 0x7f0b003a;
			public static final int support_email_address = 0x7f0b003b;
			/**
			 * release_date is 0x7f0b0074. Numerically it sits between the last name_ constant
			 * (0x7f0b0073) and the first about_ constant (0x7f0b0075), far from where it is
			 * declared.
			 */
			public static final int release_date = 0x7f0b0074;
			/**
			 * The seven first-install texts run from 0x7f0b003c to 0x7f0b0042 in declaration
			 * order. In each _1/_2 pair the second is one above the first, for example forum
			 * 0x7f0b0041 and 0x7f0b0042. Nothing enforces this, so code should name both constants
			 * rather than add one.
			 */
			public static final int dialog_first_install_title = 0x7f0b003c;
			public static final int dialog_first_install_thank_you = 0x7f0b003d;
			public static final int dialog_first_install_eula = 0x7f0b003e;
			public static final int dialog_first_install_user_guide_1 = 0x7f0b003f;
			public static final int dialog_first_install_user_guide_2 = 0x7f0b0040;
			public static final int dialog_first_install_forum_1 = 0x7f0b0041;
			public static final int dialog_first_install_forum_2 = 0x7f0b0042;
			/**
			 * The get-premium texts here, together with location_wifi (0x7f0b004d) and whitelist
			 * (0x7f0b004c) declared further down, fill every value from 0x7f0b0043 to 0x7f0b0052,
			 * sixteen in all. The title is separate, at 0x7f0b00ac. The night pair (0x7f0b0044,
			 * 0x7f0b0045) comes before save_more numerically only because save_more takes
			 * 0x7f0b0043.
			 */
			public static final int dialog_get_premium_night_1 = 0x7f0b0044;
			public static final int dialog_get_premium_night_2 = 0x7f0b0045;
			public static final int dialog_get_premium_save_more = 0x7f0b0043;
			public static final int dialog_get_premium_widget_1 = 0x7f0b0048;
			public static final int dialog_get_premium_widget_2 = 0x7f0b0049;
			public static final int dialog_get_premium_plugin_1 = 0x7f0b004a;
			public static final int dialog_get_premium_plugin_2 = 0x7f0b004b;
			/**
			 * The bluetooth pair (0x7f0b0046, 0x7f0b0047) sits numerically between the night pair
			 * and the widget pair. Listing this group by value therefore gives a different order
			 * from the source.
			 */
			public static final int dialog_get_premium_bluetooth_1 = 0x7f0b0046;
			public static final int dialog_get_premium_bluetooth_2 = 0x7f0b0047;
			public static final int dialog_get_premium_support_1 = 0x7f0b0051;
			public static final int dialog_get_premium_support_2 = 0x7f0b0052;
			public static final int dialog_get_premium_cerberus_1 = 0x7f0b004e;
			public static final int dialog_get_premium_cerberus_2 = 0x7f0b004f;
			public static final int dialog_get_premium_no_ads = 0x7f0b0050;
			/**
			 * The support-dialog strings cover 0x7f0b0096 to 0x7f0b009b. The four here take the
			 * first four values. The text and title, declared below, take 0x7f0b009a and
			 * 0x7f0b009b, with text one below title.
			 */
			public static final int dialog_apn_support_email_choser = 0x7f0b0096;
			public static final int dialog_apn_support_email_subject = 0x7f0b0097;
			public static final int dialog_apn_support_ok = 0x7f0b0098;
			public static final int dialog_apn_support_sending_report = 0x7f0b0099;
			/**
			 * The beta-expired text (0x7f0b009e) sits numerically between the backup-settings pair
			 * (0x7f0b009c, 0x7f0b009d) declared just below it and the busy-box pair (0x7f0b009f,
			 * 0x7f0b00a0) declared much later.
			 */
			public static final int dialog_beta_expired_text = 0x7f0b009e;
			public static final int dialog_backup_settings_description = 0x7f0b009c;
			public static final int dialog_backup_settings_please_enter_filename = 0x7f0b009d;
			/**
			 * The reset and restore descriptions (0x7f0b00ba and 0x7f0b00bc) straddle
			 * dialog_reset_settings_title (0x7f0b00bb), which is declared further down. The three
			 * settings dialogs do not get separate contiguous blocks.
			 */
			public static final int dialog_reset_settings_description = 0x7f0b00ba;
			public static final int dialog_restore_settings_description = 0x7f0b00bc;
			
			public static final int dialog_apn_support_title = 0x7f0b009b;
			public static final int dialog_apn_support_text = 0x7f0b009a;
			/**
			 * The pro-check pair is 0x7f0b00aa and 0x7f0b00ab. These numbers are directly above
			 * the exit-dialog strings (0x7f0b00a4 to 0x7f0b00a9) and directly below the
			 * get-premium title (0x7f0b00ac).
			 */
			public static final int dialog_free_check_pro_ok = 0x7f0b00aa;
			public static final int dialog_free_check_pro_text = 0x7f0b00ab;
			public static final int dialog_get_premium_location_wifi = 0x7f0b004d;
			public static final int dialog_get_premium_whitelist = 0x7f0b004c;
			public static final int dialog_get_premium_title = 0x7f0b00ac;
			
			
			//name
			public static final int name_wojciech = 0x7f0b0060;
			/**
			 * Together with the entry on the line just above, the constants in this group fill
			 * every value from 0x7f0b0053 to 0x7f0b0073, thirty-three in all, in an order
			 * unrelated to where they are declared. To show them in numeric order, sort by value
			 * rather than by source position.
			 */
			public static final int name_ester = 0x7f0b0054;
			public static final int name_roxor = 0x7f0b0057;
			public static final int name_francisco = 0x7f0b0058;
			public static final int name_diego = 0x7f0b0056;
			public static final int name_gael = 0x7f0b0053;
			public static final int name_gabriele = 0x7f0b0055;
			public static final int name_peter = 0x7f0b005a;
			public static final int name_maxim = 0x7f0b005b;
			public static final int name_emilio = 0x7f0b0059;
			public static final int name_alpay = 0x7f0b0067;
			public static final int name_jorgen = 0x7f0b0068;
			public static final int name_petern = 0x7f0b0066;
			public static final int name_pedro = 0x7f0b0065;
			public static final int name_xavier_guitart = 0x7f0b0064;
			public static final int name_lionel = 0x7f0b0063;
			public static final int name_robert = 0x7f0b0061;
			public static final int name_hyuk = 0x7f0b0062;
			public static final int name_rene = 0x7f0b005f;
			public static final int name_geir = 0x7f0b005e;
			public static final int name_kaza = 0x7f0b005d;
			public static final int name_alex = 0x7f0b005c;
			public static final int name_alin = 0x7f0b0069;
			public static final int name_nicholas = 0x7f0b006a;
			public static final int name_ville = 0x7f0b006b;
			public static final int name_leo = 0x7f0b006c;
			public static final int name_nick = 0x7f0b006d;
			public static final int name_rob = 0x7f0b006e;
			public static final int name_timo = 0x7f0b006f;
			public static final int name_xavier_xiques = 0x7f0b0070;
			public static final int name_combrig = 0x7f0b0072;
			public static final int name_jan = 0x7f0b0071;
			public static final int name_shou = 0x7f0b0073;
			
			//about credits
			public static final int about_developed = 0x7f0b007b;
			/**
			 * Together with about_developed above, this group fills every value from 0x7f0b0075 to
			 * 0x7f0b008e, twenty-six entries. The names with two-letter suffixes rise in
			 * alphabetical order of suffix, from about_br (0x7f0b0075) to about_tw (0x7f0b008e).
			 * about_credits, about_developed, about_feedback and about_graphic are interleaved
			 * among them, so no offset from about_br reaches a given suffix.
			 */
			public static final int about_credits = 0x7f0b0077;
			public static final int about_feedback = 0x7f0b007e;
			public static final int about_graphic = 0x7f0b0081;
			public static final int about_br = 0x7f0b0075;
			public static final int about_ca = 0x7f0b0076;
			public static final int about_cs = 0x7f0b0079;
			public static final int about_cn = 0x7f0b0078;
			public static final int about_de = 0x7f0b007a;
			public static final int about_el = 0x7f0b007c;
			public static final int about_es = 0x7f0b007d;
			public static final int about_fi = 0x7f0b007f;
			public static final int about_fr = 0x7f0b0080;
			public static final int about_hu = 0x7f0b0082;
			public static final int about_it = 0x7f0b0083;
			public static final int about_ja = 0x7f0b0084;
			public static final int about_ko = 0x7f0b0085;
			public static final int about_nb = 0x7f0b0086;
			public static final int about_nl = 0x7f0b0087;
			public static final int about_pl = 0x7f0b0088;
			public static final int about_pt = 0x7f0b0089;
			public static final int about_ro = 0x7f0b008a;
			public static final int about_ru = 0x7f0b008b;
			public static final int about_sv = 0x7f0b008c;
			public static final int about_tr = 0x7f0b008d;
			public static final int about_tw = 0x7f0b008e;
			
			//restore & backup
			public static final int menu_backup_settings = 0x7f0b00cc;
			/**
			 * These menu labels belong to a run that, with the menu_ strings further down, fills
			 * 0x7f0b00cb to 0x7f0b00da, sixteen values in alphabetical order of name. The IdRes
			 * menu_ constants reuse several of these names with other numbers. menu_share, for
			 * example, is 0x7f0b00d7 here and 0x7f06009f in IdRes.
			 */
			public static final int menu_restore_settings = 0x7f0b00d5;
			public static final int menu_reset_settings = 0x7f0b00d4;


			/**
			 * The trial-reminder strings are numbered 0x7f0b01e6 and 0x7f0b01e7, just after
			 * pref_wifi_refreshing (0x7f0b01e5) at the end of the preference strings. They are
			 * declared among the dialog groups instead.
			 */
			public static final int trial_dialog_title = 0x7f0b01e6;
			public static final int trial_dialog_text = 0x7f0b01e7;

			/**
			 * feature_locked (0x7f0b00be) is one above the trial-expired text (0x7f0b00bd) and one
			 * below locale_plugin_header (0x7f0b00bf). Neither neighbour is declared next to it.
			 */
			public static final int feature_locked = 0x7f0b00be;

			/**
			 * The exit-dialog strings fill 0x7f0b00a4 to 0x7f0b00a9. Here data_off (0x7f0b00a6) is
			 * below data_on (0x7f0b00a7). In IdRes the ids with the same names are the other way
			 * round: data_off is 0x7f060053 and data_on is 0x7f060052. Code that pairs a text with
			 * a view by equal offsets would swap them.
			 */
			public static final int dialog_exit_title = 0x7f0b00a9;
			public static final int dialog_exit_confirm_text = 0x7f0b00a4;
			public static final int dialog_exit_no_data_change = 0x7f0b00a8;
			public static final int dialog_exit_data_choice_text = 0x7f0b00a5;
			public static final int dialog_exit_data_off = 0x7f0b00a6;
			public static final int dialog_exit_data_on = 0x7f0b00a7;

			/**
			 * The please-rate texts are description 0x7f0b00b3, dont_show 0x7f0b00b4 and title
			 * 0x7f0b00b5. The title is declared first but numbered last.
			 */
			public static final int dialog_please_rate_title = 0x7f0b00b5;
			public static final int dialog_please_rate_description = 0x7f0b00b3;
			public static final int dialog_please_rate_dont_show = 0x7f0b00b4;

			/**
			 * In each of the four title/description pairs from here down, the description is one
			 * below the title. For example, no_root is 0x7f0b00b1 and 0x7f0b00b2, and busy_box is
			 * 0x7f0b009f and 0x7f0b00a0. That is the reverse of declaration order.
			 */
			public static final int dialog_no_root_title = 0x7f0b00b2;
			public static final int dialog_no_root_description = 0x7f0b00b1;

			public static final int dialog_busy_box_title = 0x7f0b00a0;
			public static final int dialog_busy_box_description = 0x7f0b009f;

			public static final int dialog_module_ok_title = 0x7f0b00b0;
			public static final int dialog_module_ok_description = 0x7f0b00af;

			public static final int dialog_module_ko_title = 0x7f0b00ae;
			public static final int dialog_module_ko_description = 0x7f0b00ad;

			/**
			 * The three button labels are cancel 0x7f0b00a1, more_info 0x7f0b00a2 and ok
			 * 0x7f0b00a3. ok is declared first but numbered last, so an index over these must map
			 * each button by name.
			 */
			public static final int dialog_button_ok = 0x7f0b00a3;
			public static final int dialog_button_cancel = 0x7f0b00a1;
			public static final int dialog_button_more_info = 0x7f0b00a2;
			
			public static final int dialog_reset_settings_title = 0x7f0b00bb;
			/**
			 * press_back (0x7f0b00b6) and the three release texts (0x7f0b00b7 to 0x7f0b00b9) form
			 * one run. It continues straight into the reset title at 0x7f0b00bb after the reset
			 * description at 0x7f0b00ba.
			 */
			public static final int dialog_release_like_greenpower = 0x7f0b00b7;
			public static final int dialog_release_more = 0x7f0b00b8;
			public static final int dialog_release_rate_it = 0x7f0b00b9;
			public static final int dialog_press_back = 0x7f0b00b6;

			public static final int dialog_trial_expired_text = 0x7f0b00bd;

			/**
			 * The nine main_settings_ strings fill 0x7f0b00c2 to 0x7f0b00ca, in alphabetical order
			 * of name. Because of that, off (0x7f0b00c9) is below on (0x7f0b00ca), even though on
			 * is declared first.
			 */
			public static final int main_settings_on = 0x7f0b00ca;
			public static final int main_settings_off = 0x7f0b00c9;
			public static final int main_settings_keep_power_on = 0x7f0b00c4;
			public static final int main_settings_keep_if_unlocked = 0x7f0b00c2;
			public static final int main_settings_keep_if_unlocked_or_timeout = 0x7f0b00c3;
			public static final int main_settings_keep_screen_on = 0x7f0b00c5;
			public static final int main_settings_night_airplane = 0x7f0b00c6;
			public static final int main_settings_night_all_off = 0x7f0b00c7;
			public static final int main_settings_night_disabled = 0x7f0b00c8;

			/**
			 * menu_pause_service_off is 0x7f0b00d2 and menu_pause_service_on is 0x7f0b00d3. So off
			 * is numbered first, although on is declared first.
			 */
			public static final int menu_pause_service = 0x7f0b00d1;
			public static final int menu_pause_service_on = 0x7f0b00d3;
			public static final int menu_pause_service_off = 0x7f0b00d2;
			public static final int menu_resume_service = 0x7f0b00d6;
			public static final int menu_stop = 0x7f0b00da;
			/**
			 * The locale plugin labels run header 0x7f0b00bf, pause_no_data_change 0x7f0b00c0,
			 * resume 0x7f0b00c1. resume is declared second but numbered last.
			 */
			public static final int locale_plugin_header = 0x7f0b00bf;
			public static final int locale_plugin_resume = 0x7f0b00c1;
			public static final int locale_plugin_pause_no_data_change = 0x7f0b00c0;

			public static final int menu_share = 0x7f0b00d7;
			public static final int menu_share_subject = 0x7f0b00d9;
			public static final int menu_share_description = 0x7f0b00d8;
			public static final int menu_get_premium = 0x7f0b00cf;
			public static final int menu_gauge = 0x7f0b00ce;
			public static final int menu_about = 0x7f0b00cb;
			public static final int menu_help = 0x7f0b00d0;
			public static final int menu_forum = 0x7f0b00cd;

			/**
			 * The seven day_ constants fill 0x7f0b008f to 0x7f0b0095 in alphabetical order of
			 * name, not weekday order. Adding one to day_monday (0x7f0b0090) gives 0x7f0b0091,
			 * which is day_saturday, not day_tuesday. Any weekday lookup has to name each constant
			 * directly.
			 */
			public static final int day_friday = 0x7f0b008f;
			public static final int day_monday = 0x7f0b0090;
			public static final int day_saturday = 0x7f0b0091;
			public static final int day_sunday = 0x7f0b0092;
			public static final int day_thursday = 0x7f0b0093;
			public static final int day_tuesday = 0x7f0b0094;
			public static final int day_wednesday = 0x7f0b0095;

			/**
			 * This constant takes 0x7f0b0034, the one value missing from the run 0x7f0b002b to
			 * 0x7f0b0039 declared near the top of the class.
			 */
			public static final int constant_empty_string = 0x7f0b0034;
			/**
			 * The status and mode strings fill 0x7f0b00db to 0x7f0b00df. The five mode values rise
			 * alphabetically, with no_license (0x7f0b00de) below pause (0x7f0b00df).
			 */
			public static final int metro_battery_status = 0x7f0b00db;
			public static final int metro_mode_day = 0x7f0b00dc;
			public static final int metro_mode_night = 0x7f0b00dd;
			public static final int metro_mode_pause = 0x7f0b00df;
			public static final int metro_mode_no_license = 0x7f0b00de;
			/**
			 * Each managed feature below has three consecutive values in the order plain, _not,
			 * _pause. Wifi, for example, is 0x7f0b00f3, 0x7f0b00f4 and 0x7f0b00f5. The features
			 * rise alphabetically from apps (0x7f0b00e0) to wifi, while the IdRes text_notif_ ids
			 * start with wifi. The two sets cannot share one index.
			 */
			public static final int metro_notif_data_manage = 0x7f0b00e6;
			public static final int metro_notif_data_manage_not = 0x7f0b00e7;
			public static final int metro_notif_data_manage_pause = 0x7f0b00e8;
			public static final int metro_notif_wifi_manage = 0x7f0b00f3;
			public static final int metro_notif_wifi_manage_not = 0x7f0b00f4;
			public static final int metro_notif_wifi_manage_pause = 0x7f0b00f5;
			public static final int metro_notif_sync = 0x7f0b00ed;
			public static final int metro_notif_sync_not = 0x7f0b00ee;
			public static final int metro_notif_sync_pause = 0x7f0b00ef;
			public static final int metro_notif_traffic = 0x7f0b00f0;
			public static final int metro_notif_traffic_not = 0x7f0b00f1;
			public static final int metro_notif_traffic_pause = 0x7f0b00f2;
			public static final int metro_notif_gps_manage = 0x7f0b00ea;
			public static final int metro_notif_gps_manage_not = 0x7f0b00eb;
			public static final int metro_notif_gps_manage_pause = 0x7f0b00ec;
			public static final int metro_notif_apps = 0x7f0b00e0;
			public static final int metro_notif_apps_not = 0x7f0b00e1;
			public static final int metro_notif_apps_pause = 0x7f0b00e2;
			/**
			 * data_not_supported (0x7f0b00e9) falls between the data triplet and the gps triplet.
			 * The triplets therefore do not sit at a fixed stride of three from apps.
			 */
			public static final int metro_notif_data_not_supported = 0x7f0b00e9;
			public static final int metro_notif_bt_manage = 0x7f0b00e3;
			public static final int metro_notif_bt_manage_not = 0x7f0b00e4;
			public static final int metro_notif_bt_manage_pause = 0x7f0b00e5;

			/**
			 * The nine notif_ titles fill 0x7f0b00f6 to 0x7f0b00fe in alphabetical order of name.
			 * In each manually disabled/enabled pair, disabled is one below enabled: wifi is
			 * 0x7f0b00fc and 0x7f0b00fd.
			 */
			public static final int notif_apn_not_managed_title = 0x7f0b00f7;
			public static final int notif_wifi_not_managed_title = 0x7f0b00fe;
			public static final int notif_mobile_data_manually_enabled_title = 0x7f0b00fa;
			public static final int notif_mobile_data_manually_disabled_title = 0x7f0b00f9;
			public static final int notif_wifi_manually_enabled_title = 0x7f0b00fd;
			public static final int notif_wifi_manually_disabled_title = 0x7f0b00fc;
			public static final int notif_airplane_mode_on_title = 0x7f0b00f6;
			public static final int notif_paused_title = 0x7f0b00fb;
			public static final int notif_license_not_valid_title = 0x7f0b00f8;
			
			/**
			 * The night content text is 0x7f0b00ff, directly after the notif_ titles. The plain
			 * notifContentText is 0x7f0b01df, near the end of the class, so the two are not
			 * neighbours despite their names.
			 */
			public static final int notifContentText_night = 0x7f0b00ff;
			public static final int notifContentText = 0x7f0b01df;
			public static final int notifTickerText_free = 0x7f0b0100;
			public static final int notifTickerText_premium = 0x7f0b0101;

			/**
			 * pref_disabled (0x7f0b0102) is one below pref_enabled (0x7f0b0103), and pref_stay_off
			 * (0x7f0b0153) one below pref_stay_on (0x7f0b0154). In both pairs the off-style entry
			 * is numbered first.
			 */
			public static final int pref_enabled = 0x7f0b0103;
			public static final int pref_disabled = 0x7f0b0102;
			public static final int pref_stay_off = 0x7f0b0153;
			public static final int pref_stay_on = 0x7f0b0154;
			public static final int pref_blacklist = 0x7f0b0107;
			/**
			 * The three frequency choices are high 0x7f0b0104, low 0x7f0b0105 and medium
			 * 0x7f0b0106. Sorting them by value gives high, low, medium, so numeric order is not
			 * frequency order.
			 */
			public static final int pref_apps_check_low_frequency = 0x7f0b0105;
			public static final int pref_apps_check_medium_frequency = 0x7f0b0106;
			public static final int pref_apps_check_high_frequency = 0x7f0b0104;

			/**
			 * The bluetooth strings fill every value from 0x7f0b0108 to 0x7f0b0124, twenty-nine in
			 * all. The settings title declared first takes the top value, 0x7f0b0124. In each
			 * title/summary pair the summary is one below the title, for example
			 * auto_connect_paired at 0x7f0b0108 and 0x7f0b0109.
			 */
			public static final int pref_bt_settings_title = 0x7f0b0124;
			public static final int pref_bt_auto_on_title = 0x7f0b010b;
			public static final int pref_bt_auto_off_title = 0x7f0b010a;
			public static final int pref_bt_auto_connect_paired_title = 0x7f0b0109;
			public static final int pref_bt_auto_connect_paired_summary = 0x7f0b0108;
			public static final int pref_bt_check_period_title = 0x7f0b010d;
			public static final int pref_bt_check_period_summary = 0x7f0b010c;
			public static final int pref_bt_instant_off_title = 0x7f0b0114;
			public static final int pref_bt_instant_off_summary = 0x7f0b0113;
			public static final int pref_bt_manage_bluetooth_title = 0x7f0b0116;
			public static final int pref_bt_manage_bluetooth_summary = 0x7f0b0115;
			public static final int pref_bt_off_call_end_title = 0x7f0b0118;
			public static final int pref_bt_off_call_end_summary = 0x7f0b0117;
			public static final int pref_bt_on_if_call_made_title = 0x7f0b011a;
			public static final int pref_bt_on_if_call_made_summary = 0x7f0b0119;
			public static final int pref_bt_on_if_call_received_title = 0x7f0b011c;
			public static final int pref_bt_on_if_call_received_summary = 0x7f0b011b;
			public static final int pref_bt_on_if_power_ON_title = 0x7f0b011e;
			public static final int pref_bt_on_if_power_ON_summary = 0x7f0b011d;
			/**
			 * The device policy choices are consecutive: any 0x7f0b010e, connected 0x7f0b010f,
			 * paired 0x7f0b0110. The screen policy choices below are not. none is 0x7f0b011f and
			 * on is 0x7f0b0120, but unlock is 0x7f0b0123, because the summary and title
			 * (0x7f0b0121, 0x7f0b0122) fall between them.
			 */
			public static final int pref_bt_devices_toggle_policy_any = 0x7f0b010e;
			public static final int pref_bt_devices_toggle_policy_connected = 0x7f0b010f;
			public static final int pref_bt_devices_toggle_policy_paired = 0x7f0b0110;
			public static final int pref_bt_devices_toggle_policy_title = 0x7f0b0112;
			public static final int pref_bt_devices_toggle_policy_summary = 0x7f0b0111;
			public static final int pref_bt_screen_toggle_policy_none = 0x7f0b011f;
			public static final int pref_bt_screen_toggle_policy_on = 0x7f0b0120;
			public static final int pref_bt_screen_toggle_policy_unlock = 0x7f0b0123;
			public static final int pref_bt_screen_toggle_policy_title = 0x7f0b0122;
			public static final int pref_bt_screen_toggle_policy_summary = 0x7f0b0121;
			/**
			 * dont_turn_off (0x7f0b0125) and dont_turn_on (0x7f0b0126) sit directly above the
			 * bluetooth block and directly below the first duration string (0x7f0b0127).
			 */
			public static final int pref_dont_turn_off = 0x7f0b0125;
			public static final int pref_dont_turn_on = 0x7f0b0126;
			/**
			 * get_feature (0x7f0b013c) is one below get_premium (0x7f0b013d). In IdRes the views
			 * of similar name are 0x7f060091 and 0x7f060092, so the two kinds differ in more than
			 * the upper half.
			 */
			public static final int pref_get_premium_text = 0x7f0b013d;
			public static final int pref_get_feature_text = 0x7f0b013c;
			public static final int pref_title_common_schedule = 0x7f0b018f;
			public static final int pref_title_day_mode_settings = 0x7f0b0190;
			public static final int pref_title_night_mode_settings = 0x7f0b01a7;
			public static final int pref_title_day_night_mode_settings = 0x7f0b0191;
			/**
			 * The brightness strings run level 0x7f0b0192, mode 0x7f0b0193, then the three mode
			 * choices automatic 0x7f0b0194, manual 0x7f0b0195 and system 0x7f0b0196. The day and
			 * night settings titles follow at 0x7f0b0197 and 0x7f0b0198.
			 */
			public static final int pref_title_display_brightness_mode_manual = 0x7f0b0195;
			public static final int pref_title_display_brightness_mode_automatic = 0x7f0b0194;
			public static final int pref_title_display_brightness_mode_system = 0x7f0b0196;
			public static final int pref_title_display_brightness_mode = 0x7f0b0193;
			public static final int pref_title_display_brightness_level = 0x7f0b0192;
			public static final int pref_title_display_brightness_settings_day = 0x7f0b0197;
			public static final int pref_title_display_brightness_settings_night = 0x7f0b0198;
			public static final int pref_title_brightness_and_audio = 0x7f0b018d;
			public static final int pref_title_enable_night_pro = 0x7f0b019a;
			public static final int pref_title_manage_wifi = 0x7f0b01a1;
			public static final int pref_title_manage_mobile_network = 0x7f0b01a0;
			public static final int pref_title_night_airplane = 0x7f0b01a5;
			public static final int pref_title_night_all_off = 0x7f0b01a6;
			public static final int pref_title_unique_schedule = 0x7f0b01c0;
			public static final int pref_title_blacklist = 0x7f0b018c;
			public static final int pref_title_external_logging = 0x7f0b019b;
			public static final int pref_title_check_data_traffic = 0x7f0b018e;
			/**
			 * The eight pref_header_ strings fill 0x7f0b0142 to 0x7f0b0149 in alphabetical order:
			 * apps, blacklist, bluetooth, gps, gps_whitelist, whitelist, wifi,
			 * wifi_location_based. The ones declared further down slot into this run rather than
			 * extending it.
			 */
			public static final int pref_header_apps = 0x7f0b0142;
			public static final int pref_header_bluetooth = 0x7f0b0144;
			public static final int pref_header_wifi = 0x7f0b0148;
			/**
			 * The wifi manual policy choices are disable 0x7f0b01d8, enforce 0x7f0b01d9 and keep
			 * 0x7f0b01da, so enforce is declared first but sits in the middle. The screen-off
			 * choices continue directly: off 0x7f0b01db, on 0x7f0b01dc, scheduled 0x7f0b01dd.
			 */
			public static final int pref_wifi_manual_policy_enforce = 0x7f0b01d9;
			public static final int pref_wifi_manual_policy_disable = 0x7f0b01d8;
			public static final int pref_wifi_manual_policy_keep = 0x7f0b01da;
			public static final int pref_wifi_screen_off_policy_off = 0x7f0b01db;
			public static final int pref_wifi_screen_off_policy_on = 0x7f0b01dc;
			public static final int pref_wifi_screen_off_policy_scheduled = 0x7f0b01dd;
			public static final int pref_summary_wifi_allow_airplane = 0x7f0b0177;
			public static final int pref_title_notification = 0x7f0b01ad;
			public static final int pref_title_whitelist = 0x7f0b01c1;
			public static final int pref_summary_whitelist = 0x7f0b0174;
			public static final int pref_title_sync_force = 0x7f0b01b5;
			public static final int pref_title_sync_min_period = 0x7f0b01b6;
			public static final int pref_summary_sync_min_period = 0x7f0b016c;
			public static final int pref_summary_notification = 0x7f0b0166;
			/**
			 * These mobile data strings sit together: manual policy disable 0x7f0b014b and keep
			 * 0x7f0b014c, then toggle methods 0x7f0b014d and 0x7f0b014e. The general screen toggle
			 * choices that follow (0x7f0b014f to 0x7f0b0152) are separate from the bluetooth ones
			 * of the same suffix. pref_screen_toggle_policy_on is 0x7f0b0150, while the bluetooth
			 * one is 0x7f0b0120.
			 */
			public static final int pref_mobile_data_toggle_method_apn = 0x7f0b014d;
			public static final int pref_mobile_data_toggle_method_internal = 0x7f0b014e;
			public static final int pref_title_mobile_data_settings = 0x7f0b01a3;
			public static final int pref_title_mobile_data_toggle_method = 0x7f0b01a4;
			public static final int pref_summary_mobile_data_toggle_method = 0x7f0b0160;
			public static final int pref_mobile_data_manual_policy_disable = 0x7f0b014b;
			public static final int pref_mobile_data_manual_policy_keep = 0x7f0b014c;
			public static final int pref_screen_toggle_policy_none = 0x7f0b014f;
			public static final int pref_screen_toggle_policy_on = 0x7f0b0150;
			public static final int pref_screen_toggle_policy_unlock = 0x7f0b0151;
			public static final int pref_screen_toggle_policy_unlock_timeout = 0x7f0b0152;
			public static final int pref_summary_wifi_screen_off_policy = 0x7f0b017d;
			public static final int pref_title_sync_on_screen_on_delay = 0x7f0b01b9;
			public static final int pref_summary_location_source_summary = 0x7f0b015c;
			public static final int pref_summary_external_logging = 0x7f0b015a;
			public static final int pref_header_gps = 0x7f0b0145;
			public static final int pref_header_gps_whitelist = 0x7f0b0146;
			public static final int pref_title_whitelist_show_system_apps = 0x7f0b01c3;
			public static final int pref_summary_whitelist_show_system_apps = 0x7f0b0175;
			public static final int pref_title_apps_check_frequency = 0x7f0b0184;
			public static final int pref_summary_apps_check_frequency = 0x7f0b0155;
			public static final int pref_header_whitelist = 0x7f0b0147;
			public static final int pref_header_blacklist = 0x7f0b0143;
			public static final int pref_title_apps_white_black_priority = 0x7f0b0186;
			public static final int pref_summary_apps_white_black_priority = 0x7f0b0157;
			public static final int pref_title_apps_settings = 0x7f0b0185;
			public static final int pref_summary_apps_settings = 0x7f0b0156;
			public static final int pref_title_enable_apps = 0x7f0b0199;
			public static final int pref_title_mobile_data_manual_policy = 0x7f0b01a2;
			public static final int pref_summary_mobile_data_manual_policy = 0x7f0b015f;
			public static final int pref_summary_screen_toggle_policy = 0x7f0b0169;
			public static final int pref_summary_toggle_if_power_ON = 0x7f0b0171;
			public static final int pref_title_toggle_if_power_ON = 0x7f0b01bd;
			public static final int pref_title_screen_OFF_wireless_delay = 0x7f0b01b0;
			public static final int pref_summary_screen_OFF_wireless_delay = 0x7f0b0168;
			public static final int pref_title_screen_toggle_policy = 0x7f0b01b1;
			/**
			 * The duration strings, with pref_duration_bytes declared further down, fill
			 * 0x7f0b0127 to 0x7f0b013b, twenty-one values ordered by the text of the name, not by
			 * length of time. 10_min (0x7f0b012a) is one below 10_sec (0x7f0b012b), and 1_hour
			 * (0x7f0b0128) is below 1_min (0x7f0b0129). Each value is an entry number: 10_sec is
			 * 2131427627 in decimal, not ten.
			 */
			public static final int pref_duration_10_sec = 0x7f0b012b;
			public static final int pref_duration_5_sec = 0x7f0b0135;
			public static final int pref_duration_min = 0x7f0b013a;
			public static final int pref_duration_sec = 0x7f0b013b;
			public static final int pref_duration_hour = 0x7f0b0138;
			public static final int pref_duration_0_sec = 0x7f0b0127;
			public static final int pref_duration_1_hour = 0x7f0b0128;
			public static final int pref_duration_1_min = 0x7f0b0129;
			public static final int pref_duration_2_min = 0x7f0b012e;
			public static final int pref_duration_3_min = 0x7f0b0130;
			public static final int pref_duration_5_min = 0x7f0b0134;
			public static final int pref_duration_10_min = 0x7f0b012a;
			public static final int pref_duration_15_min = 0x7f0b012c;
			public static final int pref_duration_30_min = 0x7f0b0131;
			public static final int pref_duration_2_hour = 0x7f0b012d;
			public static final int pref_duration_4_hour = 0x7f0b0133;
			public static final int pref_duration_8_hour = 0x7f0b0136;
			public static final int pref_duration_kbytes = 0x7f0b0139;
			public static final int pref_duration_20_sec = 0x7f0b012f;
			public static final int pref_duration_30_sec = 0x7f0b0132;
			/**
			 * Title and summary of one setting are far apart. keep_data_on_call has its title at
			 * 0x7f0b019c and its summary at 0x7f0b015b. Every summary shown lies between
			 * 0x7f0b0155 and 0x7f0b017f except pref_summary_audio_mode (0x7f0b0188). Every title
			 * shown is 0x7f0b0183 or higher.
			 */
			public static final int pref_title_keep_data_on_call = 0x7f0b019c;
			public static final int pref_summary_keep_data_on_call = 0x7f0b015b;
			public static final int pref_title_language = 0x7f0b019d;
			public static final int pref_locale_sys = 0x7f0b014a;
			public static final int pref_title_main_settings = 0x7f0b019f;
			public static final int pref_title_sync_settings = 0x7f0b01ba;
			public static final int pref_title_sync_on_schedule = 0x7f0b01b7;
			public static final int pref_summary_sync_on_schedule = 0x7f0b016d;
			public static final int pref_title_sync_on_screen_on = 0x7f0b01b8;
			public static final int pref_summary_sync_on_screen_on = 0x7f0b016e;
			public static final int pref_title_sync_avoid_autosync = 0x7f0b01b3;
			public static final int pref_title_sync_charging = 0x7f0b01b4;
			public static final int pref_summary_sync_charging = 0x7f0b016b;
			public static final int pref_summary_sync_avoid_autosync = 0x7f0b016a;
			public static final int pref_title_startup_at_boot = 0x7f0b01b2;
			public static final int pref_title_whitelist_show_selected_apps = 0x7f0b01c2;
			public static final int pref_title_other_settings = 0x7f0b01ae;
			public static final int pref_title_advanced_settings = 0x7f0b0183;
			/**
			 * The audio mode strings run title 0x7f0b0187, summary 0x7f0b0188, then the choices
			 * none, silent and vibrate at 0x7f0b0189 to 0x7f0b018b. This is the one summary placed
			 * among the titles instead of with the other summaries.
			 */
			public static final int pref_summary_audio_mode = 0x7f0b0188;
			public static final int pref_title_audio_mode = 0x7f0b0187;
			public static final int pref_title_audio_mode_none = 0x7f0b0189;
			public static final int pref_title_audio_mode_silent = 0x7f0b018a;
			public static final int pref_title_audio_mode_vibrate = 0x7f0b018b;
			public static final int pref_header_wifi_location_based = 0x7f0b0149;
			public static final int pref_title_traffic_settings = 0x7f0b01bf;
			public static final int pref_title_traffic_bitrate = 0x7f0b01be;
			public static final int pref_summary_traffic_bitrate = 0x7f0b0172;
			public static final int pref_title_wifi_screen_off_policy = 0x7f0b01cf;
			public static final int pref_title_wifi_settings = 0x7f0b01d0;
			public static final int pref_title_wifi_advanced_settings = 0x7f0b01e1;
			public static final int pref_summary_manage_wifi = 0x7f0b015e;
			public static final int pref_summary_manage_mobile_network = 0x7f0b015d;
			public static final int pref_summary_notif_wifi_mgmt = 0x7f0b0165;
			public static final int pref_title_notif_wifi_mgmt = 0x7f0b01ac;
			public static final int pref_summary_wifi_manual_policy = 0x7f0b017c;
			public static final int pref_title_wifi_manual_policy = 0x7f0b01ce;
			public static final int pref_title_override_wifi_sleep_policy = 0x7f0b01af;
			public static final int pref_summary_override_wifi_sleep_policy = 0x7f0b0167;
			public static final int pref_duration_bytes = 0x7f0b0137;
			public static final int pref_summary_unique_schedule = 0x7f0b0173;
			/**
			 * The four gps strings are consecutive: manage title 0x7f0b013e, settings title
			 * 0x7f0b013f, whitelist summary 0x7f0b0140, whitelist title 0x7f0b0141. The next
			 * value, 0x7f0b0142, opens the pref_header_ run.
			 */
			public static final int pref_gps_settings_title = 0x7f0b013f;
			public static final int pref_gps_manage_title = 0x7f0b013e;
			public static final int pref_gps_title_whitelist = 0x7f0b0141;
			public static final int pref_gps_summary_whitelist = 0x7f0b0140;
			public static final int pref_title_wifi_signal_threshold = 0x7f0b01d1;
			public static final int pref_title_wifi_connection_check_signal = 0x7f0b01c6;
			public static final int pref_summary_wifi_connection_check_signal = 0x7f0b0178;
			public static final int pref_title_wifi_connection_check_timeout = 0x7f0b01c7;
			public static final int pref_summary_wifi_connection_check_timeout = 0x7f0b0179;
			public static final int pref_title_wifi_connection_timeout = 0x7f0b01c8;
			public static final int pref_title_wifi_allow_airplane = 0x7f0b01c5;
			public static final int pref_summary_check_data_traffic = 0x7f0b0159;
			public static final int pref_summary_wireless_ON_duration = 0x7f0b017f;
			public static final int pref_summary_wireless_OFF_duration = 0x7f0b017e;
			public static final int pref_title_wireless_OFF_duration = 0x7f0b01d2;
			public static final int pref_title_wireless_ON_duration = 0x7f0b01d3;
			/**
			 * pref_whitelist (0x7f0b01d4) and pref_wifi_distance (0x7f0b01d5) sit directly below
			 * the hotspot summary and title (0x7f0b01d6, 0x7f0b01d7). Those in turn sit directly
			 * below the wifi manual policy choices starting at 0x7f0b01d8.
			 */
			public static final int pref_whitelist = 0x7f0b01d4;
			public static final int pref_wifi_distance = 0x7f0b01d5;
			public static final int pref_title_sync_wifi_only = 0x7f0b01bb;
			public static final int pref_title_night_schedule = 0x7f0b01a8;
			public static final int pref_wifi_hotspot_check_title = 0x7f0b01d7;
			public static final int pref_wifi_hotspot_check_summary = 0x7f0b01d6;
			public static final int pref_title_system_power_saver_disabled = 0x7f0b01bc;
			public static final int pref_summary_night_all_off = 0x7f0b0162;
			public static final int pref_summary_night_airplane = 0x7f0b0161;
			public static final int pref_wifi_refreshing = 0x7f0b01e5;
			/**
			 * The three timepicker strings, day start 0x7f0b0180, night start 0x7f0b0181 and
			 * use_default 0x7f0b0182, fill the gap between the last summary (0x7f0b017f) and the
			 * first title (0x7f0b0183).
			 */
			public static final int pref_timepicker_night_start = 0x7f0b0181;
			public static final int pref_timepicker_day_start = 0x7f0b0180;
			public static final int pref_timepicker_use_default = 0x7f0b0182;
			public static final int pref_title_notif_apn_mgmt = 0x7f0b01a9;
			public static final int pref_title_notif_settings = 0x7f0b01ab;
			public static final int pref_summary_system_power_saver_disabled = 0x7f0b0170;
			public static final int pref_summary_sync_on_screen_on_delay = 0x7f0b016f;
			public static final int pref_summary_notif_apn_mgmt = 0x7f0b0163;
			public static final int pref_summary_blacklist = 0x7f0b0158;
			public static final int pref_summary_notif_display_battery_left = 0x7f0b0164;
			public static final int pref_title_notif_display_battery_left = 0x7f0b01aa;
			public static final int pref_title_location_source_title = 0x7f0b019e;
			public static final int pref_title_wifi_location_based = 0x7f0b01ca;
			public static final int pref_title_wifi_location_based_known_networks = 0x7f0b01cb;
			public static final int pref_title_wifi_location_based_remove = 0x7f0b01cc;
			public static final int pref_summary_wifi_location_based_remove = 0x7f0b017b;
			public static final int pref_title_wifi_location_based_settings = 0x7f0b01cd;
			public static final int pref_title_wifi_location_based_advanced = 0x7f0b01e0;
			/**
			 * The accuracy multiplier title is 0x7f0b01c4 and its summary 0x7f0b0176. Its three
			 * numbered choices are consecutive, 0x7f0b01e2 to 0x7f0b01e4, at the far end of the
			 * class, and are declared last.
			 */
			public static final int pref_title_wifi_accuracy_multiplier = 0x7f0b01c4;
			public static final int pref_summary_wifi_accuracy_multiplier = 0x7f0b0176;
			public static final int pref_title_wifi_group_by_name = 0x7f0b01c9;
			public static final int pref_summary_wifi_group_by_name = 0x7f0b017a;
			public static final int pref_title_wifi_accuracy_multiplier_1 = 0x7f0b01e2;
			public static final int pref_title_wifi_accuracy_multiplier_2 = 0x7f0b01e3;
			public static final int pref_title_wifi_accuracy_multiplier_3 = 0x7f0b01e4;

		}

		/**
		 * Every layout value begins with 0x7f03. The fifty-three constants fill 0x7f030000 to
		 * 0x7f030034 without a gap, in alphabetical order of name. For example, preferences
		 * (0x7f03002f) is followed by preferences_header, preferences_no_ad and
		 * preferences_with_ad (0x7f030030 to 0x7f030032), although the with_ad variant is declared
		 * first.
		 */
		public static final class LayoutRes {
			/**
			 * The twenty-one abs__ layouts take 0x7f030000 to 0x7f030014 in declaration order. The
			 * dialog layouts continue the run from 0x7f030015.
			 */
			public static final int abs__action_bar_home = 0x7f030000;
			public static final int abs__action_bar_tab = 0x7f030001;
			public static final int abs__action_bar_tab_bar_view = 0x7f030002;
			public static final int abs__action_bar_title_item = 0x7f030003;
			public static final int abs__action_menu_item_layout = 0x7f030004;
			public static final int abs__action_menu_layout = 0x7f030005;
			public static final int abs__action_mode_bar = 0x7f030006;
			public static final int abs__action_mode_close_item = 0x7f030007;
			public static final int abs__activity_chooser_view = 0x7f030008;
			public static final int abs__activity_chooser_view_list_item = 0x7f030009;
			public static final int abs__list_menu_item_checkbox = 0x7f03000a;
			public static final int abs__list_menu_item_icon = 0x7f03000b;
			public static final int abs__list_menu_item_radio = 0x7f03000c;
			public static final int abs__popup_menu_item_layout = 0x7f03000d;
			public static final int abs__screen_action_bar = 0x7f03000e;
			public static final int abs__screen_action_bar_overlay = 0x7f03000f;
			public static final int abs__screen_simple = 0x7f030010;
			public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
			public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
			public static final int abs__search_view = 0x7f030013;
			public static final int abs__simple_dropdown_hint = 0x7f030014;

			/**
			 * The dialog layouts fill 0x7f030015 to 0x7f030025 alphabetically, but are declared in
			 * a different order. first_install, declared second, is 0x7f03001a, and
			 * backup_settings is 0x7f030016.
			 */
			public static final int dialog_about_and_release = 0x7f030015;
			public static final int dialog_first_install = 0x7f03001a;
			public static final int dialog_backup_settings = 0x7f030016;
			public static final int dialog_reset_settings = 0x7f030023;
			public static final int dialog_restore_settings = 0x7f030024;

			public static final int dialog_please_rate = 0x7f03001f;
			public static final int dialog_exit = 0x7f030019;

			public static final int dialog_no_root = 0x7f03001c;
			public static final int dialog_busy_box = 0x7f030017;

			public static final int dialog_get_premium = 0x7f03001b;
			public static final int dialog_trial_reminder = 0x7f030025;

			public static final int locale_plugin_main = 0x7f03002d;
			public static final int dialog_pause = 0x7f03001e;

			public static final int preferences_with_ad = 0x7f030032;
			public static final int preferences_no_ad = 0x7f030031;
			public static final int preferences = 0x7f03002f;
			public static final int preferences_header = 0x7f030030;

			public static final int dialog_doubletimepicker = 0x7f030018;

			public static final int dialog_notif = 0x7f03001d;

			public static final int dialog_preference_list_header = 0x7f030021;
			public static final int dialog_preference_list = 0x7f030020;
			public static final int dialog_preference_list_singlechoice = 0x7f030022;

			/**
			 * The eight layouts here take 0x7f030026 to 0x7f03002e, except locale_plugin_main
			 * (0x7f03002d), which is declared elsewhere. The name layout_battery also appears in
			 * IdRes, as 0x7f060071, and notif_layout as 0x7f060084. Using the wrong class's
			 * constant compiles but refers to a different entry.
			 */
			public static final int greenpower_appwidget = 0x7f030026;
			public static final int layout_battery = 0x7f030027;
			public static final int layout_day_night = 0x7f030028;
			public static final int layout_main = 0x7f030029;
			public static final int layout_mode = 0x7f03002a;
			public static final int layout_notifs = 0x7f03002b;
			public static final int layout_settings = 0x7f03002c;
			public static final int notif_layout = 0x7f03002e;

			public static final int sherlock_spinner_item = 0x7f030034;
			public static final int sherlock_spinner_dropdown_item = 0x7f030033;
		}

		/**
		 * Every id value begins with 0x7f06. Unlike the layout block, the ids are spread through
		 * the class without regard to declaration order. Ids for related views are often
		 * consecutive, but nothing here guarantees that, so each view should be addressed by its
		 * own constant.
		 */
		public static final class IdRes {
			/**
			 * These three generic ids are image 0x7f060087, title 0x7f060089 and text 0x7f06008a.
			 * night_icon, declared much later, takes 0x7f060088 between image and title.
			 */
			public static final int image = 0x7f060087;
			public static final int text = 0x7f06008a;
			public static final int title = 0x7f060089;

			/**
			 * The abs__ view ids are scattered between 0x7f06000a and 0x7f060038, mixed with the
			 * display-option ids and the search ids. For example, abs__action_bar_title is
			 * 0x7f060017 while abs__action_bar_container is 0x7f060026.
			 */
			public static final int abs__action_bar_container = 0x7f060026;
			public static final int abs__action_bar = 0x7f060027;
			public static final int abs__action_context_bar = 0x7f060028;
			public static final int abs__split_action_bar = 0x7f06002a;
			public static final int abs__action_bar_title = 0x7f060017;
			public static final int abs__action_bar_subtitle = 0x7f060018;
			public static final int abs__action_mode_bar = 0x7f06002c;
			public static final int abs__action_mode_bar_stub = 0x7f06002b;
			public static final int abs__action_mode_close_button = 0x7f06001b;
			public static final int abs__activity_chooser_view_content = 0x7f06001c;
			public static final int abs__expand_activities_button = 0x7f06001d;
			public static final int abs__image = 0x7f06001e;
			public static final int abs__default_activity_button = 0x7f06001f;
			public static final int abs__icon = 0x7f060021;
			public static final int abs__title = 0x7f060022;
			public static final int abs__checkbox = 0x7f060023;
			public static final int abs__content = 0x7f060029;
			public static final int abs__radio = 0x7f060024;
			public static final int abs__action_menu_divider = 0x7f06000c;
			public static final int abs__action_menu_presenter = 0x7f06000d;

			/**
			 * These look like option names but are ordinary ids, not bit masks. showHome
			 * (0x7f060005) OR homeAsUp (0x7f060006) gives 0x7f060007, which is showTitle's number.
			 * Combining them with | therefore yields another single id, not a set. With useLogo
			 * (0x7f060004, declared below), the six take 0x7f060004 to 0x7f060009.
			 */
			public static final int homeAsUp = 0x7f060006;
			public static final int showHome = 0x7f060005;
			public static final int showTitle = 0x7f060007;
			public static final int showCustom = 0x7f060008;
			public static final int disableHome = 0x7f060009;
			public static final int abs__up = 0x7f06000b;
			public static final int abs__search_badge = 0x7f06002f;
			public static final int abs__search_bar = 0x7f06002e;
			public static final int abs__search_button = 0x7f060030;
			public static final int abs__search_edit_frame = 0x7f060031;
			public static final int abs__search_mag_icon = 0x7f060032;
			public static final int abs__search_plate = 0x7f060033;
			public static final int abs__search_src_text = 0x7f060034;
			public static final int edit_query = 0x7f06002d;
			public static final int abs__search_close_btn = 0x7f060035;
			public static final int abs__submit_area = 0x7f060036;
			public static final int abs__search_go_btn = 0x7f060037;
			public static final int abs__search_voice_btn = 0x7f060038;
			public static final int abs__imageButton = 0x7f060019;
			public static final int abs__textButton = 0x7f06001a;

			/**
			 * In every ok/cancel pair shown in this class, cancel is one below ok. Backup is
			 * 0x7f060044 and 0x7f060045, reset 0x7f060068 and 0x7f060069, restore 0x7f06006c and
			 * 0x7f06006d. Several pairs are declared ok first, so the source order can't be used
			 * to tell which is which.
			 */
			public static final int dialog_backup_settings_edit_text = 0x7f060043;
			public static final int dialog_backup_settings_button_ok = 0x7f060045;
			public static final int dialog_backup_settings_button_cancel = 0x7f060044;
			public static final int dialog_reset_settings_button_cancel = 0x7f060068;
			public static final int dialog_reset_settings_button_ok = 0x7f060069;
			public static final int dialog_restore_settings_button_ok = 0x7f06006d;
			public static final int dialog_restore_settings_button_cancel = 0x7f06006c;
			/**
			 * The backup file spinner is 0x7f06006b, one above ll_spinner (0x7f06006a) declared
			 * further down, and one below the restore cancel button (0x7f06006c).
			 */
			public static final int spinner_backup_files = 0x7f06006b;

			/**
			 * From 0x7f060039 to 0x7f060042 the ids form one run mixing tab and dialog views:
			 * TabHost01, tab01, tv01, version_text, about_text, tab02, tv02, then the three
			 * release-notes ids. Within the release notes, rate (0x7f060040) is below text
			 * (0x7f060041) and more (0x7f060042).
			 */
			public static final int about_text = 0x7f06003d;
			public static final int version_text = 0x7f06003c;
			public static final int release_notes_rate_text = 0x7f060040;
			public static final int release_notes_more_text = 0x7f060042;
			public static final int release_notes_text = 0x7f060041;
			public static final int dialog_first_install_text = 0x7f060056;

			/**
			 * The get-premium views are consecutive, text 0x7f06005a then the two images. The
			 * first-install views just below them are 0x7f060056 to 0x7f060059, with cancel one
			 * below ok as elsewhere.
			 */
			public static final int get_premium_text = 0x7f06005a;
			public static final int get_premium_image1 = 0x7f06005b;
			public static final int get_premium_image2 = 0x7f06005c;
			public static final int dialog_first_install_eula = 0x7f060057;
			public static final int dialog_first_install_button_ok = 0x7f060059;
			public static final int dialog_first_install_button_cancel = 0x7f060058;

			/**
			 * The trial reminder text (0x7f06006e) is one below its image (0x7f06006f), and
			 * ImageButton01 (0x7f060070) follows directly.
			 */
			public static final int trial_reminder_image1 = 0x7f06006f;
			public static final int trial_reminder_text = 0x7f06006e;

			public static final int ll_spinner = 0x7f06006a;
			/**
			 * The four radio_ ids fill 0x7f060080 to 0x7f060083 with resume last numerically,
			 * though declared first. The three pause choices keep the same relative order as in
			 * the pause dialog below (no_data_change, data_on, data_off), but the numbers differ
			 * by 0x20. Nothing enforces that distance, so code should not rely on it.
			 */
			public static final int radio_resume = 0x7f060083;
			public static final int radio_pause_no_data_change = 0x7f060080;
			public static final int radio_pause_data_on = 0x7f060081;
			public static final int radio_pause_data_off = 0x7f060082;

			/**
			 * The pause dialog ids run from 0x7f06005f to 0x7f060064: radiogroup, then the three
			 * choices, then cancel and ok. A choice's position inside the radio group is not
			 * implied by these numbers. They only name views.
			 */
			public static final int dialog_pause_radiogroup = 0x7f06005f;
			public static final int dialog_pause_no_data_change = 0x7f060060;
			public static final int dialog_pause_data_on = 0x7f060061;
			public static final int dialog_pause_data_off = 0x7f060062;
			public static final int dialog_pause_button_ok = 0x7f060064;
			public static final int dialog_pause_button_cancel = 0x7f060063;

			public static final int dialog_no_root_button_ok = 0x7f06005d;
			public static final int dialog_notif_text = 0x7f06005e;

			public static final int dialog_please_rate_button_cancel = 0x7f060066;
			public static final int dialog_please_rate_button_ok = 0x7f060067;
			public static final int dialog_please_rate_dont_show_box = 0x7f060065;

			/**
			 * The exit dialog ids fill 0x7f06004f to 0x7f060055. Here data_on (0x7f060052) is
			 * below data_off (0x7f060053), the opposite of the same-named strings, where data_off
			 * is 0x7f0b00a6 and data_on 0x7f0b00a7.
			 */
			public static final int dialog_exit_text = 0x7f06004f;
			public static final int dialog_exit_radiogroup = 0x7f060050;
			public static final int dialog_exit_no_data_change = 0x7f060051;
			public static final int dialog_exit_data_off = 0x7f060053;
			public static final int dialog_exit_data_on = 0x7f060052;
			public static final int dialog_exit_button_ok = 0x7f060055;
			public static final int dialog_exit_button_cancel = 0x7f060054;

			/**
			 * The seven double time picker ids fill 0x7f060048 to 0x7f06004e in the order tp1,
			 * tv1, cb1, separator, tv2, tp2, cb2. That is neither alphabetical nor declaration
			 * order, so none can be reached from another by offset.
			 */
			public static final int dialog_doubletimepicker_separator = 0x7f06004b;
			public static final int dialog_doubletimepicker_tv1 = 0x7f060049;
			public static final int dialog_doubletimepicker_tv2 = 0x7f06004c;
			public static final int dialog_doubletimepicker_cb1 = 0x7f06004a;
			public static final int dialog_doubletimepicker_cb2 = 0x7f06004e;
			public static final int dialog_doubletimepicker_tp1 = 0x7f060048;
			public static final int dialog_doubletimepicker_tp2 = 0x7f06004d;


			/**
			 * The busy-box buttons are cancel 0x7f060046 and ok 0x7f060047, directly after the
			 * backup dialog's ok (0x7f060045), although they are declared much further down.
			 */
			public static final int dialog_busy_box_button_ok = 0x7f060047;
			public static final int dialog_busy_box_button_cancel = 0x7f060046;

			/**
			 * From 0x7f060071 to 0x7f06007f, fifteen ids form one run: battery layout and level,
			 * day and night text, ad layout and remove-ad text, mode text, the seven text_notif_
			 * ids, and the settings image. The notif texts go wifi, data, bt, gps, apps, sync,
			 * traffic (0x7f060078 to 0x7f06007e), unlike the alphabetical metro_notif_ strings.
			 */
			public static final int text_day = 0x7f060073;
			public static final int text_night = 0x7f060074;
			public static final int night_icon = 0x7f060088;
			public static final int image_settings = 0x7f06007f;
			public static final int abs__shortcut = 0x7f060025;

			public static final int tv_remove_ad = 0x7f060076;
			public static final int ll_ad = 0x7f060075;
			/**
			 * ad_layout is 0x7f060093. That is after the three pref_ ids (0x7f060090 to
			 * 0x7f060092), not next to ll_ad (0x7f060075) declared just above it.
			 */
			public static final int ad_layout = 0x7f060093;
			public static final int layout_battery = 0x7f060071;
			public static final int text_battery_level = 0x7f060072;
			public static final int text_mode = 0x7f060077;
			public static final int text_notif_wifi = 0x7f060078;
			public static final int text_notif_data = 0x7f060079;
			public static final int text_notif_bt = 0x7f06007a;
			public static final int text_notif_gps = 0x7f06007b;
			public static final int text_notif_apps = 0x7f06007c;
			public static final int text_notif_sync = 0x7f06007d;
			public static final int text_notif_traffic = 0x7f06007e;

			/**
			 * The notification ids are notif_layout 0x7f060084, notif_layout2 0x7f060085 and
			 * notif_action_ll 0x7f060086. The pause/play group takes 0x7f06008b to 0x7f06008e. The
			 * generic image, night_icon, title and text ids sit between the two groups.
			 */
			public static final int notif_layout = 0x7f060084;
			public static final int notif_layout2 = 0x7f060085;
			public static final int notif_ll_pause = 0x7f06008b;
			public static final int notif_icon_pause_on = 0x7f06008c;
			public static final int notif_icon_pause_off = 0x7f06008d;
			public static final int notif_icon_play = 0x7f06008e;
			public static final int notif_action_ll = 0x7f060086;
			public static final int settings_gps_manage_checkbox = 0x7f06008f;
			
			/**
			 * The three pref_ view ids are 0x7f060090 to 0x7f060092. The gps checkbox id just
			 * above them is 0x7f06008f. The get-feature and get-premium view ids here differ from
			 * their StringRes text ids (0x7f0b013c, 0x7f0b013d) beyond the upper half.
			 */
			public static final int pref_header_id = 0x7f060090;
			public static final int pref_get_feature_id = 0x7f060091;
			public static final int pref_get_premium_id = 0x7f060092;
			public static final int ImageButton01 = 0x7f060070;
			
			public static final int TabHost01 = 0x7f060039;
			/**
			 * The twelve menu_ ids fill 0x7f060094 to 0x7f06009f in declaration order, so here
			 * source position and number agree. They share names but not numbers with the
			 * StringRes labels. menu_about is 0x7f060094 here and 0x7f0b00cb there.
			 */
			public static final int menu_about = 0x7f060094;
			public static final int menu_stop = 0x7f060095;
			public static final int menu_gauge = 0x7f060096;
			public static final int menu_get_premium = 0x7f060097;
			public static final int menu_forum = 0x7f060098;
			public static final int menu_help = 0x7f060099;
			public static final int menu_pause_service = 0x7f06009a;
			public static final int menu_resume_service = 0x7f06009b;
			public static final int menu_reset_settings = 0x7f06009c;
			public static final int menu_backup_settings = 0x7f06009d;
			public static final int menu_restore_settings = 0x7f06009e;
			public static final int menu_share = 0x7f06009f;
			public static final int tab01 = 0x7f06003a;
			public static final int tab02 = 0x7f06003e;

			/**
			 * The three locale menu ids are help 0x7f060014, dontsave 0x7f060015 and save
			 * 0x7f060016, directly after the four constants just below (0x7f060010 to 0x7f060013).
			 */
			public static final int twofortyfouram_locale_menu_help = 0x7f060014;
			public static final int twofortyfouram_locale_menu_dontsave = 0x7f060015;
			public static final int twofortyfouram_locale_menu_save = 0x7f060016;

			/**
			 * These low ids are scattered: wrap_content 0x7f060000, normal 0x7f060001, listMode
			 * 0x7f060002, tabMode 0x7f060003, abs__home 0x7f06000a, the two progress ids
			 * 0x7f06000e and 0x7f06000f. They share the range with the display-option ids above.
			 */
			public static final int abs__home = 0x7f06000a;
			public static final int abs__list_item = 0x7f060020;
			public static final int abs__progress_circular = 0x7f06000e;
			public static final int abs__progress_horizontal = 0x7f06000f;
			public static final int useLogo = 0x7f060004;
			public static final int listMode = 0x7f060002;
			public static final int tabMode = 0x7f060003;
			public static final int normal = 0x7f060001;

			public static final int tv01 = 0x7f06003b;
			public static final int tv02 = 0x7f06003f;
			/**
			 * wrap_content holds 0x7f060000, an id and not a size. The four after it fill
			 * 0x7f060010 to 0x7f060013 in the order none, satellite, terrain, hybrid, although
			 * hybrid is declared first.
			 */
			public static final int wrap_content = 0x7f060000;
			public static final int hybrid = 0x7f060013;
			public static final int satellite = 0x7f060011;
			public static final int terrain = 0x7f060012;
			public static final int none = 0x7f060010;

		}

		/**
		 * Every dimension value begins with 0x7f09. The twenty-five constants fill 0x7f090000 to
		 * 0x7f090018 without a gap. The abs__ entries take the bottom fifteen values, and the text
		 * sizes, spaces, banner height and shaded range take the rest.
		 */
		public static final class DimenRes {
			/**
			 * The text size ids rise normal 0x7f09000f, large 0x7f090010, xl 0x7f090011, the
			 * reverse of their declaration order. The numbers carry no size: xl is larger only in
			 * name.
			 */
			public static final int text_size_xl = 0x7f090011;
			public static final int text_size_large = 0x7f090010;
			public static final int text_size_normal = 0x7f09000f;

			/**
			 * These names state a size, but the fields hold entry numbers. space_10dp is
			 * 0x7f090015, which is 2131296277 in decimal. Used directly as a length, it would be
			 * that many units, not ten. The five spaces take 0x7f090012 to 0x7f090016 in
			 * increasing size of name.
			 */
			public static final int space_2dp = 0x7f090012;
			public static final int space_3dp = 0x7f090013;
			public static final int space_5dp = 0x7f090014;
			public static final int space_10dp = 0x7f090015;
			public static final int space_15dp = 0x7f090016;

			public static final int abs__action_bar_default_height = 0x7f090001;
			public static final int abs__action_bar_icon_vertical_padding = 0x7f090002;
			public static final int abs__dialog_min_width_major = 0x7f09000d;
			public static final int abs__dialog_min_width_minor = 0x7f09000e;

			/**
			 * ad_banner_height (0x7f090017) and shaded_range (0x7f090018) hold the two highest
			 * dimension numbers.
			 */
			public static final int ad_banner_height = 0x7f090017;
			public static final int shaded_range = 0x7f090018;

			/**
			 * These eleven abs__ dimensions, with the four above, fill 0x7f090000 to 0x7f09000e.
			 * The last constant declared here, abs__search_view_preferred_width, is 0x7f09000c,
			 * while abs__config_prefDialogWidth takes 0x7f090000.
			 */
			public static final int abs__action_bar_subtitle_bottom_margin = 0x7f090006;
			public static final int abs__action_bar_subtitle_text_size = 0x7f090004;
			public static final int abs__action_bar_subtitle_top_margin = 0x7f090005;
			public static final int abs__action_bar_title_text_size = 0x7f090003;
			public static final int abs__action_button_min_width = 0x7f090007;
			public static final int abs__config_prefDialogWidth = 0x7f090000;
			public static final int abs__dropdownitem_icon_width = 0x7f09000a;
			public static final int abs__dropdownitem_text_padding_left = 0x7f090008;
			public static final int abs__dropdownitem_text_padding_right = 0x7f090009;
			public static final int abs__search_view_text_min_width = 0x7f09000b;
			public static final int abs__search_view_preferred_width = 0x7f09000c; 

		}

		/**
		 * Every drawable value begins with 0x7f02. Within each block checked, numbers rise with
		 * alphabetical order of name. So abs__ entries come first (0x7f020000 to 0x7f02006f), then
		 * colorlist_, common_, the numbered i entries, ic_, icg_ and finally widget_ (up to
		 * 0x7f02012a).
		 */
		public static final class DrawableRes {
			/**
			 * The thirty-six icg_ drawables declared in three separate groups in this class fill
			 * every value from 0x7f020104 to 0x7f020127 alphabetically. icg_launcher is
			 * 0x7f020104, and the icg_widget_ trio ends at 0x7f020127. Declaration order inside
			 * the groups is unrelated, for example icg_widget_paused is declared second but is
			 * 0x7f020125.
			 */
			public static final int icg_launcher = 0x7f020104;
			public static final int icg_widget_paused = 0x7f020125;
			public static final int icg_widget_pressed = 0x7f020126;
			public static final int icg_widget_running = 0x7f020127;
			public static final int icg_launcher_warn = 0x7f020106;
			public static final int icg_launcher_paused = 0x7f020105;
			public static final int icg_main_triangle = 0x7f020114;
			public static final int icg_main_traffic_check = 0x7f020113;
			public static final int icg_main_sync = 0x7f020112;
			public static final int icg_main_bt = 0x7f020108;
			public static final int icg_main_gps = 0x7f02010c;
			public static final int icg_main_apps = 0x7f020107;
			public static final int icg_main_settings = 0x7f020111;
			public static final int icg_main_invalid_license = 0x7f02010d;
			public static final int icg_menu_purchase = 0x7f020119;
			public static final int icg_menu_about = 0x7f020116;
			public static final int icg_menu_release = 0x7f02011a;
			public static final int icg_menu_stats = 0x7f02011c;
			public static final int icg_menu_pause = 0x7f020117;
			public static final int icg_menu_play = 0x7f020118;
			public static final int icg_menu_share = 0x7f02011b;

			/**
			 * These six main icons slot into the icg_main_ run alphabetically: data 0x7f020109,
			 * day 0x7f02010a, day_big 0x7f02010b, night 0x7f02010e, night_big 0x7f02010f, wifi
			 * 0x7f020115. They are not a block of their own.
			 */
			public static final int icg_main_day = 0x7f02010a;
			public static final int icg_main_day_big = 0x7f02010b;
			public static final int icg_main_night = 0x7f02010e;
			public static final int icg_main_night_big = 0x7f02010f;
			public static final int icg_main_data = 0x7f020109;
			public static final int icg_main_wifi = 0x7f020115;

			/**
			 * With ic_main_battery (0x7f0200f4) just below them, the fifteen ic_notif_ drawables
			 * fill 0x7f0200f5 to 0x7f020103. Within each state the order is plain, _bat, _left;
			 * ok, for example, is 0x7f0200f5, 0x7f0200f6, 0x7f0200f7. Declaration order puts _left
			 * before _bat.
			 */
			public static final int ic_notif_ok = 0x7f0200f5;
			public static final int ic_notif_ok_left = 0x7f0200f7;
			public static final int ic_notif_ok_bat = 0x7f0200f6;
			public static final int ic_notif_warn = 0x7f0200fe;
			public static final int ic_notif_warn_left = 0x7f020100;
			public static final int ic_notif_warn_bat = 0x7f0200ff;
			public static final int ic_notif_ok_night = 0x7f0200f8;
			public static final int ic_notif_ok_night_left = 0x7f0200fa;
			public static final int ic_notif_ok_night_bat = 0x7f0200f9;
			public static final int ic_notif_warn_night = 0x7f020101;
			public static final int ic_notif_warn_night_left = 0x7f020103;
			public static final int ic_notif_warn_night_bat = 0x7f020102;
			public static final int ic_notif_pause = 0x7f0200fb;
			public static final int ic_notif_pause_left = 0x7f0200fd;
			public static final int ic_notif_pause_bat = 0x7f0200fc;
			public static final int ic_main_battery = 0x7f0200f4;
			/**
			 * widget_off (0x7f020129) is one below widget_on (0x7f02012a). They are the highest
			 * drawable numbers in this class.
			 */
			public static final int widget_on = 0x7f02012a;
			public static final int widget_off = 0x7f020129;

			/**
			 * The eight colorlist_ drawables fill 0x7f020070 to 0x7f020077 alphabetically. They
			 * are distinct from the ColorRes colors of similar names: colorlist_dark_blue is
			 * 0x7f020070, while ColorRes dark_blue is 0x7f080013.
			 */
			public static final int colorlist_light_blue = 0x7f020074;
			public static final int colorlist_light_green = 0x7f020075;
			public static final int colorlist_light_yellow = 0x7f020077;
			public static final int colorlist_dark_green = 0x7f020071;
			public static final int colorlist_light_orange = 0x7f020076;
			public static final int colorlist_dark_grey = 0x7f020072;
			public static final int colorlist_dark_blue = 0x7f020070;
			public static final int colorlist_dark_transparent = 0x7f020073;

			public static final int icg_notif_ok_small = 0x7f02011f;
			public static final int icg_notif_pause_small = 0x7f020122;
			public static final int icg_notif_warn_small = 0x7f020124;
			public static final int icg_notif_pause_off = 0x7f020120;
			public static final int icg_notif_pause_on = 0x7f020121;
			public static final int icg_notif_resume = 0x7f020123;
			public static final int icg_notif_moon = 0x7f02011d;
			public static final int icg_notif_moon_big = 0x7f02011e;
			public static final int icg_main_paused = 0x7f020110;

			/**
			 * The twenty-four common_signin_ drawables take 0x7f020078 to 0x7f02008f in
			 * declaration order. common_signin_btn_text_dark here is 0x7f020084. ColorRes declares
			 * a constant of the same name as 0x7f080024, so the qualifying class decides which
			 * entry a caller names.
			 */
			public static final int common_signin_btn_icon_dark = 0x7f020078;
			public static final int common_signin_btn_icon_disabled_dark = 0x7f020079;
			public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02007a;
			public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02007b;
			public static final int common_signin_btn_icon_disabled_light = 0x7f02007c;
			public static final int common_signin_btn_icon_focus_dark = 0x7f02007d;
			public static final int common_signin_btn_icon_focus_light = 0x7f02007e;
			public static final int common_signin_btn_icon_light = 0x7f02007f;
			public static final int common_signin_btn_icon_normal_dark = 0x7f020080;
			public static final int common_signin_btn_icon_normal_light = 0x7f020081;
			public static final int common_signin_btn_icon_pressed_dark = 0x7f020082;
			public static final int common_signin_btn_icon_pressed_light = 0x7f020083;
			public static final int common_signin_btn_text_dark = 0x7f020084;
			public static final int common_signin_btn_text_disabled_dark = 0x7f020085;
			public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020086;
			public static final int common_signin_btn_text_disabled_focus_light = 0x7f020087;
			public static final int common_signin_btn_text_disabled_light = 0x7f020088;
			public static final int common_signin_btn_text_focus_dark = 0x7f020089;
			public static final int common_signin_btn_text_focus_light = 0x7f02008a;
			public static final int common_signin_btn_text_light = 0x7f02008b;
			public static final int common_signin_btn_text_normal_dark = 0x7f02008c;
			public static final int common_signin_btn_text_normal_light = 0x7f02008d;
			public static final int common_signin_btn_text_pressed_dark = 0x7f02008e;
			public static final int common_signin_btn_text_pressed_light = 0x7f02008f;

			/**
			 * These one hundred constants fill 0x7f020090 to 0x7f0200f3, ordered by the text of
			 * the name, not by its number: i1, i10, i100, i11 up to i19, then i2. So i1 is
			 * 0x7f020090, i10 is 0x7f020091, i100 is 0x7f020092 and i2 is 0x7f02009c, twelve above
			 * i1. Computing i1 + (n − 1) therefore gives the wrong entry for every n above 1.
			 */
			public static final int i1 = 0x7f020090;
			public static final int i2 = 0x7f02009c;
			public static final int i3 = 0x7f0200a7;
			public static final int i4 = 0x7f0200b2;
			public static final int i5 = 0x7f0200bd;
			public static final int i6 = 0x7f0200c8;
			public static final int i7 = 0x7f0200d3;
			public static final int i8 = 0x7f0200de;
			public static final int i9 = 0x7f0200e9;
			public static final int i10 = 0x7f020091;
			public static final int i11 = 0x7f020093;
			public static final int i12 = 0x7f020094;
			public static final int i13 = 0x7f020095;
			public static final int i14 = 0x7f020096;
			public static final int i15 = 0x7f020097;
			public static final int i16 = 0x7f020098;
			public static final int i17 = 0x7f020099;
			public static final int i18 = 0x7f02009a;
			public static final int i19 = 0x7f02009b;
			public static final int i20 = 0x7f02009d;
			public static final int i21 = 0x7f02009e;
			public static final int i22 = 0x7f02009f;
			public static final int i23 = 0x7f0200a0;
			public static final int i24 = 0x7f0200a1;
			public static final int i25 = 0x7f0200a2;
			public static final int i26 = 0x7f0200a3;
			public static final int i27 = 0x7f0200a4;
			public static final int i28 = 0x7f0200a5;
			public static final int i29 = 0x7f0200a6;
			public static final int i30 = 0x7f0200a8;
			public static final int i31 = 0x7f0200a9;
			public static final int i32 = 0x7f0200aa;
			public static final int i33 = 0x7f0200ab;
			public static final int i34 = 0x7f0200ac;
			public static final int i35 = 0x7f0200ad;
			public static final int i36 = 0x7f0200ae;
			public static final int i37 = 0x7f0200af;
			public static final int i38 = 0x7f0200b0;
			public static final int i39 = 0x7f0200b1;
			public static final int i40 = 0x7f0200b3;
			public static final int i41 = 0x7f0200b4;
			public static final int i42 = 0x7f0200b5;
			public static final int i43 = 0x7f0200b6;
			public static final int i44 = 0x7f0200b7;
			public static final int i45 = 0x7f0200b8;
			public static final int i46 = 0x7f0200b9;
			public static final int i47 = 0x7f0200ba;
			public static final int i48 = 0x7f0200bb;
			public static final int i49 = 0x7f0200bc;
			public static final int i50 = 0x7f0200be;
			public static final int i51 = 0x7f0200bf;
			public static final int i52 = 0x7f0200c0;
			public static final int i53 = 0x7f0200c1;
			public static final int i54 = 0x7f0200c2;
			public static final int i55 = 0x7f0200c3;
			public static final int i56 = 0x7f0200c4;
			public static final int i57 = 0x7f0200c5;
			public static final int i58 = 0x7f0200c6;
			public static final int i59 = 0x7f0200c7;
			public static final int i60 = 0x7f0200c9;
			public static final int i61 = 0x7f0200ca;
			public static final int i62 = 0x7f0200cb;
			public static final int i63 = 0x7f0200cc;
			public static final int i64 = 0x7f0200cd;
			public static final int i65 = 0x7f0200ce;
			public static final int i66 = 0x7f0200cf;
			public static final int i67 = 0x7f0200d0;
			public static final int i68 = 0x7f0200d1;
			public static final int i69 = 0x7f0200d2;
			public static final int i70 = 0x7f0200d4;
			public static final int i71 = 0x7f0200d5;
			public static final int i72 = 0x7f0200d6;
			public static final int i73 = 0x7f0200d7;
			public static final int i74 = 0x7f0200d8;
			public static final int i75 = 0x7f0200d9;
			public static final int i76 = 0x7f0200da;
			public static final int i77 = 0x7f0200db;
			public static final int i78 = 0x7f0200dc;
			public static final int i79 = 0x7f0200dd;
			public static final int i80 = 0x7f0200df;
			public static final int i81 = 0x7f0200e0;
			public static final int i82 = 0x7f0200e1;
			public static final int i83 = 0x7f0200e2;
			public static final int i84 = 0x7f0200e3;
			public static final int i85 = 0x7f0200e4;
			public static final int i86 = 0x7f0200e5;
			public static final int i87 = 0x7f0200e6;
			public static final int i88 = 0x7f0200e7;
			public static final int i89 = 0x7f0200e8;
			public static final int i90 = 0x7f0200ea;
			public static final int i91 = 0x7f0200eb;
			public static final int i92 = 0x7f0200ec;
			public static final int i93 = 0x7f0200ed;
			public static final int i94 = 0x7f0200ee;
			public static final int i95 = 0x7f0200ef;
			public static final int i96 = 0x7f0200f0;
			public static final int i97 = 0x7f0200f1;
			public static final int i98 = 0x7f0200f2;
			public static final int i99 = 0x7f0200f3;
			public static final int i100 = 0x7f020092;

			/**
			 * The 112 abs__ drawables take 0x7f020000 to 0x7f02006f, each one above the line
			 * before it. This is the longest stretch in the file where source order and numeric
			 * order agree.
			 */
			public static final int abs__ab_bottom_solid_dark_holo = 0x7f020000;
			public static final int abs__ab_bottom_solid_inverse_holo = 0x7f020001;
			public static final int abs__ab_bottom_solid_light_holo = 0x7f020002;
			public static final int abs__ab_bottom_transparent_dark_holo = 0x7f020003;
			public static final int abs__ab_bottom_transparent_light_holo = 0x7f020004;
			public static final int abs__ab_share_pack_holo_dark = 0x7f020005;
			public static final int abs__ab_share_pack_holo_light = 0x7f020006;
			public static final int abs__ab_solid_dark_holo = 0x7f020007;
			public static final int abs__ab_solid_light_holo = 0x7f020008;
			public static final int abs__ab_solid_shadow_holo = 0x7f020009;
			public static final int abs__ab_stacked_solid_dark_holo = 0x7f02000a;
			public static final int abs__ab_stacked_solid_light_holo = 0x7f02000b;
			public static final int abs__ab_stacked_transparent_dark_holo = 0x7f02000c;
			public static final int abs__ab_stacked_transparent_light_holo = 0x7f02000d;
			public static final int abs__ab_transparent_dark_holo = 0x7f02000e;
			public static final int abs__ab_transparent_light_holo = 0x7f02000f;
			public static final int abs__activated_background_holo_dark = 0x7f020010;
			public static final int abs__activated_background_holo_light = 0x7f020011;
			public static final int abs__btn_cab_done_default_holo_dark = 0x7f020012;
			public static final int abs__btn_cab_done_default_holo_light = 0x7f020013;
			public static final int abs__btn_cab_done_focused_holo_dark = 0x7f020014;
			public static final int abs__btn_cab_done_focused_holo_light = 0x7f020015;
			public static final int abs__btn_cab_done_holo_dark = 0x7f020016;
			public static final int abs__btn_cab_done_holo_light = 0x7f020017;
			public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f020018;
			public static final int abs__btn_cab_done_pressed_holo_light = 0x7f020019;
			public static final int abs__cab_background_bottom_holo_dark = 0x7f02001a;
			public static final int abs__cab_background_bottom_holo_light = 0x7f02001b;
			public static final int abs__cab_background_top_holo_dark = 0x7f02001c;
			public static final int abs__cab_background_top_holo_light = 0x7f02001d;
			public static final int abs__ic_ab_back_holo_dark = 0x7f02001e;
			public static final int abs__ic_ab_back_holo_light = 0x7f02001f;
			public static final int abs__ic_cab_done_holo_dark = 0x7f020020;
			public static final int abs__ic_cab_done_holo_light = 0x7f020021;
			public static final int abs__ic_clear = 0x7f020022;
			public static final int abs__ic_clear_disabled = 0x7f020023;
			public static final int abs__ic_clear_holo_light = 0x7f020024;
			public static final int abs__ic_clear_normal = 0x7f020025;
			public static final int abs__ic_clear_search_api_disabled_holo_light = 0x7f020026;
			public static final int abs__ic_clear_search_api_holo_light = 0x7f020027;
			public static final int abs__ic_commit_search_api_holo_dark = 0x7f020028;
			public static final int abs__ic_commit_search_api_holo_light = 0x7f020029;
			public static final int abs__ic_go = 0x7f02002a;
			public static final int abs__ic_go_search_api_holo_light = 0x7f02002b;
			public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f02002c;
			public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f02002d;
			public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f02002e;
			public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f02002f;
			public static final int abs__ic_menu_share_holo_dark = 0x7f020030;
			public static final int abs__ic_menu_share_holo_light = 0x7f020031;
			public static final int abs__ic_search = 0x7f020032;
			public static final int abs__ic_search_api_holo_light = 0x7f020033;
			public static final int abs__ic_voice_search = 0x7f020034;
			public static final int abs__ic_voice_search_api_holo_light = 0x7f020035;
			public static final int abs__item_background_holo_dark = 0x7f020036;
			public static final int abs__item_background_holo_light = 0x7f020037;
			public static final int abs__list_activated_holo = 0x7f020038;
			public static final int abs__list_divider_holo_dark = 0x7f020039;
			public static final int abs__list_divider_holo_light = 0x7f02003a;
			public static final int abs__list_focused_holo = 0x7f02003b;
			public static final int abs__list_longpressed_holo = 0x7f02003c;
			public static final int abs__list_pressed_holo_dark = 0x7f02003d;
			public static final int abs__list_pressed_holo_light = 0x7f02003e;
			public static final int abs__list_selector_background_transition_holo_dark = 0x7f02003f;
			public static final int abs__list_selector_background_transition_holo_light = 0x7f020040;
			public static final int abs__list_selector_disabled_holo_dark = 0x7f020041;
			public static final int abs__list_selector_disabled_holo_light = 0x7f020042;
			public static final int abs__list_selector_holo_dark = 0x7f020043;
			public static final int abs__list_selector_holo_light = 0x7f020044;
			public static final int abs__menu_dropdown_panel_holo_dark = 0x7f020045;
			public static final int abs__menu_dropdown_panel_holo_light = 0x7f020046;
			public static final int abs__progress_bg_holo_dark = 0x7f020047;
			public static final int abs__progress_bg_holo_light = 0x7f020048;
			public static final int abs__progress_horizontal_holo_dark = 0x7f020049;
			public static final int abs__progress_horizontal_holo_light = 0x7f02004a;
			public static final int abs__progress_medium_holo = 0x7f02004b;
			public static final int abs__progress_primary_holo_dark = 0x7f02004c;
			public static final int abs__progress_primary_holo_light = 0x7f02004d;
			public static final int abs__progress_secondary_holo_dark = 0x7f02004e;
			public static final int abs__progress_secondary_holo_light = 0x7f02004f;
			public static final int abs__search_dropdown_dark = 0x7f020050;
			public static final int abs__search_dropdown_light = 0x7f020051;
			public static final int abs__spinner_48_inner_holo = 0x7f020052;
			public static final int abs__spinner_48_outer_holo = 0x7f020053;
			public static final int abs__spinner_ab_default_holo_dark = 0x7f020054;
			public static final int abs__spinner_ab_default_holo_light = 0x7f020055;
			public static final int abs__spinner_ab_disabled_holo_dark = 0x7f020056;
			public static final int abs__spinner_ab_disabled_holo_light = 0x7f020057;
			public static final int abs__spinner_ab_focused_holo_dark = 0x7f020058;
			public static final int abs__spinner_ab_focused_holo_light = 0x7f020059;
			public static final int abs__spinner_ab_holo_dark = 0x7f02005a;
			public static final int abs__spinner_ab_holo_light = 0x7f02005b;
			public static final int abs__spinner_ab_pressed_holo_dark = 0x7f02005c;
			public static final int abs__spinner_ab_pressed_holo_light = 0x7f02005d;
			public static final int abs__tab_indicator_ab_holo = 0x7f02005e;
			public static final int abs__tab_selected_focused_holo = 0x7f02005f;
			public static final int abs__tab_selected_holo = 0x7f020060;
			public static final int abs__tab_selected_pressed_holo = 0x7f020061;
			public static final int abs__tab_unselected_pressed_holo = 0x7f020062;
			public static final int abs__textfield_search_default_holo_dark = 0x7f020063;
			public static final int abs__textfield_search_default_holo_light = 0x7f020064;
			public static final int abs__textfield_search_right_default_holo_dark = 0x7f020065;
			public static final int abs__textfield_search_right_default_holo_light = 0x7f020066;
			public static final int abs__textfield_search_right_selected_holo_dark = 0x7f020067;
			public static final int abs__textfield_search_right_selected_holo_light = 0x7f020068;
			public static final int abs__textfield_search_selected_holo_dark = 0x7f020069;
			public static final int abs__textfield_search_selected_holo_light = 0x7f02006a;
			public static final int abs__textfield_searchview_holo_dark = 0x7f02006b;
			public static final int abs__textfield_searchview_holo_light = 0x7f02006c;
			public static final int abs__textfield_searchview_right_holo_dark = 0x7f02006d;
			public static final int abs__textfield_searchview_right_holo_light = 0x7f02006e;
			public static final int abs__toast_frame = 0x7f02006f;

		}

		/**
		 * Every color value begins with 0x7f08, and the constants shown fill 0x7f080000 to
		 * 0x7f080025. They are entry numbers, not color values, so nothing in this class says what
		 * any color looks like.
		 */
		public static final class ColorRes {

			/**
			 * The abs__ colors are split in two. The first six take 0x7f080000 to 0x7f080005, and
			 * the four primary_text ones jump to 0x7f080020 to 0x7f080023, past the common and
			 * plain colors.
			 */
			public static final int abs__background_holo_dark = 0x7f080000;
			public static final int abs__background_holo_light = 0x7f080001;
			public static final int abs__bright_foreground_holo_dark = 0x7f080002;
			public static final int abs__bright_foreground_holo_light = 0x7f080003;
			public static final int abs__bright_foreground_disabled_holo_dark = 0x7f080004;
			public static final int abs__bright_foreground_disabled_holo_light = 0x7f080005;
			public static final int abs__primary_text_disable_only_holo_dark = 0x7f080020;
			public static final int abs__primary_text_disable_only_holo_light = 0x7f080021;
			public static final int abs__primary_text_holo_dark = 0x7f080022;
			public static final int abs__primary_text_holo_light = 0x7f080023;

			/**
			 * The common colors are split too. Ten take 0x7f080006 to 0x7f08000f, and the two text
			 * selectors at the end take 0x7f080024 and 0x7f080025, after the abs__ primary_text
			 * group.
			 */
			public static final int common_signin_btn_dark_text_default = 0x7f080006;
			public static final int common_signin_btn_dark_text_pressed = 0x7f080007;
			public static final int common_signin_btn_dark_text_disabled = 0x7f080008;
			public static final int common_signin_btn_dark_text_focused = 0x7f080009;
			public static final int common_signin_btn_light_text_default = 0x7f08000a;
			public static final int common_signin_btn_light_text_pressed = 0x7f08000b;
			public static final int common_signin_btn_light_text_disabled = 0x7f08000c;
			public static final int common_signin_btn_light_text_focused = 0x7f08000d;
			public static final int common_signin_btn_default_background = 0x7f08000e;
			public static final int common_action_bar_splitter = 0x7f08000f;
			public static final int common_signin_btn_text_dark = 0x7f080024;
			public static final int common_signin_btn_text_light = 0x7f080025;

			/**
			 * The sixteen plain colors fill every value from 0x7f080010 to 0x7f08001f, in neither
			 * declaration nor alphabetical order. transparent is lowest at 0x7f080010 and
			 * translucent_black highest at 0x7f08001f. white holds 0x7f08001b, an identifier, not
			 * a color.
			 */
			public static final int dark_blue = 0x7f080013;
			public static final int dark_green = 0x7f080012;
			public static final int dark_grey = 0x7f08001d;
			public static final int ics_blue = 0x7f080015;
			public static final int light_blue = 0x7f080014;
			public static final int light_green = 0x7f080011;
			public static final int light_orange = 0x7f080018;
			public static final int light_yellow = 0x7f080019;
			public static final int red = 0x7f080016;
			public static final int translucent_black = 0x7f08001f;
			public static final int black = 0x7f080017;
			public static final int grey = 0x7f08001c;
			public static final int dark_orange = 0x7f08001a;
			public static final int transparent = 0x7f080010;
			public static final int translucent_white = 0x7f08001e;
			public static final int white = 0x7f08001b;
			
		}

		/**
		 * Both raw entries begin with 0x7f05 and are consecutive: eula 0x7f050000,
		 * release_notes_gen 0x7f050001.
		 */
		public static final class RawRes {
			public static final int eula = 0x7f050000;
			public static final int release_notes_gen = 0x7f050001;
		}
		
		
		/**
		 * Every option menu value begins with 0x7f0e, and the nine constants fill 0x7f0e0000 to
		 * 0x7f0e0008. The options_ ones rise alphabetically from options_about (0x7f0e0000) to
		 * options_share (0x7f0e0007), and the locale help entry takes the last value, 0x7f0e0008,
		 * though declared in the middle.
		 */
		public static final class OptionRes{
			
			public static final int options_share = 0x7f0e0007;
			public static final int options_gauge = 0x7f0e0002;
			public static final int options_about = 0x7f0e0000;
			public static final int options_pause = 0x7f0e0005;
			public static final int options_get_premium = 0x7f0e0003;
			public static final int options_exit = 0x7f0e0001;
			public static final int twofortyfouram_locale_help_save_dontsave = 0x7f0e0008;
			public static final int options_help_and_forum = 0x7f0e0004;
			public static final int options_settings_backup = 0x7f0e0006;
			
		}
	}
