package com.brasalor.bigdevice.phone;

public final class R {
    public static final class layout {
        public static int activity_activity_trajectory = 0x7f0c001c;

        public static int activity_add_fence = 0x7f0c001d;

        public static int activity_alarm_information = 0x7f0c001e;

        public static int activity_bluetooth = 0x7f0c001f;

        public static int activity_channel = 0x7f0c0020;

        public static int activity_dev = 0x7f0c0021;

        public static int activity_device_detail = 0x7f0c0022;

        public static int activity_device_list = 0x7f0c0023;

        public static int activity_edit_device = 0x7f0c0024;

        public static int activity_edit_phone = 0x7f0c0025;

        public static int activity_fence_list = 0x7f0c0026;

        public static int activity_gps = 0x7f0c0027;

        public static int activity_group = 0x7f0c0028;

        public static int activity_main = 0x7f0c0029;

        public static int activity_main_map = 0x7f0c002a;

        public static int activity_main_test = 0x7f0c002b;

        public static int activity_map_manager = 0x7f0c002c;

        public static int activity_offline_map = 0x7f0c002d;

        public static int activity_pair = 0x7f0c002e;

        public static int activity_pet = 0x7f0c0030;

        public static int activity_recording = 0x7f0c0031;

        public static int activity_setting = 0x7f0c0032;

        public static int activity_splash = 0x7f0c0033;

        public static int activity_update_time = 0x7f0c0034;

        public static int activity_version = 0x7f0c0035;

        public static int activty_login = 0x7f0c0036;

        public static int biaoji = 0x7f0c0037;

        public static int compass_layout = 0x7f0c003a;

        public static int custom_spinner_dropdown_item = 0x7f0c003c;

        public static int custom_spinner_item = 0x7f0c003d;

        public static int dialog_change_channel = 0x7f0c004d;

        public static int dialog_color_menu = 0x7f0c004e;

        public static int dialog_down_map_option = 0x7f0c0050;

        public static int dialog_down_progress = 0x7f0c0051;

        public static int dialog_loading = 0x7f0c0052;

        public static int dialog_main_menu = 0x7f0c0053;

        public static int dialog_main_source = 0x7f0c0054;

        public static int dialog_main_stay = 0x7f0c0055;

        public static int dialog_pair_device_info = 0x7f0c0056;

        public static int dialog_password = 0x7f0c0057;

        public static int dialog_pet = 0x7f0c0058;

        public static int dialog_seetings_fence = 0x7f0c0059;

        public static int dialog_set_up = 0x7f0c005a;

        public static int dialogue_settings_bluetooth = 0x7f0c005b;

        public static int fragment_device_detail = 0x7f0c005c;

        public static int fragment_device_list = 0x7f0c005d;

        public static int infowindow = 0x7f0c005e;

        public static int infowindow_trajectory = 0x7f0c005f;

        public static int item_add_device = 0x7f0c0060;

        public static int item_alarm = 0x7f0c0061;

        public static int item_area = 0x7f0c0062;

        public static int item_bluetooth_device = 0x7f0c0063;

        public static int item_change_channel = 0x7f0c0064;

        public static int item_channel = 0x7f0c0065;

        public static int item_color_menu = 0x7f0c0066;

        public static int item_device = 0x7f0c0067;

        public static int item_device_pet = 0x7f0c0068;

        public static int item_fence = 0x7f0c0069;

        public static int item_gps = 0x7f0c006a;

        public static int item_group = 0x7f0c006b;

        public static int item_main_map_device = 0x7f0c006c;

        public static int item_main_menu = 0x7f0c006d;

        public static int item_main_source = 0x7f0c006e;

        public static int item_main_stay = 0x7f0c006f;

        public static int item_map_zoom = 0x7f0c0070;

        public static int item_satellite = 0x7f0c0071;

        public static int item_track_device = 0x7f0c0072;

        public static int item_update_time_child = 0x7f0c0073;

        public static int item_update_time_parent = 0x7f0c0074;

        public static int layout_toolbar = 0x7f0c0075;

