package com.vellenia.zhkh;

public final class R {

    public static final class array {
        public static int qa_arr_a = 2130903042;
        public static int qa_arr_q = 2130903043;
        public static int queries_cap = 2130903044;
        public static int runningSynonyms = 2130903045;
        public static int sex_arr = 2130903046;
        public static int swm_arr = 2130903047;
        public static int trouble_qa_arr_a = 2130903048;
        public static int trouble_qa_arr_q = 2130903049;

        private array() {
        }
    }

    public static final class attr {
        public static int fullscreenBackgroundColor = 2130969106;
        public static int fullscreenTextColor = 2130969107;
        public static int max = 2130772750;
        public static int min = 2130772766;
        public static int stup = 2130773003;
        public static int textTitle = 2130773122;
        public static int textValue = 2130773123;
        public static int time = 2130773156;
        public static int value = 2130773232;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int black_overlay = 2131099682;
        public static int gray_part = 2131099754;
        public static int light_blue_600 = 2131099757;
        public static int light_blue_900 = 2131099758;
        public static int light_blue_A200 = 2131099759;
        public static int light_blue_A400 = 2131099760;
        public static int main_ble_list_color = 2131100196;
        public static int main_color = 2131100197;
        public static int purple_200 = 2131100430;
        public static int purple_500 = 2131100431;
        public static int purple_700 = 2131100432;
        public static int py_button_color = 2131100433;
        public static int py_button_text_color = 2131100434;
        public static int spite_color = 2131100441;
        public static int suit_part_text_color = 2131100442;
        public static int teal_200 = 2131100449;
        public static int teal_700 = 2131100450;
        public static int text_color_black = 2131100451;
        public static int white = 2131100479;

        private color() {
        }
    }

    public static final class dimen {
        public static int item_next_arr_wh = 2131165342;
        public static int part_value_text_size = 2131165984;
        public static int suit_part_h_p = 2131165989;
        public static int suit_part_max_text_size = 2131165990;
        public static int title_bar_h = 2131165991;
        public static int title_iv_padding = 2131165992;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ble_conn_bg = 2131230842;
        public static int btn_bg = 2131230843;
        public static int btn_bg_abled = 2131230844;
        public static int btn_bg_unabled = 2131230845;
        public static int cirl_org_bg = 2131230855;
        public static int cirl_org_bg_unable = 2131230856;
        public static int cirl_org_gray_bg = 2131230857;
        public static int cirl_org_tr_bg = 2131230858;
        public static int cirl_org_w_bg = 2131230859;
        public static int cirl_w_bg = 2131230860;
        public static int main_ble_lv_ble = 2131230918;
        public static int main_lv_bg = 2131230919;
        public static int main_user_lv_check = 2131230920;
        public static int main_user_lv_check_1 = 2131230921;
        public static int radius_g_stroke_bg = 2131230985;
        public static int radius_white_bg = 2131230986;
        public static int s_play = 2131230987;
        public static int suit_back_l_abdomen = 2131230988;
        public static int suit_back_l_arm = 2131230989;
        public static int suit_back_l_chest = 2131230990;
        public static int suit_back_l_hips = 2131230991;
        public static int suit_back_l_leg = 2131230992;
        public static int suit_back_r_abdomen = 2131230993;
        public static int suit_back_r_arm = 2131230994;
        public static int suit_back_r_chest = 2131230995;
        public static int suit_back_r_hips = 2131230996;
        public static int suit_back_r_leg = 2131230997;
        public static int suit_front_l_abdomen = 2131230998;
        public static int suit_front_l_arm = 2131230999;
        public static int suit_front_l_chest = 2131231000;
        public static int suit_front_l_leg = 2131231001;
        public static int suit_front_l_waist = 2131231002;
        public static int suit_front_r_abdomen = 2131231003;
        public static int suit_front_r_arm = 2131231004;
        public static int suit_front_r_chest = 2131231005;
        public static int suit_front_r_leg = 2131231006;
        public static int suit_front_r_waist = 2131231007;
        public static int suit_part_text_bg = 2131231008;
        public static int suit_part_text_bg_nom = 2131231009;
        public static int suit_part_text_bg_selected = 2131231010;
        public static int suit_part_text_bg_small = 2131231011;
        public static int suit_part_text_bg_unabled = 2131231012;
        public static int w_ro_bg = 2131231035;

