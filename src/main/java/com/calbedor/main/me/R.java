package com.calbedor.main.me;

public final class R {

    public static final class styleable {

        public static final int AsyncImageView_RCCornerRadius = 1;
        public static final int AsyncImageView_RCDefDrawable = 4;
        public static final int AsyncImageView_RCMask = 2;
        public static final int AsyncImageView_RCMinShortSideSize = 0;
        public static final int AsyncImageView_RCShape = 3;
        public static final int[] AsyncImageView = { R.attr.RCMinShortSideSize, R.attr.RCCornerRadius, R.attr.RCMask,
                        R.attr.RCShape, R.attr.RCDefDrawable };

        public static final int ClipImageView_cp_borderColor = 1;
        public static final int ClipImageView_cp_borderOutsizeColor = 2;
        public static final int ClipImageView_cp_botderWidth = 3;
        public static final int ClipImageView_cp_horizontalPadding = 0;
        public static final int[] ClipImageView = { R.attr.cp_horizontalPadding, R.attr.cp_borderColor,
                R.attr.cp_borderOutsizeColor, R.attr.cp_botderWidth };

        public static final int EqualRatioImageView_ownercenterimageHeight = 1;
        public static final int EqualRatioImageView_ownercenterimageWidth = 0;
        public static final int[] EqualRatioImageView = { R.attr.ownercenterimageWidth, R.attr.ownercenterimageHeight,
        };

        public static final int IdentifyingCodeView_icv_et_bg_focus = 5;
        public static final int IdentifyingCodeView_icv_et_bg_normal = 6;
        public static final int IdentifyingCodeView_icv_et_divider_drawable = 2;
        public static final int IdentifyingCodeView_icv_et_number = 0;
        public static final int IdentifyingCodeView_icv_et_text_color = 3;
        public static final int IdentifyingCodeView_icv_et_text_size = 4;
        public static final int IdentifyingCodeView_icv_et_width = 1;
        public static final int[] IdentifyingCodeView = { R.attr.icv_et_number, R.attr.icv_et_width,
                R.attr.icv_et_divider_drawable, R.attr.icv_et_text_color, R.attr.icv_et_text_size,
                R.attr.icv_et_bg_focus, R.attr.icv_et_bg_normal };

        public static final int UnderlinedTextView_underlineColor = 1;
        public static final int UnderlinedTextView_underlineWidth = 0;
        public static final int[] UnderlinedTextView = { R.attr.underlineWidth, R.attr.underlineColor };
    }

    public static final class style {

        public static final int activityAnimation = 0x65090000;

        public static final int cleanbtn_style = 0x65090001;

        public static final int mask_transparent_activity = 0x65090002;

        public static final int new_cleanbtn_style = 0x65090003;

        public static final int radio_menu_dialog = 0x65090004;

        public static final int user_protocol_blue_new_style = 0x65090005;

        public static final int user_protocol_blue_style = 0x65090006;

        public static final int user_protocol_style = 0x65090007;

        public static final int variable_height_style = 0x65090008;

        public static final int wallet_dialog_translucent = 0x65090009;

    }

    public static final class string {

        public static final int account_login = 0x65080000;

        public static final int add_blacklist_tip_str = 0x65080001;

        public static final int add_follow_succeed = 0x65080002;

        public static final int addblacklist_fail = 0x65080003;

        public static final int addblacklist_success = 0x65080004;

        public static final int app_name = 0x65080005;

        public static final int apply_friends = 0x65080006;

        public static final int bonus_points = 0x65080007;

        public static final int btn_cancel = 0x65080008;

        public static final int btn_confirm = 0x65080009;

        public static final int cancel = 0x6508000a;

        public static final int cancel_follow_succeed = 0x6508000b;

        public static final int chejiahao = 0x6508000c;

        public static final int collection = 0x6508000d;

        public static final int comment = 0x6508000e;

        public static final int common_use_tool_more = 0x6508000f;

        public static final int create_user_name_hit_1 = 0x65080010;

        public static final int create_user_name_hit_2 = 0x65080011;

        public static final int create_user_name_title = 0x65080012;

        public static final int credit_card = 0x65080013;

        public static final int delete_blacklist = 0x65080014;

        public static final int delete_success = 0x65080015;

        public static final int draft_delete = 0x65080016;

        public static final int draft_delete_normal = 0x65080017;

        public static final int drop_down_list_footer_default_text = 0x65080018;

        public static final int empty_listview_text = 0x65080019;

        public static final int footprint = 0x6508001a;

        public static final int forget_password = 0x6508001b;

        public static final int forum_no_data = 0x6508001c;

        public static final int friend_list_apply_no_data = 0x6508001d;

        public static final int guest_text = 0x6508001e;

        public static final int history_no_data = 0x6508001f;

        public static final int host = 0x65080020;

        public static final int image_code_is_wrong_please_again = 0x65080021;

        public static final int input_content = 0x65080022;

        public static final int loading_video = 0x65080023;

        public static final int login_fail = 0x65080024;

        public static final int login_input_password_tip = 0x65080025;

        public static final int login_input_username_format_tip = 0x65080026;

        public static final int login_input_username_tip = 0x65080027;

        public static final int login_input_verifycode_error = 0x65080028;

        public static final int login_input_verifycode_tip = 0x65080029;

        public static final int login_usernameorpasswrod_error = 0x6508002a;

        public static final int message_error_storage = 0x6508002b;

        public static final int message_install_failed = 0x6508002c;

        public static final int message_no_data = 0x6508002d;

        public static final int message_no_data2 = 0x6508002e;

        public static final int message_overlay_failed = 0x6508002f;

        public static final int message_permission_always_failed = 0x65080030;

        public static final int message_permission_rationale = 0x65080031;

        public static final int message_setting_comeback = 0x65080032;

        public static final int mine_friends = 0x65080033;

        public static final int my_draft = 0x65080034;

        public static final int network_disabled = 0x65080035;

        public static final int no_blacklist = 0x65080036;

        public static final int no_carownerprice = 0x65080037;

        public static final int no_data_text = 0x65080038;

        public static final int open_push_car_price_cencel_btn_text = 0x65080039;

        public static final int open_push_car_price_hint = 0x6508003a;

        public static final int open_push_cencel_btn_text = 0x6508003b;

        public static final int open_push_club_hint = 0x6508003c;

        public static final int open_push_comment_hint = 0x6508003d;

        public static final int open_push_koubei_hint = 0x6508003e;

        public static final int open_push_ok_btn_text = 0x6508003f;

        public static final int order = 0x65080040;

        public static final int other_info_cancel_follow = 0x65080041;

        public static final int owner_black_list = 0x65080042;

        public static final int owner_edit = 0x65080043;

        public static final int owner_friend_list_my_friend = 0x65080044;

        public static final int owner_friend_list_new_friend = 0x65080045;

        public static final int owner_garage_enter_title = 0x65080046;

        public static final int owner_login_btn = 0x65080047;

        public static final int owner_login_check_mobile_finish = 0x65080048;

        public static final int owner_login_password = 0x65080049;

        public static final int owner_login_phone = 0x6508004a;

        public static final int owner_login_username = 0x6508004b;

        public static final int owner_message_title = 0x6508004c;

        public static final int owner_message_title_cancel = 0x6508004d;

        public static final int owner_message_title_cancel_check_all = 0x6508004e;

        public static final int owner_message_title_cancle_check_all = 0x6508004f;

        public static final int owner_message_title_check_all = 0x65080050;

        public static final int owner_message_title_content = 0x65080051;

        public static final int owner_message_title_edite = 0x65080052;

        public static final int owner_new_pwd_finish = 0x65080053;

        public static final int owner_phone_login_btn = 0x65080054;

        public static final int owner_setup_checkversion_hint = 0x65080055;

        public static final int owner_third_account_bind = 0x65080056;

        public static final int owner_topic_edit = 0x65080057;

        public static final int price_publish_action = 0x65080058;

        public static final int publish = 0x65080059;

        public static final int publish_car_price_no_data_button = 0x6508005a;

        public static final int push_succeed = 0x6508005b;

        public static final int regist_input_phone_tip = 0x6508005c;

        public static final int regist_input_verifycode_tip = 0x6508005d;

        public static final int regist_phone_format_tip = 0x6508005e;

        public static final int regist_phone_notexist_tip = 0x6508005f;

        public static final int regist_phonenumberexit_tip = 0x65080060;

        public static final int register_agreement = 0x65080061;

        public static final int register_agreement_secret = 0x65080062;

        public static final int remove_blacklist_success = 0x65080063;

        public static final int removeblacklist_fail = 0x65080064;

        public static final int search_empty_forbiddent = 0x65080065;

        public static final int search_friend = 0x65080066;

        public static final int send = 0x65080067;

        public static final int setting = 0x65080068;

        public static final int str_user_info_get_zan = 0x65080069;

        public static final int str_user_info_message = 0x6508006a;

        public static final int system_message_no_data = 0x6508006b;

        public static final int tabsub_add_blacklist = 0x6508006c;

        public static final int tabsub_main_return = 0x6508006d;

        public static final int tabsub_remove_blacklist = 0x6508006e;

        public static final int title_dialog = 0x6508006f;

        public static final int user_info_accept = 0x65080070;

        public static final int user_info_addfriend = 0x65080071;

        public static final int user_info_isAdded = 0x65080072;

        public static final int user_leve_name = 0x65080073;

        public static final int user_mycoupon = 0x65080074;

        public static final int user_register_time = 0x65080075;

    }

    public static final class layout {

        public static final int activity_alltools = 0x65030000;

        public static final int activity_card_manager = 0x65030001;

        public static final int activity_new_owner_login = 0x65030002;

        public static final int activity_owner_choice_country = 0x65030003;

