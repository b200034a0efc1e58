package com.minelor.yts;

public final class R {
    public static final class anim {
        public static final int mo_zysmallvideo_anim_record_loading = 2130771968;
        public static final int mo_zysmallvideo_noanim_left_in = 2130771969;
        public static final int mo_zysmallvideo_noanim_left_out = 2130771970;

        private anim() {
        }
    }

    public static final class attr {
        public static final int duration_max = 2130837504;
        public static final int font = 2130837505;
        public static final int fontProviderAuthority = 2130837506;
        public static final int fontProviderCerts = 2130837507;
        public static final int fontProviderFetchStrategy = 2130837508;
        public static final int fontProviderFetchTimeout = 2130837509;
        public static final int fontProviderPackage = 2130837510;
        public static final int fontProviderQuery = 2130837511;
        public static final int fontStyle = 2130837512;
        public static final int fontWeight = 2130837513;
        public static final int gif = 2130837514;
        public static final int gifViewStyle = 2130837515;
        public static final int iconLeft = 2130837516;
        public static final int iconMargin = 2130837517;
        public static final int iconRight = 2130837518;
        public static final int iconSize = 2130837519;
        public static final int iconSrc = 2130837520;
        public static final int paused = 2130837521;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130968576;
        public static final int colorPrimary = 2130968577;
        public static final int colorPrimaryDark = 2130968578;
        public static final int mediacontroller_bg = 2130968579;
        public static final int mediacontroller_bg_pressed = 2130968580;
        public static final int mis_actionbar_color = 2130968581;
        public static final int mis_default_text_color = 2130968582;
        public static final int mis_folder_text_color = 2130968583;
        public static final int notification_action_color_filter = 2130968584;
        public static final int notification_icon_bg_color = 2130968585;
        public static final int notification_material_background_media_default_color = 2130968586;
        public static final int preview_mock = 2130968587;
        public static final int primary_text_default_material_dark = 2130968588;
        public static final int ripple_material_light = 2130968589;
        public static final int secondary_text_default_material_dark = 2130968590;
        public static final int secondary_text_default_material_light = 2130968591;
        public static final int transparent = 2130968592;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034112;
        public static final int compat_button_inset_vertical_material = 2131034113;
        public static final int compat_button_padding_horizontal_material = 2131034114;
        public static final int compat_button_padding_vertical_material = 2131034115;
        public static final int compat_control_corner_material = 2131034116;
        public static final int mis_folder_cover_size = 2131034117;
        public static final int mis_image_size = 2131034118;
        public static final int mis_space_size = 2131034119;
        public static final int notification_action_icon_size = 2131034120;
        public static final int notification_action_text_size = 2131034121;
        public static final int notification_big_circle_margin = 2131034122;
        public static final int notification_content_margin_start = 2131034123;
        public static final int notification_large_icon_height = 2131034124;
        public static final int notification_large_icon_width = 2131034125;
        public static final int notification_main_column_padding_top = 2131034126;
        public static final int notification_media_narrow_margin = 2131034127;
        public static final int notification_right_icon_size = 2131034128;
        public static final int notification_right_side_padding_top = 2131034129;
        public static final int notification_small_icon_background_padding = 2131034130;
        public static final int notification_small_icon_size_as_large = 2131034131;
        public static final int notification_subtext_size = 2131034132;
        public static final int notification_top_pad = 2131034133;
        public static final int notification_top_pad_large_text = 2131034134;
        public static final int x12 = 2131034135;
        public static final int x150 = 2131034136;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int battery = 2131099648;
        public static final int battery_15 = 2131099649;
        public static final int battery_30 = 2131099650;
        public static final int battery_45 = 2131099651;
        public static final int battery_60 = 2131099652;
        public static final int battery_75 = 2131099653;
        public static final int battery_90 = 2131099654;
        public static final int bg_video_play80 = 2131099655;
        public static final int btn_close = 2131099656;
        public static final int btn_nav_back_n = 2131099657;
        public static final int checkbox0 = 2131099658;
        public static final int checkbox1 = 2131099659;
        public static final int download = 2131099660;
        public static final int dropdown_anim_00 = 2131099661;
        public static final int dropdown_anim_01 = 2131099662;
        public static final int dropdown_anim_02 = 2131099663;
        public static final int dropdown_anim_03 = 2131099664;
        public static final int dropdown_anim_04 = 2131099665;
        public static final int dropdown_anim_05 = 2131099666;
        public static final int dropdown_anim_06 = 2131099667;
        public static final int dropdown_anim_07 = 2131099668;
        public static final int dropdown_anim_08 = 2131099669;
        public static final int dropdown_anim_09 = 2131099670;
        public static final int dropdown_anim_10 = 2131099671;
        public static final int dropdown_loading_00 = 2131099672;
        public static final int dropdown_loading_01 = 2131099673;
        public static final int dropdown_loading_02 = 2131099674;
        public static final int fullscreen = 2131099675;
        public static final int ic_launcher = 2131099676;
        public static final int item_arrow_indicator = 2131099677;
        public static final int left = 2131099678;
        public static final int light_100 = 2131099679;
        public static final int light_20 = 2131099680;
        public static final int light_30 = 2131099681;
        public static final int light_40 = 2131099682;
        public static final int light_50 = 2131099683;
        public static final int light_60 = 2131099684;
        public static final int light_70 = 2131099685;
        public static final int light_80 = 2131099686;
        public static final int light_90 = 2131099687;
        public static final int loading = 2131099688;
        public static final int logo = 2131099689;
        public static final int mediacontroller_button = 2131099690;
        public static final int mediacontroller_pause = 2131099691;
        public static final int mediacontroller_play = 2131099692;
        public static final int mediacontroller_screen_fit = 2131099693;
        public static final int mediacontroller_screen_size = 2131099694;
        public static final int mediacontroller_sreen_size_100 = 2131099695;
        public static final int mediacontroller_sreen_size_crop = 2131099696;
        public static final int mediascanner_item_select_icon = 2131099697;
        public static final int mis_action_btn = 2131099698;
        public static final int mis_asv = 2131099699;
        public static final int mis_asy = 2131099700;
        public static final int mis_btn_back = 2131099701;
        public static final int mis_btn_selected = 2131099702;
        public static final int mis_btn_unselected = 2131099703;
        public static final int mis_default_check = 2131099704;
        public static final int mis_default_check_s = 2131099705;
        public static final int mis_default_error = 2131099706;
        public static final int mis_group_camera_icon = 2131099707;
        public static final int mis_group_selected_icon = 2131099708;
        public static final int mis_ic_menu_back = 2131099709;
        public static final int mis_preview_image_selected = 2131099710;
        public static final int mis_preview_image_unselected = 2131099711;
        public static final int mis_selector_indicator = 2131099712;
        public static final int mis_text_indicator = 2131099713;
        public static final int mo_cus_refresh_default = 2131099714;
        public static final int mo_media_scanner_select = 2131099715;
        public static final int mo_scrollpicture_img_switcher_bg = 2131099716;
        public static final int mo_scrollpicture_img_switcher_bg0 = 2131099717;
        public static final int mo_scrollpicture_img_switcher_bg1 = 2131099718;
        public static final int mo_scrollpicture_img_switcher_bg2 = 2131099719;
        public static final int mo_scrollpicture_img_switcher_bg3 = 2131099720;
        public static final int mo_seleter_normal = 2131099721;
        public static final int mo_seleter_press = 2131099722;
        public static final int mo_uimediascanner_back = 2131099723;
        public static final int mo_video = 2131099724;
        public static final int mo_zysmallvideo_camera_reverse_selector = 2131099725;
        public static final int mo_zysmallvideo_chat_focusing = 2131099726;
        public static final int mo_zysmallvideo_chat_op_loading = 2131099727;
        public static final int mo_zysmallvideo_chat_play_big = 2131099728;
        public static final int mo_zysmallvideo_chat_play_middle = 2131099729;
        public static final int mo_zysmallvideo_photograph = 2131099730;
        public static final int mo_zysmallvideo_photograph_back = 2131099731;
        public static final int mo_zysmallvideo_photograph_confirm = 2131099732;
        public static final int mo_zysmallvideo_photograph_invert_camera = 2131099733;
        public static final int mo_zysmallvideo_photograph_return = 2131099734;
        public static final int mo_zysmallvideo_photograph_transcribe = 2131099735;
        public static final int module_arrow_back = 2131099736;
        public static final int notification_action_background = 2131099737;
        public static final int notification_bg = 2131099738;
        public static final int notification_bg_low = 2131099739;
        public static final int notification_bg_low_normal = 2131099740;
        public static final int notification_bg_low_pressed = 2131099741;
        public static final int notification_bg_normal = 2131099742;
        public static final int notification_bg_normal_pressed = 2131099743;
        public static final int notification_icon_background = 2131099744;
        public static final int notification_template_icon_bg = 2131099745;
        public static final int notification_template_icon_low_bg = 2131099746;
        public static final int notification_tile_bg = 2131099747;
        public static final int notify_panel_notification_icon_bg = 2131099748;
        public static final int play = 2131099749;
        public static final int poster = 2131099750;
        public static final int retry_btn_default = 2131099751;
        public static final int retry_btn_press = 2131099752;
        public static final int retry_btn_selector = 2131099753;
        public static final int right = 2131099754;
        public static final int scrubber_control_disabled_holo = 2131099755;
        public static final int scrubber_control_focused_holo = 2131099756;
        public static final int scrubber_control_normal_holo = 2131099757;
        public static final int scrubber_control_pressed_holo = 2131099758;
        public static final int scrubber_control_selector_holo = 2131099759;
        public static final int scrubber_primary_holo = 2131099760;
        public static final int scrubber_progress_horizontal_holo_dark = 2131099761;
        public static final int scrubber_secondary_holo = 2131099762;
        public static final int scrubber_track_holo_dark = 2131099763;
        public static final int uz_copyright = 2131099764;
        public static final int uz_icon = 2131099765;
        public static final int uz_media_scanner_back_icon = 2131099766;
        public static final int uz_media_scanner_imgbg = 2131099767;
        public static final int uz_media_scanner_ok_icon = 2131099768;
        public static final int uz_pull_down_refresh_arrow = 2131099769;
        public static final int uz_splash_bg = 2131099770;
        public static final int uz_thumb_hor = 2131099771;
        public static final int video_volumn_bg = 2131099772;
        public static final int videobg = 2131099773;
        public static final int volmn_100 = 2131099774;
        public static final int volmn_30 = 2131099775;
        public static final int volmn_60 = 2131099776;
        public static final int volmn_no = 2131099777;
        public static final int weibosdk_common_shadow_top = 2131099778;
        public static final int weibosdk_empty_failed = 2131099779;