        public static int map_marker = 0x7f0c0076;

        public static int penwel_activity_main_map = 0x7f0c00a2;

        public static int penwel_locationmodesource_activity = 0x7f0c00a3;

        public static int spinner_item = 0x7f0c00a7;

        private layout() {}
    }

    public static final class mipmap {
        public static int amap_location = 0x7f0e0000;

        public static int app_icon = 0x7f0e0001;

        public static int arrow = 0x7f0e0002;

        public static int background = 0x7f0e0003;

        public static int background_bottom = 0x7f0e0004;

        public static int background_compass = 0x7f0e0005;

        public static int beijing = 0x7f0e0006;

        public static int biaoji = 0x7f0e0007;

        public static int camera = 0x7f0e0008;

        public static int compass = 0x7f0e0009;

        public static int compass_cn = 0x7f0e000a;

        public static int cover = 0x7f0e000b;

        public static int def_head = 0x7f0e000c;

        public static int degree = 0x7f0e000d;

        public static int delete = 0x7f0e000e;

        public static int ditu = 0x7f0e000f;

        public static int dog10_ld_1 = 0x7f0e0010;

        public static int dog10_ld_10 = 0x7f0e0011;

        public static int dog10_ld_2 = 0x7f0e0012;

        public static int dog10_ld_3 = 0x7f0e0013;

        public static int dog10_ld_4 = 0x7f0e0014;

        public static int dog10_ld_5 = 0x7f0e0015;

        public static int dog10_ld_6 = 0x7f0e0016;

        public static int dog10_ld_7 = 0x7f0e0017;

        public static int dog10_ld_8 = 0x7f0e0018;

        public static int dog10_ld_9 = 0x7f0e0019;

        public static int dog10_lt_1 = 0x7f0e001a;

        public static int dog10_lt_10 = 0x7f0e001b;

        public static int dog10_lt_2 = 0x7f0e001c;

        public static int dog10_lt_3 = 0x7f0e001d;

        public static int dog10_lt_4 = 0x7f0e001e;

        public static int dog10_lt_5 = 0x7f0e001f;

        public static int dog10_lt_6 = 0x7f0e0020;

        public static int dog10_lt_7 = 0x7f0e0021;

        public static int dog10_lt_8 = 0x7f0e0022;

        public static int dog10_lt_9 = 0x7f0e0023;

        public static int dog10_rd_1 = 0x7f0e0024;

        public static int dog10_rd_10 = 0x7f0e0025;

        public static int dog10_rd_2 = 0x7f0e0026;

        public static int dog10_rd_3 = 0x7f0e0027;

        public static int dog10_rd_4 = 0x7f0e0028;

        public static int dog10_rd_5 = 0x7f0e0029;

        public static int dog10_rd_6 = 0x7f0e002a;

        public static int dog10_rd_7 = 0x7f0e002b;

        public static int dog10_rd_8 = 0x7f0e002c;

        public static int dog10_rd_9 = 0x7f0e002d;

        public static int dog10_rt_1 = 0x7f0e002e;

        public static int dog10_rt_10 = 0x7f0e002f;

        public static int dog10_rt_2 = 0x7f0e0030;

        public static int dog10_rt_3 = 0x7f0e0031;

        public static int dog10_rt_4 = 0x7f0e0032;

        public static int dog10_rt_5 = 0x7f0e0033;

        public static int dog10_rt_6 = 0x7f0e0034;

        public static int dog10_rt_7 = 0x7f0e0035;

        public static int dog10_rt_8 = 0x7f0e0036;

        public static int dog10_rt_9 = 0x7f0e0037;

        public static int dog10_run_d_1 = 0x7f0e0038;

        public static int dog10_run_d_10 = 0x7f0e0039;

        public static int dog10_run_d_2 = 0x7f0e003a;

        public static int dog10_run_d_3 = 0x7f0e003b;

        public static int dog10_run_d_4 = 0x7f0e003c;

        public static int dog10_run_d_5 = 0x7f0e003d;