        private drawable() {
        }
    }

    public static final class id {
        public static int a_tv = 2131296270;
        public static int abount_iv = 2131296271;
        public static int about_content_fc = 2131296272;
        public static int about_ll = 2131296273;
        public static int add_btn = 2131296332;
        public static int album_tv = 2131296336;
        public static int ble_lv = 2131296358;
        public static int ble_name_tv = 2131296359;
        public static int bottom_root = 2131296362;
        public static int camera_tv = 2131296370;
        public static int cancel_tv = 2131296373;
        public static int cb = 2131296375;
        public static int chixu_time_tv = 2131296386;
        public static int choose_mode_1 = 2131296387;
        public static int choose_mode_2 = 2131296388;
        public static int choose_mode_3 = 2131296389;
        public static int choose_mode_4 = 2131296390;
        public static int choose_mode_5 = 2131296391;
        public static int choose_mode_6 = 2131296392;
        public static int close_iv = 2131296399;
        public static int close_iv_help = 2131296400;
        public static int conn_iv = 2131296405;
        public static int conn_state_tv = 2131296406;
        public static int cont_add = 2131296408;
        public static int cont_all = 2131296409;
        public static int cont_reset = 2131296410;
        public static int cont_sub = 2131296411;
        public static int cont_switch = 2131296412;
        public static int contact_ll = 2131296413;
        public static int copy_btn = 2131296422;
        public static int cort_cl = 2131296423;
        public static int countdown_tv = 2131296425;
        public static int device_header_iv = 2131296445;
        public static int device_ll = 2131296446;
        public static int device_name_tv = 2131296447;
        public static int down_time_tv = 2131296457;
        public static int edit_header_ll = 2131296472;
        public static int edit_header_tv = 2131296473;
        public static int email_et = 2131296477;
        public static int header_iv = 2131296513;
        public static int l_abdomen = 2131296543;
        public static int l_arm = 2131296544;
        public static int l_chest = 2131296545;
        public static int l_hips = 2131296546;
        public static int l_leg = 2131296547;
        public static int l_waist = 2131296548;
        public static int layout = 2131296550;
        public static int left_im = 2131296557;
        public static int left_suit_view = 2131296558;
        public static int logo_iv = 2131296568;
        public static int mask = 2131296572;
        public static int mc_canting = 2131296597;
        public static int mc_chixu = 2131296598;
        public static int mc_down = 2131296599;
        public static int mc_pinlv = 2131296600;
        public static int mc_up = 2131296601;
        public static int mode_edit_cl = 2131296608;
        public static int mode_edit_root = 2131296609;
        public static int model_ll = 2131296610;
        public static int model_name = 2131296611;
        public static int model_param_ll = 2131296612;
        public static int opt_ll = 2131296681;
        public static int param_sure_iv = 2131296687;
        public static int param_worktime = 2131296688;
        public static int pinlv_tv = 2131296699;
        public static int power_tv = 2131296702;
        public static int privacy_ll = 2131296704;
        public static int q_tv = 2131296707;
        public static int qa_ll = 2131296708;
        public static int qa_lv = 2131296709;
        public static int r_abdomen = 2131296710;
        public static int r_arm = 2131296711;
        public static int r_chest = 2131296712;
        public static int r_hips = 2131296713;
        public static int r_leg = 2131296714;
        public static int r_waist = 2131296715;
        public static int right_im = 2131296725;
        public static int right_suit_view = 2131296727;
        public static int right_tv = 2131296728;
        public static int root_ll = 2131296729;
        public static int save_btn = 2131296733;
        public static int select_all = 2131296755;
        public static int select_iv = 2131296757;
        public static int start = 2131296789;
        public static int start_iv = 2131296793;
        public static int start_logo = 2131296794;
        public static int sub_btn = 2131296803;
        public static int suit_abs = 2131296806;
        public static int suit_abs_value = 2131296807;
        public static int suit_back = 2131296808;
        public static int suit_back_of_thigh = 2131296809;
        public static int suit_back_of_thigh_value = 2131296810;
        public static int suit_back_value = 2131296811;
        public static int suit_biceps = 2131296812;
        public static int suit_biceps_value = 2131296813;
        public static int suit_buttocks = 2131296814;
        public static int suit_buttocks_value = 2131296815;
        public static int suit_chest = 2131296816;
        public static int suit_chest_value = 2131296817;
        public static int suit_eom = 2131296818;
        public static int suit_eom_value = 2131296819;
        public static int suit_front_thing = 2131296820;
        public static int suit_front_thing_value = 2131296821;
        public static int suit_triceps = 2131296822;
        public static int suit_triceps_value = 2131296823;
        public static int suit_waist = 2131296824;
        public static int suit_waist_value = 2131296825;
        public static int sure_btn = 2131296827;
        public static int title_tv = 2131296868;
        public static int top_bar_root = 2131296874;
        public static int troubleshooting_ll = 2131296887;
        public static int up_time_tv = 2131296896;
        public static int user_age_et = 2131296899;
        public static int user_header_iv = 2131296900;
        public static int user_height_et = 2131296901;
        public static int user_info_view = 2131296902;
        public static int user_lv = 2131296903;
        public static int user_name_tv = 2131296904;
        public static int user_nikename_et = 2131296905;
        public static int user_select_view = 2131296906;
        public static int user_select_view_ll = 2131296907;
        public static int user_sex_et = 2131296908;
        public static int user_weight_et = 2131296909;
        public static int users_iv = 2131296910;
        public static int value_tv = 2131296912;
        public static int version = 2131296913;
        public static int version_ll = 2131296914;
        public static int view_help_1 = 2131296923;
        public static int view_help_2 = 2131296924;
        public static int webview = 2131296934;
        public static int work_time_tv = 2131296957;
        public static int zanting_time_tv = 2131296970;