        private drawable() {
        }
    }

    public static final class id {
        public static final int TextView = 2131165184;
        public static final int action0 = 2131165185;
        public static final int action_container = 2131165186;
        public static final int action_divider = 2131165187;
        public static final int action_image = 2131165188;
        public static final int action_text = 2131165189;
        public static final int actions = 2131165190;
        public static final int amr_back_igview = 2131165191;
        public static final int amr_camera_igview = 2131165192;
        public static final int amr_focus_igview = 2131165193;
        public static final int amr_record_pbar = 2131165194;
        public static final int amr_recordview = 2131165195;
        public static final int amr_reverse_igview = 2131165196;
        public static final int amrp_confirm_igview = 2131165197;
        public static final int amrp_return_igview = 2131165198;
        public static final int amrp_surfaceview = 2131165199;
        public static final int amrp_takepic_igview = 2131165200;
        public static final int async = 2131165201;
        public static final int autoNext = 2131165202;
        public static final int back = 2131165203;
        public static final int backImg = 2131165204;
        public static final int blocking = 2131165205;
        public static final int browserPager = 2131165206;
        public static final int btn = 2131165207;
        public static final int btn_back = 2131165208;
        public static final int button1 = 2131165209;
        public static final int button2 = 2131165210;
        public static final int button3 = 2131165211;
        public static final int camera_preview = 2131165212;
        public static final int cancelText = 2131165213;
        public static final int cancel_action = 2131165214;
        public static final int capture_layout = 2131165215;
        public static final int category_btn = 2131165216;
        public static final int cc_footer = 2131165217;
        public static final int cc_header = 2131165218;
        public static final int checkBox1 = 2131165219;
        public static final int checkmark = 2131165220;
        public static final int chronometer = 2131165221;
        public static final int commit = 2131165222;
        public static final int confirm = 2131165223;
        public static final int cover = 2131165224;
        public static final int coverImage = 2131165225;
        public static final int coverImage1 = 2131165226;
        public static final int coverimagebg = 2131165227;
        public static final int download = 2131165228;
        public static final int drl_load_igview = 2131165229;
        public static final int end_padder = 2131165230;
        public static final int filecount_textview = 2131165231;
        public static final int filename_textview = 2131165232;
        public static final int filephoto_imgview = 2131165233;
        public static final int footer = 2131165234;
        public static final int forever = 2131165235;
        public static final int fouce_view = 2131165236;
        public static final int frameLayout = 2131165237;
        public static final int fullscreen = 2131165238;
        public static final int gif1 = 2131165239;
        public static final int grid = 2131165240;
        public static final int gridView1 = 2131165241;
        public static final int icon = 2131165242;
        public static final int icon_group = 2131165243;
        public static final int image = 2131165244;
        public static final int image1 = 2131165245;
        public static final int imageView = 2131165246;
        public static final int imageView1 = 2131165247;
        public static final int image_flash = 2131165248;
        public static final int image_grid = 2131165249;
        public static final int image_photo = 2131165250;
        public static final int image_switch = 2131165251;
        public static final int indicator = 2131165252;
        public static final int info = 2131165253;
        public static final int italic = 2131165254;
        public static final int iv_back = 2131165255;
        public static final int iv_camera_close = 2131165256;
        public static final int iv_camera_crop = 2131165257;
        public static final int iv_camera_flash = 2131165258;
        public static final int jcameraview = 2131165259;
        public static final int largeImage = 2131165260;
        public static final int line1 = 2131165261;
        public static final int line3 = 2131165262;
        public static final int listView = 2131165263;
        public static final int listView1 = 2131165264;
        public static final int ll_preview = 2131165265;
        public static final int loadProgress = 2131165266;
        public static final int logo = 2131165267;
        public static final int mask = 2131165268;
        public static final int media_actions = 2131165269;
        public static final int media_player = 2131165270;
        public static final int mediacontroller_Battery = 2131165271;
        public static final int mediacontroller_file_name = 2131165272;
        public static final int mediacontroller_file_namexx = 2131165273;
        public static final int mediacontroller_imgBattery = 2131165274;
        public static final int mediacontroller_play_pause = 2131165275;
        public static final int mediacontroller_seekbar = 2131165276;
        public static final int mediacontroller_time = 2131165277;
        public static final int mediacontroller_time_current = 2131165278;
        public static final int mediacontroller_time_total = 2131165279;
        public static final int mediacontroller_top_back = 2131165280;
        public static final int mo_video = 2131165281;
        public static final int name = 2131165282;
        public static final int navTitle = 2131165283;
        public static final int navi_title = 2131165284;
        public static final int nextStepText = 2131165285;
        public static final int normal = 2131165286;
        public static final int notification_background = 2131165287;
        public static final int notification_main_column = 2131165288;
        public static final int notification_main_column_container = 2131165289;
        public static final int operation_bg = 2131165290;
        public static final int operation_tv = 2131165291;
        public static final int operation_volume_brightness = 2131165292;
        public static final int pageIndicator = 2131165293;
        public static final int path = 2131165294;
        public static final int photoView = 2131165295;
        public static final int playBtn = 2131165296;
        public static final int previewPager = 2131165297;
        public static final int progressbg = 2131165298;
        public static final int prompt_message = 2131165299;
        public static final int relativeLayout1 = 2131165300;
        public static final int relativeLayout2 = 2131165301;
        public static final int right_icon = 2131165302;
        public static final int right_side = 2131165303;
        public static final int rl_activity = 2131165304;
        public static final int rl_title_layout = 2131165305;
        public static final int scrollview = 2131165306;
        public static final int selectIcon = 2131165307;
        public static final int selectVideo = 2131165308;
        public static final int selectedIndicatorImg = 2131165309;
        public static final int selected_image_layout = 2131165310;
        public static final int size = 2131165311;
        public static final int speed18 = 2131165312;
        public static final int statusBar = 2131165313;
        public static final int status_bar_latest_event_content = 2131165314;
        public static final int surface_view = 2131165315;
        public static final int takePhoto = 2131165316;
        public static final int text = 2131165317;
        public static final int text2 = 2131165318;
        public static final int textView1 = 2131165319;
        public static final int time = 2131165320;
        public static final int timeLabel = 2131165321;
        public static final int title = 2131165322;
        public static final int title_layout = 2131165323;
        public static final int toolbar = 2131165324;
        public static final int tv_complie = 2131165325;
        public static final int tvpercent = 2131165326;
        public static final int video_preview = 2131165327;
        public static final int view_camera_crop_top = 2131165328;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_camera = 2131296256;
        public static final int activity_play = 2131296257;
        public static final int camera_view = 2131296258;
        public static final int listview_item = 2131296259;
        public static final int loading = 2131296260;
        public static final int mediacontroller = 2131296261;
        public static final int meidascanner_photo_browser_item_layout = 2131296262;
        public static final int meidascanner_photobrowser_main_layout = 2131296263;
        public static final int mis_activity_default = 2131296264;
        public static final int mis_album_image_layout = 2131296265;
        public static final int mis_cmp_customer_actionbar = 2131296266;
        public static final int mis_fragment_multi_image = 2131296267;
        public static final int mis_group_image_layout = 2131296268;
        public static final int mis_list_item_camera = 2131296269;
        public static final int mis_list_item_folder = 2131296270;
        public static final int mis_list_item_image = 2131296271;
        public static final int mis_preview_layout = 2131296272;
        public static final int mis_preview_pager_layout = 2131296273;
        public static final int mo_activity_video = 2131296274;
        public static final int mo_demo_main_activity = 2131296275;
        public static final int mo_zysmallvideo_activity_camera = 2131296276;
        public static final int mo_zysmallvideo_activity_media_record = 2131296277;
        public static final int mo_zysmallvideo_activity_media_result_pre = 2131296278;
        public static final int mo_zysmallvideo_dialog_record_load = 2131296279;
        public static final int mo_zysmallvideo_inflate_media_recorder = 2131296280;
        public static final int mymediacontroller = 2131296281;
        public static final int notification_action = 2131296282;
        public static final int notification_action_tombstone = 2131296283;
        public static final int notification_media_action = 2131296284;
        public static final int notification_media_cancel_action = 2131296285;
        public static final int notification_template_big_media = 2131296286;
        public static final int notification_template_big_media_custom = 2131296287;
        public static final int notification_template_big_media_narrow = 2131296288;
        public static final int notification_template_big_media_narrow_custom = 2131296289;
        public static final int notification_template_custom_big = 2131296290;
        public static final int notification_template_icon_group = 2131296291;
        public static final int notification_template_lines_media = 2131296292;
        public static final int notification_template_media = 2131296293;
        public static final int notification_template_media_custom = 2131296294;
        public static final int notification_template_part_chronometer = 2131296295;
        public static final int notification_template_part_time = 2131296296;
        public static final int openplayer = 2131296297;
        public static final int photo_browser_item_layout = 2131296298;
        public static final int photobrowser_main_layout = 2131296299;
        public static final int uz_media_scanner_activity_main = 2131296300;
        public static final int uz_media_scanner_imgfileadapter = 2131296301;
        public static final int uz_media_scanner_imgfilelist = 2131296302;
        public static final int uz_media_scanner_imgsitem = 2131296303;
        public static final int uz_media_scanner_photogrally = 2131296304;
        public static final int uz_media_scanner_title_layout = 2131296305;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int camera_close = 2131361792;
        public static final int camera_flash_off = 2131361793;
        public static final int camera_flash_on = 2131361794;
        public static final int camera_idcard_back = 2131361795;
        public static final int camera_idcard_front = 2131361796;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int VideoView_error_button = 2131427328;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131427329;
        public static final int VideoView_error_text_unknown = 2131427330;
        public static final int VideoView_error_title = 2131427331;
        public static final int app_name = 2131427332;
        public static final int back = 2131427333;
        public static final int cancel = 2131427334;
        public static final int confirm = 2131427335;
        public static final int mediacontroller_play_pause = 2131427336;
        public static final int mis_action_button_string = 2131427337;
        public static final int mis_action_done = 2131427338;
        public static final int mis_error_image_not_exist = 2131427339;
        public static final int mis_error_no_permission = 2131427340;
        public static final int mis_folder_all = 2131427341;
        public static final int mis_msg_amount_limit = 2131427342;
        public static final int mis_msg_no_camera = 2131427343;
        public static final int mis_permission_dialog_cancel = 2131427344;
        public static final int mis_permission_dialog_ok = 2131427345;
        public static final int mis_permission_dialog_title = 2131427346;
        public static final int mis_permission_rationale = 2131427347;
        public static final int mis_permission_rationale_write_storage = 2131427348;
        public static final int mis_photo_unit = 2131427349;
        public static final int mis_preview = 2131427350;
        public static final int mis_tip_take_photo = 2131427351;
        public static final int mis_uialbumbrowser_cancel = 2131427352;
        public static final int mis_uialbumbrowser_submit = 2131427353;
        public static final int mis_uialbumbrowser_title = 2131427354;
        public static final int permission_group_tools_description = 2131427355;
        public static final int permission_group_tools_label = 2131427356;
        public static final int permission_receive_messages_description = 2131427357;
        public static final int permission_receive_messages_label = 2131427358;
        public static final int permission_write_providers_description = 2131427359;
        public static final int permission_write_providers_label = 2131427360;
        public static final int prompt = 2131427361;
        public static final int status_bar_notification_info_overflow = 2131427362;
        public static final int touch_to_back = 2131427363;
        public static final int touch_to_focus = 2131427364;
        public static final int vitamio_init_decoders = 2131427365;
        public static final int vitamio_library_app_name = 2131427366;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131492864;
        public static final int BaseDialog = 2131492865;
        public static final int MediaController_SeekBar = 2131492866;
        public static final int MediaController_Text = 2131492867;
        public static final int MultiImageSelectorActivityTheme = 2131492868;
        public static final int TextAppearance_Compat_Notification = 2131492869;
        public static final int TextAppearance_Compat_Notification_Info = 2131492870;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492871;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492872;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492873;
        public static final int TextAppearance_Compat_Notification_Media = 2131492874;
        public static final int TextAppearance_Compat_Notification_Time = 2131492875;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492876;
        public static final int TextAppearance_Compat_Notification_Title = 2131492877;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492878;
        public static final int Theme_Light_FullScreenDialogAct = 2131492879;
        public static final int Theme_Light_FullScreenDialogOperate = 2131492880;
        public static final int Widget_Compat_NotificationActionContainer = 2131492881;
        public static final int Widget_Compat_NotificationActionText = 2131492882;
        public static final int Widget_GifView = 2131492883;
        public static final int noAnimation = 2131492884;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        public static final int JCameraView_duration_max = 0;
        public static final int JCameraView_iconLeft = 1;
        public static final int JCameraView_iconMargin = 2;
        public static final int JCameraView_iconRight = 3;
        public static final int JCameraView_iconSize = 4;
        public static final int JCameraView_iconSrc = 5;
        public static final int[] CustomTheme;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] GifView;
        public static final int[] JCameraView;

