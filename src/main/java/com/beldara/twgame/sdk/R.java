package com.beldara.twgame.sdk;

public final class R
{
    public static final class attr
    {
        public static final int hive_animDuration = 2130772169;
        public static final int hive_color = 2130772171;
        public static final int hive_cornerRadius = 2130772173;
        public static final int hive_maxAlpha = 2130772170;
        public static final int hive_rainbow = 2130772172;
        public static final int hive_shrink = 2130772174;
        public static final int piv_animationDuration = 2130772206;
        public static final int piv_animationType = 2130772207;
        public static final int piv_autoVisibility = 2130772202;
        public static final int piv_count = 2130772196;
        public static final int piv_dynamicCount = 2130772197;
        public static final int piv_interactiveAnimation = 2130772205;
        public static final int piv_orientation = 2130772193;
        public static final int piv_padding = 2130772199;
        public static final int piv_radius = 2130772198;
        public static final int piv_rtl_mode = 2130772208;
        public static final int piv_scaleFactor = 2130772201;
        public static final int piv_select = 2130772195;
        public static final int piv_selectedColor = 2130772204;
        public static final int piv_strokeWidth = 2130772200;
        public static final int piv_unselectedColor = 2130772203;
        public static final int piv_viewPager = 2130772194;
    }
    
    public static final class color
    {
        public static final int tw_black = 2131361882;
        public static final int tw_dialog_header_bg = 2131361883;
        public static final int tw_header_background = 2131361884;
        public static final int tw_hint = 2131361885;
        public static final int tw_label = 2131361886;
        public static final int tw_line = 2131361887;
        public static final int tw_page_indicator_normal = 2131361888;
        public static final int tw_page_indicator_selected = 2131361889;
        public static final int tw_red = 2131361890;
        public static final int tw_split = 2131361891;
        public static final int tw_tab_selected = 2131361892;
        public static final int tw_tab_unselected = 2131361893;
        public static final int tw_tips = 2131361894;
        public static final int tw_transparent = 2131361895;
        public static final int tw_value = 2131361896;
        public static final int tw_white = 2131361897;
    }
    
    public static final class drawable
    {
        public static final int tw_btn_blue_enable = 2130837701;
        public static final int tw_btn_blue_selector = 2130837702;
        public static final int tw_btn_red_enable = 2130837703;
        public static final int tw_btn_red_selector = 2130837704;
        public static final int tw_btn_unenable = 2130837705;
        public static final int tw_check_selector = 2130837706;
        public static final int tw_dialog_bg = 2130837707;
        public static final int tw_dialog_content_bg = 2130837708;
        public static final int tw_dialog_header_bg = 2130837709;
        public static final int tw_floatball = 2130837710;
        public static final int tw_floatball_left = 2130837711;
        public static final int tw_footer_more_loading_row = 2130837712;
        public static final int tw_init_bg_l = 2130837713;
        public static final int tw_init_bg_p = 2130837714;
        public static final int tw_init_logo = 2130837715;
        public static final int tw_payment_record_bg = 2130837716;
        public static final int tw_relogin_input_background = 2130837717;
        public static final int tw_sdk_right = 2130837718;
        public static final int tw_text_input_background = 2130837719;
    }
    
