/*
 * Shows short toasts through one shared static Toast. Each showToast call first cancels the
 * previous toast, then builds a fresh view and shows it with the application context. The view is
 * a LinearLayout with the hm_custom_toast_bg background holding one centred white TextView. Its
 * size and padding are fixed in dp and converted by dp2px against the current display density.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.privilin.hmcp.R;

public class ToastUtil {

    /**
     * Holds the last toast shown, only so that the next call or cancelCurrentToast can cancel it;
     * it is reset to null after cancelling, so repeated cancels do nothing.
     */
    private static Toast sToast;

    // 字体尺寸
    private static final int DEFAULT_TEXT_SIZE_SP = 16;

    // 字体颜色
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    // 短吐司显示时长
    private static final int DEFAULT_DURATION = Toast.LENGTH_SHORT;

    // 布局区域（单位 dp）
    private static final int LAYOUT_WIDTH_DP = 136;
    /**
     * With 36 dp of side padding in a 136 dp box, 64 dp of width is left for text, and 12 dp top
     * and bottom of 48 dp leave 24 dp of height.
     */
    private static final int LAYOUT_HEIGHT_DP = 48;
    private static final int PADDING_HORIZONTAL_DP = 36;
    private static final int PADDING_VERTICAL_DP = 12;

    /**
     * 将当前正在显示的 Toast 取消（如果有）。
     */
    public static void cancelCurrentToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /**
     * 显示文本内容的 Toast。
     *
     * @param msg 要显示的文本内容，传 null 时不显示。
     */
    public static void showToast(@NonNull Context context, String msg) {
        if (context == null || msg == null ) {
            return;
        }
        // The application context goes into the Toast and its views, so the static field holds no
        // Activity.
        final Context appContext = context.getApplicationContext();
        cancelCurrentToast();
        showCustomToast(appContext, msg);
    }

    /**
     * 显示字符串资源 ID 的 Toast。
     *
     * @param resId 字符串资源 ID，应为合法 resId。
     */
    public static void showToast(@NonNull Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        // getString throws Resources.NotFoundException for an unknown id; a found string is not
        // null, so it always reaches the String overload and is shown.
        String text = context.getString(resId);
        showToast(context, text);
    }

    /**
     * 创建自定义样式的 Toast 并显示
     */
    private static void showCustomToast(Context context, String msg) {
        LinearLayout layout = createToastLayout(context);
        TextView tv = createToastTextView(context, msg);
        layout.addView(tv);

        sToast = new Toast(context);
        sToast.setDuration(DEFAULT_DURATION);
        sToast.setView(layout);
        sToast.show();
    }

    /**
     * 创建 Toast 容器布局（LinearLayout）
     */
    private static LinearLayout createToastLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.hm_custom_toast_bg);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        // 设置宽高
        int widthPx = dp2px(context, LAYOUT_WIDTH_DP);
        int heightPx = dp2px(context, LAYOUT_HEIGHT_DP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, heightPx);
        layout.setLayoutParams(layoutParams);

        // 设置内边距
        int paddingHorizontalPx = dp2px(context, PADDING_HORIZONTAL_DP);
        int paddingVerticalPx = dp2px(context, PADDING_VERTICAL_DP);
        layout.setPadding(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx, paddingVerticalPx);

        return layout;
    }

    /**
     * 创建 TextView
     */
    private static TextView createToastTextView(Context context, String msg) {
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(DEFAULT_TEXT_COLOR);
        // setTextSize(float) reads its argument as sp, so the text follows the user's font scale.
        tv.setTextSize(DEFAULT_TEXT_SIZE_SP);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * 将 dp 单位的尺寸转换为像素
     */
    private static int dp2px(Context context, float dp) {
        // applyDimension multiplies by display density and the cast truncates: at density 2.75,
        // 136 dp gives 374 px and 36 dp gives 99 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    private ToastUtil() {}
}
