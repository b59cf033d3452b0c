/*
 * Renders a virtual gamepad drawer button that, when tapped, slides a horizontal row of item
 * buttons out to one side and sends each item's keys to the listener while that item is held. The
 * side is chosen by comparing the button's center with half the container width. initDrawerData
 * then lays the items out in a row level with the button, and initBitmap loads the button, icon
 * and item bitmaps, so geometry must be computed before bitmaps. toggleDrawer starts three 300 ms
 * animators whose update callbacks write the fields draw reads: per-item offsets,
 * drawerListOffset, currentRotation and textAlpha. isOpen flips only when the slide animator ends.
 * In edit mode onTouchEvent drags the whole group and reports clicks instead of key events, and
 * onSave, changeScale and notifyBaseScale redo the layout and the bitmaps.
 */
package com.privilin.hmcp.virtual.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.RequiresApi;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.hmcp.virtual.bean.DrawerItemBean;
import com.privilin.hmcp.virtual.bean.HmVirtualLayoutBean;
import com.privilin.hmcp.virtual.bean.HmVirtualViewBean;
import com.privilin.hmcp.virtual.listeners.HmVirtualViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 手柄—抽屉按钮控件
 *
 */
public class HmVirtualDrawer extends HmBaseVirtualView {

    //当前记录的按钮
    private Bitmap mDrawerBitmap;
    /**
     * Background loaded from the selected picture name, with resIds[0] as its default drawable.
     */
    private Bitmap mDrawerUpBitmap;
    /**
     * Normal background; mDrawerBitmap is reset to it on every down and up, and edit mode draws it
     * directly.
     */
    private Bitmap mDrawerDownBitmap;
    /**
     * Default drawable ids from getBtnBgID: index 0 goes with the down bitmap and index 1 with the
     * up bitmap when they are passed to getBitmap.
     */
    private int[] resIds;


    /**
     * ARGB fill painted behind the whole group, button plus item row, while the control is
     * selected in edit mode.
     */
    private static final String DEFAULT_SELECTED_BACKGROUND_COLOR = "#b3222222";
    /**
     * Border color used when neither the bean nor either config sets one, or when the configured
     * value fails Color.parseColor.
     */
    private static final String DEFAULT_SELECTED_BORDER_COLOR = "#007AFF";



    /**
     * Resolved on each initBitmap call by getSelectedBorderColor, and parsed again on each
     * edit-mode draw of the border.
     */
    private String selectedBorderColor = DEFAULT_SELECTED_BORDER_COLOR;

    //抽屉列表
    private float drawerListOffset = 0f;

    //抽屉按钮
    private int centerX, centerY;
    /**
     * Holds the state before the current toggle: it flips only in the slide animator's end
     * callback, so the start methods read it as the state being left.
     */
    private boolean isOpen;  // 抽屉状态标记
    private static final int DRAWER_SPACING = 32;

    //动画显示时间
    private static final int ANIMATOR_DURATION = 300;

    /**
     * Ratio of icon width to icon height; the design icon height is its width divided by this
     * value.
     */
    private static final float ICON_WIDTH_HEIGHT_SCALE = 0.58f;
    /**
     * Fraction of the button width given to the design icon width, e.g. width 100 gives an icon 37
     * wide and (int)(37 / 0.58) = 63 tall.
     */
    private static final float ICON_WIDTH_SCALE = 0.37f;
    /**
     * Icon as loaded at design size; kept so initBitmap can rebuild the scaled copies from it.
     */
    private Bitmap mCenterSourceBitmap;
    /**
     * Scaled icon drawn by drawDrawerIcon, with a rotation applied at draw time.
     */
    private Bitmap mCenterBitmap;
    /**
     * mCenterBitmap turned 180 degrees in advance; drawBitmapAnim uses it in left mode so the
     * animated icon matches the 180-degree angle drawDrawerIcon uses there in edit mode.
     */
    private Bitmap mCenterMirrorBitmap;
    /**
     * Animated fraction, 0 to 1, of the latest slide, written on each frame.
     */
    private float drawerProgress = 0f;
    /**
     * Icon angle in degrees, animated between 0 and 180 in right mode or between 0 and -180 in
     * left mode; a new rotation starts from whatever value this holds.
     */
    private float currentRotation = 0f;
    /**
     * True when the button center lies right of the container's middle; the items then extend to
     * the left of the button, otherwise to the right.
     */
    private boolean isRightMode = false;
    private ValueAnimator drawerAnimator;
    private ValueAnimator rotateAnimator;
    /**
     * Gap in pixels between the button and the first item, and between neighbouring items.
     */
    private static final int ITEM_SPACING = 32;
    /**
     * Minimum distance in pixels that checkX and checkY keep from each screen edge.
     */
    private static final int RECT_OFFSET = 3;
    /**
     * Extra edge margin added while the control is selected in edit mode, giving 19 pixels in all.
     */
    private static final int EDITING_BG_PADDING = 16;

    // 添加文字透明度变量
    private float textAlpha = 0f;
    // 添加文字动画
    private ValueAnimator textColorAnimator;
    // 添加抽屉列表
    private List<DrawerItemBean> drawerList = new ArrayList<>();
    // 添加触摸位置变量
    private float lastTouchX;
    private float lastTouchY;
    // 添加点击状态标记
    private boolean isInDrawerButton;
    private boolean isInDrawerList;

    //----------------------------------------------------------------------------

    public HmVirtualDrawer(HmVirtualViewBean viewBean, Context ctx, HmVirtualViewListener viewListener, int sourceType) {
        super(viewBean, ctx, viewListener, sourceType);
        // When the inherited isRight flag is false, construction stops here and leaves the paint
        // and bitmaps unset; draw then returns false because mDrawerBitmap is null.
        if (!isRight) {
            return;
        }
        this.mBitmapPaint = new Paint();
        this.mBitmapPaint.setAntiAlias(true);
        // Opacity comes from the manager's shared transparency, e.g. 0.6 gives (int)(0.6 * 255) =
        // 153.
        this.mBitmapPaint.setAlpha((int) (HmVirtualDeviceManager.transparency * 255f));
        this.initDrawer();
    }

    //----------------------------------------------------------------------------
    /**
     * 初始化抽屉
     */
    private void initDrawer() {
        // Starts closed with the list fully collapsed. The three steps below must run in this
        // order, because item layout depends on the chosen side and item bitmaps are sized from
        // the item widths set during layout.
        this.isOpen = false;

        this.drawerListOffset = 0f;
        this.currentRotation = 0f;

        //获取抽屉的位置
        this.updateDrawerMode();

        //初始化抽屉的按键列表
        this.initDrawerData();

        //初始化位图
        this.initBitmap();
    }

    /**
     * 更新抽屉位置
     */
    private void updateDrawerMode() {
        // Refreshes centerX first so the side test uses the current position. Example: container
        // width 1920 and centerX 1500 give 1500 > 960, so right mode.
        this.calculateViewBeanCenter();
        if (this.centerX > HmVirtualDeviceManager.containerWidth / 2) {
            isRightMode = true;
        } else {
            isRightMode = false;
        }
    }

    //计算抽屉按钮的中心点位置
    public void calculateViewBeanCenter() {
        // Without a bean or a position, the previous center values are kept.
        if (viewBean == null || viewBean.getPosition() == null) {
            return;
        }
        // 计算新的中心点坐标
        centerX = x + width / 2;
        centerY = y + height / 2;
        LogUtils.d(TAG, String.format(
                Locale.ENGLISH,
                "ViewBean center coordinates: x=%d, y=%d",
                centerX,
                centerY
        ));
    }