        public static int dog10_run_d_6 = 0x7f0e003e;

        public static int dog10_run_d_7 = 0x7f0e003f;

        public static int dog10_run_d_8 = 0x7f0e0040;

        public static int dog10_run_d_9 = 0x7f0e0041;

        public static int dog10_run_l_1 = 0x7f0e0042;

        public static int dog10_run_l_10 = 0x7f0e0043;

        public static int dog10_run_l_2 = 0x7f0e0044;

        public static int dog10_run_l_3 = 0x7f0e0045;

        public static int dog10_run_l_4 = 0x7f0e0046;

        public static int dog10_run_l_5 = 0x7f0e0047;

        public static int dog10_run_l_6 = 0x7f0e0048;

        public static int dog10_run_l_7 = 0x7f0e0049;

        public static int dog10_run_l_8 = 0x7f0e004a;

        public static int dog10_run_l_9 = 0x7f0e004b;

        public static int dog10_run_r_1 = 0x7f0e004c;

        public static int dog10_run_r_10 = 0x7f0e004d;

        public static int dog10_run_r_2 = 0x7f0e004e;

        public static int dog10_run_r_3 = 0x7f0e004f;

        public static int dog10_run_r_4 = 0x7f0e0050;

        public static int dog10_run_r_5 = 0x7f0e0051;

        public static int dog10_run_r_6 = 0x7f0e0052;

        public static int dog10_run_r_7 = 0x7f0e0053;

        public static int dog10_run_r_8 = 0x7f0e0054;

        public static int dog10_run_r_9 = 0x7f0e0055;

        public static int dog10_run_t_1 = 0x7f0e0056;

        public static int dog10_run_t_10 = 0x7f0e0057;

        public static int dog10_run_t_2 = 0x7f0e0058;

        public static int dog10_run_t_3 = 0x7f0e0059;

        public static int dog10_run_t_4 = 0x7f0e005a;

        public static int dog10_run_t_5 = 0x7f0e005b;

        public static int dog10_run_t_6 = 0x7f0e005c;

        public static int dog10_run_t_7 = 0x7f0e005d;

        public static int dog10_run_t_8 = 0x7f0e005e;

        public static int dog10_run_t_9 = 0x7f0e005f;

        public static int dog11_ld_1 = 0x7f0e0060;

        public static int dog11_ld_10 = 0x7f0e0061;

        public static int dog11_ld_2 = 0x7f0e0062;

        public static int dog11_ld_3 = 0x7f0e0063;

        public static int dog11_ld_4 = 0x7f0e0064;

        public static int dog11_ld_5 = 0x7f0e0065;

        public static int dog11_ld_6 = 0x7f0e0066;

        public static int dog11_ld_7 = 0x7f0e0067;

        public static int dog11_ld_8 = 0x7f0e0068;

        public static int dog11_ld_9 = 0x7f0e0069;

        public static int dog11_lt_1 = 0x7f0e006a;

        public static int dog11_lt_10 = 0x7f0e006b;

        public static int dog11_lt_2 = 0x7f0e006c;

        public static int dog11_lt_3 = 0x7f0e006d;

        public static int dog11_lt_4 = 0x7f0e006e;

        public static int dog11_lt_5 = 0x7f0e006f;

        public static int dog11_lt_6 = 0x7f0e0070;

        public static int dog11_lt_7 = 0x7f0e0071;

        public static int dog11_lt_8 = 0x7f0e0072;

        public static int dog11_lt_9 = 0x7f0e0073;

        public static int dog11_rd_1 = 0x7f0e0074;

        public static int dog11_rd_10 = 0x7f0e0075;

        public static int dog11_rd_2 = 0x7f0e0076;

        public static int dog11_rd_3 = 0x7f0e0077;

        public static int dog11_rd_4 = 0x7f0e0078;

        public static int dog11_rd_5 = 0x7f0e0079;

        public static int dog11_rd_6 = 0x7f0e007a;

        public static int dog11_rd_7 = 0x7f0e007b;

        public static int dog11_rd_8 = 0x7f0e007c;