    public static final class id
    {
        public static final int auto = 2131427393;
        public static final int btn_bind = 2131427540;
        public static final int btn_cancel = 2131427528;
        public static final int btn_confirm = 2131427537;
        public static final int btn_confirm_send = 2131427659;
        public static final int btn_dialog_confirm = 2131427531;
        public static final int btn_login = 2131427596;
        public static final int btn_register = 2131427645;
        public static final int btn_retry = 2131427529;
        public static final int btn_to_first_login = 2131427651;
        public static final int btn_to_register = 2131427597;
        public static final int cb_register_agree = 2131427643;
        public static final int color = 2131427384;
        public static final int drop = 2131427385;
        public static final int et_bind_account = 2131427536;
        public static final int et_bind_password = 2131427539;
        public static final int et_feedback_content = 2131427559;
        public static final int et_feedback_email = 2131427556;
        public static final int et_feedback_phone = 2131427555;
        public static final int et_forgot_password_account = 2131427583;
        public static final int et_login_account = 2131427591;
        public static final int et_login_password = 2131427592;
        public static final int et_register_account = 2131427636;
        public static final int et_register_check_password = 2131427640;
        public static final int et_register_password = 2131427637;
        public static final int et_reset_password_check_new_pw = 2131427658;
        public static final int et_reset_password_new_pw = 2131427655;
        public static final int et_verify_sms_code = 2131427666;
        public static final int fill = 2131427386;
        public static final int fl_feedback_content = 2131427508;
        public static final int fl_google_pay = 2131427509;
        public static final int fl_login_content = 2131427507;
        public static final int fl_notice_content = 2131427513;
        public static final int fl_payment_content = 2131427514;
        public static final int footer_more_progress_bar = 2131427681;
        public static final int footer_more_text = 2131427682;
        public static final int gv_personal_menu = 2131427521;
        public static final int header_bind = 2131427532;
        public static final int header_bind_choice_channel = 2131427541;
        public static final int header_change_account_choice_channel = 2131427543;
        public static final int header_dialog_ad = 2131427545;
        public static final int header_feedback_history_detail = 2131427566;
        public static final int header_feedback_index = 2131427574;
        public static final int header_forgot_password = 2131427577;
        public static final int header_iv_right = 2131427586;
        public static final int header_left = 2131427515;
        public static final int header_login = 2131427587;
        public static final int header_notice_detail = 2131427605;
        public static final int header_notice_index = 2131427608;
        public static final int header_pay_channel = 2131427611;
        public static final int header_pay_result = 2131427615;
        public static final int header_payment_record = 2131427628;
        public static final int header_register = 2131427631;
        public static final int header_reset_password = 2131427652;
        public static final int header_title = 2131427516;
        public static final int header_verify_email = 2131427660;
        public static final int header_verify_sms = 2131427663;
        public static final int header_web = 2131427522;
        public static final int header_web_ad = 2131427667;
        public static final int horizontal = 2131427382;
        public static final int hpv_loading = 2131427511;
        public static final int iv_bind_channel_icon = 2131427670;
        public static final int iv_bind_channel_arrow = 2131427671;
        public static final int tv_bind_channel_name = 2131427672;
        public static final int iv_bind_qa = 2131427534;
        public static final int iv_change_account_channel_icon = 2131427673;
        public static final int iv_change_account_channel_arrow = 2131427674;
        public static final int tv_change_account_channel_name = 2131427675;
        public static final int iv_feedback_history_icon = 2131427677;
        public static final int tv_feedback_history_type_label = 2131427678;
        public static final int tv_feedback_history_content = 2131427679;
        public static final int tv_feedback_history_date = 2131427676;
        public static final int iv_forgot_password_qa = 2131427580;
        public static final int iv_image_ad = 2131427585;
        public static final int iv_init_logo = 2131427510;
        public static final int iv_login_choice_channel_icon = 2131427683;
        public static final int layout_choice_login_channel_content = 2131427598;
        public static final int layout_choice_login_channel_progress = 2131427601;
        public static final int tv_login_choice_channel_label = 2131427684;
        public static final int iv_login_qa = 2131427589;
        public static final int tv_login_forgot_password = 2131427595;
        public static final int iv_notice_detail_icon = 2131427702;
        public static final int iv_notice_detail_share_fb = 2131427704;
        public static final int iv_notice_detail_share_gplus = 2131427703;
        public static final int iv_notice_icon = 2131427686;
        public static final int iv_pay_channel_icon = 2131427689;
        public static final int iv_pay_channel_arrow = 2131427690;
        public static final int tv_pay_channel_name = 2131427691;
        public static final int iv_payment_record_icon = 2131427692;
        public static final int iv_personal_menu_icon = 2131427698;
        public static final int tv_login_personal_menu_label = 2131427699;
        public static final int iv_register_qa = 2131427633;
        public static final int iv_select_tab_tag = 2131427701;
        public static final int label_forgot_password_account = 2131427582;
        public static final int label_register_account = 2131427635;
        public static final int label_register_check_password = 2131427642;
        public static final int label_register_password = 2131427639;
        public static final int label_reset_password_check_new_pw = 2131427657;
        public static final int label_reset_password_new_pw = 2131427654;
        public static final int layout_bind_account = 2131427533;
        public static final int layout_bind_password = 2131427538;
        public static final int layout_dialog_ad_content = 2131427546;
        public static final int layout_feedback_content = 2131427562;
        public static final int layout_feedback_email = 2131427557;
        public static final int layout_feedback_game_role = 2131427551;
        public static final int layout_feedback_game_service = 2131427549;
        public static final int layout_feedback_history_detail_answered = 2131427569;
        public static final int tv_feedback_history_detail_answered_date = 2131427567;
        public static final int tv_feedback_history_detail_unanswered = 2131427568;
        public static final int tv_feedback_history_detail_answer_content = 2131427570;
        public static final int tv_feedback_history_detail_ask_title = 2131427571;
        public static final int tv_feedback_history_detail_ask_content = 2131427572;
        public static final int tv_feedback_history_detail_ask_date = 2131427573;
        public static final int layout_feedback_phone = 2131427553;
        public static final int layout_feedback_type = 2131427560;
        public static final int layout_forgot_password_account = 2131427579;
        public static final int layout_login_account = 2131427588;
        public static final int layout_login_forgot_password = 2131427594;
        public static final int layout_login_password = 2131427593;
        public static final int layout_pay_result_order_serial = 2131427626;
        public static final int layout_pay_result_order_status = 2131427618;
        public static final int layout_pay_result_payment_channel = 2131427624;
        public static final int layout_pay_result_price = 2131427622;
        public static final int layout_pay_result_product_name = 2131427620;
        public static final int layout_register_account = 2131427632;
        public static final int layout_register_check_password = 2131427641;
        public static final int layout_register_password = 2131427638;
        public static final int layout_relogin_content = 2131427646;
        public static final int layout_reset_password_check_new_pw = 2131427656;
        public static final int layout_reset_password_new_pw = 2131427653;
        public static final int layout_tips_content = 2131427526;
        public static final int lv_bind_choice_channel = 2131427542;
        public static final int lv_change_account_choice_channel = 2131427544;
        public static final int lv_feedback_history = 2131427565;
        public static final int lv_pay_channel = 2131427614;
        public static final int lv_payment_record = 2131427629;
        public static final int ngsv_login_choice_channel = 2131427685;
        public static final int none = 2131427349;
        public static final int nsgv_tab = 2131427707;
        public static final int off = 2131427394;
        public static final int on = 2131427395;
        public static final int pb_choice_login_channel = 2131427602;
        public static final int piv_choice_login_channel = 2131427600;
        public static final int rv_feedback_history = 2131427564;
        public static final int rv_notice = 2131427604;
        public static final int scale = 2131427387;
        public static final int scale_down = 2131427388;
        public static final int slide = 2131427389;
        public static final int sp_feedback_game_role = 2131427552;
        public static final int sp_feedback_game_service = 2131427550;
        public static final int sp_feedback_type = 2131427561;
        public static final int srl_feedback_history = 2131427563;
        public static final int srl_notice = 2131427603;
        public static final int srl_notice_detail = 2131427606;
        public static final int srl_refresh_dialog_ad = 2131427547;
        public static final int srl_refresh_web = 2131427523;
        public static final int srl_refresh_web_ad = 2131427668;
        public static final int swap = 2131427390;
        public static final int thinWorm = 2131427391;
        public static final int ttv_feedback = 2131427575;
        public static final int ttv_notice = 2131427609;
        public static final int tv_dialog_tips = 2131427530;
        public static final int tv_feedback_label_email = 2131427558;
        public static final int tv_feedback_label_phone = 2131427554;
        public static final int tv_feedback_select_item = 2131427680;
        public static final int tv_init_tips = 2131427512;
        public static final int tv_label_forgot_password_bottom = 2131427584;
        public static final int tv_label_forgot_password_top = 2131427578;
        public static final int tv_notice_detail_time = 2131427705;
        public static final int tv_notice_detail_title = 2131427706;
        public static final int tv_notice_time = 2131427687;
        public static final int tv_notice_title = 2131427688;
        public static final int tv_pay_channel_product_name = 2131427612;
        public static final int tv_pay_channel_product_price = 2131427613;
        public static final int tv_pay_result_code = 2131427616;
        public static final int tv_pay_result_desc = 2131427617;
        public static final int tv_pay_result_order_serial = 2131427627;
        public static final int tv_pay_result_order_status = 2131427619;
        public static final int tv_pay_result_payment_channel = 2131427625;
        public static final int tv_pay_result_price = 2131427623;
        public static final int tv_pay_result_product_name = 2131427621;
        public static final int tv_payment_record_create_date = 2131427695;
        public static final int tv_payment_record_empty = 2131427630;
        public static final int tv_payment_record_order_serial = 2131427697;
        public static final int tv_payment_record_product_name = 2131427693;
        public static final int tv_payment_record_product_type_name = 2131427694;
        public static final int tv_payment_record_product_price = 2131427696;
        public static final int tv_personal_account = 2131427520;
        public static final int tv_personal_account_label = 2131427519;
        public static final int tv_personal_uid = 2131427518;
        public static final int tv_personal_uid_label = 2131427517;
        public static final int tv_progress_dialog_tips = 2131427525;
        public static final int tv_register_agree = 2131427644;
        public static final int tv_relogin_account = 2131427650;
        public static final int tv_relogin_account_label = 2131427649;
        public static final int tv_relogin_uid = 2131427648;
        public static final int tv_relogin_uid_label = 2131427647;
        public static final int tv_tab_label = 2131427700;
        public static final int tv_tips = 2131427527;
        public static final int tv_verify_email_account = 2131427661;
        public static final int tv_verify_email_desc = 2131427662;
        public static final int tv_verify_sms_account = 2131427664;
        public static final int tv_verify_sms_desc = 2131427665;
        public static final int v_bind_split = 2131427535;
        public static final int v_forgot_password_split = 2131427581;
        public static final int v_login_split = 2131427590;
        public static final int v_register_split = 2131427634;
        public static final int vertical = 2131427383;
        public static final int vp_choice_login_channel = 2131427599;
        public static final int vp_feedback = 2131427576;
        public static final int vp_notice = 2131427610;
        public static final int web_content = 2131427524;
        public static final int worm = 2131427392;
        public static final int wv_dialog_ad = 2131427548;
        public static final int wv_notice_detail_content = 2131427607;
        public static final int wv_web_ad = 2131427669;
    }
    