        public static final int activity_owner_circle_list = 0x65030004;

        public static final int activity_owner_location_select = 0x65030005;

        public static final int activity_owner_login = 0x65030006;

        public static final int activity_owner_photo_album_content = 0x65030007;

        public static final int activity_owner_thrid_page = 0x65030008;

        public static final int activity_single_picture_main_content = 0x65030009;

        public static final int activity_tool_item_view = 0x6503000a;

        public static final int activity_util_item_view = 0x6503000b;

        public static final int activity_zan_record = 0x6503000c;

        public static final int ah_article_comment_layout = 0x6503000d;

        public static final int ah_common_topbar_layout = 0x6503000e;

        public static final int album_item_view = 0x6503000f;

        public static final int attention_activity = 0x65030010;

        public static final int card_guest_info = 0x65030011;

        public static final int card_item_view = 0x65030012;

        public static final int card_user_info = 0x65030013;

        public static final int club_photo_video_dialog = 0x65030014;

        public static final int common_comment_header = 0x65030015;

        public static final int fast_login_checkout_verify_code_layout = 0x65030016;

        public static final int fragment_owner_price = 0x65030017;

        public static final int history_list_foot_layout = 0x65030018;

        public static final int item_big_pic = 0x65030019;

        public static final int item_dynamic_big_img = 0x6503001a;

        public static final int item_muilt_pic = 0x6503001b;

        public static final int item_other_userinfo_medal = 0x6503001c;

        public static final int item_owner_price = 0x6503001d;

        public static final int item_pure_text = 0x6503001e;

        public static final int item_small_video = 0x6503001f;

        public static final int item_system_message = 0x65030020;

        public static final int item_timetext = 0x65030021;

        public static final int item_video = 0x65030022;

        public static final int layout_identifying_code = 0x65030023;

        public static final int list_order_drawer = 0x65030024;

        public static final int other_info_dynamic_layout = 0x65030025;

        public static final int other_info_dynamic_one_pic_item = 0x65030026;

        public static final int owner_activity_publish_history = 0x65030027;

        public static final int owner_blacklist_item = 0x65030028;

        public static final int owner_blacklist_list = 0x65030029;

        public static final int owner_car_weekly = 0x6503002a;

        public static final int owner_check_mobile = 0x6503002b;

        public static final int owner_check_mobile_main = 0x6503002c;

        public static final int owner_circle_list_item = 0x6503002d;

        public static final int owner_club_item = 0x6503002e;

        public static final int owner_comm_use_tool = 0x6503002f;

        public static final int owner_create_user_name_layout = 0x65030030;

        public static final int owner_default_care = 0x65030031;

        public static final int owner_draft = 0x65030032;

        public static final int owner_draft_item = 0x65030033;

        public static final int owner_draft_publish_fragment = 0x65030034;

        public static final int owner_forum = 0x65030035;

        public static final int owner_fragment_publish_history = 0x65030036;

        public static final int owner_friend_list_apply_activity_layout = 0x65030037;

        public static final int owner_friends_activity_layout = 0x65030038;

        public static final int owner_friends_fragment = 0x65030039;

        public static final int owner_friends_item = 0x6503003a;

        public static final int owner_friends_list = 0x6503003b;

        public static final int owner_friends_list_apply = 0x6503003c;

        public static final int owner_friends_list_new_friend_head = 0x6503003d;

        public static final int owner_friends_title_layout = 0x6503003e;

        public static final int owner_guest_fragment = 0x6503003f;

        public static final int owner_history_activity_layout = 0x65030040;

        public static final int owner_history_club = 0x65030041;

        public static final int owner_history_other = 0x65030042;

        public static final int owner_history_topic = 0x65030043;

        public static final int owner_hot_activities = 0x65030044;

        public static final int owner_hot_activity_item_layout = 0x65030045;

        public static final int owner_input_information = 0x65030046;

        public static final int owner_main = 0x65030047;

        public static final int owner_main_activity = 0x65030048;

        public static final int owner_manager_card = 0x65030049;

        public static final int owner_message = 0x6503004a;

        public static final int owner_message_activity = 0x6503004b;

        public static final int owner_message_commit_item_layout = 0x6503004c;

        public static final int owner_message_item = 0x6503004d;

        public static final int owner_message_system = 0x6503004e;

        public static final int owner_my_car = 0x6503004f;

        public static final int owner_my_wallet = 0x65030050;

        public static final int owner_my_wallet_new = 0x65030051;

        public static final int owner_new_password = 0x65030052;

        public static final int owner_other_info_head_viewpage_first = 0x65030053;

        public static final int owner_other_text_item = 0x65030054;

        public static final int owner_other_text_picture_item = 0x65030055;

        public static final int owner_otherinfo_nodata = 0x65030056;

        public static final int owner_owner_service = 0x65030057;

        public static final int owner_photo_album_layout = 0x65030058;

        public static final int owner_picture_content = 0x65030059;

        public static final int owner_posts = 0x6503005a;

        public static final int owner_posts_item = 0x6503005b;

        public static final int owner_posts_item2 = 0x6503005c;

        public static final int owner_register2 = 0x6503005d;

        public static final int owner_securityvalidate = 0x6503005e;

        public static final int owner_service_tool = 0x6503005f;

        public static final int owner_setup_bind_account = 0x65030060;

        public static final int owner_single_picture_bottom_content = 0x65030061;

        public static final int owner_topic_new_item = 0x65030062;

        public static final int owner_user_advance_1 = 0x65030063;

        public static final int owner_user_info = 0x65030064;

        public static final int owner_video_fragment = 0x65030065;

        public static final int owner_video_item_layout = 0x65030066;

        public static final int owner_vip_center = 0x65030067;

        public static final int ownersub_main = 0x65030068;

        public static final int ownersub_mypublic = 0x65030069;

        public static final int ownersubdetail_main = 0x6503006a;

        public static final int photo_album_item = 0x6503006b;

        public static final int profile_basecard_imgetext_item = 0x6503006c;

        public static final int profile_basecard_texttext_item = 0x6503006d;

        public static final int profile_basecard_view = 0x6503006e;

        public static final int profile_default_view = 0x6503006f;

        public static final int recommand_option_item = 0x65030070;

        public static final int search_friend_listview_head = 0x65030071;

        public static final int test_photo_album_activity = 0x65030072;

        public static final int toast_util_layout = 0x65030073;

        public static final int transit = 0x65030074;

        public static final int userinfo_addfriend = 0x65030075;

        public static final int verification_image_content = 0x65030076;

        public static final int zan_record_item = 0x65030077;

    }

    public static final class id {

        public static final int account_balance = 0x650701d3;

        public static final int account_certificated = 0x650701da;

        public static final int account_content = 0x650701d9;

        public static final int account_login_layout = 0x65070032;

        public static final int account_number = 0x650701dc;

        public static final int account_text = 0x650701d4;

        public static final int account_title = 0x650701d2;

        public static final int activity_owner_circle_list = 0x65070028;

        public static final int activity_owner_circle_list_error_layout = 0x65070029;

        public static final int activity_owner_circle_list_navigation_bar = 0x65070027;

        public static final int add_favorite_car = 0x6507011b;

        public static final int advert_countdown_banner_layout = 0x65070000;

        public static final int advert_flotage_layout = 0x65070001;

        public static final int advert_recomment_layout = 0x65070002;

        public static final int advert_static_pic_banner_layout = 0x65070003;

        public static final int again_count_down = 0x65070099;

        public static final int ah_comment_line = 0x65070066;

        public static final int ahlib_navigation_title_TextView = 0x6507000c;

        public static final int album_item_0 = 0x65070070;

        public static final int album_item_1 = 0x65070071;

        public static final int album_item_2 = 0x65070072;

        public static final int album_item_layout = 0x6507006f;

        public static final int all_tools_grid_view = 0x65070009;

        public static final int all_tools_item_badge_bubble_view = 0x65070060;

        public static final int all_tools_item_badge_dot_view = 0x6507005f;

        public static final int all_tools_item_name = 0x65070061;

        public static final int all_tools_item_pic = 0x6507005e;

        public static final int all_tools_item_picture_container = 0x6507005d;

        public static final int all_tools_navigation_bar = 0x65070008;

        public static final int btn_close_view = 0x6507000b;

        public static final int anchor1 = 0x65070185;

        public static final int anchor2 = 0x6507018a;

        public static final int anchor3 = 0x6507018c;

        public static final int anchor4 = 0x65070187;

        public static final int anchor_iv1 = 0x6507028b;

        public static final int anchor_iv2 = 0x6507028e;

        public static final int apv_small_video = 0x650700b4;

        public static final int apv_video = 0x650700bf;

        public static final int article_comment = 0x650701a2;

        public static final int article_comment_item_container = 0x6507019d;

        public static final int article_comment_item_content = 0x650701a4;

        public static final int article_comment_item_floor = 0x650701a1;

        public static final int article_comment_item_me = 0x650701a8;

        public static final int article_comment_item_me_content = 0x650701a9;

        public static final int article_comment_item_me_layout = 0x650701a7;

        public static final int article_comment_item_other_reply_img = 0x650701a5;

        public static final int article_comment_item_owner_reply_img = 0x650701aa;

        public static final int article_comment_item_user_img = 0x65070093;

        public static final int article_comment_item_username = 0x650701a0;

        public static final int article_user_item_lay = 0x6507019e;

        public static final int articlevideocardview = 0x65070275;

        public static final int attention_number = 0x65070080;

        public static final int attention_pager = 0x65070074;

        public static final int attention_view = 0x6507007f;

        public static final int auth_carfriend_iv = 0x650700f9;

        public static final int authlevel = 0x6507010d;

        public static final int back_btn = 0x6507011f;