        public static int dog11_rd_9 = 0x7f0e007d;

        public static int dog11_rt_1 = 0x7f0e007e;

        public static int dog11_rt_10 = 0x7f0e007f;

        public static int dog11_rt_2 = 0x7f0e0080;

        public static int dog11_rt_3 = 0x7f0e0081;

        public static int dog11_rt_4 = 0x7f0e0082;

        public static int dog11_rt_5 = 0x7f0e0083;

        public static int dog11_rt_6 = 0x7f0e0084;

        public static int dog11_rt_7 = 0x7f0e0085;

        public static int dog11_rt_8 = 0x7f0e0086;

        public static int dog11_rt_9 = 0x7f0e0087;

        public static int dog11_run_d_1 = 0x7f0e0088;

        public static int dog11_run_d_10 = 0x7f0e0089;

        public static int dog11_run_d_2 = 0x7f0e008a;

        public static int dog11_run_d_3 = 0x7f0e008b;

        public static int dog11_run_d_4 = 0x7f0e008c;

        public static int dog11_run_d_5 = 0x7f0e008d;

        public static int dog11_run_d_6 = 0x7f0e008e;

        public static int dog11_run_d_7 = 0x7f0e008f;

        public static int dog11_run_d_8 = 0x7f0e0090;

        public static int dog11_run_d_9 = 0x7f0e0091;

        public static int dog11_run_l_1 = 0x7f0e0092;

        public static int dog11_run_l_10 = 0x7f0e0093;

        public static int dog11_run_l_2 = 0x7f0e0094;

        public static int dog11_run_l_3 = 0x7f0e0095;

        public static int dog11_run_l_4 = 0x7f0e0096;

        public static int dog11_run_l_5 = 0x7f0e0097;

        public static int dog11_run_l_6 = 0x7f0e0098;

        public static int dog11_run_l_7 = 0x7f0e0099;

        public static int dog11_run_l_8 = 0x7f0e009a;

        public static int dog11_run_l_9 = 0x7f0e009b;

        public static int dog11_run_r_1 = 0x7f0e009c;

        public static int dog11_run_r_10 = 0x7f0e009d;

        public static int dog11_run_r_2 = 0x7f0e009e;

        public static int dog11_run_r_3 = 0x7f0e009f;

        public static int dog11_run_r_4 = 0x7f0e00a0;

        public static int dog11_run_r_5 = 0x7f0e00a1;

        public static int dog11_run_r_6 = 0x7f0e00a2;

        public static int dog11_run_r_7 = 0x7f0e00a3;

        public static int dog11_run_r_8 = 0x7f0e00a4;

        public static int dog11_run_r_9 = 0x7f0e00a5;

        public static int dog11_run_t_1 = 0x7f0e00a6;

        public static int dog11_run_t_10 = 0x7f0e00a7;

        public static int dog11_run_t_2 = 0x7f0e00a8;

        public static int dog11_run_t_3 = 0x7f0e00a9;

        public static int dog11_run_t_4 = 0x7f0e00aa;

        public static int dog11_run_t_5 = 0x7f0e00ab;

        public static int dog11_run_t_6 = 0x7f0e00ac;

        public static int dog11_run_t_7 = 0x7f0e00ad;

        public static int dog11_run_t_8 = 0x7f0e00ae;

        public static int dog11_run_t_9 = 0x7f0e00af;

        public static int dog12_ld_1 = 0x7f0e00b0;

        public static int dog12_ld_10 = 0x7f0e00b1;

        public static int dog12_ld_2 = 0x7f0e00b2;

        public static int dog12_ld_3 = 0x7f0e00b3;

        public static int dog12_ld_4 = 0x7f0e00b4;

        public static int dog12_ld_5 = 0x7f0e00b5;

        public static int dog12_ld_6 = 0x7f0e00b6;

        public static int dog12_ld_7 = 0x7f0e00b7;

        public static int dog12_ld_8 = 0x7f0e00b8;

        public static int dog12_ld_9 = 0x7f0e00b9;