    public static final class layout
    {
        public static final int tw_activity_account = 2130968630;
        public static final int tw_activity_feedback = 2130968631;
        public static final int tw_activity_google_pay = 2130968632;
        public static final int tw_activity_init = 2130968633;
        public static final int tw_activity_notice = 2130968634;
        public static final int tw_activity_payment = 2130968635;
        public static final int tw_activity_personal = 2130968636;
        public static final int tw_activity_web = 2130968637;
        public static final int tw_dialog_progress = 2130968638;
        public static final int tw_dialog_tips = 2130968639;
        public static final int tw_dialog_tips_no_cancel = 2130968640;
        public static final int tw_fragment_bind = 2130968641;
        public static final int tw_fragment_bind_choice_channel = 2130968642;
        public static final int tw_fragment_change_account_choice_channel = 2130968643;
        public static final int tw_fragment_dialog_ad = 2130968644;
        public static final int tw_fragment_feedback = 2130968645;
        public static final int tw_fragment_feedback_history = 2130968646;
        public static final int tw_fragment_feedback_history_detail = 2130968647;
        public static final int tw_fragment_feedback_index = 2130968648;
        public static final int tw_fragment_forgot_password = 2130968649;
        public static final int tw_fragment_full_image_ad = 2130968650;
        public static final int tw_fragment_guest_login = 2130968651;
        public static final int tw_fragment_login = 2130968652;
        public static final int tw_fragment_login_choice_channel = 2130968653;
        public static final int tw_fragment_notice = 2130968654;
        public static final int tw_fragment_notice_detail = 2130968655;
        public static final int tw_fragment_notice_index = 2130968656;
        public static final int tw_fragment_pay_channel = 2130968657;
        public static final int tw_fragment_pay_result = 2130968658;
        public static final int tw_fragment_payment_record = 2130968659;
        public static final int tw_fragment_register = 2130968660;
        public static final int tw_fragment_relogin = 2130968661;
        public static final int tw_fragment_reset_password = 2130968662;
        public static final int tw_fragment_verify_email = 2130968663;
        public static final int tw_fragment_verify_sms = 2130968664;
        public static final int tw_fragment_web_ad = 2130968665;
        public static final int tw_holder_bind_choice_channel = 2130968666;
        public static final int tw_holder_change_account_choice_channel = 2130968667;
        public static final int tw_holder_feedback_history = 2130968668;
        public static final int tw_holder_feedback_select_item = 2130968669;
        public static final int tw_holder_footer_more = 2130968670;
        public static final int tw_holder_login_choice_channel = 2130968671;
        public static final int tw_holder_login_choice_channel_grid = 2130968672;
        public static final int tw_holder_notice = 2130968673;
        public static final int tw_holder_pay_channel = 2130968674;
        public static final int tw_holder_payment_record = 2130968675;
        public static final int tw_holder_personal_menu = 2130968676;
        public static final int tw_holder_top_tab = 2130968677;
        public static final int tw_layout_notice_detail_header = 2130968678;
        public static final int tw_layout_transparent = 2130968679;
        public static final int tw_tab_view = 2130968680;
        public static final int tw_witget_header_view = 2130968681;
    }
    