        public static final int blacklist_operate = 0x65070297;

        public static final int blank_line = 0x6507009e;

        public static final int body_view = 0x650702bb;

        public static final int bottom_layout = 0x65070045;

        public static final int bottomlayout = 0x65070220;

        public static final int btn_edit_remove = 0x6507019c;

        public static final int btn_msg_open = 0x6507019a;

        public static final int btn_login = 0x65070077;

        public static final int btn_user_sign_in = 0x65070075;

        public static final int bu_login = 0x65070021;

        public static final int cancel_draft = 0x65070121;

        public static final int cancer_TextView = 0x65070067;

        public static final int card_item_move_flag = 0x6507007a;

        public static final int card_item_name = 0x65070078;

        public static final int card_item_switch = 0x65070079;

        public static final int card_list_view = 0x6507000f;

        public static final int card_manager_title = 0x6507000a;

        public static final int certstatus = 0x6507010e;

        public static final int change_old_owner_login = 0x6507002e;

        public static final int chat_arrow = 0x65070118;

        public static final int chat_container = 0x65070184;

        public static final int chat_icon = 0x65070117;

        public static final int chat_icon1 = 0x65070186;

        public static final int chat_icon2 = 0x6507018b;

        public static final int chat_icon3 = 0x6507018d;

        public static final int chat_sub_title = 0x65070116;

        public static final int choose_countrycode_icon = 0x65070043;

        public static final int circle = 0x65070006;

        public static final int circle_msg_badge = 0x6507008b;

        public static final int circle_number = 0x65070089;

        public static final int circle_view = 0x65070088;

        public static final int close_tip = 0x65070299;

        public static final int club_from = 0x650700cd;

        public static final int club_name = 0x650700ce;

        public static final int club_option_drawer = 0x650702a7;

        public static final int club_photo_container = 0x6507008d;

        public static final int club_reply_tv = 0x650701ad;

        public static final int comment_back_TextView = 0x6507002c;

        public static final int comment_close_btn = 0x6507002d;

        public static final int comment_item_header = 0x65070092;

        public static final int comment_item_user_img_layout = 0x6507019f;

        public static final int common_use_tool_title = 0x65070100;

        public static final int container = 0x6507005c;

        public static final int container_et = 0x650700c4;

        public static final int content = 0x65070137;

        public static final int content_EditText = 0x6507006a;

        public static final int content_fragment = 0x6507002a;

        public static final int count_down = 0x65070098;

        public static final int coupon_number = 0x650701de;

        public static final int coupon_title = 0x650701df;

        public static final int credit_number = 0x650701e1;

        public static final int credit_number_badge = 0x650701e2;

        public static final int credit_title = 0x650701e3;

        public static final int crticle_comment_club_title = 0x650701a3;

        public static final int delete_layout = 0x6507029a;

        public static final int delete_textview_layout = 0x6507015c;

        public static final int desc_text = 0x650702ba;

        public static final int divider_line = 0x650700d5;

        public static final int draft_delete = 0x65070126;

        public static final int draft_delete_tv = 0x65070127;

        public static final int draft_dot = 0x650702a6;

        public static final int draft_rd_btn = 0x65070128;

        public static final int dynamic_big_txt = 0x650700a3;

        public static final int dynamic_layout = 0x650700c6;

        public static final int dynamic_txt = 0x650700b0;

        public static final int ed_code = 0x6507001d;

        public static final int edit = 0x65070122;

        public static final int error_layout = 0x65070011;

        public static final int error_tip_tv = 0x650702d1;

        public static final int error_view = 0x65070064;

        public static final int et = 0x650700c5;

        public static final int et_userPhone = 0x65070019;

        public static final int fans_number = 0x65070082;

        public static final int fans_view = 0x65070081;

        public static final int fast_login_layout = 0x65070041;

        public static final int fl_owner_login_other_qq = 0x65070049;

        public static final int fl_owner_login_other_weibo = 0x65070047;

        public static final int fl_owner_login_other_weixin = 0x6507004b;

        public static final int fl_owner_login_other_yizhangtong = 0x6507004d;

        public static final int fl_title_bg = 0x6507027b;

        public static final int fragment_content = 0x650702c1;

        public static final int fragment_search_result_listview = 0x650702cd;

        public static final int function_layout = 0x6507006b;

        public static final int garage_tv = 0x6507010f;

        public static final int go_schema = 0x65070051;

        public static final int hasPic = 0x6507022d;

        public static final int host_sign_TextView = 0x65070095;

        public static final int hot_activties_arrow = 0x6507016c;

        public static final int hot_activties_badge = 0x6507016d;

        public static final int hot_activties_content_1 = 0x6507016a;

        public static final int hot_activties_content_2 = 0x6507016e;

        public static final int hot_activties_icon_iv = 0x65070169;

        public static final int hot_activties_layout = 0x65070167;

        public static final int hot_activties_list_layout = 0x65070166;

        public static final int hot_activties_red_dot = 0x6507016b;

        public static final int hot_activties_three_badge = 0x65070157;

        public static final int hot_activties_three_red_dot = 0x65070158;

        public static final int hot_activties_title_image = 0x65070156;

        public static final int icon_my_circle_close = 0x65070004;

        public static final int icv_big = 0x650700a4;

        public static final int im_blue_seat = 0x650702df;

        public static final int im_close = 0x65070016;

        public static final int im_logo_new_seat = 0x650702de;

        public static final int im_seat = 0x650702dd;

        public static final int im_user_head = 0x650702d2;

        public static final int im_video = 0x650702e0;

        public static final int im_zan = 0x650702dc;

        public static final int image_code_iv = 0x650702cf;

        public static final int imgVip = 0x65070094;

        public static final int input_code_et = 0x650702d0;

        public static final int isJinghua = 0x6507022c;

        public static final int iscan_edit = 0x65070228;

        public static final int item_owner_price_date = 0x650700af;

        public static final int item_owner_price_title = 0x650700ae;

        public static final int iv1 = 0x650700a8;

        public static final int iv2 = 0x650700a9;

        public static final int iv3 = 0x650700aa;

        public static final int iv_big_pic = 0x650700a0;

        public static final int iv_car_weekly_more = 0x650700e2;

        public static final int iv_certificate = 0x650701ce;

        public static final int iv_certificate_car = 0x65070233;

        public static final int iv_certificated = 0x650701d0;

        public static final int iv_msg_del = 0x65070199;

        public static final int iv_save = 0x65070222;

        public static final int iv_save_bottom = 0x65070216;

        public static final int iv_share = 0x65070221;

        public static final int iv_small_play = 0x650700b5;

        public static final int iv_userIconName = 0x65070018;

        public static final int iv_user_icon = 0x65070230;

        public static final int iv_video_play = 0x650700c0;

        public static final int iv_weekly0 = 0x650700e3;

        public static final int iv_weekly1 = 0x650700e4;

        public static final int iv_weekly2 = 0x650700e5;

        public static final int layout_favorite_car_root = 0x6507010a;

        public static final int layout_tip = 0x65070198;

        public static final int layout_wallet_root = 0x650701cd;

        public static final int layout_weekly_title = 0x650700df;

        public static final int licensenum_no = 0x65070112;

        public static final int licensenum_part1 = 0x65070113;

        public static final int licensenum_part2 = 0x65070114;

        public static final int lin = 0x65070014;

        public static final int lin_zan = 0x650702d4;

        public static final int line = 0x65070168;

        public static final int line_divider = 0x650701a6;

        public static final int list_drawer_list = 0x65070025;

        public static final int listview = 0x65070063;

        public static final int listview_div_line = 0x65070238;

        public static final int ll_menu_bar_bottom = 0x6507021e;

        public static final int ll_menu_bar_top = 0x6507021f;

        public static final int ll_multi_pic = 0x650700a7;

        public static final int ll_navigationbar = 0x65070292;

        public static final int ll_root = 0x65070153;

        public static final int ll_username = 0x6507007b;

        public static final int ll_wallet_account = 0x650701d1;

        public static final int loadingLayout = 0x65070026;

        public static final int login_from_my_car = 0x6507011d;

        public static final int lv_photo_item = 0x6507008f;

        public static final int main_ll = 0x65070012;

        public static final int manager_card_number = 0x650702bc;

        public static final int manager_card_number1 = 0x6507018f;

        public static final int manager_card_number2 = 0x65070190;

        public static final int manager_card_number3 = 0x65070191;

        public static final int manager_card_operation = 0x65070192;

        public static final int medal_icon = 0x650700ad;

        public static final int membercount = 0x65070115;

        public static final int message_send_content = 0x650700bc;

        public static final int message_send_localtime = 0x650700bb;

        public static final int my_car_pic = 0x65070119;

        public static final int my_default_car_have = 0x65070110;

        public static final int my_default_car_login = 0x6507011c;

        public static final int my_default_car_no_car = 0x6507011a;

        public static final int my_wallet_grid_view_layout = 0x650701d8;

        public static final int my_wallet_item_credit_lines = 0x650701d5;

        public static final int navigation_bar = 0x65070073;

        public static final int navigation_right2_TextView = 0x6507006c;

        public static final int navigation_right_TextView = 0x6507006d;

        public static final int navigation_title = 0x65070120;

        public static final int navigation_title_TextView = 0x6507006e;

        public static final int new_friend_head = 0x65070143;

        public static final int no_data_img = 0x65070210;

        public static final int no_data_layout = 0x650700c8;

        public static final int no_data_tv = 0x65070211;

        public static final int old_style_item = 0x65070273;

        public static final int old_style_item_title = 0x65070274;

        public static final int option_item = 0x650702bd;

        public static final int other_info_dynamic = 0x6507027a;

        public static final int other_info_errorlayout = 0x6507027f;