    // 初始化抽屉内部按键位置
    private void initDrawerData() {

        //计算当前的位置是中心
        this.calculateViewBeanCenter();

        // When the bean has no items, drawerList keeps whatever it held before.
        if (viewBean.getDrawerList() != null && !viewBean.getDrawerList().isEmpty()) {
            // Cleared before rebuilding, so repeated calls from onSave do not duplicate items.
            drawerList.clear();  // 清空原有数据

            int originX;
            if (isRightMode) {
                // Right mode starts one gap left of the button's left edge, then shifts by the
                // first item's width below so this becomes that item's left edge. Example: x =
                // 1500, width = height = 80 gives centerX 1540, origin 1468, then 1388.
                originX = centerX - width / 2 - ITEM_SPACING;
            } else {
                // Left mode starts one gap past the button's right edge, which is the first item's
                // left edge. Example: x = 100, width 80 gives 140 + 40 + 32 = 212.
                originX = centerX + width / 2 + ITEM_SPACING;
            }
            //计算每个Item的位置
            for (int i = 0; i < viewBean.getDrawerList().size(); i++) {
                HmVirtualViewBean childbean = viewBean.getDrawerList().get(i);
                //Item的数据
                DrawerItemBean drawer = new DrawerItemBean();
                drawer.source = childbean;
                // Provisional size from the child's own height; calcDrawerItemWidthHeight on the
                // next line replaces both with the drawer button's height.
                drawer.width = drawer.height = childbean.getPosition().getH();

                this.calcDrawerItemWidthHeight(drawer);

                // Done once, with the first item's width; every item gets the same width from the
                // drawer's height.
                if (i == 0 && isRightMode) {
                    originX -= drawer.width;
                }

                //创建Item
                if (isRightMode) {
                    // Each further item lies one item width plus one gap further out: with origin
                    // 1388 and width 80, the items sit at 1388, 1276 and 1164.
                    drawer.x = originX - (drawer.width + ITEM_SPACING) * i;
                } else {
                    // Left mode steps rightwards: origin 212 and width 80 give 212, 324 and 436.
                    drawer.x = originX + (drawer.width + ITEM_SPACING) * i;
                }
                drawer.centerX = drawer.x + drawer.width / 2;
                // Items share the button's vertical center, so the row stays level with the
                // button.
                drawer.centerY = centerY;
                drawer.y = drawer.centerY - drawer.height / 2;
                drawer.calcName();
                drawer.updateTextSize();  // 计算固定文字大小
                // Each new item takes the manager's current transparency, matching the paint alpha
                // set in the constructor.
                drawer.setTransparency(HmVirtualDeviceManager.transparency);

                LogUtils.d(TAG, String.format(
                        Locale.ENGLISH,
                        "init drawer item %d: x=%d, y=%d, width=%d, height=%d, centerX=%d, centerY=%d",
                        i,
                        drawer.x,
                        drawer.y,
                        drawer.width,
                        drawer.height,
                        drawer.centerX,
                        drawer.centerY
                ));

                //添加到抽屉列表
                drawerList.add(drawer);
            }
        }

        // 初始化时设置正确的旋转角度
        if (isRightMode) {
            // Matches the angle at which startRotateAnimation ends a right-mode close, so the
            // first open turns the icon from 180 to 0.
            this.currentRotation = 180f;
        } else {
            // Left mode rests at 0 while closed and turns to -180 when opened.
            this.currentRotation = 0f;
        }
    }


    //初始化图片
    private void initBitmap() {
        //背景图
        String drawerDownPicName;
        String drawerUpPicName;
        String drawerCenterPicName;

        // Default drawable ids chosen from the button's name, source type and key type, passed to
        // getBitmap alongside the picture names below.
        this.resIds = HmVirtualDeviceUtils.getBtnBgID(this.name, this.sourceType, this.viewBean.getKeyType());

        // Refreshed here so a border color changed in the bean or config takes effect on the next
        // rebuild.
        this.selectedBorderColor = this.getSelectedBorderColor();

        if (this.viewBean != null) {
            drawerDownPicName = this.viewBean.getPicSelectedMD5();
            drawerUpPicName = this.viewBean.getPicUnselectedMD5();
            drawerCenterPicName = this.viewBean.getPicCenterMD5();
        } else {
            drawerDownPicName = null;
            drawerUpPicName = null;
            drawerCenterPicName = null;
        }

        // If any of the three names is missing, all three are taken from the local config
        // together, replacing the bean's values even where some of the new ones are empty.
        if (TextUtils.isEmpty(drawerDownPicName) || TextUtils.isEmpty(drawerUpPicName) || TextUtils.isEmpty(drawerCenterPicName)) {
            HmVirtualLayoutBean.ConfigDTO config = HmVirtualDeviceManager.get().getLocalConfig();
            if (config != null) {
                drawerDownPicName = config.getPic_common_drawer_bg_selected_MD5();
                drawerUpPicName = config.getPic_common_drawer_bg_unselected_MD5();
                drawerCenterPicName = config.getPic_common_drawer_icon_MD5();
            }
        }

        // Second fallback, from the loaded layout's config, tried only when the local config is
        // absent or still leaves a name empty.
        if (TextUtils.isEmpty(drawerDownPicName) || TextUtils.isEmpty(drawerUpPicName) || TextUtils.isEmpty(drawerCenterPicName)) {
            HmVirtualLayoutBean layBean = HmVirtualDeviceManager.get().getLayoutBean();
            if (layBean != null) {
                HmVirtualLayoutBean.ConfigDTO configDTO = layBean.getConfig();
                if (configDTO != null) {
                    drawerDownPicName = configDTO.getPic_common_drawer_bg_selected_MD5();
                    drawerUpPicName = configDTO.getPic_common_drawer_bg_unselected_MD5();
                    drawerCenterPicName = configDTO.getPic_common_drawer_icon_MD5();
                }
            }
        }


        //如果scale为0，就代表不显示
        int bitmapWidth = this.width;
        int bitmapHeight = this.height;

        // A scale of exactly 0 hides the control: the bitmaps are made 1x1 instead of being sized
        // from width and height.
        if (this.viewBean.getScale() == 0f) {
            bitmapWidth = 1;
            bitmapHeight = 1;
            LogUtils.i(TAG, "scale is 0, bitmap width = " + bitmapWidth + ", height = " + bitmapHeight);
        }


        //根据位图名称 获取 编辑状态下背景图
        this.mDrawerDownBitmap = HmVirtualDeviceUtils.getBitmap(mCtx, drawerDownPicName, resIds[0], bitmapWidth, bitmapHeight);

        //平时按钮位图
        this.mDrawerUpBitmap = HmVirtualDeviceUtils.getBitmap(mCtx, drawerUpPicName, resIds[1], bitmapWidth, bitmapHeight);

        // Design icon size before screen and base scaling; 1x1 when the scale is 0.
        int designIconWidth = (int) (this.viewBean.getScale() == 0f ? 1 : this.width * ICON_WIDTH_SCALE);
        int designIconHeight = (int) (this.viewBean.getScale() == 0f ? 1 : designIconWidth / ICON_WIDTH_HEIGHT_SCALE);

        //中间的图标
        this.mCenterSourceBitmap = HmVirtualDeviceUtils.getBitmap(mCtx, drawerCenterPicName, R.mipmap.hm_vir_drawer_icon, designIconWidth, designIconHeight);
        //如果有的话
        if (this.mCenterSourceBitmap != null) {

            // Per-axis factors that take the design size to the actual size; the result is null
            // only when the source icon is missing, which this branch excludes.
            float[] FloatArr = this.calcDrawerIconWidthHeight();
            float scaleWidth, scaleHeight;
            if (FloatArr == null) {
                //不进行缩放
                scaleWidth = 1.0f;
                scaleHeight = 1.0f;
            } else {
                scaleWidth = FloatArr[0];
                scaleHeight = FloatArr[1];
            }

            Matrix matrix = new Matrix();
            // A factor of 0 (a 0 scale, or a size truncating to 0) skips the rebuild and clears
            // mCenterBitmap and mCenterMirrorBitmap, so no icon is drawn.
            if (scaleWidth > 0 && scaleHeight > 0) {
                // postScale applies the per-axis factors, e.g. 1.49 on an icon 37 pixels wide
                // gives a bitmap about 55 wide.
                matrix.postScale(scaleWidth, scaleHeight);//设置按比例缩放
                this.mCenterBitmap = Bitmap.createBitmap(mCenterSourceBitmap, 0, 0, this.mCenterSourceBitmap.getWidth(), this.mCenterSourceBitmap.getHeight(), matrix, true);
                if (this.mCenterBitmap != null) {
                    //将其旋转180度
                    Matrix rotateMatrix = new Matrix();
                    // Pre-rotated copy, so drawBitmapAnim can show the left-mode icon turned
                    // around without an extra rotation.
                    rotateMatrix.postRotate(-180f);
                    this.mCenterMirrorBitmap = Bitmap.createBitmap(this.mCenterBitmap, 0, 0, mCenterBitmap.getWidth(), mCenterBitmap.getHeight(), rotateMatrix, true);
                }
            } else {
                this.mCenterBitmap = null;
                this.mCenterMirrorBitmap = null;
            }
        }


        // The button starts in its normal state; touch handling resets it to the same bitmap.
        this.mDrawerBitmap = this.mDrawerUpBitmap;

        //初始化抽屉列表的位图
        if(this.hasDrawerList()){
            List<DrawerItemBean> drawerList = this.getDrawerList();
            for(DrawerItemBean item: drawerList){
                // Items use the same picture names as the button but their own default drawable
                // ids.
                this.initDrawerItemBitmaps(item,drawerDownPicName,drawerUpPicName);
            }
        }
    }