    public static final class mipmap
    {
        public static final int tw_arrow_right = 2130903040;
        public static final int tw_check_normal = 2130903041;
        public static final int tw_check_selected = 2130903042;
        public static final int tw_dialog_header_logo = 2130903043;
        public static final int tw_footer_more_loading = 2130903044;
        public static final int tw_header_back = 2130903045;
        public static final int tw_header_close = 2130903046;
        public static final int tw_ic_launcher = 2130903047;
        public static final int tw_icon_account = 2130903048;
        public static final int tw_icon_account_type = 2130903049;
        public static final int tw_icon_app_bar_code = 2130903050;
        public static final int tw_icon_app_master = 2130903051;
        public static final int tw_icon_atm = 2130903052;
        public static final int tw_icon_bind_account = 2130903053;
        public static final int tw_icon_cart = 2130903054;
        public static final int tw_icon_change_account = 2130903055;
        public static final int tw_icon_credit_card = 2130903056;
        public static final int tw_icon_customer_service = 2130903057;
        public static final int tw_icon_email = 2130903058;
        public static final int tw_icon_email_code = 2130903059;
        public static final int tw_icon_facebook = 2130903060;
        public static final int tw_icon_fb = 2130903061;
        public static final int tw_icon_game_bbs = 2130903062;
        public static final int tw_icon_game_official = 2130903063;
        public static final int tw_icon_gash_plus = 2130903064;
        public static final int tw_icon_google = 2130903065;
        public static final int tw_icon_gplus = 2130903066;
        public static final int tw_icon_guest = 2130903067;
        public static final int tw_icon_my_card = 2130903068;
        public static final int tw_icon_notice = 2130903069;
        public static final int tw_icon_notice_act = 2130903070;
        public static final int tw_icon_notice_sys = 2130903071;
        public static final int tw_icon_omg_card = 2130903072;
        public static final int tw_icon_oufubao = 2130903073;
        public static final int tw_icon_payment_list = 2130903074;
        public static final int tw_icon_phone = 2130903075;
        public static final int tw_icon_phone_sms = 2130903076;
        public static final int tw_icon_qa = 2130903077;
        public static final int tw_icon_tt_tran = 2130903078;
        public static final int tw_icon_unknow = 2130903079;
        public static final int tw_icon_wa_sa_bii = 2130903080;
        public static final int tw_icon_x2game = 2130903081;
        public static final int tw_icon_yo_e_card = 2130903082;
        public static final int tw_pay_icon_app_master = 2130903083;
        public static final int tw_pay_icon_x2game = 2130903084;
        public static final int tw_select_down = 2130903085;
        public static final int tw_status_read = 2130903086;
        public static final int tw_status_report = 2130903087;
        public static final int tw_status_unreport = 2130903088;
    }
    
