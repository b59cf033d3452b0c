package com.calmevel.cloud.game;

/**
 * Colour resource IDs. Code refers to them by name, and the numbers must match the packaged
 * resource table, so they are not renumbered or reused by hand.
 */
public final class R$color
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