        public static final int other_info_list_tabs = 0x65070279;

        public static final int owner_activity_publish_history = 0x650700d6;

        public static final int owner_add_friends_errorlayout = 0x650702ce;

        public static final int owner_article_item_cb = 0x65070272;

        public static final int owner_blacklist_item_avatar = 0x650700d7;

        public static final int owner_blacklist_item_car = 0x650700da;

        public static final int owner_blacklist_item_name = 0x650700d9;

        public static final int owner_blacklist_item_option = 0x650700db;

        public static final int owner_blacklist_line_divider = 0x650700dc;

        public static final int owner_blacklist_list = 0x650700dd;

        public static final int owner_blacks_list_errorlayout = 0x650700de;

        public static final int owner_car_grid_view_layout = 0x6507011e;

        public static final int owner_check_mobile_main = 0x650700f6;

        public static final int owner_circle_list_item_circle_info = 0x650700fa;

        public static final int owner_circle_list_item_circle_introduction = 0x650700fd;

        public static final int owner_circle_list_item_circle_member_num = 0x650700fc;

        public static final int owner_circle_list_item_circle_name = 0x650700fb;

        public static final int owner_circle_list_item_circle_pic = 0x650700f8;

        public static final int owner_circle_list_item_circle_pic_layout = 0x650700f7;

        public static final int owner_club_item_cb = 0x650700fe;

        public static final int owner_club_item_title = 0x650700ff;

        public static final int owner_draft_empty = 0x65070124;

        public static final int owner_draft_item_content = 0x6507012d;

        public static final int owner_draft_item_state = 0x6507012c;

        public static final int owner_draft_item_time = 0x6507012b;

        public static final int owner_draft_item_title = 0x6507012a;

        public static final int owner_draft_item_type = 0x65070129;

        public static final int owner_draft_listview = 0x65070125;

        public static final int owner_draft_publish_cancel = 0x65070130;

        public static final int owner_draft_publish_container = 0x6507012f;

        public static final int owner_draft_publish_edittext = 0x65070132;

        public static final int owner_draft_publish_root = 0x6507012e;

        public static final int owner_draft_publish_send = 0x65070131;

        public static final int owner_forum_errorlayout = 0x65070134;

        public static final int owner_forum_list = 0x65070133;

        public static final int owner_friends_fragment = 0x65070138;

        public static final int owner_friends_item_avatar = 0x6507013e;

        public static final int owner_friends_item_car = 0x65070140;

        public static final int owner_friends_item_name = 0x6507013f;

        public static final int owner_friends_item_new_friend = 0x65070148;

        public static final int owner_friends_item_option = 0x65070141;

        public static final int owner_friends_list = 0x65070144;

        public static final int owner_friends_list_errorlayout = 0x65070145;

        public static final int owner_friends_title = 0x65070149;

        public static final int owner_friends_title_add = 0x6507014d;

        public static final int owner_friends_title_back = 0x6507014a;

        public static final int owner_friends_title_content = 0x6507014c;

        public static final int owner_history_club_errorlayout = 0x6507015f;

        public static final int owner_history_club_list = 0x6507015e;

        public static final int owner_history_other_errorlayout = 0x65070161;

        public static final int owner_history_other_list = 0x65070160;

        public static final int owner_history_topic_errorlayout = 0x65070163;

        public static final int owner_history_topic_list = 0x65070162;

        public static final int owner_hot_activity = 0x65070164;

        public static final int owner_input_info_agreement = 0x65070181;

        public static final int owner_input_info_choose_countrycode = 0x65070177;

        public static final int owner_input_info_commit = 0x65070180;

        public static final int owner_input_info_input_cellphone = 0x6507017b;

        public static final int owner_input_info_input_cellphone_clear = 0x6507017a;

        public static final int owner_input_info_input_container = 0x65070172;

        public static final int owner_input_info_input_usr = 0x65070174;

        public static final int owner_input_info_input_usr_clear = 0x65070175;

        public static final int owner_input_info_input_verification_code = 0x6507017d;

        public static final int owner_input_info_input_verification_code_clear = 0x6507017e;

        public static final int owner_input_info_line1 = 0x65070171;

        public static final int owner_input_info_line2 = 0x65070173;

        public static final int owner_input_info_line3 = 0x65070176;

        public static final int owner_input_info_line4 = 0x65070178;

        public static final int owner_input_info_line5 = 0x6507017c;

        public static final int owner_input_info_line6 = 0x6507017f;

        public static final int owner_input_info_obtain_verification_code = 0x65070179;

        public static final int owner_input_info_root = 0x6507016f;

        public static final int owner_input_info_secret = 0x65070182;

        public static final int owner_input_info_topbar_layout = 0x65070170;

        public static final int owner_layout_bottom = 0x65070139;

        public static final int owner_line_divider = 0x65070142;

        public static final int owner_login_commit = 0x65070040;

        public static final int owner_login_forget_pwd = 0x6507003f;

        public static final int owner_login_input_pwd = 0x65070039;

        public static final int owner_login_input_pwd_clear = 0x65070038;

        public static final int owner_login_input_usr = 0x65070035;

        public static final int owner_login_input_usr_clear = 0x65070034;

        public static final int owner_login_input_verify = 0x6507003d;

        public static final int owner_login_input_verify_clear = 0x6507003c;

        public static final int owner_login_input_verify_container = 0x6507003a;

        public static final int owner_login_other_qq_tx = 0x6507004a;

        public static final int owner_login_other_weibo_tx = 0x65070048;

        public static final int owner_login_other_weixin_tx = 0x6507004c;

        public static final int owner_login_other_yizhangtong = 0x6507004e;

        public static final int owner_login_pwd_container = 0x65070037;

        public static final int owner_login_root = 0x65070030;

        public static final int owner_login_topbar_layout = 0x6507002b;

        public static final int owner_login_usr_container = 0x65070033;

        public static final int owner_login_verify_code = 0x6507003b;

        public static final int owner_main_card_container = 0x6507018e;

        public static final int owner_main_nav_line = 0x6507013c;

        public static final int owner_main_pager = 0x6507013d;

        public static final int owner_message_errorlayout = 0x65070194;

        public static final int owner_message_item_cb = 0x650701ae;

        public static final int owner_message_item_friendname = 0x650701b2;

        public static final int owner_message_item_img = 0x650701b0;

        public static final int owner_message_item_img_contanier = 0x650701af;

        public static final int owner_message_item_img_vip = 0x650701b1;

        public static final int owner_message_item_lastcontent = 0x650701b3;

        public static final int owner_message_item_localtime = 0x650701b4;

        public static final int owner_message_item_unreadcount = 0x650701b5;

        public static final int owner_message_list = 0x65070193;

        public static final int owner_message_pager = 0x6507019b;

        public static final int owner_message_tab_bar = 0x65070196;

        public static final int owner_message_title = 0x65070195;

        public static final int owner_message_title_cancel_check_all = 0x6507014f;

        public static final int owner_message_title_check_all = 0x6507014e;

        public static final int owner_message_title_edite = 0x65070150;

        public static final int owner_mobile_choose_countrycode = 0x650700ee;

        public static final int owner_mobile_container = 0x650700eb;

        public static final int owner_mobile_finish = 0x650700f5;

        public static final int owner_mobile_label = 0x650700e9;

        public static final int owner_mobile_line0 = 0x650700e8;

        public static final int owner_mobile_line1 = 0x650700ea;

        public static final int owner_mobile_line2 = 0x650700f1;

        public static final int owner_mobile_line3 = 0x650700ef;

        public static final int owner_mobile_line4 = 0x650700f4;

        public static final int owner_mobile_number = 0x650700f0;

        public static final int owner_mobile_number_clear = 0x650700ed;

        public static final int owner_mobile_obtain_verify_code = 0x650700ec;

        public static final int owner_mobile_root = 0x650700e6;

        public static final int owner_mobile_topbar_layout = 0x650700e7;

        public static final int owner_mobile_verify_code_input = 0x650700f3;

        public static final int owner_mobile_vertify_code_clear = 0x650700f2;

        public static final int owner_my_car_container = 0x650701bb;

        public static final int owner_my_car_des = 0x650701cc;

        public static final int owner_my_car_detail_info = 0x650701cb;

        public static final int owner_my_car_empty_add_car = 0x650701ba;

        public static final int owner_my_car_empty_container = 0x650701b8;

        public static final int owner_my_car_empty_des = 0x650701b9;

        public static final int owner_my_car_garage_entrance = 0x650701b7;

        public static final int owner_my_car_info_divider1 = 0x650701bf;

        public static final int owner_my_car_info_divider2 = 0x650701c3;

        public static final int owner_my_car_info_divider3 = 0x650701c7;

        public static final int owner_my_car_info_four = 0x650701c8;

        public static final int owner_my_car_info_four_number = 0x650701c9;

        public static final int owner_my_car_info_four_title = 0x650701ca;

        public static final int owner_my_car_info_one = 0x650701bc;

        public static final int owner_my_car_info_one_number = 0x650701bd;

        public static final int owner_my_car_info_one_title = 0x650701be;

        public static final int owner_my_car_info_three = 0x650701c4;

        public static final int owner_my_car_info_three_number = 0x650701c5;

        public static final int owner_my_car_info_three_title = 0x650701c6;

        public static final int owner_my_car_info_two = 0x650701c0;

        public static final int owner_my_car_info_two_number = 0x650701c1;

        public static final int owner_my_car_info_two_title = 0x650701c2;

        public static final int owner_my_car_title = 0x650701b6;

        public static final int owner_new_friend = 0x65070146;

        public static final int owner_new_friend_red_point = 0x65070147;

        public static final int owner_other_info_list_data_container = 0x65070277;

