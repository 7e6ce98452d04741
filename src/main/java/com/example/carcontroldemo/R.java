package com.example.carcontroldemo;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int blue_alpha_anim = 2130837516;

        private anim() {
        }
    }

    public static final class attr {
        public static final int arc_angle = 2130903090;
        public static final int arc_radius = 2130903091;
        public static final int ball_bg = 2130903116;
        public static final int ball_src = 2130903117;
        public static final int control_src = 2130903271;
        public static final int cpv_animAutostart = 2130903290;
        public static final int cpv_animDuration = 2130903291;
        public static final int cpv_animSteps = 2130903292;
        public static final int cpv_color = 2130903293;
        public static final int cpv_indeterminate = 2130903294;
        public static final int cpv_maxProgress = 2130903295;
        public static final int cpv_progress = 2130903296;
        public static final int cpv_thickness = 2130903297;
        public static final int frame_color = 2130903429;
        public static final int frame_width = 2130903430;
        public static final int left_text = 2130903571;
        public static final int left_text_color = 2130903572;
        public static final int line_color = 2130903578;
        public static final int line_width = 2130903579;
        public static final int right_text = 2130903741;
        public static final int right_text_color = 2130903742;
        public static final int ring_color = 2130903743;
        public static final int ring_width = 2130903744;
        public static final int selectableItemBackgroundBorderless = 2130903757;
        public static final int sv_ball_padding = 2130903817;
        public static final int sv_ball_src = 2130903818;
        public static final int sv_ring_width = 2130903819;
        public static final int switch_text_size = 2130903824;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue = 2131034146;
        public static final int cyan = 2131034160;
        public static final int darkgray = 2131034161;
        public static final int dialog_line = 2131034200;
        public static final int dkgray = 2131034205;
        public static final int gray = 2131034210;
        public static final int green = 2131034211;
        public static final int lightgreen = 2131034214;
        public static final int ltgray = 2131034215;
        public static final int magenta = 2131034216;
        public static final int nav_color = 2131034302;
        public static final int purple_200 = 2131034313;
        public static final int purple_500 = 2131034314;
        public static final int purple_700 = 2131034315;
        public static final int red = 2131034317;
        public static final int teal_200 = 2131034330;
        public static final int teal_700 = 2131034331;
        public static final int transparent = 2131034336;
        public static final int white = 2131034337;
        public static final int yello = 2131034338;
        public static final int yellow = 2131034339;

        private color() {
        }
    }

    public static final class dimen {
        public static final int about_margin_top = 2131099729;
        public static final int about_width = 2131099730;
        public static final int margin_main_left = 2131099807;
        public static final int nav_height = 2131100038;
        public static final int sp_16 = 2131100054;
        public static final int width_button = 2131100075;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ainova_battery_normal = 2131165270;
        public static final int ball = 2131165273;
        public static final int ball_back = 2131165274;
        public static final int battery0 = 2131165275;
        public static final int battery1 = 2131165276;
        public static final int battery2 = 2131165277;
        public static final int battery3 = 2131165278;
        public static final int battery4 = 2131165279;
        public static final int battery5 = 2131165280;
        public static final int bluetooth = 2131165281;
        public static final int btn_nopress_shape = 2131165286;
        public static final int btn_press_selector = 2131165287;
        public static final int btn_press_shape = 2131165288;
        public static final int btn_text_color = 2131165293;
        public static final int car_icon = 2131165294;
        public static final int contact_w = 2131165295;
        public static final int delete_btn_selector = 2131165296;
        public static final int delete_button = 2131165297;
        public static final int delete_button_pressed = 2131165298;
        public static final int down = 2131165304;
        public static final int down_g = 2131165305;
        public static final int down_press = 2131165306;
        public static final int edit_background = 2131165307;
        public static final int ic_launcher_background = 2131165310;
        public static final int ic_launcher_foreground = 2131165311;
        public static final int left = 2131165316;
        public static final int left_g = 2131165317;
        public static final int left_move = 2131165318;
        public static final int left_move_g = 2131165319;
        public static final int left_press = 2131165320;
        public static final int logo_big = 2131165321;
        public static final int right = 2131165355;
        public static final int right_g = 2131165356;
        public static final int right_move = 2131165357;
        public static final int right_move_g = 2131165358;
        public static final int right_press = 2131165359;
        public static final int round = 2131165360;
        public static final int round_g = 2131165361;
        public static final int round_press = 2131165362;
        public static final int seek_bar_style = 2131165363;
        public static final int thumb1 = 2131165365;
        public static final int thumb_pressed = 2131165366;
        public static final int trun_left_press = 2131165369;
        public static final int trun_right_press = 2131165370;
        public static final int up = 2131165371;
        public static final int up_g = 2131165372;
        public static final int up_press = 2131165373;

        private drawable() {
        }
    }

    public static final class id {
        public static final int about_click = 2131230734;
        public static final int accelerate = 2131230735;
        public static final int accelerate_acker = 2131230736;
        public static final int acker_slider = 2131230770;
        public static final int acker_slider_bg = 2131230771;
        public static final int button1 = 2131230812;
        public static final int button2 = 2131230813;
        public static final int buttons = 2131230815;
        public static final int center_text = 2131230820;
        public static final int check1 = 2131230824;
        public static final int check2 = 2131230825;
        public static final int check3 = 2131230826;
        public static final int code = 2131230840;
        public static final int contact = 2131230843;
        public static final int control = 2131230848;
        public static final int control_center = 2131230849;
        public static final int control_down = 2131230850;
        public static final int control_left = 2131230851;
        public static final int control_right = 2131230852;
        public static final int control_up = 2131230853;
        public static final int debug = 2131230861;
        public static final int deceleration = 2131230864;
        public static final int deceleration_acker = 2131230865;
        public static final int device_list = 2131230875;
        public static final int dialog_content = 2131230877;
        public static final int dialog_divider = 2131230878;
        public static final int dialog_left_btn = 2131230879;
        public static final int dialog_right_btn = 2131230880;
        public static final int dialog_search_progress = 2131230881;
        public static final int dialog_title = 2131230882;
        public static final int edit_1 = 2131230899;
        public static final int edit_2 = 2131230900;
        public static final int gravity = 2131230926;
        public static final int gravity_text = 2131230927;
        public static final int image_software = 2131230943;
        public static final int item_device_content = 2131230948;
        public static final int item_device_delete = 2131230949;
        public static final int item_device_title = 2131230950;
        public static final int power_bg = 2131231047;
        public static final int power_pic = 2131231048;
        public static final int power_text = 2131231049;
        public static final int radioGroup = 2131231053;
        public static final int re_1 = 2131231055;
        public static final int receive = 2131231056;
        public static final int right_pic = 2131231062;
        public static final int rocker = 2131231064;
        public static final int send = 2131231090;
        public static final int software_version = 2131231102;
        public static final int speedbg = 2131231105;
        public static final int speedbg_acker = 2131231106;
        public static final int text_debug = 2131231151;
        public static final int text_title = 2131231155;
        public static final int turn_left = 2131231178;
        public static final int turn_right = 2131231179;
        public static final int turns = 2131231180;
        public static final int version_software = 2131231186;
        public static final int yuntai = 2131231197;
        public static final int yuntai_center = 2131231198;
        public static final int yuntai_left = 2131231199;
        public static final int yuntai_right = 2131231200;
        public static final int yuntaibg = 2131231201;
        public static final int yuntaislider = 2131231202;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_main2 = 2131427357;
        public static final int activity_main_control = 2131427358;
        public static final int activity_main_control_new = 2131427359;
        public static final int base_title_layout = 2131427360;
        public static final int dialog_software_layout = 2131427377;
        public static final int item_search_device = 2131427378;
        public static final int layout_dialog = 2131427379;
        public static final int layout_dialog_prompot = 2131427380;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;
        public static final int ic_launcher_round = 2131492865;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int about_us = 2131623963;
        public static final int accelerate = 2131623964;
        public static final int app_name = 2131623965;
        public static final int bluetooth_state_connect_failure = 2131623967;
        public static final int bluetooth_state_connected = 2131623968;
        public static final int bluetooth_state_connecting = 2131623969;
        public static final int bluetooth_state_disconnected = 2131623970;
        public static final int company = 2131623978;
        public static final int contact_email = 2131623979;
        public static final int deceleration = 2131623980;
        public static final int dialog_cancel = 2131623981;
        public static final int dialog_search_finished = 2131623982;
        public static final int dialog_search_item_bonded = 2131623983;
        public static final int dialog_search_restart = 2131623984;
        public static final int dialog_search_stop = 2131623985;
        public static final int dialog_searching = 2131623986;
        public static final int dialog_yes = 2131623987;
        public static final int disconnect_tips_connect = 2131623988;
        public static final int disconnect_tips_succeed = 2131623989;
        public static final int disconnect_tips_title = 2131623990;
        public static final int exit_tips_content = 2131623992;
        public static final int exit_tips_title = 2131623993;
        public static final int official_account = 2131624055;
        public static final int open_bluetooth_content = 2131624056;
        public static final int open_bluetooth_title = 2131624057;
        public static final int open_bluetooth_unsupported = 2131624058;
        public static final int radio_text1 = 2131624064;
        public static final int radio_text2 = 2131624065;
        public static final int radio_text3 = 2131624066;
        public static final int send_tips_no_connected = 2131624068;
        public static final int show_gravity = 2131624069;
        public static final int software_version = 2131624070;
        public static final int steer_down = 2131624072;
        public static final int steer_middle = 2131624073;
        public static final int steer_up = 2131624074;
        public static final int tips_bluetooth_not_support = 2131624075;
        public static final int tips_open_bluetooth = 2131624076;
        public static final int tv4 = 2131624077;
        public static final int web_site = 2131624078;
        public static final int yun_tai = 2131624079;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_CarControlDemo = 2131689883;
        public static final int Widget_Theme_Tabbar_ButtonBar_Fullscreen = 2131690194;
        public static final int joy_width = 2131690195;
        public static final int radio_button = 2131690196;
        public static final int tab_menu_item = 2131690197;
        public static final int width_button = 2131690198;
        public static final int width_button1 = 2131690199;
        public static final int width_button2 = 2131690200;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircularProgressView_cpv_animAutostart = 0;
        public static final int CircularProgressView_cpv_animDuration = 1;
        public static final int CircularProgressView_cpv_animSteps = 2;
        public static final int CircularProgressView_cpv_color = 3;
        public static final int CircularProgressView_cpv_indeterminate = 4;
        public static final int CircularProgressView_cpv_maxProgress = 5;
        public static final int CircularProgressView_cpv_progress = 6;
        public static final int CircularProgressView_cpv_thickness = 7;
        public static final int HandShake_ball_bg = 0;
        public static final int HandShake_ball_src = 1;
        public static final int HandShake_ring_color = 2;
        public static final int HandShake_ring_width = 3;
        public static final int SwerveControl_arc_angle = 0;
        public static final int SwerveControl_arc_radius = 1;
        public static final int SwerveControl_line_color = 2;
        public static final int SwerveControl_line_width = 3;
        public static final int SwerveControl_sv_ball_padding = 4;
        public static final int SwerveControl_sv_ball_src = 5;
        public static final int SwerveControl_sv_ring_width = 6;
        public static final int SwitchControl_control_src = 0;
        public static final int SwitchControl_frame_color = 1;
        public static final int SwitchControl_frame_width = 2;
        public static final int SwitchControl_left_text = 3;
        public static final int SwitchControl_left_text_color = 4;
        public static final int SwitchControl_right_text = 5;
        public static final int SwitchControl_right_text_color = 6;
        public static final int SwitchControl_switch_text_size = 7;
        public static final int Theme_selectableItemBackgroundBorderless = 0;
        public static final int[] CircularProgressView = new int[]{R.attr.cpv_animAutostart, R.attr.cpv_animDuration, R.attr.cpv_animSteps, R.attr.cpv_color, R.attr.cpv_indeterminate, R.attr.cpv_maxProgress, R.attr.cpv_progress, R.attr.cpv_thickness};
        public static final int[] HandShake = new int[]{R.attr.ball_bg, R.attr.ball_src, R.attr.ring_color, R.attr.ring_width};
        public static final int[] SwerveControl = new int[]{R.attr.arc_angle, R.attr.arc_radius, R.attr.line_color, R.attr.line_width, R.attr.sv_ball_padding, R.attr.sv_ball_src, R.attr.sv_ring_width};
        public static final int[] SwitchControl = new int[]{R.attr.control_src, R.attr.frame_color, R.attr.frame_width, R.attr.left_text, R.attr.left_text_color, R.attr.right_text, R.attr.right_text_color, R.attr.switch_text_size};
        public static final int[] Theme = new int[]{R.attr.selectableItemBackgroundBorderless};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131820544;
        public static final int data_extraction_rules = 2131820545;

        private xml() {
        }
    }
}