        private id() {
        }
    }

    public static final class integer {
        public static int main_part_line_e1_z2 = 2131361831;
        public static int main_part_line_e2_z1 = 2131361832;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_contans = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_qa = 2131492895;
        public static int activity_security = 2131492896;
        public static int activity_start = 2131492897;
        public static int activity_user = 2131492898;
        public static int activity_version = 2131492899;
        public static int camera_choose = 2131492900;
        public static int fragment_version = 2131492926;
        public static int fragment_web = 2131492927;
        public static int layout_item_device = 2131492930;
        public static int layout_item_main_ble = 2131492931;
        public static int layout_item_main_user = 2131492932;
        public static int layout_item_qa = 2131492933;
        public static int layout_item_selected_user_viewcard = 2131492934;
        public static int layout_item_sp = 2131492935;
        public static int layout_title_bar = 2131492936;
        public static int layout_user_info = 2131492937;
        public static int view_add_sub = 2131493018;
        public static int view_add_sub_param = 2131493019;
        public static int view_suit_left = 2131493020;
        public static int view_suit_right = 2131493021;
        public static int view_user_info = 2131493022;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int about_logo = 2131689472;
        public static int add = 2131689473;
        public static int age = 2131689474;
        public static int alarm = 2131689475;
        public static int back = 2131689476;
        public static int ble_g = 2131689478;
        public static int ble_o = 2131689479;
        public static int ble_w = 2131689480;
        public static int check_ed = 2131689481;
        public static int check_un = 2131689482;
        public static int check_un_1 = 2131689483;
        public static int chixu_time = 2131689484;
        public static int close = 2131689485;
        public static int down_time = 2131689486;
        public static int edit = 2131689487;
        public static int height = 2131689488;
        public static int help = 2131689489;
        public static int last = 2131689490;
        public static int logo = 2131689491;
        public static int logo_1 = 2131689492;
        public static int logo_10 = 2131689493;
        public static int logo_100 = 2131689494;
        public static int logo_101 = 2131689495;
        public static int logo_102 = 2131689496;
        public static int logo_103 = 2131689497;
        public static int logo_104 = 2131689498;
        public static int logo_105 = 2131689499;
        public static int logo_11 = 2131689500;
        public static int logo_12 = 2131689501;
        public static int logo_13 = 2131689502;
        public static int logo_14 = 2131689503;
        public static int logo_15 = 2131689504;
        public static int logo_16 = 2131689505;
        public static int logo_17 = 2131689506;
        public static int logo_18 = 2131689507;
        public static int logo_19 = 2131689508;
        public static int logo_2 = 2131689509;
        public static int logo_20 = 2131689510;
        public static int logo_21 = 2131689511;
        public static int logo_22 = 2131689512;
        public static int logo_23 = 2131689513;
        public static int logo_24 = 2131689514;
        public static int logo_25 = 2131689515;
        public static int logo_26 = 2131689516;
        public static int logo_27 = 2131689517;
        public static int logo_28 = 2131689518;
        public static int logo_29 = 2131689519;
        public static int logo_3 = 2131689520;
        public static int logo_30 = 2131689521;
        public static int logo_31 = 2131689522;
        public static int logo_32 = 2131689523;
        public static int logo_33 = 2131689524;
        public static int logo_34 = 2131689525;
        public static int logo_35 = 2131689526;
        public static int logo_36 = 2131689527;
        public static int logo_37 = 2131689528;
        public static int logo_38 = 2131689529;
        public static int logo_39 = 2131689530;
        public static int logo_4 = 2131689531;
        public static int logo_40 = 2131689532;
        public static int logo_41 = 2131689533;
        public static int logo_42 = 2131689534;
        public static int logo_43 = 2131689535;
        public static int logo_44 = 2131689536;
        public static int logo_45 = 2131689537;
        public static int logo_46 = 2131689538;
        public static int logo_47 = 2131689539;
        public static int logo_48 = 2131689540;
        public static int logo_49 = 2131689541;
        public static int logo_5 = 2131689542;
        public static int logo_50 = 2131689543;
        public static int logo_51 = 2131689544;
        public static int logo_52 = 2131689545;
        public static int logo_53 = 2131689546;
        public static int logo_54 = 2131689547;
        public static int logo_55 = 2131689548;
        public static int logo_56 = 2131689549;
        public static int logo_57 = 2131689550;
        public static int logo_58 = 2131689551;
        public static int logo_59 = 2131689552;
        public static int logo_6 = 2131689553;
        public static int logo_60 = 2131689554;
        public static int logo_61 = 2131689555;
        public static int logo_62 = 2131689556;
        public static int logo_63 = 2131689557;
        public static int logo_64 = 2131689558;
        public static int logo_65 = 2131689559;
        public static int logo_66 = 2131689560;
        public static int logo_67 = 2131689561;
        public static int logo_68 = 2131689562;
        public static int logo_69 = 2131689563;
        public static int logo_7 = 2131689564;
        public static int logo_70 = 2131689565;
        public static int logo_71 = 2131689566;
        public static int logo_72 = 2131689567;
        public static int logo_73 = 2131689568;
        public static int logo_74 = 2131689569;
        public static int logo_75 = 2131689570;
        public static int logo_76 = 2131689571;
        public static int logo_77 = 2131689572;
        public static int logo_78 = 2131689573;
        public static int logo_79 = 2131689574;
        public static int logo_8 = 2131689575;
        public static int logo_80 = 2131689576;
        public static int logo_81 = 2131689577;
        public static int logo_82 = 2131689578;
        public static int logo_83 = 2131689579;
        public static int logo_84 = 2131689580;
        public static int logo_85 = 2131689581;
        public static int logo_86 = 2131689582;
        public static int logo_87 = 2131689583;
        public static int logo_88 = 2131689584;
        public static int logo_89 = 2131689585;
        public static int logo_9 = 2131689586;
        public static int logo_90 = 2131689587;
        public static int logo_91 = 2131689588;
        public static int logo_92 = 2131689589;
        public static int logo_93 = 2131689590;
        public static int logo_94 = 2131689591;
        public static int logo_95 = 2131689592;
        public static int logo_96 = 2131689593;
        public static int logo_97 = 2131689594;
        public static int logo_98 = 2131689595;
        public static int logo_99 = 2131689596;
        public static int main_space = 2131689597;
        public static int next = 2131689598;
        public static int nike_name = 2131689599;
        public static int power_0 = 2131689600;
        public static int power_1 = 2131689601;
        public static int power_2 = 2131689602;
        public static int power_3 = 2131689603;
        public static int reset = 2131689604;
        public static int s_add = 2131689605;
        public static int s_jian = 2131689606;
        public static int s_play = 2131689607;
        public static int s_puse = 2131689608;
        public static int sex = 2131689610;
        public static int sub = 2131689611;
        public static int suit_back = 2131689612;
        public static int suit_back_l_abdomen = 2131689613;
        public static int suit_back_l_abdomen_s = 2131689614;
        public static int suit_back_l_arm = 2131689615;
        public static int suit_back_l_arm_s = 2131689616;
        public static int suit_back_l_chest = 2131689617;
        public static int suit_back_l_chest_s = 2131689618;
        public static int suit_back_l_hips = 2131689619;
        public static int suit_back_l_hips_s = 2131689620;
        public static int suit_back_l_leg = 2131689621;
        public static int suit_back_l_leg_s = 2131689622;
        public static int suit_back_r_abdomen = 2131689623;
        public static int suit_back_r_abdomen_s = 2131689624;
        public static int suit_back_r_arm = 2131689625;
        public static int suit_back_r_arm_s = 2131689626;
        public static int suit_back_r_chest = 2131689627;
        public static int suit_back_r_chest_s = 2131689628;
        public static int suit_back_r_hips = 2131689629;
        public static int suit_back_r_hips_s = 2131689630;
        public static int suit_back_r_leg = 2131689631;
        public static int suit_back_r_leg_s = 2131689632;
        public static int suit_front = 2131689633;
        public static int suit_front_l_abdomen = 2131689634;
        public static int suit_front_l_abdomen_s = 2131689635;
        public static int suit_front_l_arm = 2131689636;
        public static int suit_front_l_arm_s = 2131689637;
        public static int suit_front_l_chest = 2131689638;
        public static int suit_front_l_chest_s = 2131689639;
        public static int suit_front_l_leg = 2131689640;
        public static int suit_front_l_leg_s = 2131689641;
        public static int suit_front_l_waist = 2131689642;
        public static int suit_front_l_waist_s = 2131689643;
        public static int suit_front_r_abdomen = 2131689644;
        public static int suit_front_r_abdomen_s = 2131689645;
        public static int suit_front_r_arm = 2131689646;
        public static int suit_front_r_arm_s = 2131689647;
        public static int suit_front_r_chest = 2131689648;
        public static int suit_front_r_chest_s = 2131689649;
        public static int suit_front_r_leg = 2131689650;
        public static int suit_front_r_leg_s = 2131689651;
        public static int suit_front_r_waist = 2131689652;
        public static int suit_front_r_waist_s = 2131689653;
        public static int up_time = 2131689655;
        public static int user_gray = 2131689656;
        public static int user_header_bg = 2131689657;
        public static int users = 2131689658;
        public static int weight = 2131689659;
        public static int yes = 2131689660;
        public static int zanting_time = 2131689661;