    // 添加文字透明度动画
    private void startTextColorAnimation() {
        // Cancelling first keeps a single animator writing textAlpha.
        if (textColorAnimator != null) {
            textColorAnimator.cancel();
        }

        // isOpen still holds the pre-toggle state here, so closing fades text from 1 to 0 and
        // opening fades it from 0 to 1, over the same 300 ms as the slide.
        textColorAnimator = ValueAnimator.ofFloat(isOpen ? 1f : 0f, isOpen ? 0f : 1f);
        textColorAnimator.setDuration(ANIMATOR_DURATION);
        textColorAnimator.setInterpolator(new LinearInterpolator());

        textColorAnimator.addUpdateListener(animation -> {
            textAlpha = (float) animation.getAnimatedValue();
            LogUtils.d(TAG, String.format(
                Locale.ENGLISH,
                "Text color animation update - alpha: %.2f",
                textAlpha
            ));
        });

        textColorAnimator.start();
    }

    // 添加文字绘制方法
    private void drawTextWithAlpha(Canvas canvas, String text, float x, float y, Paint paint) {
        if (canvas == null || text == null || paint == null) {
            return;
        }

        int originalAlpha = paint.getAlpha();
        // Scales the paint's alpha by textAlpha and restores it afterwards, so the shared paint
        // keeps its value: alpha 200 at textAlpha 0.5 draws at 100.
        paint.setAlpha((int)(originalAlpha * textAlpha));
        canvas.drawText(text, x, y, paint);
        paint.setAlpha(originalAlpha);

        LogUtils.d(TAG, String.format(
            Locale.ENGLISH,
            "Drawing text with alpha: %.2f, text: %s",
            textAlpha,
            text
        ));
    }

    //---------------------------------------ItemList-----------------------------
    // 添加抽屉列表相关方法
    private boolean hasDrawerList() {
        // Guards every loop over the items; false when the list is null or empty.
        return drawerList != null && !drawerList.isEmpty();
    }

    private List<DrawerItemBean> getDrawerList() {
        return drawerList;
    }

    private void initDrawerItemBitmaps(DrawerItemBean data, String downPicName, String upPicName) {

        if(data == null){
            return;
        }

        // Bitmaps are 1x1 when the item's own scale is 0 and otherwise take the item width and
        // height set during layout, so layout must run first.
        int width = 1;
        int height = 1;
        if (data.getSource().getScale() == 0f) {
            width = 1;
            height = 1;
            LogUtils.i(TAG, "scale is 0, drawer item bitmap width = " + width + ", height = " + height);
        }else {
            width = data.width;
            height = data.height;
        }

        // Default ids come from the item's name with fixed source-type and key-type arguments, not
        // the drawer's.
        int[] resIds = HmVirtualDeviceUtils.getBtnBgID(data.getSource().getName(), 1, 13);
        data.setItemDownBitmap(HmVirtualDeviceUtils.getBitmap(mCtx, downPicName, resIds[0], width, height));
        data.setItemUpBitmap(HmVirtualDeviceUtils.getBitmap(mCtx, upPicName, resIds[1], width, height));
        // Items start by showing their up bitmap; a touch down swaps in the down bitmap and the
        // release restores this one.
        data.setItemCurrentBitmap(data.getItemUpBitmap());

        String itemCenterPicName = data.getSource().getPicCenterMD5();
        // The icon is loaded only when the item source names one; otherwise itemCenterBitmap keeps
        // its current value.
        if(!TextUtils.isEmpty(itemCenterPicName)){
            if(data.getSource().getScale() == 0){
                data.itemCenterBitmap = HmVirtualDeviceManager.get().getBitmapByBase64Data(mCtx, itemCenterPicName, 1, 1);
            }else {
                // Square icon at 73% of the item height, e.g. 80 gives (int)58.4 = 58.
                int iconWidthAndHeight =  (int)(data.height * 0.73f);
                data.itemCenterBitmap = HmVirtualDeviceManager.get().getBitmapByBase64Data(mCtx, itemCenterPicName, iconWidthAndHeight, iconWidthAndHeight);
            }

        }
    }

    //------------------------------------

