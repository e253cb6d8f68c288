package com.calredor;

public final class R {
    public static final class anim {
        public static final int bg_slide_left_in = 0x7f040000;
        public static final int bg_slide_left_out = 0x7f040001;
        public static final int bg_slide_right_in = 0x7f040002;
        public static final int bg_slide_right_out = 0x7f040003;
        public static final int decelerate_interpolator = 0x7f040004;
        public static final int push_up_in_200 = 0x7f040005;
        public static final int push_up_out_200 = 0x7f040006;
    }
    public static final class attr {
        /**
         * 是否支持滑动动画
         */
        public static final int animate_changes = 0x7f010000;
        /**
         * 默认显示图片
         */
        public static final int default_image = 0x7f010001;
        /**
         * 加载失败显示图片
         */
        public static final int error_image = 0x7f010002;
        /**
         * 滑入动画资源
         */
        public static final int in_animation = 0x7f010003;
        /**
         * 滑出动画
         */
        public static final int out_animation = 0x7f010004;
        public static final int infoLeftText = 0x7f010006;
        /**
         * 左边添加ImageView控件
         */
        public static final int leftImage = 0x7f010005;
        /**
         * 右边添加ImageView控件
         */
        public static final int rightImage = 0x7f010007;
        public static final int searchBarHint = 0x7f010008;
        public static final int searchEmpty = 0x7f010009;
        /**
         * Drawable to draw across the middle of each column item
         */
        public static final int twowayview_horizontalDivider = 0x7f01000b;
        /**
         * Number of columns to attempt to fit within this view
         */
        public static final int twowayview_numColumns = 0x7f01000c;
        /**
         * Number of rows to attempt to fit within this view
         */
        public static final int twowayview_numRows = 0x7f01000d;
        /**
         * Drawable to draw across the middle of each row item
         */
        public static final int twowayview_verticalDivider = 0x7f01000a;
        /**
         * Number of columns to span using this view
         */
        public static final int twowayview_colSpan = 0x7f01000e;
        /**
         * Number of rows to span using this view
         */
        public static final int twowayview_rowSpan = 0x7f01000f;
        /**
         * Number of items to span across all columns
         */
        public static final int twowayview_span = 0x7f010010;
        /**
         * The name of a LayoutManager used by this view
         */
        public static final int twowayview_layoutManager = 0x7f010011;
    }
    public static final class color {
        public static final int background_all_white = 0x7f050000;
        public static final int bar_background = 0x7f050001;
        /**
         * 主题红.
         */
        public static final int base_color_red1 = 0x7f050002;
        /**
         * 文字灰.
         */
        public static final int base_txt_gray1 = 0x7f050003;
        /**
         * 文字浅灰
         */
        public static final int base_txt_gray355 = 0x7f050004;
        public static final int base_txt_gray4 = 0x7f050005;
        public static final int bense_blue = 0x7f050006;
        public static final int bottom_bar_background = 0x7f050007;
        public static final int color_blue1 = 0x7f050008;
        public static final int item_press_color = 0x7f050009;
        public static final int main_background = 0x7f05000a;
        public static final int photo_crop_dim_color = 0x7f05000b;
        public static final int photo_crop_highlight_color = 0x7f05000c;
        public static final int second_gray = 0x7f05000d;
        public static final int second_text = 0x7f05000e;
        public static final int separator = 0x7f05000f;
        public static final int separator_color = 0x7f050010;
        public static final int solid_black = 0x7f050011;
        public static final int solid_white = 0x7f050012;
        public static final int txt_clickable = 0x7f050013;
        public static final int bottom_bar_text_color = 0x7f050014;
        /**
         * 文字可点击颜色
         */
        public static final int txt_clickable_selector = 0x7f050015;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        /**
         * 首页Banner
         */
        public static final int banner_height = 0x7f060002;
        public static final int basic_text_size_float = 0x7f060003;
        public static final int bottom_bar_height = 0x7f060004;
        public static final int dimen_10_dip = 0x7f060005;
        /**
         * 分割线
         */
        public static final int dimen_1_dip = 0x7f060006;
        public static final int dimen_2_dip = 0x7f060007;
        public static final int dimen_3_dip = 0x7f060008;
        public static final int dimen_4_dip = 0x7f060009;
        public static final int dimen_5_dip = 0x7f06000a;
        public static final int dimen_6_dip = 0x7f06000b;
        public static final int grid_item_height = 0x7f06000c;
        public static final int info_item_height = 0x7f06000d;
        public static final int large_text_size_float = 0x7f06000e;
        /**
         * 标题栏中间元素间距
         */
        public static final int my_title_bar_middle_padding = 0x7f06000f;
        public static final int my_title_bar_padding = 0x7f060010;
        public static final int my_title_bar_padding_2 = 0x7f060011;
        public static final int personal_info_item_height = 0x7f060012;
        public static final int photo_crop_stroke_width = 0x7f060013;
        public static final int photo_crop_width = 0x7f060014;
        public static final int photo_preview_size = 0x7f060015;
        public static final int playlist_header_height = 0x7f060016;
        public static final int section_height = 0x7f060017;
        public static final int smallest_text_size_float = 0x7f060018;
        public static final int tab_icon_padding = 0x7f060019;
        /**
         * 播放器Tab 上分割线厚度
         */
        public static final int tab_item_top_line_height = 0x7f06001a;
        /**
         * 导航Tab 项上下间距
         */
        public static final int tab_vertical_padding = 0x7f06001b;
        public static final int text_size_10 = 0x7f06001c;
        public static final int text_size_11 = 0x7f06001d;
        public static final int text_size_12 = 0x7f06001e;
        public static final int text_size_20 = 0x7f06001f;
        public static final int text_size_21 = 0x7f060020;
        public static final int text_size_22 = 0x7f060021;
        public static final int text_size_24 = 0x7f060022;
        public static final int text_size_30 = 0x7f060023;
        public static final int text_size_42 = 0x7f060024;
        public static final int text_size_62 = 0x7f060025;
        public static final int title_text_size_float = 0x7f060026;
    }
    public static final class drawable {
        /**
         * 搜索编辑框输入框背景
         */
        public static final int acm_inputbox = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        /**
         * 浅灰色背景
         */
        public static final int btn_white = 0x7f020002;
        public static final int btn_white_edge = 0x7f020003;
        public static final int button_cancel = 0x7f020004;
        public static final int cancel_btn_normal = 0x7f020005;
        public static final int cancel_btn_pressed = 0x7f020006;
        public static final int clear_list = 0x7f020007;
        public static final int comment_icon = 0x7f020008;
        /**
         * 用户默认头像
         */
        public static final int default_avatar = 0x7f020009;
        /**
         * 用户默认头像(背景灰白色)
         */
        public static final int default_avatar_white = 0x7f02000a;
        public static final int default_pic = 0x7f02000b;
        public static final int default_pic_music_i_liked = 0x7f02000c;
        public static final int delete_selector = 0x7f02000d;
        public static final int icon_division = 0x7f02000e;
        public static final int icon_edit_playlist = 0x7f02000f;
        public static final int icon_search = 0x7f020010;
        /**
         * ListView/GridView 左右侧外边距设置单独的背景, 如果不希望分割线
         */
        public static final int individual_cell = 0x7f020011;
        public static final int individual_cell_normal = 0x7f020012;
        public static final int individual_cell_press = 0x7f020013;
        public static final int list_item_bg_normal = 0x7f020014;
        public static final int list_item_inset_bg_normal = 0x7f020015;
        public static final int local_song_upload = 0x7f020016;
        public static final int log_out_bg_normal = 0x7f020017;
        public static final int login_logo = 0x7f020018;
        public static final int login_qq = 0x7f020019;
        public static final int login_weibo = 0x7f02001a;
        public static final int mini_player_animation = 0x7f02001b;
        public static final int mini_player_frames_01 = 0x7f02001c;
        public static final int mini_player_frames_02 = 0x7f02001d;
        public static final int mini_player_frames_03 = 0x7f02001e;
        public static final int mini_player_frames_04 = 0x7f02001f;
        public static final int mini_player_frames_05 = 0x7f020020;
        public static final int mini_player_frames_06 = 0x7f020021;
        public static final int mini_player_frames_07 = 0x7f020022;
        public static final int mini_player_frames_08 = 0x7f020023;
        public static final int mini_player_frames_09 = 0x7f020024;
        public static final int mini_player_frames_10 = 0x7f020025;
        public static final int mini_player_frames_11 = 0x7f020026;
        public static final int mini_player_frames_12 = 0x7f020027;
        public static final int more_icon_about = 0x7f020028;
        public static final int more_icon_clear = 0x7f020029;
        public static final int more_icon_feedback = 0x7f02002a;
        public static final int more_list_item_inset_bg = 0x7f02002b;
        public static final int music_player_seekbar = 0x7f02002c;
        public static final int my_list_item_inset_bg_normal = 0x7f02002d;
        public static final int my_page_btn_edit = 0x7f02002e;
        public static final int my_page_download = 0x7f02002f;
        public static final int my_page_local = 0x7f020030;
        public static final int my_page_message = 0x7f020031;
        public static final int my_page_upload = 0x7f020032;
        public static final int myself_bg = 0x7f020033;
        public static final int page_normal = 0x7f020034;
        public static final int page_selected = 0x7f020035;
        public static final int playback_player_control_button = 0x7f020036;
        /**
         * 收藏
         */
        public static final int player_collect = 0x7f020037;
        public static final int player_comment = 0x7f020038;
        public static final int player_comments = 0x7f020039;
        public static final int player_download = 0x7f02003a;
        /**
         * 播放界面赞图标
         */
        public static final int player_like = 0x7f02003b;
        public static final int player_liked = 0x7f02003c;
        public static final int player_next = 0x7f02003d;
        public static final int player_next_icon = 0x7f02003e;
        public static final int player_next_pressed = 0x7f02003f;
        public static final int player_pause = 0x7f020040;
        public static final int player_pause_icon = 0x7f020041;
        public static final int player_pause_pressed = 0x7f020042;
        public static final int player_play = 0x7f020043;
        public static final int player_play_icon = 0x7f020044;
        public static final int player_play_pressed = 0x7f020045;
        /**
         * 播放界面播放列表图标
         */
        public static final int player_playlist = 0x7f020046;
        public static final int player_playlist_pressed = 0x7f020047;
        public static final int player_pre = 0x7f020048;
        /**
         * 播放器操作图标(非播放 PlayBack Control Button)
         */
        public static final int player_pre_icon = 0x7f020049;
        public static final int player_pre_pressed = 0x7f02004a;
        /**
         * 播放进度的滑块
         */
        public static final int player_progressbar_controler = 0x7f02004b;
        public static final int player_random = 0x7f02004c;
        /**
         * 列表循环图标
         */
        public static final int player_sequence = 0x7f02004d;
        /**
         * 单曲循环图标
         */
        public static final int player_single_cycle = 0x7f02004e;
        public static final int player_volume_01 = 0x7f02004f;
        public static final int player_volume_02 = 0x7f020050;
        public static final int playlist_btn_play = 0x7f020051;
        /**
         * 列表指向右边的箭头指示图标
         */
        public static final int right_arrow = 0x7f020052;
        /**
         * 搜索输入条
         */
        public static final int search_bar = 0x7f020053;
        /**
         * 搜索输入删除没有编辑内容的搜索内容按钮
         */
        public static final int search_clear_normal = 0x7f020054;
        public static final int search_clear_pressed = 0x7f020055;
        public static final int share_friends_icon_normal = 0x7f020056;
        /**
         * 分享弹出窗口
         */
        public static final int share_qq_icon_normal = 0x7f020057;
        public static final int share_qqzone_icon_normal = 0x7f020058;
        public static final int share_sina_icon_normal = 0x7f020059;
        public static final int share_wx_icon_normal = 0x7f02005a;
        /**
         * 登录注册背景框
         */
        public static final int signup_btn_bg = 0x7f02005b;
        /**
         * 登录图标
         */
        public static final int signup_icon_qq = 0x7f02005c;
        public static final int signup_icon_weibo = 0x7f02005d;
        /**
         * 搜索界面输入文字框,详情界面文字框
         */
        public static final int signup_text_bg = 0x7f02005e;
        /**
         * 添加歌曲到歌单
         */
        public static final int song_list_add = 0x7f02005f;
        public static final int song_list_add_normal = 0x7f020060;
        public static final int song_list_add_pressed = 0x7f020061;
        public static final int song_list_added = 0x7f020062;
        public static final int song_list_added_pressed = 0x7f020063;
        public static final int song_list_comment_pressed = 0x7f020064;
        public static final int song_list_comments = 0x7f020065;
        public static final int song_list_icon_add = 0x7f020066;
        public static final int song_list_icon_comment = 0x7f020067;
        public static final int song_list_play_pressed = 0x7f020068;
        public static final int tab_main_icon = 0x7f020069;
        /**
         * 导航页
         */
        public static final int tab_main_normal = 0x7f02006a;
        public static final int tab_main_pressed = 0x7f02006b;
        public static final int tab_more_icon = 0x7f02006c;
        public static final int tab_more_normal = 0x7f02006d;
        public static final int tab_more_pressed = 0x7f02006e;
        public static final int tab_my_icon = 0x7f02006f;
        public static final int tab_my_normal = 0x7f020070;
        public static final int tab_my_pressed = 0x7f020071;
        public static final int tab_song_icon = 0x7f020072;
        public static final int tab_song_normal = 0x7f020073;
        public static final int tab_song_pressed = 0x7f020074;
        public static final int title_bar = 0x7f020075;
        public static final int title_bar_completed = 0x7f020076;
        public static final int titlebar_back = 0x7f020077;
        /**
         * 标题栏返回默认按钮
         */
        public static final int titlebar_back_normal = 0x7f020078;
        public static final int titlebar_back_press = 0x7f020079;
        public static final int top_bar_search_field = 0x7f02007a;
        public static final int topbar_back = 0x7f02007b;
        public static final int topbar_share = 0x7f02007c;
        public static final int topbar_share_normal = 0x7f02007d;
        public static final int topbar_share_pressed = 0x7f02007e;
        public static final int ugc_song_bg = 0x7f02007f;
    }
    public static final class id {
        public static final int about = 0x7f070044;
        public static final int act_titlebar = 0x7f070032;
        public static final int activity_empty = 0x7f070012;
        public static final int address = 0x7f07000d;
        public static final int album = 0x7f07002c;
        public static final int album_tip = 0x7f07002b;
        public static final int artist = 0x7f07002a;
        public static final int artist_tip = 0x7f070029;
        public static final int bannar_photo = 0x7f070060;
        public static final int clear = 0x7f070042;
        public static final int clear_all = 0x7f07003f;
        public static final int clip = 0x7f070037;
        public static final int collect = 0x7f07001f;
        public static final int comment_num = 0x7f07003b;
        public static final int comments = 0x7f07001e;
        public static final int content = 0x7f070008;
        public static final int cover = 0x7f07002f;
        public static final int cover_layout = 0x7f070061;
        public static final int del_playlist = 0x7f070010;
        public static final int desc = 0x7f07000e;
        public static final int download = 0x7f070020;
        public static final int edit = 0x7f070011;
        public static final int edit_btn = 0x7f07004f;
        public static final int empty_layout = 0x7f07005a;
        public static final int favs = 0x7f070050;
        public static final int feedback = 0x7f070043;
        public static final int gender = 0x7f07000c;
        public static final int head = 0x7f070033;
        public static final int holder_view_tag = 0x7f070000;
        public static final int image = 0x7f070045;
        public static final int info = 0x7f070036;
        public static final int left_img = 0x7f070047;
        public static final int left_text = 0x7f070048;
        public static final int liked = 0x7f07001d;
        public static final int list = 0x7f070007;
        public static final int login_btn = 0x7f070015;
        public static final int login_qq = 0x7f070017;
        public static final int login_weibo = 0x7f070016;
        public static final int logout = 0x7f07000f;
        public static final int mail_box = 0x7f070013;
        public static final int modify_head_photo = 0x7f07000a;
        public static final int music_seek_bar = 0x7f07001a;
        public static final int my_lefttview = 0x7f070001;
        public static final int my_rightview = 0x7f070002;
        public static final int my_sub_titleview = 0x7f070003;
        public static final int my_titleview = 0x7f070004;
        public static final int name = 0x7f070028;
        public static final int name_tip = 0x7f070027;
        public static final int next = 0x7f070025;
        public static final int nickname = 0x7f07000b;
        public static final int number = 0x7f070052;
        public static final int owner_layout = 0x7f070038;
        public static final int pager = 0x7f07002e;
        public static final int photo = 0x7f07001c;
        public static final int placeholder_btn = 0x7f070053;
        public static final int play = 0x7f070024;
        public static final int play_all = 0x7f07003c;
        public static final int play_icon = 0x7f07003d;
        public static final int played_time = 0x7f070019;
        public static final int popup_back = 0x7f070056;
        public static final int pre = 0x7f070023;
        public static final int progress = 0x7f070040;
        public static final int progress_bar = 0x7f070058;
        public static final int pwd = 0x7f070014;
        public static final int realtabcontent = 0x7f070018;
        public static final int register_btn = 0x7f070026;
        public static final int reply_content = 0x7f070035;
        public static final int right_arrow = 0x7f07004b;
        public static final int right_img = 0x7f07004a;
        public static final int right_text = 0x7f070049;
        public static final int search_btn = 0x7f070055;
        public static final int search_index_list = 0x7f070059;
        public static final int search_list = 0x7f070057;
        public static final int search_text = 0x7f070054;
        public static final int send = 0x7f070009;
        public static final int sequence = 0x7f070022;
        public static final int share_friends = 0x7f07005c;
        public static final int share_qq = 0x7f07005e;
        public static final int share_weibo = 0x7f07005d;
        public static final int share_weixin = 0x7f07005b;
        public static final int shares = 0x7f070051;
        public static final int song_layout = 0x7f07003a;
        public static final int song_name = 0x7f07004c;
        public static final int text = 0x7f070046;
        public static final int time = 0x7f070034;
        public static final int tip = 0x7f07003e;
        public static final int title = 0x7f07004e;
        public static final int title_bar = 0x7f070041;
        public static final int total_time = 0x7f07001b;
        public static final int twowayview_item_click_support = 0x7f070005;
        public static final int twowayview_item_selection_support = 0x7f070006;
        public static final int upload_btn = 0x7f07004d;
        public static final int upload_content = 0x7f07002d;
        public static final int user_name = 0x7f070039;
        public static final int view_group = 0x7f070031;
        public static final int view_pager = 0x7f070030;
        public static final int vol_seek_bar = 0x7f070021;
        public static final int webpageView = 0x7f07005f;
    }
    public static final class layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_comments = 0x7f030001;
        public static final int activity_edit = 0x7f030002;
        public static final int activity_edit_playlist = 0x7f030003;
        public static final int activity_edit_text = 0x7f030004;
        public static final int activity_empty = 0x7f030005;
        public static final int activity_login = 0x7f030006;
        public static final int activity_main = 0x7f030007;
        public static final int activity_player = 0x7f030008;
        public static final int activity_register = 0x7f030009;
        public static final int activity_upload_detail = 0x7f03000a;
        public static final int activity_viewpager = 0x7f03000b;
        public static final int add_playlist_item_layout = 0x7f03000c;
        public static final int banner_layout = 0x7f03000d;
        public static final int base_title_bar = 0x7f03000e;
        public static final int comment_item_layout = 0x7f03000f;
        public static final int comments_header_layout = 0x7f030010;
        public static final int crop_image_layout = 0x7f030011;
        public static final int discovery_item_layout = 0x7f030012;
        public static final int download_header_layout = 0x7f030013;
        public static final int download_item_layout = 0x7f030014;
        public static final int fragment_main = 0x7f030015;
        public static final int fragment_more = 0x7f030016;
        public static final int grid_item_layout = 0x7f030017;
        public static final int grid_layout = 0x7f030018;
        public static final int info_item_layout = 0x7f030019;
        public static final int list_layout = 0x7f03001a;
        public static final int list_layout_with_title = 0x7f03001b;
        public static final int local_song_item_layout = 0x7f03001c;
        public static final int message_item_layout = 0x7f03001d;
        public static final int my_info_item_layout = 0x7f03001e;
        public static final int my_work_layout = 0x7f03001f;
        public static final int myself_layout = 0x7f030020;
        public static final int personal_info_layout = 0x7f030021;
        public static final int playlist_header_layout = 0x7f030022;
        public static final int playlist_item_layout = 0x7f030023;
        public static final int search_bar_layout = 0x7f030024;
        public static final int search_popup_layout = 0x7f030025;
        public static final int section_layout = 0x7f030026;
        public static final int select_playlist_popup_layout = 0x7f030027;
        public static final int share_popup_layout = 0x7f030028;
        public static final int smallbrowser = 0x7f030029;
        public static final int song_bannar_item = 0x7f03002a;
        public static final int song_item_layout = 0x7f03002b;
        public static final int tab_item_layout = 0x7f03002c;
        public static final int tab_layout = 0x7f03002d;
    }
    public static final class string {
        public static final int about = 0x7f080000;
        public static final int about_us = 0x7f080001;
        public static final int address = 0x7f080002;
        public static final int app_name = 0x7f080003;
        public static final int app_version = 0x7f080004;
        public static final int calredor_url = 0x7f080005;
        public static final int cancel = 0x7f080006;
        public static final int clear_all = 0x7f080007;
        public static final int clear_cache = 0x7f080008;
        public static final int comment_to_someone_format = 0x7f080009;
        public static final int created_list = 0x7f08000a;
        public static final int desc = 0x7f08000b;
        public static final int discovery_text = 0x7f08000c;
        public static final int download_song = 0x7f08000d;
        public static final int edit_profile = 0x7f08000e;
        public static final int fav_list = 0x7f08000f;
        public static final int feedback = 0x7f080010;
        public static final int gender = 0x7f080011;
        public static final int generic_error = 0x7f080012;
        public static final int generic_server_down = 0x7f080013;
        public static final int install_mm = 0x7f080014;
        public static final int local_song = 0x7f080015;
        public static final int login_now = 0x7f080016;
        public static final int login_other = 0x7f080017;
        public static final int login_qq = 0x7f080018;
        public static final int login_tip = 0x7f080019;
        public static final int login_weibo = 0x7f08001a;
        public static final int logout = 0x7f08001b;
        public static final int main_text = 0x7f08001c;
        public static final int modify_head_photo = 0x7f08001d;
        public static final int more_playlist = 0x7f08001e;
        public static final int more_text = 0x7f08001f;
        public static final int music_alarm = 0x7f080020;
        public static final int my_created_list = 0x7f080021;
        public static final int my_fav_list = 0x7f080022;
        public static final int my_message = 0x7f080023;
        public static final int my_text = 0x7f080024;
        public static final int nickname = 0x7f080025;
        public static final int no_connection = 0x7f080026;
        public static final int no_internet = 0x7f080027;
        public static final int no_network_connection_toast = 0x7f080028;
        public static final int not_login = 0x7f080029;
        public static final int play_all = 0x7f08002a;
        public static final int playlist_name = 0x7f08002b;
        public static final int recommend_playlist = 0x7f08002c;
        public static final int reply_content_format = 0x7f08002d;
        public static final int save = 0x7f08002e;
        public static final int search_btn = 0x7f08002f;
        public static final int search_input_tips = 0x7f080030;
        public static final int search_result_null = 0x7f080031;
        public static final int share_setting = 0x7f080032;
        public static final int song_list = 0x7f080033;
        public static final int song_text = 0x7f080034;
        public static final int timer_poweroff = 0x7f080035;
        public static final int update_mm = 0x7f080036;
        public static final int upload_song = 0x7f080037;
        public static final int wx_order_message = 0x7f080038;
        public static final int wx_order_unsupported_message = 0x7f080039;
        public static final int wx_share_message = 0x7f08003a;
        public static final int wx_share_unsupported_message = 0x7f08003b;
        public static final int qiniu_upload_url = 0x7f08003c;
    }
    public static final class style {
        public static final int InfoItemText = 0x7f090000;
        public static final int SearchBar = 0x7f090001;
        public static final int Theme_mystyles = 0x7f090002;
        public static final int TwoWayView = 0x7f090003;
        public static final int TwoWayViewBase = 0x7f090004;
        public static final int activityAnimation = 0x7f090005;
        public static final int base_txt_gray1_15px = 0x7f090006;
        public static final int bklistDialog = 0x7f090007;
        public static final int gray14px = 0x7f090008;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a AnimateImageView.
         * @attr ref com.calredor.R.styleable#AnimateImageView_animate_changes com.calredor:animate_changes
         * @attr ref com.calredor.R.styleable#AnimateImageView_in_animation com.calredor:in_animation
         * @attr ref com.calredor.R.styleable#AnimateImageView_out_animation com.calredor:out_animation
         * @see #AnimateImageView_animate_changes
         * @see #AnimateImageView_in_animation
         * @see #AnimateImageView_out_animation
         */
        public static final int[] AnimateImageView = {
            0x7f010000, 0x7f010003, 0x7f010004
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#animate_changes}
         * attribute's value can be found in the {@link #AnimateImageView} array.
         * @attr name com.calredor:animate_changes
         */
        public static final int AnimateImageView_animate_changes = 0;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#in_animation}
         * attribute's value can be found in the {@link #AnimateImageView} array.
         * @attr name com.calredor:in_animation
         */
        public static final int AnimateImageView_in_animation = 1;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#out_animation}
         * attribute's value can be found in the {@link #AnimateImageView} array.
         * @attr name com.calredor:out_animation
         */
        public static final int AnimateImageView_out_animation = 2;
        /**
         * Attributes that can be used with a InfoItem.
         * @attr ref com.calredor.R.styleable#InfoItem_leftImage com.calredor:leftImage
         * @attr ref com.calredor.R.styleable#InfoItem_infoLeftText com.calredor:infoLeftText
         * @attr ref com.calredor.R.styleable#InfoItem_rightImage com.calredor:rightImage
         * @see #InfoItem_leftImage
         * @see #InfoItem_infoLeftText
         * @see #InfoItem_rightImage
         */
        public static final int[] InfoItem = {
            0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#infoLeftText}
         * attribute's value can be found in the {@link #InfoItem} array.
         * @attr name com.calredor:infoLeftText
         */
        public static final int InfoItem_infoLeftText = 1;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#leftImage}
         * attribute's value can be found in the {@link #InfoItem} array.
         * <p>左边添加ImageView控件
         * @attr name com.calredor:leftImage
         */
        public static final int InfoItem_leftImage = 0;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#rightImage}
         * attribute's value can be found in the {@link #InfoItem} array.
         * <p>右边添加ImageView控件
         * @attr name com.calredor:rightImage
         */
        public static final int InfoItem_rightImage = 2;
        /**
         * Attributes that can be used with a NetworkImageView.
         * @attr ref com.calredor.R.styleable#NetworkImageView_default_image com.calredor:default_image
         * @attr ref com.calredor.R.styleable#NetworkImageView_error_image com.calredor:error_image
         * @see #NetworkImageView_default_image
         * @see #NetworkImageView_error_image
         */
        public static final int[] NetworkImageView = {
            0x7f010001, 0x7f010002
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#default_image}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         * <p>默认显示图片
         * @attr name com.calredor:default_image
         */
        public static final int NetworkImageView_default_image = 0;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#error_image}
         * attribute's value can be found in the {@link #NetworkImageView} array.
         * <p>加载失败显示图片
         * @attr name com.calredor:error_image
         */
        public static final int NetworkImageView_error_image = 1;
        /**
         * Attributes that can be used with a SearchBar.
         * @attr ref com.calredor.R.styleable#SearchBar_searchBarHint com.calredor:searchBarHint
         * @attr ref com.calredor.R.styleable#SearchBar_searchEmpty com.calredor:searchEmpty
         * @see #SearchBar_searchBarHint
         * @see #SearchBar_searchEmpty
         */
        public static final int[] SearchBar = {
            0x7f010008, 0x7f010009
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#searchBarHint}
         * attribute's value can be found in the {@link #SearchBar} array.
         * @attr name com.calredor:searchBarHint
         */
        public static final int SearchBar_searchBarHint = 0;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#searchEmpty}
         * attribute's value can be found in the {@link #SearchBar} array.
         * @attr name com.calredor:searchEmpty
         */
        public static final int SearchBar_searchEmpty = 1;
        /**
         * Attributes that can be used with a twowayview_DividerItemDecoration.
         * @attr ref com.calredor.R.styleable#twowayview_DividerItemDecoration_android_divider android:divider
         * @attr ref com.calredor.R.styleable#twowayview_DividerItemDecoration_twowayview_verticalDivider com.calredor:twowayview_verticalDivider
         * @attr ref com.calredor.R.styleable#twowayview_DividerItemDecoration_twowayview_horizontalDivider com.calredor:twowayview_horizontalDivider
         * @see #twowayview_DividerItemDecoration_android_divider
         * @see #twowayview_DividerItemDecoration_twowayview_verticalDivider
         * @see #twowayview_DividerItemDecoration_twowayview_horizontalDivider
         */
        public static final int[] twowayview_DividerItemDecoration = {
            0x01010129, 0x7f01000a, 0x7f01000b
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#divider}
         * attribute's value can be found in the {@link #twowayview_DividerItemDecoration} array.
         * <p>This may, for example, be a divider between list items or a line drawn
         * between grid items.
         * @attr name android:divider
         */
        public static final int twowayview_DividerItemDecoration_android_divider = 0;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_horizontalDivider}
         * attribute's value can be found in the {@link #twowayview_DividerItemDecoration} array.
         * <p>Drawable to draw across the middle of each column item
         * @attr name com.calredor:twowayview_horizontalDivider
         */
        public static final int twowayview_DividerItemDecoration_twowayview_horizontalDivider = 2;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_verticalDivider}
         * attribute's value can be found in the {@link #twowayview_DividerItemDecoration} array.
         * <p>Drawable to draw across the middle of each row item
         * @attr name com.calredor:twowayview_verticalDivider
         */
        public static final int twowayview_DividerItemDecoration_twowayview_verticalDivider = 1;
        /**
         * Attributes that can be used with a twowayview_GridLayoutManager.
         * @attr ref com.calredor.R.styleable#twowayview_GridLayoutManager_twowayview_numColumns com.calredor:twowayview_numColumns
         * @attr ref com.calredor.R.styleable#twowayview_GridLayoutManager_twowayview_numRows com.calredor:twowayview_numRows
         * @see #twowayview_GridLayoutManager_twowayview_numColumns
         * @see #twowayview_GridLayoutManager_twowayview_numRows
         */
        public static final int[] twowayview_GridLayoutManager = {
            0x7f01000c, 0x7f01000d
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_numColumns}
         * attribute's value can be found in the {@link #twowayview_GridLayoutManager} array.
         * <p>Number of columns to attempt to fit within this view
         * @attr name com.calredor:twowayview_numColumns
         */
        public static final int twowayview_GridLayoutManager_twowayview_numColumns = 0;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_numRows}
         * attribute's value can be found in the {@link #twowayview_GridLayoutManager} array.
         * <p>Number of rows to attempt to fit within this view
         * @attr name com.calredor:twowayview_numRows
         */
        public static final int twowayview_GridLayoutManager_twowayview_numRows = 1;
        /**
         * Attributes that can be used with a twowayview_SpacingItemDecoration.
         * @attr ref com.calredor.R.styleable#twowayview_SpacingItemDecoration_android_horizontalSpacing android:horizontalSpacing
         * @attr ref com.calredor.R.styleable#twowayview_SpacingItemDecoration_android_verticalSpacing android:verticalSpacing
         * @see #twowayview_SpacingItemDecoration_android_horizontalSpacing
         * @see #twowayview_SpacingItemDecoration_android_verticalSpacing
         */
        public static final int[] twowayview_SpacingItemDecoration = {
            0x01010114, 0x01010115
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#horizontalSpacing}
         * attribute's value can be found in the {@link #twowayview_SpacingItemDecoration} array.
         * <p>Defines the default horizontal spacing between grid items.
         * @attr name android:horizontalSpacing
         */
        public static final int twowayview_SpacingItemDecoration_android_horizontalSpacing = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#verticalSpacing}
         * attribute's value can be found in the {@link #twowayview_SpacingItemDecoration} array.
         * <p>Defines the default vertical spacing between grid items.
         * @attr name android:verticalSpacing
         */
        public static final int twowayview_SpacingItemDecoration_android_verticalSpacing = 1;
        /**
         * Attributes that can be used with a twowayview_SpannableGridViewChild.
         * @attr ref com.calredor.R.styleable#twowayview_SpannableGridViewChild_twowayview_colSpan com.calredor:twowayview_colSpan
         * @attr ref com.calredor.R.styleable#twowayview_SpannableGridViewChild_twowayview_rowSpan com.calredor:twowayview_rowSpan
         * @see #twowayview_SpannableGridViewChild_twowayview_colSpan
         * @see #twowayview_SpannableGridViewChild_twowayview_rowSpan
         */
        public static final int[] twowayview_SpannableGridViewChild = {
            0x7f01000e, 0x7f01000f
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_colSpan}
         * attribute's value can be found in the {@link #twowayview_SpannableGridViewChild} array.
         * <p>Number of columns to span using this view
         * @attr name com.calredor:twowayview_colSpan
         */
        public static final int twowayview_SpannableGridViewChild_twowayview_colSpan = 0;
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_rowSpan}
         * attribute's value can be found in the {@link #twowayview_SpannableGridViewChild} array.
         * <p>Number of rows to span using this view
         * @attr name com.calredor:twowayview_rowSpan
         */
        public static final int twowayview_SpannableGridViewChild_twowayview_rowSpan = 1;
        /**
         * Attributes that can be used with a twowayview_StaggeredGridViewChild.
         * @attr ref com.calredor.R.styleable#twowayview_StaggeredGridViewChild_twowayview_span com.calredor:twowayview_span
         * @see #twowayview_StaggeredGridViewChild_twowayview_span
         */
        public static final int[] twowayview_StaggeredGridViewChild = {
            0x7f010010
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_span}
         * attribute's value can be found in the {@link #twowayview_StaggeredGridViewChild} array.
         * <p>Number of items to span across all columns
         * @attr name com.calredor:twowayview_span
         */
        public static final int twowayview_StaggeredGridViewChild_twowayview_span = 0;
        /**
         * Attributes that can be used with a twowayview_TwoWayLayoutManager.
         * @attr ref com.calredor.R.styleable#twowayview_TwoWayLayoutManager_android_orientation android:orientation
         * @see #twowayview_TwoWayLayoutManager_android_orientation
         */
        public static final int[] twowayview_TwoWayLayoutManager = {
            0x010100c4
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #twowayview_TwoWayLayoutManager} array.
         * <p>Specifies that a LinearLayout should be vertical or horizontal.
         * @attr name android:orientation
         */
        public static final int twowayview_TwoWayLayoutManager_android_orientation = 0;
        /**
         * Attributes that can be used with a twowayview_TwoWayView.
         * @attr ref com.calredor.R.styleable#twowayview_TwoWayView_twowayview_layoutManager com.calredor:twowayview_layoutManager
         * @see #twowayview_TwoWayView_twowayview_layoutManager
         */
        public static final int[] twowayview_TwoWayView = {
            0x7f010011
        };
        /**
         * <p>This symbol is the offset where the {@link com.calredor.R.attr#twowayview_layoutManager}
         * attribute's value can be found in the {@link #twowayview_TwoWayView} array.
         * <p>The name of a LayoutManager used by this view
         * @attr name com.calredor:twowayview_layoutManager
         */
        public static final int twowayview_TwoWayView_twowayview_layoutManager = 0;
    };
}