        private mipmap() {
        }
    }

    public static final class string {
        public static int add_device = 2131820574;
        public static int add_user = 2131820575;
        public static int album = 2131820577;
        public static int app_name = 2131820579;
        public static int camera = 2131820597;
        public static int choose_mode = 2131820602;
        public static int choose_mode_1 = 2131820603;
        public static int choose_mode_2 = 2131820604;
        public static int choose_mode_3 = 2131820605;
        public static int choose_mode_4 = 2131820606;
        public static int choose_mode_5 = 2131820607;
        public static int choose_mode_6 = 2131820608;
        public static int conn_fail = 2131820628;
        public static int conned = 2131820629;
        public static int conning = 2131820630;
        public static int contact = 2131820631;
        public static int copy = 2131820632;
        public static int dis_conn = 2131820634;
        public static int dummy_button = 2131820635;
        public static int dummy_content = 2131820636;
        public static int edit = 2131820637;
        public static int edit_header = 2131820638;
        public static int email = 2131820639;
        public static int email_copyed = 2131820640;
        public static int energy = 2131820642;
        public static int fail_1 = 2131820648;
        public static int frequency = 2131820649;
        public static int img_crop_head_fail = 2131820654;
        public static int main_app_name = 2131820673;
        public static int mc_canting = 2131820696;
        public static int mc_chixu = 2131820697;
        public static int mc_down = 2131820698;
        public static int mc_pinlv = 2131820699;
        public static int mc_up = 2131820700;
        public static int min = 2131820701;
        public static int need_conn_first = 2131820766;
        public static int opt = 2131820797;
        public static int our_email = 2131820798;
        public static int param_setting = 2131820799;
        public static int param_worktime = 2131820800;
        public static int params_err = 2131820801;
        public static int pause = 2131820807;
        public static int perm_err = 2131820808;
        public static int privacy_policy = 2131820811;
        public static int qa = 2131820813;
        public static int qa_email = 2131820814;
        public static int save = 2131820815;
        public static int security_title = 2131820820;
        public static int secutity_1 = 2131820821;
        public static int secutity_2 = 2131820822;
        public static int secutity_ch = 2131820823;
        public static int select_all = 2131820824;
        public static int start = 2131820831;
        public static int start_scaning = 2131820832;
        public static int stop = 2131820834;
        public static int suit_abs = 2131820835;
        public static int suit_back = 2131820836;
        public static int suit_back_of_thigh = 2131820837;
        public static int suit_biceps = 2131820838;
        public static int suit_buttocks = 2131820839;
        public static int suit_chest = 2131820840;
        public static int suit_eom = 2131820841;
        public static int suit_front_thing = 2131820842;
        public static int suit_triceps = 2131820843;
        public static int suit_waist = 2131820844;
        public static int time = 2131820847;
        public static int title_activity_fullscreen = 2131820848;
        public static int troubleshooting = 2131820849;
        public static int user_age = 2131820860;
        public static int user_height = 2131820861;
        public static int user_nikename = 2131820862;
        public static int user_set_value_err_age = 2131820863;
        public static int user_set_value_err_header = 2131820864;
        public static int user_set_value_err_height = 2131820865;
        public static int user_set_value_err_nickname = 2131820866;
        public static int user_set_value_err_sex = 2131820867;
        public static int user_set_value_err_weight = 2131820868;
        public static int user_sex = 2131820869;
        public static int user_warn = 2131820870;
        public static int user_weight = 2131820871;
        public static int version = 2131820872;
        public static int version_desc = 2131820873;
        public static int wave = 2131820874;