        public static final int owner_other_text_item_cb = 0x6507020c;

        public static final int owner_other_text_item_view = 0x6507020d;

        public static final int owner_other_text_picture_item_cb = 0x6507020e;

        public static final int owner_other_text_picture_item_view = 0x6507020f;

        public static final int owner_photo_album_list = 0x650700c7;

        public static final int owner_posts_errorlayout = 0x65070226;

        public static final int owner_posts_item_clubname = 0x6507022a;

        public static final int owner_posts_item_content = 0x65070227;

        public static final int owner_posts_item_date = 0x6507022b;

        public static final int owner_posts_item_replycount = 0x65070229;

        public static final int owner_posts_list = 0x65070225;

        public static final int owner_posts_row_tag_key = 0x65070005;

        public static final int owner_price_errorlayout = 0x6507009d;

        public static final int owner_price_list = 0x6507009c;

        public static final int owner_register_agreement = 0x6507001f;

        public static final int owner_register_agreement_check = 0x6507001e;

        public static final int owner_register_agreement_secret = 0x65070020;

        public static final int owner_register_cellphone_layout = 0x6507023d;

        public static final int owner_register_choose_countrycode = 0x65070042;

        public static final int owner_register_commit = 0x65070109;

        public static final int owner_register_commit_step1 = 0x65070242;

        public static final int owner_register_commit_step2 = 0x6507024e;

        public static final int owner_register_input_cellphone = 0x65070240;

        public static final int owner_register_input_cellphone_clear = 0x6507023f;

        public static final int owner_register_input_pwd = 0x65070258;

        public static final int owner_register_input_pwd_clear = 0x65070257;

        public static final int owner_register_input_pwd_layout = 0x65070255;

        public static final int owner_register_input_pwd_visible = 0x65070256;

        public static final int owner_register_input_username = 0x65070107;

        public static final int owner_register_input_username_clear = 0x65070106;

        public static final int owner_register_input_username_layout = 0x65070105;

        public static final int owner_register_input_verifycode = 0x6507024c;

        public static final int owner_register_input_verifycode_clear = 0x6507024b;

        public static final int owner_register_line1 = 0x65070024;

        public static final int owner_register_line10 = 0x65070108;

        public static final int owner_register_line11 = 0x65070254;

        public static final int owner_register_line12 = 0x65070259;

        public static final int owner_register_line2 = 0x6507023c;

        public static final int owner_register_line3 = 0x6507023e;

        public static final int owner_register_line4 = 0x65070241;

        public static final int owner_register_line5 = 0x65070246;

        public static final int owner_register_line6 = 0x65070248;

        public static final int owner_register_line7 = 0x6507024d;

        public static final int owner_register_line8 = 0x65070252;

        public static final int owner_register_line9 = 0x65070104;

        public static final int owner_register_obtain_verification_code = 0x6507024a;

        public static final int owner_register_pwd_tip = 0x65070253;

        public static final int owner_register_root = 0x65070239;

        public static final int owner_register_topbar_layout = 0x65070023;

        public static final int owner_register_topbar_layout_step1 = 0x6507023b;

        public static final int owner_register_topbar_layout_step2 = 0x65070245;

        public static final int owner_register_topbar_layout_step3 = 0x65070251;

        public static final int owner_register_username_tip = 0x65070103;

        public static final int owner_register_username_tip_1 = 0x65070102;

        public static final int owner_register_verifycode_tip = 0x65070247;

        public static final int owner_reset_pwd_clear = 0x650701ea;

        public static final int owner_reset_pwd_confirm_clear = 0x650701ed;

        public static final int owner_reset_pwd_confirm_pwd = 0x650701ee;

        public static final int owner_reset_pwd_container = 0x650701e9;

        public static final int owner_reset_pwd_finish = 0x650701f0;

        public static final int owner_reset_pwd_line1 = 0x650701e7;

        public static final int owner_reset_pwd_line2 = 0x650701e8;

        public static final int owner_reset_pwd_line3 = 0x650701ec;

        public static final int owner_reset_pwd_line4 = 0x650701ef;

        public static final int owner_reset_pwd_new_pwd = 0x650701eb;

        public static final int owner_reset_pwd_root = 0x650701e5;

        public static final int owner_reset_pwd_topbar_layout = 0x650701e6;

        public static final int owner_security_commit = 0x65070260;

        public static final int owner_security_input_verifycode = 0x6507025f;

        public static final int owner_security_input_verifycode_clear = 0x6507025e;

        public static final int owner_security_obtain_verification_code = 0x6507025d;

        public static final int owner_security_tip = 0x6507025b;

        public static final int owner_service_grid_view_layout = 0x65070212;

        public static final int owner_setup_bind_account_qq = 0x65070266;

        public static final int owner_setup_bind_account_qq_label = 0x65070267;

        public static final int owner_setup_bind_account_qq_name = 0x65070268;

        public static final int owner_setup_bind_account_qq_state = 0x65070269;

        public static final int owner_setup_bind_account_weibo = 0x65070262;

        public static final int owner_setup_bind_account_weibo_label = 0x65070263;

        public static final int owner_setup_bind_account_weibo_name = 0x65070264;

        public static final int owner_setup_bind_account_weibo_state = 0x65070265;

        public static final int owner_setup_bind_account_weixin = 0x6507026a;

        public static final int owner_setup_bind_account_weixin_label = 0x6507026b;

        public static final int owner_setup_bind_account_weixin_name = 0x6507026c;

        public static final int owner_setup_bind_account_weixin_state = 0x6507026d;

        public static final int owner_third_bottom_seg = 0x65070059;

        public static final int owner_thirdpage_main_nav = 0x65070053;

        public static final int owner_thirdpage_main_nav_seg = 0x65070058;

        public static final int owner_thirdpage_main_pager = 0x6507005a;

        public static final int owner_thirdpage_main_return = 0x65070056;

        public static final int owner_thirdpage_main_tabs = 0x65070055;

        public static final int owner_thirdpageabout_main_tabs_frame = 0x65070054;

        public static final int owner_title_cancel = 0x6507014b;

        public static final int owner_top_line_divider = 0x65070197;

        public static final int owner_user_add_friend_layout = 0x650701f1;

        public static final int owner_user_add_friend_pic = 0x650701f2;

        public static final int owner_user_add_friend_text = 0x650701f3;

        public static final int owner_user_author_car = 0x65070201;

        public static final int owner_user_author_car_layout = 0x650701ff;

        public static final int owner_user_author_car_pic = 0x65070200;

        public static final int owner_user_back_img = 0x65070278;

        public static final int owner_user_circle_count = 0x6507020a;

        public static final int owner_user_circle_layout = 0x65070209;

        public static final int owner_user_city = 0x650701fc;

        public static final int owner_user_content_setting = 0x65070155;

        public static final int owner_user_fans_count = 0x65070206;

        public static final int owner_user_fans_layout = 0x65070205;

        public static final int owner_user_follow_count = 0x65070204;

        public static final int owner_user_follow_layout = 0x65070203;

        public static final int owner_user_info_back = 0x6507027d;

        public static final int owner_user_info_img = 0x6507020b;

        public static final int owner_user_info_more = 0x6507027e;

        public static final int owner_user_info_name = 0x6507027c;

        public static final int owner_user_info_navigation_bar = 0x65070154;

        public static final int owner_user_join_line0 = 0x650701fb;

        public static final int owner_user_join_line1 = 0x650701fd;

        public static final int owner_user_join_time = 0x650701fe;

        public static final int owner_user_leve = 0x6507007d;

        public static final int owner_user_level = 0x650701f7;

        public static final int owner_user_line_garage = 0x65070036;

        public static final int owner_user_line_verify = 0x6507003e;

        public static final int owner_user_medal_list = 0x65070202;

        public static final int owner_user_name = 0x6507007c;

        public static final int owner_user_new_friends_msg_badge = 0x65070083;

        public static final int owner_user_pic = 0x6507008c;

        public static final int owner_user_private_letter_layout = 0x650701f4;

        public static final int owner_user_private_letter_text = 0x650701f5;

        public static final int owner_user_rank_level = 0x650701f6;

        public static final int owner_user_sex_label = 0x650701f9;

        public static final int owner_user_sex_layout = 0x650701f8;

        public static final int owner_user_sex_text = 0x650701fa;

        public static final int owner_user_zan_count = 0x65070208;

        public static final int owner_user_zan_layout = 0x65070207;

        public static final int owner_verifycode_layout = 0x65070249;

        public static final int owner_video_data_container = 0x65070280;

        public static final int owner_video_error_view = 0x65070281;

        public static final int owner_video_item_pic = 0x65070282;

        public static final int owner_video_item_shade_view = 0x65070283;

        public static final int owner_video_item_title = 0x65070284;

        public static final int owner_vip_grid_view_layout = 0x65070290;

        public static final int ownersub_main_addvs = 0x6507029e;

        public static final int ownersub_main_bottom = 0x6507029b;

        public static final int ownersub_main_bottom_delete = 0x6507015d;

        public static final int ownersub_main_collect_edit_cancel = 0x650702a3;

        public static final int ownersub_main_collect_edit_clear = 0x650702a5;

        public static final int ownersub_main_collect_edit_delete = 0x650702a4;

        public static final int ownersub_main_edit = 0x6507029d;

        public static final int ownersub_main_edit_clear = 0x650702a0;

        public static final int ownersub_main_edit_complete = 0x6507029f;

        public static final int ownersub_main_edit_delete = 0x650702a1;

        public static final int ownersub_main_history_clear = 0x6507029c;

        public static final int ownersub_main_nav = 0x65070159;

        public static final int ownersub_main_nav_leftarrow = 0x65070293;

        public static final int ownersub_main_nav_right = 0x65070295;