    /**
     * 切换抽屉开关状态(按钮)
     */
    private void toggleDrawer() {

        LogUtils.d(TAG, String.format(
                "Toggle drawer - current state: %b",
                isOpen
        ));

        // 取消可能正在进行的动画
        if (drawerAnimator != null) {
            // Android's Animator.cancel fires onAnimationEnd on a started animation, so cancelling
            // a running slide flips isOpen here before the new animators read it; a tap during a
            // slide therefore reverses its direction.
            drawerAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (textColorAnimator != null) {
            textColorAnimator.cancel();
        }

        // 开始抽屉展开和旋转动画
        startDrawerAnimation();
        // All three read isOpen before it flips and all run for 300 ms with a linear interpolator,
        // so they finish together.
        startRotateAnimation();
        startTextColorAnimation();
    }

    private void startDrawerAnimation() {
        // 如果有正在执行的动画，取消它
        if (drawerAnimator != null) {
            drawerAnimator.cancel();
        }

        // Gives each item a start x and an end x for the slide: its open position item.x, and the
        // collapsed position under the button.
        if(this.hasDrawerList()){
            List<DrawerItemBean> items = this.getDrawerList();
            for(int i = 0;i < items.size(); i++){
                //获取每个Item
                DrawerItemBean item = items.get(i);
                if(item != null){
                    if(this.isRightMode) {
                        float toItemX = item.x;
                        if(this.isOpen){
                            //关闭操作
                            item.setStartOffset(toItemX);
                            // Collapsed x in right mode is x - (height - width); for a square
                            // button that is the button's own x, e.g. 1500, so an item slides from
                            // 1388 back to 1500.
                            item.setEndOffset(this.x - (this.height - this.width));
                        }else {
                            //打开操作
                            item.setStartOffset(this.x - (this.height - this.width));
                            item.setEndOffset(toItemX);
                        }
                    }else {
                        float toItemX = item.x;
                        if(this.isOpen){
                            //关闭操作
                            item.setStartOffset(toItemX);
                            // Left mode collapses the items onto the button's x.
                            item.setEndOffset(this.x);
                        }else {
                            //打开操作
                            item.setStartOffset(this.x);
                            item.setEndOffset(toItemX);
                        }
                    }
                }
            }
        }

        // 创建新的动画
        float startOffset;
        float endOffset;

        if (isRightMode) {
            // 右侧模式 - 移动width的距离
            startOffset = isOpen ? -width : 0;
            endOffset = isOpen ? 0 : -width;
        } else {
            // 左侧模式 - 移动width的距离
            startOffset = isOpen ? width : 0;
            endOffset = isOpen ? 0 : width;
        }

        LogUtils.d(TAG, String.format(
                Locale.ENGLISH,
                "Start drawer animation - isOpen: %b, isRightMode: %b, startValue: %.2f, endValue: %.2f",
                isOpen, isRightMode, startOffset, endOffset
        ));

        // This animator carries only drawerListOffset; item positions are driven through its
        // fraction in the listener.
        drawerAnimator = ValueAnimator.ofFloat(startOffset, endOffset);
        drawerAnimator.setDuration(ANIMATOR_DURATION);
        drawerAnimator.setInterpolator(new LinearInterpolator());

        drawerAnimator.addUpdateListener(animation -> {
            // The fraction, not the animated value, drives item positions so that each item covers
            // its own distance: start 1500, end 1388 and fraction 0.5 give 1444.
            float progress = animation.getAnimatedFraction();
            float animValue = (float) animation.getAnimatedValue();

            //计算每个的偏移量
            if(hasDrawerList()){
                List<DrawerItemBean> items = this.getDrawerList();
                for(int i = 0;i < items.size(); i++){
                    //获取每个Item
                    DrawerItemBean item = items.get(i);
                    if(item != null){
                        item.setItemOffset(item.getStartOffset() + (item.getEndOffset() - item.getStartOffset()) * progress);
                    }
                }
            }

            // 更新动画状态
            drawerProgress = progress;
            drawerListOffset = animValue;

            LogUtils.d(TAG, String.format(
                    Locale.ENGLISH,
                    "Drawer animation update - offset: %.2f, progress: %.2f",
                    animValue, progress
            ));
        });

        // 添加动画结束监听器
        drawerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后更新状态
                isOpen = !isOpen;
                LogUtils.d(TAG, String.format(
                        "Drawer animation end - isOpen: %b",
                        isOpen
                ));
            }
        });

        drawerAnimator.start();
    }

    private void startRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        // 右侧模式下，关闭时旋转180度，打开时旋转回来
        // 左侧模式下，打开时旋转-180度，关闭时旋转回来
        float startAngle = currentRotation;
        float endAngle;
        if (isRightMode) {
            endAngle = isOpen ? 180f : 0f;
        } else {
            endAngle = isOpen ? 0f : -180f;
        }

        LogUtils.d(TAG, String.format(
                Locale.ENGLISH,
                "Start rotate animation - isOpen: %b, startRotation: %.2f, endRotation: %.2f",
                isOpen, startAngle, endAngle
        ));

        rotateAnimator = ValueAnimator.ofFloat(startAngle, endAngle);
        rotateAnimator.setDuration(ANIMATOR_DURATION);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        rotateAnimator.addUpdateListener(animation -> {
            currentRotation = (float) animation.getAnimatedValue();
            LogUtils.d(TAG, String.format(
                    Locale.ENGLISH,
                    "Rotate animation update - currentRotation: %.2f",
                    currentRotation
            ));
        });

        rotateAnimator.start();
    }

    //---------------------------------Draw------------------------------------------

    // 绘制选中框的方法
    /**
     * 绘制选中框
     *
     * @param canvas      画布对象
     * @param left        左边界坐标
     * @param top         上边界坐标
     * @param right       右边界坐标
     * @param bottom      下边界坐标
     * @param fillColor   填充颜色，如果为 null 则不填充
     * @param strokeWidth 边框宽度，如果不大于 0 则不绘制边框
     * @param strokeColor 边框颜色，如果为 null 则使用黑色边框
     */
    private void drawSelectedRect(Canvas canvas, float left, float top, float right, float bottom,
                                  Integer fillColor, float strokeWidth, Integer strokeColor) {
        if (canvas == null) {
            return;
        }

        // A fresh paint for each call leaves the shared bitmap paint untouched.
        Paint paint = new Paint();
        // Passing 0 instead of null still fills or strokes, with the fully transparent color 0, so
        // nothing visible is drawn for that part.
        if (fillColor != null) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // 未指定边框颜色时使用黑色
            if (strokeColor != null) {
                paint.setColor(strokeColor);
            } else {
                paint.setColor(Color.BLACK);
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }

        LogUtils.d(TAG, String.format(
                Locale.ENGLISH,
                "Draw rect: left=%.2f, top=%.2f, right=%.2f, bottom=%.2f, fillColor=%s, strokeWidth=%.2f, strokeColor=%s",
                left, top, right, bottom,
                fillColor != null ? String.format("#%06X", (0xFFFFFF & fillColor)) : "null",
                strokeWidth,
                strokeColor != null ? String.format("#%06X", (0xFFFFFF & strokeColor)) : "null"
        ));
    }

    @Override
    public boolean draw(Canvas canvas) {
        // A true result from the base class means it handled the frame; this method then draws
        // nothing and returns false.
        boolean result = super.draw(canvas);

        if (result) {
            return false;
        }

        // Null when the constructor stopped early, so nothing is drawn.
        if (this.mDrawerBitmap == null) {
            return false;
        }

        try {

            LogUtils.d(TAG, String.format(
                    Locale.ENGLISH,
                    "Draw state - isOpen: %b, drawerListOffset: %.2f, isRightMode: %b",
                    isOpen, drawerListOffset, isRightMode
            ));

            //0.0把编辑框画到最下面
            if (HmVirtualDeviceManager.editMode && this.isEditMode && viewBean.getScale()>0) {
                int maxWith = width;
                int maxHeight = height;
                float regionLeft;
                float regionTop;
                float regionRight;
                float regionBottom;
                if(isRightMode){
                    //右边
                    regionLeft = x - getDrawerList().size() * (height + ITEM_SPACING);
                    regionTop = y;
                    regionRight = x +maxWith;
                    regionBottom = y +maxHeight;
                }else {
                    //左边
                    regionLeft = x;
                    regionTop = y;
                    // Left mode extends the region right by the same amount past the button's
                    // right edge.
                    regionRight = x + maxWith + getDrawerList().size() * (height + ITEM_SPACING);
                    regionBottom = y +maxHeight;
                }
                // 1 dp in pixels for the stroke.
                float strokeWidth = dp2Px(1);
                // 调用选框绘制辅助方法
                drawSelectedRect(canvas, regionLeft, regionTop, regionRight, regionBottom,
                        Color.parseColor(DEFAULT_SELECTED_BACKGROUND_COLOR), strokeWidth, 0);
            }

            //1.加载选项按键图片(需要先把选项加载出来，因为可能会和抽屉按钮重如)
            if (this.hasDrawerList()) {
                List<DrawerItemBean> childs = this.getDrawerList();
                LogUtils.d(TAG, String.format(
                        Locale.ENGLISH,
                        "Drawing drawer list - size: %d, isOpen: %b, drawerListOffset: %.2f, editMode: %b",
                        childs.size(), isOpen, drawerListOffset, HmVirtualDeviceManager.editMode
                ));

                for (int i = 0; i < childs.size(); i++) {
                    DrawerItemBean item = childs.get(i);
                    // Items without a position are skipped, both here and in the touch-down hit
                    // test.
                    if(item == null || item.getPosition() == null){
                        continue;
                    }

                    //这个框框
                    float width =  item.width;
                    float height =  item.height;

                    //位置
                    int drawWidth =  HmVirtualDeviceManager.editMode == true ? item.getX() : ((drawerAnimator != null && drawerAnimator.isRunning()) ? (int)item.getItemOffset() : item.getX());
                    int drawHeight = HmVirtualDeviceManager.editMode == true ? item.getY() : this.y;

                    LogUtils.d(TAG, String.format(
                            Locale.ENGLISH,
                            "Drawing drawer item %d - x: %d, y: %d, name: %s, isOpen: %b, offset: %.2f, width: %.2f, height: %.2f, editMode: %b",
                            i, drawWidth, drawHeight, item.getName(),
                            isOpen, item.getItemOffset(), width, height,
                            HmVirtualDeviceManager.editMode
                    ));



                    //绘制上面的
                    if (HmVirtualDeviceManager.editMode || isOpen || drawerListOffset != 0) {
                        if (HmVirtualDeviceManager.editMode) {
                            // With the shake animation on, unselected controls draw items through
                            // the item's animation path, while the selected control draws them
                            // statically.
                            if (Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !this.isEditMode) {
                                item.drawBitmapAnim(canvas, this.mBitmapPaint);
                            }else {
                                item.drawBitmap(canvas,item.itemUpBitmap, drawWidth, drawHeight, this.mBitmapPaint);
                            }
                        } else {
                            item.drawBitmap(canvas,item.itemCurrentBitmap, drawWidth, drawHeight, this.mBitmapPaint);
                        }

                        // Text is fully opaque in edit mode and fades with textAlpha otherwise.
                        if(HmVirtualDeviceManager.editMode == true){
                            item.drawText(canvas,drawWidth,drawHeight,1.0f,isEditMode);
                        }else {
                            item.drawText(canvas,drawWidth,drawHeight,this.textAlpha,isEditMode);
                        }

                    }
                }
            }

            //5.绘制对齐线 (编辑状态下才会有对齐线)
            if (HmVirtualDeviceManager.editMode) {
                // Alignment lines are drawn after the items and before the button.
                this.mHmVirtualAlignLinesHelper.drawAlignLines(canvas);
            }

            //2.加载抽屉按键图片
            if (HmVirtualDeviceManager.editMode) {
                // The inherited bitmap field feeds drawBitmapAnim, so it is pointed at the up
                // bitmap first.
                if (Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !this.isEditMode) {

                    //动画绘制使用up状态的位图
                    bitmap = this.mDrawerUpBitmap;
                    this.drawBitmapAnim(canvas);
                } else {
                    canvas.drawBitmap(this.mDrawerUpBitmap, this.x, this.y, this.mBitmapPaint);
                    this.drawDrawerIcon(canvas);
                }
            } else {
                // Outside edit mode mDrawerBitmap is drawn, which the touch code keeps at the up
                // bitmap.
                canvas.drawBitmap(this.mDrawerBitmap, this.x, this.y, this.mBitmapPaint);
                this.drawDrawerIcon(canvas);
            }

            //4.绘制编辑框
            if (HmVirtualDeviceManager.editMode && this.isEditMode && viewBean.getScale()>0) {
                int maxWith = width;
                int maxHeight = height;
                float regionLeft;
                float regionTop;
                float regionRight;
                float regionBottom;
                if(isRightMode){
                    //右边
                    regionLeft = x - getDrawerList().size() * (height + ITEM_SPACING);
                    regionTop = y;
                    regionRight = x +maxWith;
                    regionBottom = y +maxHeight;
                }else {
                    //左边
                    regionLeft = x;
                    regionTop = y;
                    regionRight = x + maxWith + getDrawerList().size() * (height + ITEM_SPACING);
                    regionBottom = y +maxHeight;
                }
                float strokeWidth = dp2Px(1);
                // 调用选框绘制辅助方法
                this.drawSelectedRect(canvas, regionLeft, regionTop, regionRight, regionBottom,
                        0, strokeWidth, Color.parseColor(selectedBorderColor));
            }

            // True reports that this control drew itself.
            return true;
        } catch (Exception e) {
            // Any exception while drawing is logged, and the frame reports false instead of
            // propagating it.
            LogUtils.e(TAG, "draw error: " + e.getMessage());
        }
        return false;
    }

    private void drawDrawerIcon(Canvas canvas) {
        // Null when the icon did not load or its scale factors were 0; only the background then
        // shows.
        if (this.mCenterBitmap == null) {
            LogUtils.w(TAG, "mCenterBitmap is null in drawDrawerIcon");
            return;
        }

        canvas.save();
        int width = this.mCenterBitmap.getWidth();
        int height = this.mCenterBitmap.getHeight();
        // Centers the icon in the button: width 100 and an icon 55 wide place it at x + 22.
        int locationX = x + (this.width - width) / 2;
        int locationY = y + (this.height - height) / 2;


        float angle;
        // Edit mode uses a fixed angle regardless of the animation: 0 on the right, 180 on the
        // left.
        if (HmVirtualDeviceManager.editMode) {
            if (this.isRightMode) {
                angle = 0;
            } else {
                angle = 180;

            }
        } else {
            //右侧模式下正向旋转 左侧模式下逆向旋转
            if(isRightMode) {
                // Right mode negates the rotation, so closed at 180 draws at -180 and open at 0
                // draws at 0; left mode uses the value directly, 0 closed and -180 open.
                angle = -this.currentRotation;
            } else {
                angle = this.currentRotation;
            }

        }
        // save and restore confine the rotation about the icon's center to this one bitmap.
        canvas.rotate(angle, locationX + width / 2f, locationY + height / 2f);
        canvas.drawBitmap(this.mCenterBitmap, locationX, locationY, this.mBitmapPaint);
        canvas.restore();

    }


    //获取选中的边框颜色
    private String getSelectedBorderColor() {
        //获取颜色
        String selectedBorderColor = null;
        // Resolved in order: bean, local config, layout config, then the default.
        if (this.viewBean != null) {
            selectedBorderColor = this.viewBean.getDrawerSelectedBorderColor();
        }

        if (TextUtils.isEmpty(selectedBorderColor)) {
            HmVirtualLayoutBean.ConfigDTO config = HmVirtualDeviceManager.get().getLocalConfig();
            if (config != null) {
                selectedBorderColor = config.drawerSelectedBorderColor;
            }
        }

        if (TextUtils.isEmpty(selectedBorderColor)) {
            HmVirtualLayoutBean layBean = HmVirtualDeviceManager.get().getLayoutBean();
            if (layBean != null) {
                HmVirtualLayoutBean.ConfigDTO configDTO = layBean.getConfig();
                if (configDTO != null) {
                    selectedBorderColor = configDTO.drawerSelectedBorderColor;
                }
            }
        }

        if (TextUtils.isEmpty(selectedBorderColor)) {
            selectedBorderColor = DEFAULT_SELECTED_BORDER_COLOR;
        }
        try {
            // Parsed only to validate it; an unparseable value falls back to the default, so the
            // later parse in draw cannot throw.
            Color.parseColor(selectedBorderColor);
        } catch (IllegalArgumentException e) {
            selectedBorderColor = DEFAULT_SELECTED_BORDER_COLOR;
        }
        return selectedBorderColor;
    }


    /**
     * 计算抽屉按钮图标宽高
     */
    private float[] calcDrawerIconWidthHeight() {
        if (this.mCenterSourceBitmap == null) {
            return null;
        }

        // 获取基准宽高
        int standardWidth = this.mCenterSourceBitmap.getWidth();
        int standardHeight = this.mCenterSourceBitmap.getHeight();

        float baseScale = HmVirtualDeviceManager.get().getBaseScale();

        LogUtils.i(TAG, "calcWidthHeight baseScale=" + baseScale);

        // 计算实际宽高
        int actualWidth = (int) (standardWidth * screenScale * this.viewBean.getScale() * baseScale);
        int actualHeight = (int) (standardHeight * screenScale * this.viewBean.getScale() * baseScale);

        float scaleWidth = actualWidth / (float) standardWidth;  // 水平缩放比例
        float scaleHeight = actualHeight / (float) standardHeight; // 垂直缩放比例

        return new float[]{scaleWidth, scaleHeight};
    }

    //计算每个选项的宽高
    private void calcDrawerItemWidthHeight(DrawerItemBean drawerItem) {
        if(drawerItem == null){
            return;
        }

        float baseScale = HmVirtualDeviceManager.get().getBaseScale();

        LogUtils.i(TAG, "calcWidthHeight baseScale=" + baseScale);

        // 计算实际宽高
        int actualWidth = (int) (this.viewBean.getPosition().getH() * screenScale * this.viewBean.getScale() * baseScale);
        int actualHeight = (int) (this.viewBean.getPosition().getH() * screenScale * this.viewBean.getScale() * baseScale);

        // 选项宽高与抽屉按钮高度一致
        drawerItem.height = drawerItem.width = height;

        LogUtils.i(TAG, "calcWidthHeight item.width = " + actualWidth + ", item.height = " + actualHeight);
        LogUtils.i(TAG, "calcWidthHeight x =" + x + ", y = " + y);

        this.checkPosition();
    }

    private void calculateDrawerList(Float scale) {
        // Repeats initDrawerData's layout on the existing items without recreating them, so names
        // and transparency stay as they were. A non-null scale is first written into each item's
        // source, which initDrawerItemBitmaps later reads to choose 1x1 bitmaps at scale 0.
        if (hasDrawerList()) {
            List<DrawerItemBean> drawerBeanList = getDrawerList();
            calculateViewBeanCenter();
            int originX;
            if (isRightMode) {
                originX = centerX - width / 2 - ITEM_SPACING;
            } else {
                originX = centerX + width / 2 + ITEM_SPACING;
            }
            for (int i = 0; i < drawerBeanList.size(); i++) {
                DrawerItemBean drawerItem = drawerBeanList.get(i);
                if (null != scale) {
                    drawerItem.getSource().setScale(scale);
                }
                calcDrawerItemWidthHeight(drawerItem);

                if (i == 0 && isRightMode) {
                    originX -= drawerItem.width;
                }
                if (isRightMode) {
                    drawerItem.x = originX - (drawerItem.width + ITEM_SPACING) * i;
                } else {
                    drawerItem.x = originX + (drawerItem.width + ITEM_SPACING) * i;
                }
                drawerItem.centerX = drawerItem.x + drawerItem.width / 2;
                drawerItem.centerY = centerY;
                drawerItem.y = drawerItem.centerY - drawerItem.height / 2;
                drawerItem.updateTextSize();  // 计算固定文字大小
            }
        }
    }

    @Override
    public void notifyBaseScale() {
        // Layout is recalculated before initBitmap so item bitmaps are built at the new item
        // sizes; null keeps each item's own scale.
        super.notifyBaseScale();
        calculateDrawerList(null);
        this.initBitmap();
    }

    @Override
    public void onSave() {
        // The side is decided again because a drag can move the button across the container's
        // middle; the items and bitmaps are then rebuilt for that side.
        this.updateDrawerMode();
        this.initDrawerData();
        this.initBitmap();
    }
    //------------------------------------------触摸事件处理-----------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the base class consumes the event, this control ignores it and returns false.
        boolean result = super.onTouchEvent(event);
        if (result) {
            return false;
        }


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only one pointer is tracked: a second finger landing while the control is
                // pressed is ignored.
                if (!isPressed) {
                    // 记录触摸位置
                    this.downX = event.getX(event.getActionIndex());
                    this.downY = event.getY(event.getActionIndex());

                    LogUtils.d(TAG, String.format(
                            Locale.ENGLISH,
                            "down point: x = %.2f, y = %.2f",
                            this.downX, this.downY));

                    // 检查是否在抽屉按钮区域
                    isInDrawerButton = HmVirtualDeviceUtils.isInRect(downX, downY, this.mRect);
                    // The list is hit-tested only while open or in edit mode, against each item's
                    // layout x and y and not its animated offset.
                    isInDrawerList = false;


                    // 检查是否在抽屉列表区域
                    if ((isOpen || HmVirtualDeviceManager.editMode) && hasDrawerList()) {
                        List<DrawerItemBean> childs = getDrawerList();
                        for (int i = 0; i < childs.size(); i++) {
                            DrawerItemBean child = childs.get(i);
                            if(child == null || child.getPosition() == null){
                                continue;
                            }
                            int itemWidth = child.width;
                            int itemHeight = child.height;
                            int itemX = child.getX();
                            int itemY = child.getY();

                            LogUtils.d(TAG, String.format(
                                    Locale.ENGLISH,
                                    "down point, item %d x = %d, y = %d, width = %d, height = %d",
                                    i, itemX, itemY, itemWidth, itemHeight));

                            if (downX >= itemX && downX <= itemX + itemWidth
                                    && downY >= itemY && downY <= itemY + itemHeight) {
                                isInDrawerList = true;

                                // Shows the item's down bitmap until the release resets every item
                                // to its up bitmap.
                                child.setItemCurrentBitmap(child.getItemDownBitmap());
                                if (this.viewListener != null && !HmVirtualDeviceManager.editMode) {
                                    // Action 0 sends the item's keys as pressed. Action 1 follows
                                    // when this pointer lifts or is cancelled, wherever it ends.
                                    this.viewListener.onBtnTouchEvent(0, child.getSource().getKeys(), this.sourceType, child.getSource().getKeyType());
                                }
                                // Stops at the first item hit, so at most one item sends a press
                                // per touch.
                                break;
                            }
                        }
                    }

                    // 按下了抽屉按钮或选项
                    if (isInDrawerButton || isInDrawerList) {
                        // The pointer is claimed only when it hit the button or an item; the id is
                        // registered with the manager and removed on release.
                        nowPointID = event.getPointerId(event.getActionIndex());
                        HmVirtualDeviceManager.get().addPointID(nowPointID);

                        // 触发触觉反馈
                        if (HmVirtualDeviceManager.ableVibrator == true) {
                            // Vibrates only when the shared vibrator flag is on.
                            HmVirtualDeviceUtils.vibrator(mCtx);
                        }

                        downTime = SystemClock.uptimeMillis();
                        // The press time feeds the click test on release.
                        isPressed = true;

                        // 背景
                        mDrawerBitmap = mDrawerUpBitmap;

                        // 编辑模式下保存初始触摸位置
                        if (HmVirtualDeviceManager.editMode) {
                            // Start point for drag deltas in edit mode.
                            lastX = event.getX(event.getActionIndex());
                            lastY = event.getY(event.getActionIndex());
                            mHmVirtualAlignLinesHelper.isMovingState = isPressed;
                        }

                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only in edit mode, and only with the pointer that pressed this control.
                if (isPressed && HmVirtualDeviceManager.editMode) {
                    // 寻找当前触点
                    boolean foundPointer = false;
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        if (event.getPointerId(i) == nowPointID) {
                            foundPointer = true;
                            break;
                        }
                    }

                    if (foundPointer) {
                        // 计算移动距离
                        float dx = event.getX(event.findPointerIndex(nowPointID)) - lastX;
                        float dy = event.getY(event.findPointerIndex(nowPointID)) - lastY;

                        // 移动整个控件
                        int newX = (int) (x + dx);
                        int newY = (int) (y + dy);
                        // Each axis is clamped separately by checkX and checkY.
                        x = checkX(newX);
                        y = checkY(newY);


                        // The center is refreshed so the item row below stays on the button's
                        // vertical center.
                        calculateViewBeanCenter();
                        LogUtils.d(TAG, String.format(Locale.ENGLISH, "move x = %d, y = %d", x, y));


                        // 更新起始点
                        lastY = event.getY(event.findPointerIndex(nowPointID));
                        lastX = event.getX(event.findPointerIndex(nowPointID));

                        // 更新对齐线
                        //更新编辑框
                        mHmVirtualAlignLinesHelper.updateAlignLinesView(x, y, width, height);
                        mHmVirtualAlignLinesHelper.isMovingState = isPressed;


                        //计算抽屉列表的位置
                        if (hasDrawerList()) {

                            //当前的Y轴
                            int currentY = centerY;


                            int originX;
                            if (isRightMode) {
                                //原点坐标X
                                originX = this.x - ITEM_SPACING;

                                //原点坐标
                                originX = originX - height;
                            } else {
                                //原点坐标
                                originX = this.x + width + ITEM_SPACING;
                            }

                            List<DrawerItemBean> itemList = this.getDrawerList();
                            for (int i = 0; i < itemList.size(); i++) {
                                DrawerItemBean item = itemList.get(i);

                                int itemW = item.width;
                                int itemH = item.height;

                                int itemX;
                                if (isRightMode) {
                                    itemX = (originX - (itemW + ITEM_SPACING) * i);
                                } else {
                                    itemX = (originX + (itemW + ITEM_SPACING) * i);
                                }

                                item.centerX = itemX + itemW / 2;
                                item.centerY = currentY;
                                int itemY = item.centerY - itemH / 2;
                                item.setX(itemX);
                                item.setY(itemY);
                            }
                        }

                        // Consumed only while the tracked pointer is still present; otherwise the
                        // event falls through and returns false.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared on any lift or cancel, even for a pointer this control does not track.
                mHmVirtualAlignLinesHelper.isMovingState = false;
                // Only the pointer recorded on down ends the press.
                if (isPressed && (event.getPointerId(event.getActionIndex()) == nowPointID)) {
                    isPressed = false;

                    float endX = event.getX(event.getActionIndex());
                    float endY = event.getY(event.getActionIndex());

                    LogUtils.d(TAG, String.format(
                            Locale.ENGLISH,
                            "up point: x = %.2f, y = %.2f",
                            endX, endY));

                    // A click is a release within INTERVAL milliseconds of the down that moved
                    // less than 10 pixels on each axis.
                    boolean isClick = (SystemClock.uptimeMillis() - downTime) < INTERVAL &&
                            Math.abs(endX - downX) < 10 && Math.abs(endY - downY) < 10;

                    // 重置背景
                    mDrawerBitmap = mDrawerUpBitmap;

                    // 抽屉列表
                    if (hasDrawerList()) {
                        List<DrawerItemBean> childs = this.getDrawerList();
                        for (int i = 0; i < childs.size(); i++) {
                            DrawerItemBean child = childs.get(i);
                            if(child == null){
                                continue;
                            }
                            int itemCurrentX;
                            int itemCurrentY;
                            if (isRightMode) {
                                itemCurrentX = child.getX();
                                itemCurrentY = child.getY();
                            } else {
                                itemCurrentX = child.getX();
                                itemCurrentY = child.getY();
                            }


                            // Every item returns to its up bitmap before the hit test, undoing the
                            // down bitmap set on press.
                            child.itemCurrentBitmap = child.itemUpBitmap;

                            int itemWidth = child.width;
                            int itemHeight = child.height;


                            LogUtils.d(TAG, String.format(
                                    Locale.ENGLISH,
                                    "up point, item %d x = %d, y = %d, width = %d, height = %d",
                                    i, itemCurrentX, itemCurrentY, itemWidth, itemHeight));

                            // Hit tests use the layout x and y, the same rectangles as the down
                            // test.
                            boolean isDown = downX >= itemCurrentX && downX <= itemCurrentX + itemWidth &&
                                    downY >= itemCurrentY && downY <= itemCurrentY + itemHeight;
                            // The release point is tested with the same bounds; outside edit mode
                            // it does not decide whether keys are released.
                            boolean isUp = endX >= itemCurrentX && event.getX(event.getActionIndex()) <= itemCurrentX + itemWidth &&
                                    endY >= itemCurrentY && event.getY(event.getActionIndex()) <= itemCurrentY + itemHeight;

                            // In edit mode an item counts only when both the down and the up points
                            // fall inside it; otherwise the pressed item's keys are always released.
                            if (isDown && (isUp || !HmVirtualDeviceManager.editMode)) {
                                //选择了哪些位置
                                if (HmVirtualDeviceManager.editMode) {
                                    // In edit mode a selected control shows the item's down
                                    // bitmap, and an unselected one its up bitmap.
                                    child.setItemCurrentBitmap(this.isEditMode ? child.itemDownBitmap : child.itemUpBitmap);
                                }
                                //按键的点击 松开事件的回调
                                if (this.viewListener != null) {
                                    if (!HmVirtualDeviceManager.editMode) {
                                        this.viewListener.onBtnTouchEvent(1, child.getSource().getKeys(), this.sourceType, child.getSource().getKeyType());
                                    } else {
                                        // 编辑模式点击发监听器
                                        if (isClick) {
                                            // An edit-mode click on an item reports this whole
                                            // control, not the item.
                                            this.viewListener.onClickListener(this);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 检查抽屉按钮是否被点击
                    if (isInDrawerButton && isClick) {
                        LogUtils.d(TAG, "Click detected - toggling drawer state");
                        if (HmVirtualDeviceManager.editMode) {
                            this.viewListener.onClickListener(this);
                        } else {
                            this.toggleDrawer();
                        }
                    }

                    // checkPosition and updateRect run once at the end of an edit-mode touch, not
                    // on each move.
                    if (HmVirtualDeviceManager.editMode) {
                        //作用于抽屉选项到边框一致
                        checkPosition();
                        updateRect();
                    }
                    // Releases the pointer id claimed on down and clears both hit flags for the
                    // next touch.
                    HmVirtualDeviceManager.get().removePointID(nowPointID);
                    isInDrawerButton = false;
                    isInDrawerList = false;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 检查横坐标是否超出边界
     *
     * @param tempX 目标横坐标
     * @return
     */
    private int checkX(int tempX) {
        // Clamps x so the button stays between the edge margin and the right edge minus the margin
        // and the button width: screen width 1920, width 80, unselected allows 3 to 1837. Only the
        // button's width is used, not the item row.
        int maxHeight = width;
        int optimizeBorder = RECT_OFFSET;
        if (this.isEditMode) {
            optimizeBorder = EDITING_BG_PADDING + RECT_OFFSET;
        }
        int maxScreenW = screenWidth - optimizeBorder;
        if (tempX < optimizeBorder) {
            tempX = optimizeBorder;
        } else if (tempX > maxScreenW - maxHeight) {
            tempX = maxScreenW - maxHeight;
        }
        return tempX;
    }

    /**
     * 检查纵坐标是否超出边界
     *
     * @param tempY 目标纵坐标
     * @return
     */
    private int checkY(int tempY) {
        // Same clamp vertically with the button height: screen height 1080, height 80, selected
        // allows 19 to 981.
        int optimizeBorder = RECT_OFFSET;
        if (this.isEditMode) {
            optimizeBorder = EDITING_BG_PADDING + RECT_OFFSET;
        }
        int maxBegin = 0 + optimizeBorder;
        int maxScreenH = screenHeight - optimizeBorder;
        if (tempY < maxBegin) {
            tempY = maxBegin;
        } else if (tempY > maxScreenH - height) {
            tempY = maxScreenH - height;
        }
        return tempY;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void startShake(float duration, float rad) {
        // Items get their shake data before the inherited shake starts for the button.
        this.initDrawerItemShakeData(duration, rad);
        super.startShake(duration, rad);
    }

    @Override
    public void prepareShake() {
    }

    //初始化抖动数据
    @SuppressLint("NewApi")
    private void initDrawerItemShakeData(Float duration, Float rad) {

        // 创建每个方向键的随机数据
        Map<DrawerItemBean, float[]> shakeDataMap = new HashMap<DrawerItemBean, float[]>();
        Random random = new Random();
        if (hasDrawerList()) {
            List<DrawerItemBean> childs = getDrawerList();
            for (DrawerItemBean data : childs) {
                if (data == null) {
                    continue;
                }
                // Each item gets a random period and displacement in [0, 1).
                float currentDuration = random.nextFloat();  // 随机周期
                float currentRad = random.nextFloat();       // 随机位移

                // 检查相邻按键
                for (DrawerItemBean other : childs) {
                    // Skips the item itself and null entries.
                    if (other == data || other == null) continue;

                    // 检查是否相邻
                    if (checkAdjacent(data, other)) {
                        float[] otherData = shakeDataMap.get(other);
                        if (otherData == null) {
                            otherData = new float[]{0f, 0f};
                        }
                        float otherRad = otherData[1];
                        // 如果相邻的按键已经有相似的位移，重新生成
                        while (Math.abs(currentRad - otherRad) < 0.4f) {
                            currentRad = random.nextFloat();
                        }
                    }
                }

                // Stored so that later items can compare against this displacement.
                shakeDataMap.put(data, new float[]{currentDuration, currentRad});

            }

            // 应用随机数据
            for (DrawerItemBean data : childs) {
                if (data == null) continue;
                float[] shakeData = shakeDataMap.get(data);

                float durationValue = shakeData[0];
                float radValue = shakeData[1];

                // startShake passes boxed primitives, so on that path both are non-null and the
                // given values replace the random ones for every item.
                if (duration != null && rad != null) {
                    durationValue = duration.floatValue();
                    radValue = rad.floatValue();
                }
                data.startShake(durationValue, radValue);
            }
        }
    }

    //检查是否相邻
    private boolean checkAdjacent(DrawerItemBean data1, DrawerItemBean data2) {
        // Compares top-left x and y; items within 20 pixels on either axis count as adjacent.
        // Items in one row share y, so any two of them qualify.
        float data1CenterX = data1.getX();
        float data1CenterY = data1.getY();
        float data2CenterX = data2.getX();
        float data2CenterY = data2.getY();

        // 如果X或Y相近，说明在同一行或列
        return Math.abs(data1CenterX - data2CenterX) <= 20 ||
                Math.abs(data1CenterY - data2CenterY) <= 20;
    }

    @Override
    public void stopShake() {
        // Stops the button's shake, then each item's.
        super.stopShake();
        if (hasDrawerList()) {
            List<DrawerItemBean> childs = getDrawerList();
            for (DrawerItemBean childData : childs) {
                if (childData == null) continue;
                childData.stopShake();
            }

        }
    }

    // 设置透明度的方法
    @Override
    public void setTransparency(float transparency) {
        // Applies the same transparency to every item so the group fades together.
        super.setTransparency(transparency);

        //设置子类
        if (hasDrawerList()) {
            List<DrawerItemBean> childs = getDrawerList();
            for (DrawerItemBean childData : childs) {
                if (childData == null) continue;
                childData.setTransparency(transparency);
            }

        }
    }

    @Override
    public void changeScale(float scale) {
        // The new scale is written into every item's source before the layout is redone and the
        // bitmaps rebuilt.
        super.changeScale(scale);
        calculateDrawerList(scale);
        this.initBitmap();
    }

    @Override
    public void changeName(String name) {
        super.changeName(name);
    }


    private int dp2Px(int dp) {
        // Truncates: 1 dp at density 2.75 gives 2 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mCtx.getResources().getDisplayMetrics());
    }

    @Override
    public void drawBitmapAnim(Canvas canvas) {
        // Draws the inherited bitmap turned by currentAngle with its center at currentX, currentY:
        // the matrix rotates about the bitmap's own center, then translates that center to the
        // target point.
        if(this.bitmap ==null || this.matrix == null || canvas == null) return;
        canvas.save();
        matrix.reset();
        float pivotX = bitmap.getWidth() / 2f;
        float pivotY = bitmap.getHeight() / 2f;
        matrix.postRotate(currentAngle, pivotX, pivotY);
        matrix.postTranslate(currentX - pivotX, currentY - pivotY);
        canvas.drawBitmap(bitmap, matrix,this.mBitmapPaint);


        // Right mode uses the plain icon and left mode the pre-rotated one, matching
        // drawDrawerIcon's fixed edit-mode angles of 0 and 180.
        Bitmap mCenterAnimBitmap = isRightMode ? mCenterBitmap: mCenterMirrorBitmap;
        if(mCenterAnimBitmap != null){
            matrix.reset();
            float mCenterAnimBitmapPivotX = mCenterAnimBitmap.getWidth() / 2f;
            float mCenterAnimBitmapPivotY = mCenterAnimBitmap.getHeight() / 2f;
            matrix.postRotate(this.currentAngle, mCenterAnimBitmapPivotX, mCenterAnimBitmapPivotY);
            matrix.postTranslate(this.currentX - mCenterAnimBitmapPivotX, this.currentY - mCenterAnimBitmapPivotY);
            canvas.drawBitmap(mCenterAnimBitmap, matrix, this.mBitmapPaint);
        }

        canvas.restore();
    }
}
