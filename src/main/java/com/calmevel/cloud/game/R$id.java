package com.calmevel.cloud.game;

/**
 * View IDs used to look up views in this module's layouts. A view found by one of these IDs must
 * exist in the inflated layout, or the lookup returns null.
 */
public final class R$id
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