        public static final int ownersub_main_nav_rightarrow = 0x65070294;

        public static final int ownersub_main_nav_seg = 0x65070123;

        public static final int ownersub_main_pager = 0x6507015b;

        public static final int ownersub_main_return = 0x65070296;

        public static final int ownersub_main_right = 0x650702a2;

        public static final int ownersub_main_tabs = 0x6507015a;

        public static final int ownersub_main_tabs_frame = 0x65070291;

        public static final int ownersubdetail_main_bottom = 0x650702b0;

        public static final int ownersubdetail_main_bottom_seg = 0x650702b4;

        public static final int ownersubdetail_main_edit_cancel = 0x650702b1;

        public static final int ownersubdetail_main_edit_delete = 0x650702b2;

        public static final int ownersubdetail_main_nav = 0x650702a8;

        public static final int ownersubdetail_main_nav_leftarrow = 0x650702ab;

        public static final int ownersubdetail_main_nav_right = 0x650702ae;

        public static final int ownersubdetail_main_nav_rightarrow = 0x650702ac;

        public static final int ownersubdetail_main_nav_seg = 0x650702af;

        public static final int ownersubdetail_main_pager = 0x650702b5;

        public static final int ownersubdetail_main_reply = 0x650702b3;

        public static final int ownersubdetail_main_return = 0x650702ad;

        public static final int ownersubdetail_main_tabs = 0x650702aa;

        public static final int ownersubdetail_main_tabs_frame = 0x650702a9;

        public static final int pager = 0x65070214;

        public static final int person_name = 0x6507026e;

        public static final int phone_hint = 0x65070097;

        public static final int photo_album_item = 0x650702b8;

        public static final int photo_album_time = 0x650702b6;

        public static final int photo_cancel_line = 0x65070090;

        public static final int photo_item_cancel = 0x65070091;

        public static final int photo_list_befor_line = 0x6507008e;

        public static final int picCount = 0x65070223;

        public static final int pic_content_comment = 0x65070271;

        public static final int pic_downtv1 = 0x65070218;

        public static final int pic_downtv2 = 0x65070219;

        public static final int pic_downtv3 = 0x6507021a;

        public static final int pic_downtv4 = 0x6507021b;

        public static final int pic_downtv5 = 0x6507021c;

        public static final int picture_content_browser = 0x6507004f;

        public static final int picture_content_save = 0x65070050;

        public static final int picture_content_title = 0x65070052;

        public static final int pictype_bottomlayout = 0x65070217;

        public static final int post_topic_time = 0x650700ca;

        public static final int publish_history_viewpager = 0x65070136;

        public static final int publish_navigation_bar = 0x65070135;

        public static final int re_im = 0x650702da;

        public static final int refresh_topview = 0x650702cc;

        public static final int register_layout_step1 = 0x6507023a;

        public static final int register_layout_step1_bg = 0x65070243;

        public static final int register_layout_step2 = 0x65070244;

        public static final int register_layout_step2_bg = 0x6507024f;

        public static final int register_layout_step3 = 0x65070250;

        public static final int replyLayout = 0x6507026f;

        public static final int reply_count = 0x65070270;

        public static final int reply_layout = 0x650701ac;

        public static final int reply_line = 0x650701ab;

        public static final int rl_icon = 0x6507022f;

        public static final int rl_picture_content = 0x65070213;

        public static final int rl_save_bottom = 0x65070215;

        public static final int rl_topic_list_item_header = 0x6507022e;

        public static final int rl_userName = 0x65070017;

        public static final int root = 0x65070183;

        public static final int root_layout = 0x65070096;

        public static final int scroll_view_layout = 0x65070152;

        public static final int scrollview = 0x65070013;

        public static final int search_fri_bg_ll = 0x650702c6;

        public static final int search_fri_head_ll = 0x650702be;

        public static final int search_fri_head_tv = 0x650702bf;

        public static final int search_fri_line1 = 0x650702cb;

        public static final int search_fri_line2 = 0x650702c0;

        public static final int search_ll = 0x650702c7;

        public static final int security_layout = 0x6507025a;

        public static final int security_verification_code_layout = 0x6507025c;

        public static final int send_TextView = 0x65070069;

        public static final int seriesname = 0x6507010c;

        public static final int specName = 0x65070111;

        public static final int square = 0x65070007;

        public static final int subtile = 0x6507000e;

        public static final int sv_login_root = 0x6507002f;

        public static final int system_image = 0x650700b8;

        public static final int system_name = 0x650700ba;

        public static final int system_title_name_layout = 0x650700b9;

        public static final int tab_owner_friends = 0x6507013a;

        public static final int tab_owner_friends_apply = 0x6507013b;

        public static final int textcircle_number = 0x65070189;

        public static final int third_login_container = 0x65070046;

        public static final int time_line_vertical = 0x650702b7;

        public static final int tip_root = 0x65070298;

        public static final int tip_view = 0x65070010;

        public static final int title = 0x650700bd;

        public static final int title_TextView = 0x65070068;

        public static final int title_bar = 0x65070062;

        public static final int title_bottom_divider = 0x65070151;

        public static final int title_text = 0x650702b9;

        public static final int title_tv = 0x65070057;

        public static final int toast_linear = 0x650702c3;

        public static final int toast_util_container = 0x650702c2;

        public static final int toast_util_message = 0x650702c4;

        public static final int tools_grid_view_layout = 0x65070101;

        public static final int top_operal_layout = 0x65070065;

        public static final int topic_dianzan_btn = 0x650700d3;

        public static final int topic_dianzan_count = 0x650700d4;

        public static final int topic_image = 0x650700cc;

        public static final int topic_reply_btn = 0x650700d0;

        public static final int topic_reply_container = 0x650700cf;

        public static final int topic_reply_count = 0x650700d1;

        public static final int topic_reply_time = 0x65070276;

        public static final int topic_title = 0x650700cb;

        public static final int topic_zan_container = 0x650700d2;

        public static final int transit_stub = 0x650702c5;

        public static final int try_again = 0x6507009b;

        public static final int tvGetZan = 0x65070086;

        public static final int tvMessage = 0x6507008a;

        public static final int tvTitle = 0x65070165;

        public static final int tv_back = 0x65070224;

        public static final int tv_big_pic_source = 0x650700a5;

        public static final int tv_big_source = 0x650700a1;

        public static final int tv_big_title = 0x6507009f;

        public static final int tv_car_weekly_more = 0x650700e1;

        public static final int tv_car_weekly_title = 0x650700e0;

        public static final int tv_certificated = 0x650701cf;

        public static final int tv_club_name = 0x650700b1;

        public static final int tv_code = 0x6507001c;

        public static final int tv_comment = 0x650702db;

        public static final int tv_content = 0x65070234;

        public static final int tv_corner = 0x6507010b;

        public static final int tv_count = 0x650700ab;

        public static final int tv_date = 0x65070236;

        public static final int tv_get_verification_code = 0x6507001b;

        public static final int tv_more = 0x65070237;

        public static final int tv_muilt_source = 0x650700ac;

        public static final int tv_multi = 0x650700a6;

        public static final int tv_name = 0x650702d3;

        public static final int tv_number = 0x65070188;

        public static final int tv_other_login = 0x65070022;

        public static final int tv_owner_login = 0x65070044;

        public static final int tv_reply = 0x65070235;

        public static final int tv_save_view = 0x6507000d;

        public static final int tv_small_video_source = 0x650700b6;

        public static final int tv_small_video_title = 0x650700b3;

        public static final int tv_time = 0x650702d9;

        public static final int tv_tip = 0x65070076;

        public static final int tv_title = 0x65070015;

        public static final int tv_title_pic = 0x6507021d;

        public static final int tv_user_car = 0x65070232;

        public static final int tv_user_name = 0x65070231;

        public static final int tv_verification_code = 0x6507001a;

        public static final int tv_video_source = 0x650700c2;

        public static final int tv_video_time = 0x650700c1;

        public static final int tv_video_title = 0x650700be;

        public static final int type_mark = 0x650700c9;

        public static final int un_login_subtitle = 0x65070288;

        public static final int un_login_title = 0x65070287;

        public static final int upDrawer = 0x6507005b;

        public static final int user_image1 = 0x650702d5;

        public static final int user_image2 = 0x650702d6;

        public static final int user_image3 = 0x650702d7;

        public static final int user_image4 = 0x650702d8;

        public static final int user_info_layout = 0x650700d8;

        public static final int user_login_info_layout = 0x65070031;

        public static final int user_service_tool = 0x65070261;

        public static final int userinfo_addfriend_cancel = 0x650702c9;

        public static final int userinfo_addfriend_completeview = 0x650702c8;

        public static final int userinfo_addfriend_delete = 0x650702ca;

        public static final int v_big_divide = 0x650700a2;

        public static final int v_pure_line = 0x650700b2;

        public static final int v_smalL_video = 0x650700b7;

        public static final int v_video_line = 0x650700c3;

        public static final int verify_code_layout = 0x6507009a;

        public static final int vip_center_root = 0x65070285;

        public static final int vip_first_btn_subtitle = 0x6507028c;

        public static final int vip_first_btn_subtitle1 = 0x6507028f;

        public static final int vip_first_btn_title = 0x6507028a;

        public static final int vip_first_btn_title1 = 0x6507028d;

        public static final int vip_leve = 0x6507007e;

        public static final int vip_second_btn = 0x65070289;

        public static final int vip_title = 0x65070286;

        public static final int wallet_account_container = 0x650701db;

        public static final int wallet_coupon_container = 0x650701dd;

        public static final int wallet_credit_container = 0x650701e0;

        public static final int wallet_service_container = 0x650701e4;

        public static final int yue_balance = 0x650701d7;

