package com.calmevel.cloud.game;

/**
 * Drawable resource IDs. Each number must match its entry in the packaged resource table. Renaming
 * a constant breaks every reference to it, and changing a value makes it point at a different or
 * missing drawable.
 */
public final class R$drawable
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