    public static final class string
    {
        public static final int app_name = 2131099722;
        public static final int tw_bind = 2131099783;
        public static final int tw_bind_cancel = 2131099784;
        public static final int tw_bind_success = 2131099785;
        public static final int tw_change_account_cancel = 2131099786;
        public static final int tw_change_account_success = 2131099787;
        public static final int tw_confirm = 2131099788;
        public static final int tw_confirm_send = 2131099789;
        public static final int tw_data_empty = 2131099790;
        public static final int tw_data_error = 2131099791;
        public static final int tw_dialog_btn_cancel = 2131099792;
        public static final int tw_dialog_btn_open = 2131099793;
        public static final int tw_dialog_btn_retry = 2131099794;
        public static final int tw_dialog_btn_unopen = 2131099795;
        public static final int tw_dialog_float_window_permission = 2131099796;
        public static final int tw_dialog_tips_title = 2131099797;
        public static final int tw_error_check_password = 2131099798;
        public static final int tw_error_email = 2131099799;
        public static final int tw_error_password = 2131099800;
        public static final int tw_error_phone = 2131099801;
        public static final int tw_forgot_password_success = 2131099802;
        public static final int tw_hint_check_password = 2131099803;
        public static final int tw_hint_email_forgot_password_account = 2131099804;
        public static final int tw_hint_email_login_account = 2131099805;
        public static final int tw_hint_email_register_account = 2131099806;
        public static final int tw_hint_feedback_content = 2131099807;
        public static final int tw_hint_feedback_email = 2131099808;
        public static final int tw_hint_feedback_phone = 2131099809;
        public static final int tw_hint_feedback_type = 2131099810;
        public static final int tw_hint_password = 2131099811;
        public static final int tw_hint_phone_forgot_password_account = 2131099812;
        public static final int tw_hint_phone_login_account = 2131099813;
        public static final int tw_hint_phone_register_account = 2131099814;
        public static final int tw_hint_reset_password_check_new_pw = 2131099815;
        public static final int tw_hint_reset_password_new_pw = 2131099816;
        public static final int tw_hint_verify_email_code = 2131099817;
        public static final int tw_hint_verify_sms_code = 2131099818;
        public static final int tw_init_fail = 2131099819;
        public static final int tw_init_success = 2131099820;
        public static final int tw_label_buy = 2131099821;
        public static final int tw_label_email_forgot_password_bottom = 2131099822;
        public static final int tw_label_email_forgot_password_top = 2131099823;
        public static final int tw_label_feedback = 2131099824;
        public static final int tw_label_feedback_email = 2131099825;
        public static final int tw_label_feedback_history = 2131099826;
        public static final int tw_label_feedback_history_detail_answered_tips = 2131099827;
        public static final int tw_label_feedback_history_detail_label1 = 2131099828;
        public static final int tw_label_feedback_history_detail_label2 = 2131099829;
        public static final int tw_label_feedback_history_detail_unanswered = 2131099830;
        public static final int tw_label_feedback_phone = 2131099831;
        public static final int tw_label_forgot_password = 2131099832;
        public static final int tw_label_forgot_password_account = 2131099833;
        public static final int tw_label_order_serial = 2131099834;
        public static final int tw_label_pay_channel_tips = 2131099835;
        public static final int tw_label_pay_result_order_serial = 2131099836;
        public static final int tw_label_pay_result_order_status = 2131099837;
        public static final int tw_label_pay_result_payment_channel = 2131099838;
        public static final int tw_label_pay_result_price = 2131099839;
        public static final int tw_label_pay_result_product_name = 2131099840;
        public static final int tw_label_payment_date = 2131099841;
        public static final int tw_label_payment_record = 2131099842;
        public static final int tw_label_personal_account = 2131099843;
        public static final int tw_label_personal_uid = 2131099844;
        public static final int tw_label_phone_forgot_password_bottom = 2131099845;
        public static final int tw_label_phone_forgot_password_top = 2131099846;
        public static final int tw_label_register_account = 2131099847;
        public static final int tw_label_register_agree = 2131099848;
        public static final int tw_label_register_check_password = 2131099849;
        public static final int tw_label_register_password = 2131099850;
        public static final int tw_label_register_top = 2131099851;
        public static final int tw_label_relogin_account = 2131099852;
        public static final int tw_label_relogin_uid = 2131099853;
        public static final int tw_label_reset_password_check_new_pw = 2131099854;
        public static final int tw_label_reset_password_new_pw = 2131099855;
        public static final int tw_label_tips = 2131099856;
        public static final int tw_label_to_binding = 2131099857;
        public static final int tw_label_to_change_account = 2131099858;
        public static final int tw_label_verify_email_code = 2131099859;
        public static final int tw_label_verify_email_desc = 2131099860;
        public static final int tw_label_verify_email_fail_tips = 2131099861;
        public static final int tw_label_verify_sms_code = 2131099862;
        public static final int tw_label_verify_sms_desc = 2131099863;
        public static final int tw_label_verify_sms_fail_tips = 2131099864;
        public static final int tw_loading = 2131099865;
        public static final int tw_loading_bind = 2131099866;
        public static final int tw_loading_bind_check_account = 2131099867;
        public static final int tw_loading_confirm = 2131099868;
        public static final int tw_loading_init = 2131099869;
        public static final int tw_loading_login = 2131099870;
        public static final int tw_loading_register = 2131099871;
        public static final int tw_login = 2131099872;
        public static final int tw_login_cancel = 2131099873;
        public static final int tw_login_first = 2131099874;
        public static final int tw_login_success = 2131099875;
        public static final int tw_net_error = 2131099876;
        public static final int tw_other_account = 2131099877;
        public static final int tw_pay_cancel = 2131099878;
        public static final int tw_pay_fail = 2131099879;
        public static final int tw_pay_success = 2131099880;
        public static final int tw_qa_tips_email_account = 2131099881;
        public static final int tw_qa_tips_phone_account = 2131099882;
        public static final int tw_register = 2131099883;
        public static final int tw_register_success = 2131099884;
        public static final int tw_reset_password_success = 2131099885;
        public static final int tw_tips_to_binding = 2131099886;
        public static final int tw_title_bind_choice_channel = 2131099887;
        public static final int tw_title_change_account_choice_channel = 2131099888;
        public static final int tw_title_customer_service = 2131099889;
        public static final int tw_title_email_bind = 2131099890;
        public static final int tw_title_email_login = 2131099891;
        public static final int tw_title_feedback = 2131099892;
        public static final int tw_title_feedback_history = 2131099893;
        public static final int tw_title_forgot_password = 2131099894;
        public static final int tw_title_game_bbs = 2131099895;
        public static final int tw_title_game_official = 2131099896;
        public static final int tw_title_notice = 2131099897;
        public static final int tw_title_notice_act = 2131099898;
        public static final int tw_title_notice_sys = 2131099899;
        public static final int tw_title_pay_channel = 2131099900;
        public static final int tw_title_pay_result = 2131099901;
        public static final int tw_title_payment_record = 2131099902;
        public static final int tw_title_phone_bind = 2131099903;
        public static final int tw_title_phone_login = 2131099904;
        public static final int tw_title_register = 2131099905;
        public static final int tw_title_reset_password = 2131099906;
        public static final int tw_title_verify_email = 2131099907;
        public static final int tw_title_verify_sms = 2131099908;
    }
    
