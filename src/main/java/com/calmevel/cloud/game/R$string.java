package com.calmevel.cloud.game;

/**
 * String resource IDs resolved against the packaged string table.
 */
public final class R$string
{
    public static final int face_tips = 2131820836;
    public static final int query_order_status_error = 2131821460;
    public static final int renewal_tips = 2131821467;
    public static final int time_out_tips = 2131821524;
}