        public static int dog12_lt_1 = 0x7f0e00ba;

        public static int dog12_lt_10 = 0x7f0e00bb;

        public static int dog12_lt_2 = 0x7f0e00bc;

        public static int dog12_lt_3 = 0x7f0e00bd;

        public static int dog12_lt_4 = 0x7f0e00be;

        public static int dog12_lt_5 = 0x7f0e00bf;

        public static int dog12_lt_6 = 0x7f0e00c0;

        public static int dog12_lt_7 = 0x7f0e00c1;

        public static int dog12_lt_8 = 0x7f0e00c2;

        public static int dog12_lt_9 = 0x7f0e00c3;

        public static int dog12_rd_1 = 0x7f0e00c4;

        public static int dog12_rd_10 = 0x7f0e00c5;

        public static int dog12_rd_2 = 0x7f0e00c6;

        public static int dog12_rd_3 = 0x7f0e00c7;

        public static int dog12_rd_4 = 0x7f0e00c8;

        public static int dog12_rd_5 = 0x7f0e00c9;

        public static int dog12_rd_6 = 0x7f0e00ca;

        public static int dog12_rd_7 = 0x7f0e00cb;

        public static int dog12_rd_8 = 0x7f0e00cc;

        public static int dog12_rd_9 = 0x7f0e00cd;

        public static int dog12_rt_1 = 0x7f0e00ce;

        public static int dog12_rt_10 = 0x7f0e00cf;

        public static int dog12_rt_2 = 0x7f0e00d0;

        public static int dog12_rt_3 = 0x7f0e00d1;

        public static int dog12_rt_4 = 0x7f0e00d2;

        public static int dog12_rt_5 = 0x7f0e00d3;

        public static int dog12_rt_6 = 0x7f0e00d4;

        public static int dog12_rt_7 = 0x7f0e00d5;

        public static int dog12_rt_8 = 0x7f0e00d6;

        public static int dog12_rt_9 = 0x7f0e00d7;

        public static int dog12_run_d_1 = 0x7f0e00d8;

        public static int dog12_run_d_10 = 0x7f0e00d9;

        public static int dog12_run_d_2 = 0x7f0e00da;

        public static int dog12_run_d_3 = 0x7f0e00db;

        public static int dog12_run_d_4 = 0x7f0e00dc;

        public static int dog12_run_d_5 = 0x7f0e00dd;

        public static int dog12_run_d_6 = 0x7f0e00de;

        public static int dog12_run_d_7 = 0x7f0e00df;

        public static int dog12_run_d_8 = 0x7f0e00e0;

        public static int dog12_run_d_9 = 0x7f0e00e1;

        public static int dog12_run_l_1 = 0x7f0e00e2;

        public static int dog12_run_l_10 = 0x7f0e00e3;

        public static int dog12_run_l_2 = 0x7f0e00e4;

        public static int dog12_run_l_3 = 0x7f0e00e5;

        public static int dog12_run_l_4 = 0x7f0e00e6;

        public static int dog12_run_l_5 = 0x7f0e00e7;

        public static int dog12_run_l_6 = 0x7f0e00e8;

        public static int dog12_run_l_7 = 0x7f0e00e9;

        public static int dog12_run_l_8 = 0x7f0e00ea;

        public static int dog12_run_l_9 = 0x7f0e00eb;

        public static int dog12_run_r_1 = 0x7f0e00ec;

        public static int dog12_run_r_10 = 0x7f0e00ed;

        public static int dog12_run_r_2 = 0x7f0e00ee;

        public static int dog12_run_r_3 = 0x7f0e00ef;

        public static int dog12_run_r_4 = 0x7f0e00f0;

        public static int dog12_run_r_5 = 0x7f0e00f1;

        public static int dog12_run_r_6 = 0x7f0e00f2;

        public static int dog12_run_r_7 = 0x7f0e00f3;

        public static int dog12_run_r_8 = 0x7f0e00f4;

        public static int dog12_run_r_9 = 0x7f0e00f5;

        public static int dog12_run_t_1 = 0x7f0e00f6;

