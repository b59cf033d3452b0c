package com.calmevel.cloud.game;

/**
 * Layout resource IDs; each must match a packaged layout file of that name.
 */
public final class R$layout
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