        public static final int yue_title = 0x650701d6;

        public static final int zan_number = 0x65070085;

        public static final int zan_number_badge = 0x65070087;

        public static final int zan_view = 0x65070084;
    }

    public static final class drawable {

        public static final int about_icon_logo = 0x65020000;

        public static final int accept_friend_btn_select = 0x65020001;

        public static final int ahlib_list_item_divider = 0x65020002;

        public static final int ahlib_logo_640_320 = 0x65020003;

        public static final int album_default_small = 0x65020004;

        public static final int arrow_right = 0x65020005;

        public static final int badge_view_bg = 0x65020006;

        public static final int bar_btn_comment = 0x65020007;

        public static final int blue_arrow_right = 0x65020008;

        public static final int bonus_points = 0x65020009;

        public static final int btn_add_friends_selector = 0x6502000a;

        public static final int btn_black_round_bg = 0x6502000b;

        public static final int btn_blue_radius_bg = 0x6502000c;

        public static final int btn_blue_round_bg = 0x6502000d;

        public static final int btn_blue_round_press_bg = 0x6502000e;

        public static final int btn_blue_round_remove_bg = 0x6502000f;

        public static final int btn_blue_round_remove_click_bg = 0x65020010;

        public static final int btn_blue_round_remove_no_enabled_bg = 0x65020011;

        public static final int btn_blue_round_solid = 0x65020012;

        public static final int btn_blue_round_stroke = 0x65020013;

        public static final int btn_close_black = 0x65020014;

        public static final int btn_edit_remove_bg_selector = 0x65020015;

        public static final int btn_gray_round_solid = 0x65020016;

        public static final int btn_more_selector = 0x65020017;

        public static final int btn_qq_selector = 0x65020018;

        public static final int btn_title_add_friend_select = 0x65020019;

        public static final int btn_weibo_selector = 0x6502001a;

        public static final int btn_weix_selector = 0x6502001b;

        public static final int but_fillet_blackground = 0x6502001c;

        public static final int but_initial_fillet_blackground = 0x6502001d;

        public static final int but_login_bg = 0x6502001e;

        public static final int card_bg_car_corner = 0x6502001f;

        public static final int card_bg_user = 0x65020020;

        public static final int card_bg_user_login = 0x65020021;

        public static final int card_icon_right_gray = 0x65020022;

        public static final int card_info_bg = 0x65020023;

        public static final int card_item_drag_bg = 0x65020024;

        public static final int card_item_move_flag = 0x65020025;

        public static final int card_item_selector_bg = 0x65020026;

        public static final int card_manager_section_bg = 0x65020027;

        public static final int carfriend_auth_icon = 0x65020028;

        public static final int cf_default_icon = 0x65020029;

        public static final int choose_countrycode_blue_icon = 0x6502002a;

        public static final int close_blue = 0x6502002b;

        public static final int club_card_certificate_user = 0x6502002c;

        public static final int club_card_round_stroke01_border = 0x6502002d;

        public static final int club_replay = 0x6502002e;

        public static final int collect_item_selector = 0x6502002f;

        public static final int delete_button_select = 0x65020030;

        public static final int drop = 0x65020031;

        public static final int fillet_blackground = 0x65020032;

        public static final int green_round_bg = 0x65020033;

        public static final int group = 0x65020034;

        public static final int ic_club_play = 0x65020035;

        public static final int ic_default_me_640_320 = 0x65020036;

        public static final int icon_add_car_new = 0x65020037;

        public static final int icon_big_lv1 = 0x65020038;

        public static final int icon_big_lv2 = 0x65020039;

        public static final int icon_big_lv3 = 0x6502003a;

        public static final int icon_certificated = 0x6502003b;

        public static final int icon_clean = 0x6502003c;

        public static final int icon_close = 0x6502003d;

        public static final int icon_del_blue = 0x6502003e;

        public static final int icon_left_white = 0x6502003f;

        public static final int icon_me_qq = 0x65020040;

        public static final int icon_me_qq_p = 0x65020041;

        public static final int icon_more_p = 0x65020042;

        public static final int icon_more_w_p = 0x65020043;

        public static final int icon_more_white = 0x65020044;

        public static final int icon_my_circle_close = 0x65020045;

        public static final int icon_notice_red = 0x65020046;

        public static final int icon_owner_photo_save_pic = 0x65020047;

        public static final int icon_right_gray = 0x65020048;

        public static final int icon_right_white = 0x65020049;

        public static final int input_btn_icon_delete_gray = 0x6502004a;

        public static final int licensenum_bg = 0x6502004b;

        public static final int licensenum_part1_bg = 0x6502004c;

        public static final int login_color_cursor = 0x6502004d;

        public static final int login_icon_eye = 0x6502004e;

        public static final int login_icon_eye_ed = 0x6502004f;

        public static final int login_input_delete_btn = 0x65020050;

        public static final int login_new_input_delete_btn = 0x65020051;

        public static final int logo_default_small = 0x65020052;

        public static final int logo_new_ratio = 0x65020053;

        public static final int logo_small_video = 0x65020054;

        public static final int main_selector = 0x65020055;

        public static final int me_setting = 0x65020056;

        public static final int me_setting_black = 0x65020057;

        public static final int message_anim_drawable = 0x65020058;

        public static final int message_comment_grey_bg = 0x65020059;

        public static final int message_hint_bg = 0x6502005a;

        public static final int nav_add_friend = 0x6502005b;

        public static final int nav_add_friend_press = 0x6502005c;

        public static final int nav_arrow_left = 0x6502005d;

        public static final int nav_arrow_right = 0x6502005e;

        public static final int new_btn_qq_image = 0x6502005f;

        public static final int new_btn_weibo_image = 0x65020060;

        public static final int new_btn_weix_image = 0x65020061;

        public static final int new_btn_yizhangtong_image = 0x65020062;

        public static final int new_cleanbtn_image = 0x65020063;

        public static final int new_icon_clean = 0x65020064;

        public static final int new_icon_clean_p = 0x65020065;

        public static final int new_title_bar_back = 0x65020066;

        public static final int old_icon_me_qq = 0x65020067;

        public static final int old_icon_me_qq_p = 0x65020068;

        public static final int old_icon_me_wechat = 0x65020069;

        public static final int old_icon_me_wechat_p = 0x6502006a;

        public static final int old_icon_me_weibo = 0x6502006b;

        public static final int old_icon_me_weibo_p = 0x6502006c;

        public static final int other_info_add_friend = 0x6502006d;

        public static final int other_info_dynamic_dianzan_btn = 0x6502006e;

        public static final int other_info_dynamic_dianzan_btn_p = 0x6502006f;

        public static final int other_info_dynamic_reply_btn = 0x65020070;

        public static final int other_info_more = 0x65020071;

        public static final int owner_bar_btn_icon_share_white = 0x65020072;

        public static final int owner_bar_btn_icon_share_white_a = 0x65020073;

        public static final int owner_bottombar_shadow = 0x65020074;

        public static final int owner_checkbox_off_b = 0x65020075;

        public static final int owner_checkbox_on_b = 0x65020076;

        public static final int owner_checkbox_selector = 0x65020077;

        public static final int owner_friend_list_new_friend = 0x65020078;

        public static final int owner_function_selector = 0x65020079;

        public static final int owner_icon_edit = 0x6502007a;

        public static final int owner_main_add_car_bg = 0x6502007b;

        public static final int owner_pic_bottombar_btn_input_box = 0x6502007c;

        public static final int owner_pic_download_selector = 0x6502007d;

        public static final int owner_pic_shared_selector = 0x6502007e;

        public static final int owner_serch_friend_edittext_bg = 0x6502007f;

        public static final int owner_topbar_shadow = 0x65020080;

        public static final int owner_video_gradient = 0x65020081;

        public static final int owner_video_play_count = 0x65020082;

        public static final int owner_white_close_selecte = 0x65020083;

        public static final int page_icon_empty = 0x65020084;

        public static final int public_button = 0x65020085;

        public static final int red_dot_bg = 0x65020086;

        public static final int refresh = 0x65020087;

        public static final int rise = 0x65020088;

        public static final int search_fri_img = 0x65020089;

        public static final int selector_btn_click_text_color = 0x6502008a;

        public static final int sex_man = 0x6502008b;

        public static final int sex_woman = 0x6502008c;

        public static final int shadow_round_bg = 0x6502008d;

        public static final int shape_toast_util_bg = 0x6502008e;

        public static final int share_qr_center_icon = 0x6502008f;

        public static final int talk_bg_box_blue = 0x65020090;

        public static final int title_add_friend = 0x65020091;

        public static final int title_add_friend_press = 0x65020092;

        public static final int tv_opacity_half = 0x65020093;

        public static final int user_avatar_default = 0x65020094;

        public static final int user_avatar_man = 0x65020095;

        public static final int user_avatar_man_bg = 0x65020096;

        public static final int user_browsinghistory_new = 0x65020097;

        public static final int user_collection_new = 0x65020098;

        public static final int user_default_woman = 0x65020099;

        public static final int user_icon_business_vip = 0x6502009a;

        public static final int user_icon_vip = 0x6502009b;

        public static final int user_info_addfri = 0x6502009c;

        public static final int user_info_bg = 0x6502009d;

        public static final int user_item_selector = 0x6502009e;

        public static final int user_level1 = 0x6502009f;

        public static final int user_level2 = 0x650200a0;

        public static final int user_level3 = 0x650200a1;

        public static final int user_level4 = 0x650200a2;

        public static final int user_level5 = 0x650200a3;

        public static final int user_level6 = 0x650200a4;

        public static final int user_message = 0x650200a5;

        public static final int user_more = 0x650200a6;