        private string() {
        }
    }

    public static final class style {
        public static int AddSubStyle = 2131886080;
        public static int SuitStyle = 2131886484;
        public static int Theme_ZhongKeHai_gym_suit = 2131886715;
        public static int UserInfoStyle = 2131886830;
        public static int Widget_Theme_ZhongKeHai_gym_suit_ActionBar_Fullscreen = 2131887215;
        public static int Widget_Theme_ZhongKeHai_gym_suit_ButtonBar_Fullscreen = 2131887216;
        public static int style_btn = 2131887221;
        public static int style_user_item_et = 2131887222;
        public static int style_user_item_ll = 2131887223;
        public static int style_user_item_tv = 2131887224;
        public static int style_user_item_unit = 2131887225;

        private style() {
        }
    }

    public static final class styleable {
        public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static int FullscreenAttrs_fullscreenTextColor = 1;
        public static int mode_param_add_sub_max = 0;
        public static int mode_param_add_sub_min = 1;
        public static int mode_param_add_sub_stup = 2;
        public static int mode_param_add_sub_textTitle = 3;
        public static int mode_param_add_sub_textValue = 4;
        public static int mode_param_add_sub_time = 5;
        public static int mode_param_add_sub_value = 6;
        public static int[] FullscreenAttrs = {R.attr.fullscreenBackgroundColor, R.attr.fullscreenTextColor};
        public static int[] mode_param_add_sub = {R.attr.max, R.attr.min, R.attr.stup, R.attr.textTitle, R.attr.textValue, R.attr.time, R.attr.value};

        private styleable() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132017153;
        public static int shortcuts = 2132017154;

        private xml() {
        }
    }

    private R() {
    }
}