    public static final class style
    {
        public static final int tw_dialog_fullscreen = 2131231091;
        public static final int tw_dialog_no_fullscreen = 2131231092;
        public static final int tw_footer_more_loading_progress = 2131231093;
    }
    
    public static final class styleable
    {
        /** Attributes that can be used with a HiveProgressView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #HiveProgressView_hive_animDuration com.beldara.twgame.sdk:hive_animDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #HiveProgressView_hive_color com.beldara.twgame.sdk:hive_color}</code></td><td></td></tr>
           <tr><td><code>{@link #HiveProgressView_hive_cornerRadius com.beldara.twgame.sdk:hive_cornerRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #HiveProgressView_hive_maxAlpha com.beldara.twgame.sdk:hive_maxAlpha}</code></td><td></td></tr>
           <tr><td><code>{@link #HiveProgressView_hive_rainbow com.beldara.twgame.sdk:hive_rainbow}</code></td><td></td></tr>
           <tr><td><code>{@link #HiveProgressView_hive_shrink com.beldara.twgame.sdk:hive_shrink}</code></td><td></td></tr>
           </table>
           @see #HiveProgressView_hive_animDuration
           @see #HiveProgressView_hive_color
           @see #HiveProgressView_hive_cornerRadius
           @see #HiveProgressView_hive_maxAlpha
           @see #HiveProgressView_hive_rainbow
           @see #HiveProgressView_hive_shrink
         */
        public static final int[] HiveProgressView = {
            0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc,
            0x7f0100cd, 0x7f0100ce
        };
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#hive_animDuration}
          attribute's value can be found in the {@link #HiveProgressView} array.

