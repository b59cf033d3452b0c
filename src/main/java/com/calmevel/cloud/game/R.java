package com.calmevel.cloud.game;

/**
 * The cloud-game module's resource IDs, one nested class per resource type.
 */
public final class R
{
    /**
     * Colour resource IDs. Code refers to them by name, and the numbers must match the packaged
     * resource table, so they are not renumbered or reused by hand.
     */
    public static final class color
    {
        public static final int black = 2131099693;
        public static final int black_30 = 2131099698;
        public static final int black_40 = 2131099700;
        public static final int color_001A3B = 2131100074;
        public static final int color_001A3B_10 = 2131100075;
        public static final int color_001A3B_70 = 2131100076;
        public static final int color_001A3B_80 = 2131100077;
        public static final int color_27417C = 2131100080;
        public static final int color_3B5D83 = 2131100086;
        public static final int color_422323 = 2131100088;
        public static final int color_497BB3 = 2131100090;
        public static final int color_497BB3_80 = 2131100091;
        public static final int color_646464 = 2131100094;
        public static final int color_9DC0FF = 2131100097;
        public static final int color_C0C0C0 = 2131100099;
        public static final int color_C0D6FF = 2131100100;
        public static final int color_F5F5F5 = 2131100105;
        public static final int color_FF5000 = 2131100107;
        public static final int color_FF8A00 = 2131100108;
        public static final int white = 2131100564;
        public static final int white_40 = 2131100570;
        public static final int white_80 = 2131100575;
    }

    /**
     * Drawable resource IDs. Each number must match its entry in the packaged resource table. Renaming
     * a constant breaks every reference to it, and changing a value makes it point at a different or
     * missing drawable.
     */
    public static final class drawable
    {
        public static final int bg_cancel_btn_14 = 2131231132;
        public static final int bg_complete_btn_14 = 2131231139;
        public static final int bg_game_countdown = 2131231157;
        public static final int bg_game_exit_tips = 2131231158;
        public static final int bg_game_renewal_tips = 2131231159;
        public static final int bg_game_setting_dialog = 2131231160;
        public static final int bg_game_setting_time = 2131231161;
        public static final int bg_game_setting_top = 2131231162;
        public static final int cloud_game_app_icon = 2131231213;
        public static final int cloud_game_float_button_image = 2131231214;
        /**
         * The float button has separate images for each edge name, so all five IDs must stay in step
         * with the drawables shipped.
         */
        public static final int cloud_game_float_button_image_bottom = 2131231215;
        public static final int cloud_game_float_button_image_left = 2131231216;
        public static final int cloud_game_float_button_image_right = 2131231217;
        public static final int cloud_game_float_button_image_top = 2131231218;
        public static final int cloud_game_launch_loading_gif = 2131231219;
        public static final int ic_cloud_game_cancel_btn = 2131231413;
        public static final int ic_cloud_game_close = 2131231414;
        public static final int ic_cloud_game_common_tips_bg = 2131231415;
        public static final int ic_cloud_game_confirm_btn = 2131231416;
        public static final int ic_cloud_game_setting_time = 2131231417;
        public static final int ic_cloud_game_trusteeship_bg = 2131231418;
        public static final int ic_exit_game = 2131231436;
        public static final int ic_kintoun = 2131231481;
        public static final int ic_launch = 2131231482;
        public static final int ic_resolution_no_select = 2131231516;
        public static final int ic_resolution_select = 2131231517;
        public static final int ic_trusteeship_confirm_btn = 2131231547;
    }

    /**
     * View IDs used to look up views in this module's layouts. A view found by one of these IDs must
     * exist in the inflated layout, or the lookup returns null.
     */
    public static final class id
    {
        public static final int cancelBtn = 2131362021;
        public static final int closeBtn = 2131362073;
        public static final int cloudGameCustomView = 2131362084;
        public static final int commonTipsView = 2131362100;
        public static final int completeBtn = 2131362101;
        public static final int confirmBtn = 2131362102;
        public static final int delay = 2131362163;
        public static final int deleteBtn = 2131362165;
        public static final int desc = 2131362169;
        public static final int exitGame = 2131362248;
        public static final int exitGameBtn = 2131362249;
        public static final int exitGameIcon = 2131362250;
        public static final int exitGameText = 2131362251;
        public static final int fullTips = 2131362367;
        public static final int gamePanelView = 2131362372;
        public static final int imageQuality = 2131362435;
        public static final int launchGame = 2131362611;
        public static final int loading = 2131362764;
        public static final int loadingView = 2131362767;
        public static final int name = 2131362867;
        public static final int okBtn = 2131362898;
        public static final int queryAllData = 2131363009;
        public static final int renewalTipsView = 2131363040;
        public static final int rootView = 2131363092;
        public static final int timerView = 2131363352;
        public static final int tips = 2131363353;
        public static final int title = 2131363362;
        public static final int updateBtn = 2131363777;
        public static final int videoView = 2131363807;
    }

    /**
     * Layout resource IDs; each must match a packaged layout file of that name.
     */
    public static final class layout
    {
        public static final int activity_cloud_game = 2131558452;
        public static final int dialog_common = 2131558537;
        public static final int item_resolution_info = 2131558701;
        public static final int view_back_button = 2131558975;
        public static final int view_cloud_game = 2131558977;
        public static final int view_cloud_game_debug = 2131558978;
        public static final int view_cloud_game_loading = 2131558979;
        public static final int view_cloud_game_setting = 2131558980;
        public static final int view_common_tips = 2131558984;
        public static final int view_game_trusteeship = 2131558996;
        public static final int view_renewal_tips = 2131559031;
    }

    /**
     * String resource IDs resolved against the packaged string table.
     */
    public static final class string
    {
        public static final int face_tips = 2131820836;
        public static final int query_order_status_error = 2131821460;
        public static final int renewal_tips = 2131821467;
        public static final int time_out_tips = 2131821524;
    }
}