        static {
            int[] customThemeAttrs = new int[1];
            customThemeAttrs[0] = R.attr.gifViewStyle;
            CustomTheme = customThemeAttrs;
            int[] fontFamilyAttrs = new int[6];
            fontFamilyAttrs[0] = R.attr.fontProviderAuthority;
            fontFamilyAttrs[1] = R.attr.fontProviderCerts;
            fontFamilyAttrs[2] = R.attr.fontProviderFetchStrategy;
            fontFamilyAttrs[3] = R.attr.fontProviderFetchTimeout;
            fontFamilyAttrs[4] = R.attr.fontProviderPackage;
            fontFamilyAttrs[5] = R.attr.fontProviderQuery;
            FontFamily = fontFamilyAttrs;
            int[] fontFamilyFontAttrs = new int[3];
            fontFamilyFontAttrs[0] = R.attr.font;
            fontFamilyFontAttrs[1] = R.attr.fontStyle;
            fontFamilyFontAttrs[2] = R.attr.fontWeight;
            FontFamilyFont = fontFamilyFontAttrs;
            int[] gifViewAttrs = new int[]{R.attr.gif, R.attr.paused};
            GifView = gifViewAttrs;
            int[] jCameraViewAttrs = new int[6];
            jCameraViewAttrs[0] = R.attr.duration_max;
            jCameraViewAttrs[1] = R.attr.iconLeft;
            jCameraViewAttrs[2] = R.attr.iconMargin;
            jCameraViewAttrs[3] = R.attr.iconRight;
            jCameraViewAttrs[4] = R.attr.iconSize;
            jCameraViewAttrs[5] = R.attr.iconSrc;
            JCameraView = jCameraViewAttrs;
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths_private = 2131623936;
        public static final int file_paths_public = 2131623937;

        private xml() {
        }
    }

    private R() {
    }
}