        public static int dog12_run_t_10 = 0x7f0e00f7;

        public static int dog12_run_t_2 = 0x7f0e00f8;

        public static int dog12_run_t_3 = 0x7f0e00f9;

        public static int dog12_run_t_4 = 0x7f0e00fa;

        public static int dog12_run_t_5 = 0x7f0e00fb;

        public static int dog12_run_t_6 = 0x7f0e00fc;

        public static int dog12_run_t_7 = 0x7f0e00fd;

        public static int dog12_run_t_8 = 0x7f0e00fe;

        public static int dog12_run_t_9 = 0x7f0e00ff;

        public static int dog13_ld_1 = 0x7f0e0100;

        public static int dog13_ld_10 = 0x7f0e0101;

        public static int dog13_ld_2 = 0x7f0e0102;

        public static int dog13_ld_3 = 0x7f0e0103;

        public static int dog13_ld_4 = 0x7f0e0104;

        public static int dog13_ld_5 = 0x7f0e0105;

        public static int dog13_ld_6 = 0x7f0e0106;

        public static int dog13_ld_7 = 0x7f0e0107;

        public static int dog13_ld_8 = 0x7f0e0108;

        public static int dog13_ld_9 = 0x7f0e0109;

        public static int dog13_lt_1 = 0x7f0e010a;

        public static int dog13_lt_10 = 0x7f0e010b;

        public static int dog13_lt_2 = 0x7f0e010c;

        public static int dog13_lt_3 = 0x7f0e010d;

        public static int dog13_lt_4 = 0x7f0e010e;

        public static int dog13_lt_5 = 0x7f0e010f;

        public static int dog13_lt_6 = 0x7f0e0110;

        public static int dog13_lt_7 = 0x7f0e0111;

        public static int dog13_lt_8 = 0x7f0e0112;

        public static int dog13_lt_9 = 0x7f0e0113;

        public static int dog13_rd_1 = 0x7f0e0114;

        public static int dog13_rd_10 = 0x7f0e0115;

        public static int dog13_rd_2 = 0x7f0e0116;

        public static int dog13_rd_3 = 0x7f0e0117;

        public static int dog13_rd_4 = 0x7f0e0118;

        public static int dog13_rd_5 = 0x7f0e0119;

        public static int dog13_rd_6 = 0x7f0e011a;

        public static int dog13_rd_7 = 0x7f0e011b;

        public static int dog13_rd_8 = 0x7f0e011c;

        public static int dog13_rd_9 = 0x7f0e011d;

        public static int dog13_rt_1 = 0x7f0e011e;

        public static int dog13_rt_10 = 0x7f0e011f;

        public static int dog13_rt_2 = 0x7f0e0120;

        public static int dog13_rt_3 = 0x7f0e0121;

        public static int dog13_rt_4 = 0x7f0e0122;

        public static int dog13_rt_5 = 0x7f0e0123;

        public static int dog13_rt_6 = 0x7f0e0124;

        public static int dog13_rt_7 = 0x7f0e0125;

        public static int dog13_rt_8 = 0x7f0e0126;

        public static int dog13_rt_9 = 0x7f0e0127;

        public static int dog13_run_d_1 = 0x7f0e0128;

        public static int dog13_run_d_10 = 0x7f0e0129;

        public static int dog13_run_d_2 = 0x7f0e012a;

        public static int dog13_run_d_3 = 0x7f0e012b;

        public static int dog13_run_d_4 = 0x7f0e012c;

        public static int dog13_run_d_5 = 0x7f0e012d;

        public static int dog13_run_d_6 = 0x7f0e012e;

        public static int dog13_run_d_7 = 0x7f0e012f;

        public static int dog13_run_d_8 = 0x7f0e0130;

        public static int dog13_run_d_9 = 0x7f0e0131;

        public static int dog13_run_l_1 = 0x7f0e0132;

        public static int dog13_run_l_10 = 0x7f0e0133;

        public static int dog13_run_l_2 = 0x7f0e0134;