           @attr name com.beldara.twgame.sdk:hive_animDuration
          */
        public static final int HiveProgressView_hive_animDuration = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#hive_color}
          attribute's value can be found in the {@link #HiveProgressView} array.

           @attr name com.beldara.twgame.sdk:hive_color
          */
        public static final int HiveProgressView_hive_color = 2;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#hive_cornerRadius}
          attribute's value can be found in the {@link #HiveProgressView} array.

           @attr name com.beldara.twgame.sdk:hive_cornerRadius
          */
        public static final int HiveProgressView_hive_cornerRadius = 4;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#hive_maxAlpha}
          attribute's value can be found in the {@link #HiveProgressView} array.

           @attr name com.beldara.twgame.sdk:hive_maxAlpha
          */
        public static final int HiveProgressView_hive_maxAlpha = 1;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#hive_rainbow}
          attribute's value can be found in the {@link #HiveProgressView} array.

           @attr name com.beldara.twgame.sdk:hive_rainbow
          */
        public static final int HiveProgressView_hive_rainbow = 3;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#hive_shrink}
          attribute's value can be found in the {@link #HiveProgressView} array.

           @attr name com.beldara.twgame.sdk:hive_shrink
          */
        public static final int HiveProgressView_hive_shrink = 5;
        /** Attributes that can be used with a PageIndicatorView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_animationDuration com.beldara.twgame.sdk:piv_animationDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_animationType com.beldara.twgame.sdk:piv_animationType}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_autoVisibility com.beldara.twgame.sdk:piv_autoVisibility}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_count com.beldara.twgame.sdk:piv_count}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_dynamicCount com.beldara.twgame.sdk:piv_dynamicCount}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_interactiveAnimation com.beldara.twgame.sdk:piv_interactiveAnimation}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_orientation com.beldara.twgame.sdk:piv_orientation}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_padding com.beldara.twgame.sdk:piv_padding}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_radius com.beldara.twgame.sdk:piv_radius}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_rtl_mode com.beldara.twgame.sdk:piv_rtl_mode}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_scaleFactor com.beldara.twgame.sdk:piv_scaleFactor}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_select com.beldara.twgame.sdk:piv_select}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_selectedColor com.beldara.twgame.sdk:piv_selectedColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_strokeWidth com.beldara.twgame.sdk:piv_strokeWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_unselectedColor com.beldara.twgame.sdk:piv_unselectedColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PageIndicatorView_piv_viewPager com.beldara.twgame.sdk:piv_viewPager}</code></td><td></td></tr>
           </table>
           @see #PageIndicatorView_piv_animationDuration
           @see #PageIndicatorView_piv_animationType
           @see #PageIndicatorView_piv_autoVisibility
           @see #PageIndicatorView_piv_count
           @see #PageIndicatorView_piv_dynamicCount
           @see #PageIndicatorView_piv_interactiveAnimation
           @see #PageIndicatorView_piv_orientation
           @see #PageIndicatorView_piv_padding
           @see #PageIndicatorView_piv_radius
           @see #PageIndicatorView_piv_rtl_mode
           @see #PageIndicatorView_piv_scaleFactor
           @see #PageIndicatorView_piv_select
           @see #PageIndicatorView_piv_selectedColor
           @see #PageIndicatorView_piv_strokeWidth
           @see #PageIndicatorView_piv_unselectedColor
           @see #PageIndicatorView_piv_viewPager
         */
        public static final int[] PageIndicatorView = {
            0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4,
            0x7f0100e5, 0x7f0100e6, 0x7f0100e7, 0x7f0100e8,
            0x7f0100e9, 0x7f0100ea, 0x7f0100eb, 0x7f0100ec,
            0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0
        };
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_animationDuration}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_animationDuration
          */
        public static final int PageIndicatorView_piv_animationDuration = 13;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_animationType}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_animationType
          */
        public static final int PageIndicatorView_piv_animationType = 14;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_autoVisibility}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_autoVisibility
          */
        public static final int PageIndicatorView_piv_autoVisibility = 9;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_count}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_count
          */
        public static final int PageIndicatorView_piv_count = 3;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_dynamicCount}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_dynamicCount
          */
        public static final int PageIndicatorView_piv_dynamicCount = 4;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_interactiveAnimation}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_interactiveAnimation
          */
        public static final int PageIndicatorView_piv_interactiveAnimation = 12;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_orientation}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_orientation
          */
        public static final int PageIndicatorView_piv_orientation = 0;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_padding}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_padding
          */
        public static final int PageIndicatorView_piv_padding = 6;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_radius}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_radius
          */
        public static final int PageIndicatorView_piv_radius = 5;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_rtl_mode}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_rtl_mode
          */
        public static final int PageIndicatorView_piv_rtl_mode = 15;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_scaleFactor}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_scaleFactor
          */
        public static final int PageIndicatorView_piv_scaleFactor = 8;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_select}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_select
          */
        public static final int PageIndicatorView_piv_select = 2;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_selectedColor}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_selectedColor
          */
        public static final int PageIndicatorView_piv_selectedColor = 11;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_strokeWidth}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_strokeWidth
          */
        public static final int PageIndicatorView_piv_strokeWidth = 7;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_unselectedColor}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_unselectedColor
          */
        public static final int PageIndicatorView_piv_unselectedColor = 10;
        /**
          <p>This symbol is the offset where the {@link com.beldara.twgame.sdk.R.attr#piv_viewPager}
          attribute's value can be found in the {@link #PageIndicatorView} array.

           @attr name com.beldara.twgame.sdk:piv_viewPager
          */
        public static final int PageIndicatorView_piv_viewPager = 1;
    }
}