        public static final int user_mycoupon = 0x650200a7;

        public static final int user_myorder_new = 0x650200a8;

        public static final int user_mypublication_new = 0x650200a9;

        public static final int user_protocol_blue_checked = 0x650200aa;

        public static final int user_protocol_blue_new_selector = 0x650200ab;

        public static final int user_protocol_blue_selector = 0x650200ac;

        public static final int user_protocol_blue_unchecked = 0x650200ad;

        public static final int user_protocol_checked = 0x650200ae;

        public static final int user_protocol_checked_new = 0x650200af;

        public static final int user_protocol_selector = 0x650200b0;

        public static final int user_protocol_unchecked = 0x650200b1;

        public static final int user_protocol_unchecked_new = 0x650200b2;

        public static final int user_uchuang = 0x650200b3;

        public static final int verification_edit_bg_normal = 0x650200b4;

        public static final int white_close = 0x650200b5;

        public static final int white_close_p = 0x650200b6;

        public static final int white_download = 0x650200b7;

        public static final int white_download_p = 0x650200b8;

        public static final int white_round_bg = 0x650200b9;

        public static final int yunying_icon = 0x650200ba;

        public static final int zan_video = 0x650200bb;

    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 0x65050000;

        public static final int activity_vertical_margin = 0x65050001;

        public static final int ahlib_textsize_20 = 0x65050002;

        public static final int ahlib_textsize_t1 = 0x65050003;

        public static final int ahlib_textsize_t3 = 0x65050004;

        public static final int ahlib_textsize_t4 = 0x65050005;

        public static final int ahlib_textsize_t5 = 0x65050006;

        public static final int ahlib_textsize_t8 = 0x65050007;

        public static final int divider_height_10 = 0x65050008;

        public static final int divider_line_height = 0x65050009;

        public static final int divier_line_05 = 0x6505000a;

        public static final int dp_10 = 0x6505000b;

        public static final int dp_108 = 0x6505000c;

        public static final int dp_117 = 0x6505000d;

        public static final int dp_120 = 0x6505000e;

        public static final int dp_13 = 0x6505000f;

        public static final int dp_16 = 0x65050010;

        public static final int dp_20 = 0x65050011;

        public static final int dp_32 = 0x65050012;

        public static final int dp_60 = 0x65050013;

        public static final int dp_88 = 0x65050014;

        public static final int dp_90 = 0x65050015;

        public static final int font01 = 0x65050016;

        public static final int font03 = 0x65050017;

        public static final int font04 = 0x65050018;

        public static final int font05 = 0x65050019;

        public static final int font06 = 0x6505001a;

        public static final int font11 = 0x6505001b;

        public static final int item_height_60 = 0x6505001c;

        public static final int login_divider_line_height = 0x6505001d;

        public static final int navigator_height = 0x6505001e;

        public static final int red_dot_count_width = 0x6505001f;

        public static final int textsize01 = 0x65050020;

        public static final int textsize02 = 0x65050021;

        public static final int textsize03 = 0x65050022;

        public static final int textsize04 = 0x65050023;

        public static final int textsize05 = 0x65050024;

        public static final int textsize06 = 0x65050025;

        public static final int textsize07 = 0x65050026;

        public static final int textsize08 = 0x65050027;

        public static final int textsize11 = 0x65050028;

        public static final int title_margin_top = 0x65050029;

        public static final int user_medal_size = 0x6505002a;

        public static final int user_medal_space = 0x6505002b;

        public static final int viewpage_bar_height = 0x6505002c;

    }

    public static final class color {

        public static final int accept_btn_bg = 0x65060000;

        public static final int accept_btn_press_bg = 0x65060001;

        public static final int ahlib_color_a1 = 0x65060002;

        public static final int ahlib_color_a1p = 0x65060003;

        public static final int ahlib_color_a2 = 0x65060004;

        public static final int ahlib_color_a2p = 0x65060005;

        public static final int ahlib_color_a3 = 0x65060006;

        public static final int ahlib_color_a3p = 0x65060007;

        public static final int ahlib_color_a4 = 0x65060008;

        public static final int ahlib_color_a4p = 0x65060009;

        public static final int ahlib_color_a5 = 0x6506000a;

        public static final int ahlib_color_a5p = 0x6506000b;

        public static final int ahlib_color_b1 = 0x6506000c;

        public static final int ahlib_color_b2 = 0x6506000d;

        public static final int ahlib_color_b3 = 0x6506000e;

        public static final int ahlib_color_b4 = 0x6506000f;

        public static final int ahlib_color_b5 = 0x65060010;

        public static final int ahlib_color_b6 = 0x65060011;

        public static final int ahlib_color_b7 = 0x65060012;

        public static final int ahlib_color_b8 = 0x65060013;

        public static final int ahlib_color_b9 = 0x65060014;

        public static final int ahlib_color_b9_10 = 0x65060015;

        public static final int ahlib_color_b9_20 = 0x65060016;

        public static final int ahlib_color_b9_40 = 0x65060017;

        public static final int ahlib_crop_photo_txt = 0x6506004f;

        public static final int bgcolor01 = 0x65060018;

        public static final int bgcolor02 = 0x65060019;

        public static final int bgcolor10 = 0x6506001a;

        public static final int bgcolor29 = 0x6506001b;

        public static final int bgcolor31 = 0x6506001c;

        public static final int bgcolor33 = 0x6506001d;

        public static final int bindthridaccount_selector = 0x65060050;

        public static final int blue_percent60_txt = 0x6506001e;

        public static final int blue_percent80 = 0x6506001f;

        public static final int blue_verification_code = 0x65060020;

        public static final int color01 = 0x65060021;

        public static final int color01_alpha60 = 0x65060022;

        public static final int color02 = 0x65060023;

        public static final int color04 = 0x65060024;

        public static final int color05 = 0x65060025;

        public static final int color06 = 0x65060026;

        public static final int color08 = 0x65060027;

        public static final int color09 = 0x65060028;

        public static final int color09_aplha90 = 0x65060029;

        public static final int color12 = 0x6506002a;

        public static final int color12_alpha60 = 0x6506002b;

        public static final int color14 = 0x6506002c;

        public static final int color15 = 0x6506002d;

        public static final int color15_alpha50 = 0x6506002e;

        public static final int color1680 = 0x6506002f;

        public static final int color18 = 0x65060030;

        public static final int color19 = 0x65060031;

        public static final int color_0055ff = 0x65060032;

        public static final int color_3adda7 = 0x65060033;

        public static final int color_4680d1 = 0x65060034;

        public static final int color_666d7f = 0x65060035;

        public static final int color_b1 = 0x65060036;

        public static final int color_b2 = 0x65060037;

        public static final int color_b2_specname = 0x65060038;

        public static final int color_b3 = 0x65060039;

        public static final int color_b4 = 0x6506003a;

        public static final int color_b5 = 0x6506003b;

        public static final int color_b6 = 0x6506003c;

        public static final int color_b7 = 0x6506003d;

        public static final int color_b8 = 0x6506003e;

        public static final int color_b9 = 0x6506003f;

        public static final int color_f8f9fc = 0x65060040;

        public static final int dir_primarybar_txt = 0x65060051;

        public static final int half_transparent = 0x65060041;

        public static final int owner_posts_edit_text_selector = 0x65060052;

        public static final int public_button_text = 0x65060053;

        public static final int red_dot_bg = 0x65060042;

        public static final int stat_bar_blue = 0x65060043;

        public static final int stat_bar_dark = 0x65060044;

        public static final int textcolor02 = 0x65060045;

        public static final int textcolor05 = 0x65060046;

        public static final int textcolor06 = 0x65060047;

        public static final int textcolor07 = 0x65060048;

        public static final int textview_background = 0x65060049;

        public static final int transparent = 0x6506004a;

        public static final int transparent_background_50 = 0x6506004b;

        public static final int v960_indicator_bg = 0x6506004c;

        public static final int white_percent10 = 0x6506004d;

        public static final int white_percent20 = 0x6506004e;

    }

    public static final class attr {

        public static final int RCCornerRadius = 0x65010001;

        public static final int RCDefDrawable = 0x65010004;

        public static final int RCMask = 0x65010002;

        public static final int RCMinShortSideSize = 0x65010000;

        public static final int RCShape = 0x65010003;

        public static final int cp_borderColor = 0x65010006;

        public static final int cp_borderOutsizeColor = 0x65010007;

        public static final int cp_botderWidth = 0x65010008;

        public static final int cp_horizontalPadding = 0x65010005;

        public static final int icv_et_bg_focus = 0x65010010;

        public static final int icv_et_bg_normal = 0x65010011;

        public static final int icv_et_divider_drawable = 0x6501000d;

        public static final int icv_et_number = 0x6501000b;

        public static final int icv_et_text_color = 0x6501000e;

        public static final int icv_et_text_size = 0x6501000f;

        public static final int icv_et_width = 0x6501000c;

        public static final int ownercenterimageHeight = 0x6501000a;

        public static final int ownercenterimageWidth = 0x65010009;

        public static final int underlineColor = 0x65010013;

        public static final int underlineWidth = 0x65010012;
    }

    public static final class anim {

        public static final int out_from_bottom = 0x65040000;

        public static final int out_from_top = 0x65040001;

        public static final int owner_decelerate_interpolator = 0x65040002;

        public static final int owner_drop_down_channel = 0x65040003;

        public static final int owner_drop_down_menu = 0x65040004;

        public static final int owner_drop_up_channel = 0x65040005;

        public static final int owner_drop_up_menu = 0x65040006;

        public static final int slide_in = 0x65040007;

        public static final int slide_out = 0x65040008;

        public static final int stack_pop = 0x65040009;

        public static final int stack_push = 0x6504000a;

    }
}