        public static int dog13_run_l_3 = 0x7f0e0135;

        public static int dog13_run_l_4 = 0x7f0e0136;

        public static int dog13_run_l_5 = 0x7f0e0137;

        public static int dog13_run_l_6 = 0x7f0e0138;

        public static int dog13_run_l_7 = 0x7f0e0139;

        public static int dog13_run_l_8 = 0x7f0e013a;

        public static int dog13_run_l_9 = 0x7f0e013b;

        public static int dog13_run_r_1 = 0x7f0e013c;

        public static int dog13_run_r_10 = 0x7f0e013d;

        public static int dog13_run_r_2 = 0x7f0e013e;

        public static int dog13_run_r_3 = 0x7f0e013f;

        public static int dog13_run_r_4 = 0x7f0e0140;

        public static int dog13_run_r_5 = 0x7f0e0141;

        public static int dog13_run_r_6 = 0x7f0e0142;

        public static int dog13_run_r_7 = 0x7f0e0143;

        public static int dog13_run_r_8 = 0x7f0e0144;

        public static int dog13_run_r_9 = 0x7f0e0145;

        public static int dog13_run_t_1 = 0x7f0e0146;

        public static int dog13_run_t_10 = 0x7f0e0147;

        public static int dog13_run_t_2 = 0x7f0e0148;

        public static int dog13_run_t_3 = 0x7f0e0149;

        public static int dog13_run_t_4 = 0x7f0e014a;

        public static int dog13_run_t_5 = 0x7f0e014b;

        public static int dog13_run_t_6 = 0x7f0e014c;

        public static int dog13_run_t_7 = 0x7f0e014d;

        public static int dog13_run_t_8 = 0x7f0e014e;

        public static int dog13_run_t_9 = 0x7f0e014f;

        public static int dog14_ld_1 = 0x7f0e0150;

        public static int dog14_ld_10 = 0x7f0e0151;

        public static int dog14_ld_2 = 0x7f0e0152;

        public static int dog14_ld_3 = 0x7f0e0153;

        public static int dog14_ld_4 = 0x7f0e0154;

        public static int dog14_ld_5 = 0x7f0e0155;

        public static int dog14_ld_6 = 0x7f0e0156;

        public static int dog14_ld_7 = 0x7f0e0157;

        public static int dog14_ld_8 = 0x7f0e0158;

        public static int dog14_ld_9 = 0x7f0e0159;

        public static int dog14_lt_1 = 0x7f0e015a;

        public static int dog14_lt_10 = 0x7f0e015b;

        public static int dog14_lt_2 = 0x7f0e015c;

        public static int dog14_lt_3 = 0x7f0e015d;

        public static int dog14_lt_4 = 0x7f0e015e;

        public static int dog14_lt_5 = 0x7f0e015f;

        public static int dog14_lt_6 = 0x7f0e0160;

        public static int dog14_lt_7 = 0x7f0e0161;

        public static int dog14_lt_8 = 0x7f0e0162;

        public static int dog14_lt_9 = 0x7f0e0163;

        public static int dog14_rd_1 = 0x7f0e0164;

        public static int dog14_rd_10 = 0x7f0e0165;

        public static int dog14_rd_2 = 0x7f0e0166;

        public static int dog14_rd_3 = 0x7f0e0167;

        public static int dog14_rd_4 = 0x7f0e0168;

        public static int dog14_rd_5 = 0x7f0e0169;

        public static int dog14_rd_6 = 0x7f0e016a;

        public static int dog14_rd_7 = 0x7f0e016b;

        public static int dog14_rd_8 = 0x7f0e016c;

        public static int dog14_rd_9 = 0x7f0e016d;

        public static int dog14_rt_1 = 0x7f0e016e;

        public static int dog14_rt_10 = 0x7f0e016f;

        public static int dog14_rt_2 = 0x7f0e0170;

        public static int dog14_rt_3 = 0x7f0e0171;

        public static int dog14_rt_4 = 0x7f0e0172;

        public static int dog14_rt_5 = 0x7f0e0173;
    }
}
