/*
 * Gives each string resource a literal int id under the resource's own name, for use where a
 * string resource id is expected. The names run in character-code order, and each value is exactly
 * one above the previous line's, from App_ID at 2131623936 to zip_helper at 2131624211: 276
 * entries with no gap. An entry's value is therefore 2131623936 plus its zero-based position, so
 * yes, at position 274, is 2131624210. A name added in the middle breaks this formula for every
 * entry after it unless their values are moved up too.
 */
package app.booking;

/**
 * Every field is a compile-time int constant, and javac copies such constants into the code that
 * uses them. A changed value therefore reaches only the callers that are recompiled.
 */
public final class StringIds {

  /**
   * The twelve names that start with an uppercase letter, App_ID to Web, come first and hold
   * 2131623936 to 2131623947. Every value here is above the MenuIds values, such as actionmenu at
   * 2131492864, so no string id equals one of those menu ids.
   */
  public static final int App_ID = 2131623936;
  public static final int CompAddr = 2131623937;
  /**
   * CompAddr sorts between App_ID and CompID, so CompID is 2131623938, two above App_ID; CompLocE
   * comes before CompLocN because E precedes N.
   */
  public static final int CompID = 2131623938;
  public static final int CompLocE = 2131623939;
  public static final int CompLocN = 2131623940;
  public static final int CompName = 2131623941;
  public static final int CompNumber = 2131623942;
  public static final int CompTown = 2131623943;
  public static final int Email = 2131623944;
  public static final int GMkey = 2131623945;
  /**
   * Set is a plain int field named after its resource and does not clash with java.util.Set,
   * because field names and type names live in separate namespaces; callers write StringIds.Set.
   */
  public static final int Set = 2131623946;
  public static final int Web = 2131623947;
  /**
   * A Java identifier cannot begin with a digit, so these two names carry a leading underscore.
   * That underscore also places them after the uppercase names and before the lowercase ones.
   */
  public static final int _1234_1234_1234_1234 = 2131623948;
  /**
   * _1234_1234_1234_1234 comes before _1_to_4 because the character 2 sorts ahead of the
   * underscore, so this entry is 2131623949, one above it.
   */
  public static final int _1_to_4 = 2131623949;
  /**
   * The abc_ entries form one unbroken stretch, from 2131623950 to 2131623988.
   */
  public static final int abc_action_bar_home_description = 2131623950;
  public static final int abc_action_bar_up_description = 2131623951;
  public static final int abc_action_menu_overflow_description = 2131623952;
  public static final int abc_action_mode_done = 2131623953;
  public static final int abc_activity_chooser_view_see_all = 2131623954;
  public static final int abc_activitychooserview_choose_application = 2131623955;
  /**
   * abc_capital_off precedes abc_capital_on only because f sorts before n; the order of 2131623956
   * and 2131623957 carries no other meaning.
   */
  public static final int abc_capital_off = 2131623956;
  public static final int abc_capital_on = 2131623957;
  /**
   * The twelve abc_font_family_ entries fill 2131623958 to 2131623969. Because display_1 to
   * display_4 are consecutive, display_n is 2131623961 plus n, so display_3 is 2131623964.
   */
  public static final int abc_font_family_body_1_material = 2131623958;
  public static final int abc_font_family_body_2_material = 2131623959;
  public static final int abc_font_family_button_material = 2131623960;
  public static final int abc_font_family_caption_material = 2131623961;
  public static final int abc_font_family_display_1_material = 2131623962;
  public static final int abc_font_family_display_2_material = 2131623963;
  public static final int abc_font_family_display_3_material = 2131623964;
  public static final int abc_font_family_display_4_material = 2131623965;
  public static final int abc_font_family_headline_material = 2131623966;
  public static final int abc_font_family_menu_material = 2131623967;
  public static final int abc_font_family_subhead_material = 2131623968;
  public static final int abc_font_family_title_material = 2131623969;
  /**
   * Nine abc_menu_ shortcut labels, alt to sym, take 2131623970 to 2131623978;
   * abc_prepend_shortcut_label sorts after all abc_menu_ names and lands at 2131623979.
   */
  public static final int abc_menu_alt_shortcut_label = 2131623970;
  public static final int abc_menu_ctrl_shortcut_label = 2131623971;
  public static final int abc_menu_delete_shortcut_label = 2131623972;
  public static final int abc_menu_enter_shortcut_label = 2131623973;
  public static final int abc_menu_function_shortcut_label = 2131623974;
  public static final int abc_menu_meta_shortcut_label = 2131623975;
  public static final int abc_menu_shift_shortcut_label = 2131623976;
  public static final int abc_menu_space_shortcut_label = 2131623977;
  public static final int abc_menu_sym_shortcut_label = 2131623978;
  public static final int abc_prepend_shortcut_label = 2131623979;
  /**
   * abc_search_hint (2131623980) and the plain search entry further down (2131624185) are distinct
   * ids and look up different resources.
   */
  public static final int abc_search_hint = 2131623980;
  public static final int abc_searchview_description_clear = 2131623981;
  public static final int abc_searchview_description_query = 2131623982;
  public static final int abc_searchview_description_search = 2131623983;
  public static final int abc_searchview_description_submit = 2131623984;
  public static final int abc_searchview_description_voice = 2131623985;
  public static final int abc_shareactionprovider_share_with = 2131623986;
  public static final int abc_shareactionprovider_share_with_application = 2131623987;
  public static final int abc_toolbar_collapse_description = 2131623988;
  /**
   * These acc_label_ entries sit apart from the card_number, cvc and exp_date entries further
   * down, and each has its own value.
   */
  public static final int acc_label_card_number = 2131623989;
  /**
   * Where a base acc_label_ name and its _node form both exist they are one apart, as with
   * acc_label_card_number at 2131623989 and this entry at 2131623990; acc_label_cvc_node has no
   * base entry, and acc_label_zip has a _short form instead.
   */
  public static final int acc_label_card_number_node = 2131623990;
  public static final int acc_label_cvc_node = 2131623991;
  public static final int acc_label_expiry_date = 2131623992;
  public static final int acc_label_expiry_date_node = 2131623993;
  public static final int acc_label_zip = 2131623994;
  public static final int acc_label_zip_short = 2131623995;
  /**
   * account_name_or_number and account_password follow every acc_label_ entry because the
   * underscore in acc_ sorts before the o in acco.
   */
  public static final int account_name_or_number = 2131623996;
  public static final int account_password = 2131623997;
  public static final int add_account = 2131623998;
  public static final int add_card = 2131623999;
  /**
   * address_city_required and address_county_required come before the address_label_ block because
   * c sorts before l; the other address_ required messages follow the labels, starting with
   * address_name_required at 2131624034.
   */
  public static final int address_city_required = 2131624000;
  public static final int address_county_required = 2131624001;
  /**
   * Most labels here are followed directly by their _optional variant, one higher. For example,
   * address_label_city is 2131624010 and address_label_city_optional is 2131624011.
   */
  public static final int address_label_address = 2131624002;
  public static final int address_label_address_line1 = 2131624003;
  public static final int address_label_address_line1_optional = 2131624004;
  public static final int address_label_address_line2 = 2131624005;
  public static final int address_label_address_line2_optional = 2131624006;
  /**
   * Adding 1 to a label does not always give its optional form. address_label_address is
   * 2131624002, but address_label_address_optional is 2131624007, five higher.
   */
  public static final int address_label_address_optional = 2131624007;
  public static final int address_label_apt = 2131624008;
  public static final int address_label_apt_optional = 2131624009;
  public static final int address_label_city = 2131624010;
  public static final int address_label_city_optional = 2131624011;
  /**
   * address_label_country has no _optional form, so address_label_county follows it directly at
   * 2131624013 and the one-apart pairing shifts here.
   */
  public static final int address_label_country = 2131624012;
  public static final int address_label_county = 2131624013;
  public static final int address_label_county_optional = 2131624014;
  public static final int address_label_name = 2131624015;
  public static final int address_label_name_optional = 2131624016;
  public static final int address_label_phone_number = 2131624017;
  public static final int address_label_phone_number_optional = 2131624018;
  /**
   * address_label_postal_code (2131624019) and address_label_postcode (2131624021) are separate
   * entries, each with its own _optional form one higher; code that uses one never reaches the
   * other.
   */
  public static final int address_label_postal_code = 2131624019;
  public static final int address_label_postal_code_optional = 2131624020;
  public static final int address_label_postcode = 2131624021;
  public static final int address_label_postcode_optional = 2131624022;
  public static final int address_label_province = 2131624023;
  public static final int address_label_province_optional = 2131624024;
  public static final int address_label_region_generic = 2131624025;
  public static final int address_label_region_generic_optional = 2131624026;
  public static final int address_label_state = 2131624027;
  public static final int address_label_state_optional = 2131624028;
  /**
   * address_label_zip_code, address_label_zip_postal_code and their _optional forms close the
   * label block at 2131624029 to 2131624032.
   */
  public static final int address_label_zip_code = 2131624029;
  public static final int address_label_zip_code_optional = 2131624030;
  public static final int address_label_zip_postal_code = 2131624031;
  public static final int address_label_zip_postal_code_optional = 2131624032;
  /**
   * The validation messages are interleaved alphabetically with the labels above. Neighbouring
   * values therefore do not group by purpose.
   */
  public static final int address_must_have_a_house_number = 2131624033;
  public static final int address_name_required = 2131624034;
  public static final int address_or_postcode = 2131624035;
  public static final int address_phone_number_required = 2131624036;
  /**
   * address_postal_code_invalid (2131624037), address_postcode_invalid (2131624038),
   * address_zip_invalid (2131624044) and address_zip_postal_invalid (2131624045) are four distinct
   * ids, so the caller chooses which message is shown.
   */
  public static final int address_postal_code_invalid = 2131624037;
  public static final int address_postcode_invalid = 2131624038;
  public static final int address_province_required = 2131624039;
  public static final int address_region_generic_required = 2131624040;
  public static final int address_required = 2131624041;
  public static final int address_shipping_address = 2131624042;
  public static final int address_state_required = 2131624043;
  public static final int address_zip_invalid = 2131624044;
  public static final int address_zip_postal_invalid = 2131624045;
  public static final int amex_short = 2131624046;
  public static final int any_problems_or_queries_about_this_journey = 2131624047;
  /**
   * app_Vers comes before app_name because uppercase V sorts ahead of lowercase n.
   */
  public static final int app_Vers = 2131624048;
  /**
   * app_name is 2131624049; appbar_scrolling_view_behavior follows at 2131624050 because the
   * underscore in app_ sorts before the b in appb.
   */
  public static final int app_name = 2131624049;
  public static final int appbar_scrolling_view_behavior = 2131624050;
  public static final int area = 2131624051;
  public static final int awaiting_dispatch = 2131624052;
  /**
   * book_from_here and book_new_job sort before booked_jobs and booked_with because the underscore
   * precedes e; the four hold 2131624053 to 2131624056.
   */
  public static final int book_from_here = 2131624053;
  public static final int book_new_job = 2131624054;
  public static final int booked_jobs = 2131624055;
  public static final int booked_with = 2131624056;
  public static final int bottom_sheet_behavior = 2131624057;
  /**
   * The brand_ entries are separate from amex_short, discover, mastercard and visa further down.
   * For example, brand_visa is 2131624061 and visa is 2131624205.
   */
  public static final int brand_amex = 2131624058;
  public static final int brand_discover = 2131624059;
  public static final int brand_mastercard = 2131624060;
  public static final int brand_visa = 2131624061;
  /**
   * These are the only two bzv_ entries, 2131624062 and 2131624063, placed after brand_visa
   * because r sorts before z.
   */
  public static final int bzv_issuer_image_description = 2131624062;
  public static final int bzv_payment_system_image_description = 2131624063;
  public static final int call = 2131624064;
  public static final int call_us = 2131624065;
  /**
   * can_t_see_you_show_map (2131624066) sorts just before cancel because the underscore after can
   * precedes c; cancel, cancel_booking, cancel_job and cancelled then run 2131624067 to
   * 2131624070.
   */
  public static final int can_t_see_you_show_map = 2131624066;
  public static final int cancel = 2131624067;
  public static final int cancel_booking = 2131624068;
  public static final int cancel_job = 2131624069;
  public static final int cancelled = 2131624070;
  public static final int car_information = 2131624071;
  public static final int car_status = 2131624072;
  public static final int car_with_low_floor = 2131624073;
  public static final int card_number = 2131624074;
  public static final int card_number_hint = 2131624075;
  /**
   * cardetail follows card_number_hint because the underscore sorts before e, which keeps
   * card_number (2131624074) and card_number_hint (2131624075) adjacent.
   */
  public static final int cardetail = 2131624076;
  public static final int change = 2131624077;
  public static final int change_date = 2131624078;
  public static final int change_payment_options = 2131624079;
  public static final int character_counter_content_description = 2131624080;
  public static final int character_counter_pattern = 2131624081;
  public static final int close = 2131624082;
  public static final int comments = 2131624083;
  /**
   * The common_google_play_services_ entries run consecutively from 2131624084 to 2131624098.
   */
  public static final int common_google_play_services_enable_button = 2131624084;
  public static final int common_google_play_services_enable_text = 2131624085;
  public static final int common_google_play_services_enable_title = 2131624086;
  public static final int common_google_play_services_install_button = 2131624087;
  public static final int common_google_play_services_install_text = 2131624088;
  public static final int common_google_play_services_install_title = 2131624089;
  public static final int common_google_play_services_notification_channel_name = 2131624090;
  public static final int common_google_play_services_notification_ticker = 2131624091;
  public static final int common_google_play_services_unknown_issue = 2131624092;
  public static final int common_google_play_services_unsupported_text = 2131624093;
  public static final int common_google_play_services_update_button = 2131624094;
  public static final int common_google_play_services_update_text = 2131624095;
  public static final int common_google_play_services_update_title = 2131624096;
  public static final int common_google_play_services_updating_text = 2131624097;
  public static final int common_google_play_services_wear_update_text = 2131624098;
  /**
   * common_open_on_phone and the two common_signin_button_text entries come right after the
   * common_google_play_services_ run, at 2131624099 to 2131624101.
   */
  public static final int common_open_on_phone = 2131624099;
  public static final int common_signin_button_text = 2131624100;
  public static final int common_signin_button_text_long = 2131624101;
  public static final int company_name = 2131624102;
  public static final int complete = 2131624103;
  /**
   * cvc and its four companions run 2131624104 to 2131624108, with cvc_multiline_helper_amex one
   * above cvc_multiline_helper; they are apart from acc_label_cvc_node at 2131623991.
   */
  public static final int cvc = 2131624104;
  public static final int cvc_amex_hint = 2131624105;
  public static final int cvc_multiline_helper = 2131624106;
  public static final int cvc_multiline_helper_amex = 2131624107;
  public static final int cvc_number_hint = 2131624108;
  public static final int czv_whitelist_no_label = 2131624109;
  public static final int czv_whitelist_yes_label = 2131624110;
  public static final int data_not_loaded = 2131624111;
  /**
   * destination and destination_not_set are adjacent at 2131624112 and 2131624113, because a name
   * sorts before any longer name it prefixes.
   */
  public static final int destination = 2131624112;
  public static final int destination_not_set = 2131624113;
  public static final int device_id = 2131624114;
  public static final int diners_club = 2131624115;
  public static final int discover = 2131624116;
  public static final int do_you_wish_to_cancel_this_booking = 2131624117;
  public static final int ending_in = 2131624118;
  public static final int enter_pin = 2131624119;
  public static final int eta_to_here_20_mins = 2131624120;
  /**
   * exp_date (2131624121) sorts before expiry_date_hint and expiry_label_short because the
   * underscore precedes i.
   */
  public static final int exp_date = 2131624121;
  public static final int expiry_date_hint = 2131624122;
  public static final int expiry_label_short = 2131624123;
  public static final int fab_transformation_scrim_behavior = 2131624124;
  public static final int fab_transformation_sheet_behavior = 2131624125;
  public static final int from = 2131624126;
  public static final int hide_bottom_view_on_scroll_behavior = 2131624127;
  public static final int hzv_cancel_label = 2131624128;
  public static final int hzv_header_label = 2131624129;
  public static final int i_m_on_my_way = 2131624130;
  public static final int in_car_chip_and_pin = 2131624131;
  public static final int in_progress = 2131624132;
  public static final int information = 2131624133;
  /**
   * The invalid_ entries are consecutive, from 2131624134 to 2131624139.
   */
  public static final int invalid_card_number = 2131624134;
  public static final int invalid_cvc = 2131624135;
  public static final int invalid_expiry_month = 2131624136;
  public static final int invalid_expiry_year = 2131624137;
  public static final int invalid_shipping_information = 2131624138;
  public static final int invalid_zip = 2131624139;
  /**
   * The plain names diners_club, discover, jcb, mastercard, unionpay and visa are scattered by the
   * sort order, e.g. jcb at 2131624140 and unionpay at 2131624200; of them, only discover,
   * mastercard and visa have a brand_ entry.
   */
  public static final int jcb = 2131624140;
  public static final int job_ref = 2131624141;
  public static final int job_status = 2131624142;
  public static final int link_to_account = 2131624143;
  public static final int local = 2131624144;
  public static final int mastercard = 2131624145;
  public static final int menu = 2131624146;
  public static final int message_header = 2131624147;
  public static final int mobile_number = 2131624148;
  public static final int month_year = 2131624149;
  public static final int mtrl_chip_close_icon_content_description = 2131624150;
  public static final int name = 2131624151;
  /**
   * no, no_customer and no_payment_methods take 2131624152 to 2131624154, and not_due_yet follows
   * at 2131624155 because the underscore sorts before t.
   */
  public static final int no = 2131624152;
  public static final int no_customer = 2131624153;
  public static final int no_payment_methods = 2131624154;
  public static final int not_due_yet = 2131624155;
  public static final int number_of_passengers = 2131624156;
  /**
   * ok (2131624157), no (2131624152) and yes (2131624210) are three unrelated ids; yes and no are
   * 58 apart.
   */
  public static final int ok = 2131624157;
  public static final int other_options = 2131624158;
  public static final int password_toggle_content_description = 2131624159;
  /**
   * The four path_password_ entries hold 2131624160 to 2131624163; path_password_strike_through
   * comes last because s sorts after e.
   */
  public static final int path_password_eye = 2131624160;
  public static final int path_password_eye_mask_strike_through = 2131624161;
  public static final int path_password_eye_mask_visible = 2131624162;
  public static final int path_password_strike_through = 2131624163;
  /**
   * pay_cash sorts before the payment_method_ entries because the underscore precedes m.
   */
  public static final int pay_cash = 2131624164;
  /**
   * payment_method_add_new_card and payment_method_add_new_fpx differ only in their last word and
   * hold 2131624165 and 2131624166.
   */
  public static final int payment_method_add_new_card = 2131624165;
  public static final int payment_method_add_new_fpx = 2131624166;
  public static final int pick_area = 2131624167;
  public static final int pick_up_addr = 2131624168;
  public static final int pin = 2131624169;
  /**
   * The four please_ messages run 2131624170 to 2131624173 in the order call_us, enter_the_pin,
   * enter_your_mobile_number, enter_your_name.
   */
  public static final int please_call_us_quoting_the_reference_below = 2131624170;
  public static final int please_enter_the_pin_sent_to_you_via_sms = 2131624171;
  public static final int please_enter_your_mobile_number = 2131624172;
  public static final int please_enter_your_name = 2131624173;
  public static final int postcode_card_is_registered_at = 2131624174;
  public static final int price_free = 2131624175;
  public static final int processing = 2131624176;
  public static final int recent = 2131624177;
  public static final int reference = 2131624178;
  public static final int register_card = 2131624179;
  public static final int remove_payment_options = 2131624180;
  /**
   * requesting_pin (2131624181), resend_pin (2131624183), pin (2131624169) and enter_pin
   * (2131624119) share no prefix, so the sort order spreads them across the file.
   */
  public static final int requesting_pin = 2131624181;
  public static final int resend = 2131624182;
  public static final int resend_pin = 2131624183;
  public static final int road_name = 2131624184;
  public static final int search = 2131624185;
  public static final int search_menu_title = 2131624186;
  public static final int secure_checkout = 2131624187;
  public static final int select_payment_method = 2131624188;
  public static final int start = 2131624189;
  public static final int status_bar_notification_info_overflow = 2131624190;
  public static final int thank_you_for_using = 2131624191;
  public static final int this_is_a_message = 2131624192;
  /**
   * The six title_ entries hold 2131624193 to 2131624198, with title_activity_book_me first
   * because activity sorts before add, bank, payment and select.
   */
  public static final int title_activity_book_me = 2131624193;
  public static final int title_add_a_card = 2131624194;
  public static final int title_add_an_address = 2131624195;
  public static final int title_bank_account = 2131624196;
  public static final int title_payment_method = 2131624197;
  public static final int title_select_shipping_method = 2131624198;
  public static final int today = 2131624199;
  public static final int unionpay = 2131624200;
  public static final int unknown = 2131624201;
  public static final int unlock = 2131624202;
  public static final int valid_digits = 2131624203;
  public static final int view_details = 2131624204;
  public static final int visa = 2131624205;
  /**
   * wait_and_return and wait_msg precede waiting because the underscore sorts before i; the four
   * hold 2131624206 to 2131624209.
   */
  public static final int wait_and_return = 2131624206;
  public static final int wait_msg = 2131624207;
  public static final int waiting = 2131624208;
  public static final int waiting_on_server = 2131624209;
  public static final int yes = 2131624210;
  /**
   * zip_helper has the highest value, 2131624211, which is below Integer.MAX_VALUE of 2147483647,
   * so every value here is a positive int.
   */
  public static final int zip_helper = 2131624211;
}
