/*
 * Keeps popup defaults in public static fields and provides a fluent builder for XPopup popups.
 * Each builder setter writes one field of the builder's single PopupInfo and returns the builder
 * for chaining. applyTo, createConfirmView and buildImageViewer assign that PopupInfo object to
 * the popup they return. Only the reference is assigned, so every popup made by one builder shares
 * it and reflects later setter calls. asConfirm and createImageViewer supply fixed arguments and
 * delegate to those factories. The static getters and setter touch the shared fields directly, so
 * a change reaches every later reader.
 */
package popup;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;

import java.util.List;

public class PopupDefaults
{

    /**
     * Opaque ARGB color (alpha 0xFF) returned by getDarkBgColor. Being public, static and
     * non-final, any assignment changes it for every caller in the process.
     */
    public static int darkBgColor = 0xFF121212;

    public static int delayMillis = 300;

    /**
     * ARGB black with alpha 0x55 (85 of 255, about a third opaque), returned by getShadowColor. It
     * is separate from the per-builder shadowBgColor set through setShadowBgColor.
     */
    public static int shadowColor = 0x55000000;


    /**
     * buildImageViewer declares parameters with the same names that shadow these static
     * placeholder fields, and createImageViewer passes its own values, so neither builder method
     * reads them.
     */
    public static int placeholderColor = Color.TRANSPARENT;

    /**
     * ARGB black at alpha 0x7F (127 of 255, about half opaque). setPlaceholderStrokeColor below
     * changes it process-wide.
     */
    public static int placeholderStrokeColor = 0x7F000000;

    public static int placeholderRadius = 0;

    public static int defaultFlag = 0;



    /**
     * Every setter mutates the final info object and returns this, and each factory attaches that
     * same object to the view it creates. Popups that need different settings therefore need
     * separate builders.
     */
    public static class PopupBuilder {
        public Context context;
        /**
         * Created once per builder and never replaced, so all setters and all popups built from
         * this builder refer to the same PopupInfo.
         */
        public final PopupInfo info = new PopupInfo();


        /**
         * Stored as given and used later as the Context of each view that createConfirmView and
         * buildImageViewer construct. It is not checked for null here.
         */
        public PopupBuilder(Context context) {
            this.context = context;

        }


        //
        //--///////////////////////////---- PopupInfo配置 ----///////////////////////////--//

        /**
         * 是否作为普通View使用
         *
         * @param isViewMode
         * @return
         */
        public PopupBuilder setViewMode(boolean isViewMode) {
            info.isViewMode = isViewMode;
            return this;
        }

        /**
         * 是否允许拖拽
         *
         * @param enableDrag
         * @return
         */
        public PopupBuilder setEnableDrag(boolean enableDrag) {
            info.enableDrag = enableDrag;
            return this;
        }

        /**
         * 是否显示状态栏
         *
         * @param hasStatusBar
         * @return
         */
        public PopupBuilder setHasStatusBar(boolean hasStatusBar) {
            info.hasStatusBar = hasStatusBar;
            return this;
        }

        /**
         * 是否显示导航栏
         *
         * @param hasNavigationBar
         * @return
         */
        public PopupBuilder setHasNavigationBar(boolean hasNavigationBar) {
            info.hasNavigationBar = hasNavigationBar;
            return this;
        }

        /**
         * 点击外部是否关闭弹窗
         *
         * @param isDismissOnTouchOutside
         * @return
         */
        public PopupBuilder setDismissOnTouchOutside(Boolean isDismissOnTouchOutside) {

            info.isDismissOnTouchOutside = isDismissOnTouchOutside;

            return this;
        }

        /**
         * 是否具有半透明背景
         *
         * @param hasShadowBg
         * @return
         */
        public PopupBuilder setHasShadowBg(Boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /**
         * 依附的控件
         *
         * @param atView
         * @return
         */
        public PopupBuilder setAtView(View atView) {
            info.atView = atView;
            return this;
        }

        /**
         * 是否水平居中
         *
         * @param isCenterHorizontal
         * @return
         */
        public PopupBuilder setCenterHorizontal(boolean isCenterHorizontal) {
            info.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        /**
         * 是否允许点击穿透
         *
         * @param isClickThrough
         * @return
         */
        public PopupBuilder setClickThrough(boolean isClickThrough) {
            info.isClickThrough = isClickThrough;
            return this;
        }

        /**
         * 是否允许触摸穿透
         *
         * @param isTouchThrough
         * @return
         */
        public PopupBuilder setTouchThrough(boolean isTouchThrough) {
            info.isTouchThrough = isTouchThrough;
            return this;
        }

        /**
         * 软键盘弹出时是否将弹窗移动上去
         *
         * @param isMoveUpToKeyboard
         * @return
         */
        public PopupBuilder setMoveUpToKeyboard(Boolean isMoveUpToKeyboard) {
            info.isMoveUpToKeyboard = isMoveUpToKeyboard;
            return this;
        }

        /**
         * 是否监听返回事件
         *
         * @param isDismissOnBackPressed
         * @return
         */
        public PopupBuilder setDismissOnBackPressed(Boolean isDismissOnBackPressed) {
            info.isDismissOnBackPressed = isDismissOnBackPressed;
            return this;
        }

        /**
         * 是否自动打开软键盘
         *
         * @param autoOpenSoftInput
         * @return
         */
        public PopupBuilder setAutoOpenSoftInput(Boolean autoOpenSoftInput) {
            info.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /**
         * 是否聚焦EditText
         *
         * @param autoFocusEditText
         * @return
         */
        public PopupBuilder setAutoFocusEditText(boolean autoFocusEditText) {
            info.autoFocusEditText = autoFocusEditText;
            return this;
        }

        /**
         * 将当前配置应用到已有弹窗
         */
        public BasePopupView applyTo(BasePopupView popup) {

            // Replaces the popup's popupInfo reference with the builder's shared object rather
            // than merging fields into the old one, and returns the same popup instance.
            popup.popupInfo = this.info;

            return popup;

        }

        /**
         * 关闭时是否销毁
         *
         * @param isDestroyOnDismiss
         * @return
         */
        public PopupBuilder setDestroyOnDismiss(boolean isDestroyOnDismiss) {
            info.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        /**
         * 指定x方向的偏移量
         */
        public PopupBuilder setOffsetX(int offsetX) {
            info.offsetX = offsetX;
            return this;
        }

        /**
         * 指定y方向的偏移量
         */
        public PopupBuilder setOffsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }


        /**
         * 是否自动关闭
         *
         * @param autoDismiss
         * @return
         */
        public PopupBuilder setAutoDismiss(Boolean autoDismiss) {
            info.autoDismiss = autoDismiss;
            return this;
        }



        /**
         * 弹窗的回调
         *
         * @param xPopupCallback
         * @return
         */
        public PopupBuilder setXPopupCallback(XPopupCallback xPopupCallback) {
            info.xPopupCallback = xPopupCallback;
            return this;
        }

        /**
         * 设置是否使用亮色的导航栏
         */
        public PopupBuilder setLightNavigationBar(boolean isLightNavigationBar) {
            // Stored as an int: true becomes 1 and false becomes -1, so this setter never writes
            // any other value into the field.
            info.isLightNavigationBar = isLightNavigationBar ?1:-1;
            return this;
        }

        /**
         * 设置是否使用亮色的状态栏图标
         */
        public PopupBuilder setLightStatusBar(boolean isLightStatusBar) {
            // Same mapping as setLightNavigationBar: true gives 1 and false gives -1.
            info.isLightStatusBar = isLightStatusBar?1:-1;
            return this;
        }

        /**
         *  设置弹窗动画
         */
        public PopupBuilder setPopupAnimation(PopupAnimation popupAnimation) {
            info.popupAnimation = popupAnimation;
            return this;
        }

        /**
         *
         * 设置背景阴影颜色
         * @param shadowBgColor
         * @return
         */
        public PopupBuilder setShadowBgColor(int shadowBgColor) {
            // Sets the color on this builder's PopupInfo alone. The static shadowColor of the
            // outer class is neither read nor changed.
            info.shadowBgColor = shadowBgColor;
            return this;
        }

        /**
         * Stores the color int unchanged in the builder's PopupInfo and returns the builder, like
         * the other setters.
         */
        public PopupBuilder setNavigationBarColor( int navigationBarColor) {
            info.navigationBarColor = navigationBarColor;
            return this;
        }

        /**
         * 使用默认布局创建确认弹窗
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence confirmText,
                                          CharSequence cancelText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean hideCancel) {
            // Delegates with bindLayoutId 0, which createConfirmView passes straight to the
            // ConfirmPopupView constructor.
            return createConfirmView(title, content, confirmText, cancelText, confirmListener, cancelListener,
                    hideCancel, 0);
        }

       /**
         * @param title
         * @param content
         * @param confirmText
         * @param cancelText
         * @param confirmListener
         * @param cancelListener
         * @param hideCancel
         * @param bindLayoutId
         */
        public ConfirmPopupView createConfirmView(CharSequence title, CharSequence content, CharSequence confirmText,
                                                   CharSequence cancelText, OnConfirmListener confirmListener,
                                                   OnCancelListener cancelListener, boolean hideCancel, int bindLayoutId) {
            ConfirmPopupView confirmPopupView = new ConfirmPopupView(context, bindLayoutId);
            // The third argument is passed as null, while title and content go through unchanged.
            confirmPopupView.setTitleContent(title, content, null);
            confirmPopupView.setConfirmText(confirmText);
            confirmPopupView.setCancelText(cancelText);
            confirmPopupView.setListener(confirmListener, cancelListener);
            // Assigned directly to the public field rather than through a setter, after the texts
            // and listeners are set.
            confirmPopupView.isHideCancel = hideCancel;
            // Attaches the builder's shared PopupInfo last, replacing whatever reference the
            // constructor left in the field.
            confirmPopupView.popupInfo = this.info;
            return confirmPopupView;
        }




        /**
         * 使用默认参数创建大图浏览弹窗
         * @return
         */

        public ImageViewerPopupView createImageViewer( ImageView srcView,  int srcViewIndex,
                  List<Object> srcDataList,
                OnSrcViewUpdateListener srcViewUpdateListener,
                  XPopupImageLoader imageLoader) {

            // Fixed choices: not infinite and placeholder shown, with color, stroke color and
            // radius all -1. The save button is shown, the background is Color.rgb(32, 36, 46) and
            // there is no long-press listener (null). Only the five caller arguments vary.
            return buildImageViewer(srcView,  srcViewIndex,   srcDataList,
                    false,   true,   -1, -1,
                    /** 占位矩形的圆角大小*/
                    -1,   true,   Color.rgb(32, 36, 46),
                    srcViewUpdateListener,    imageLoader,   null);


        }

        /**
         * @param  srcView        源ImageView
         * @param position     第一张显示的图的位置
         * @param urls         图片数据源
         isShowPlaceholder   是否显示占位矩形

         placeholderColor    占位矩形的颜色

         placeholderStrokeColor   占位矩形的边框颜色

         placeholderRadius  占位矩形的圆角大小

         isShowSaveButton  是否显示保存按钮

         bgColor 背景颜色
         *
         * @return
         */
        public ImageViewerPopupView buildImageViewer( ImageView srcView, int position,
                  List<Object> urls,   boolean isInfinite,
                                                     boolean isShowPlaceholder,  int placeholderColor,
                                                     int placeholderStrokeColor,
                                                     int placeholderRadius,
                                                     boolean isShowSaveButton, int bgColor,
                                                    OnSrcViewUpdateListener srcViewUpdateListener,
                                                     XPopupImageLoader imageLoader,
                                                    OnImageViewerLongPressListener longPressListener) {

            // Within this method placeholderColor, placeholderStrokeColor and placeholderRadius
            // are the parameters, which shadow the outer class's static fields of the same names.
            // Each chained call receives its argument unchanged, starting with setSrcView taking
            // the source view and its position.
            ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context).setSrcView(srcView, position)
                    .setImageUrls(urls)
                    .isInfinite(isInfinite)
                    .isShowPlaceholder(isShowPlaceholder)
                    .setPlaceholderColor(placeholderColor)
                    .setPlaceholderStrokeColor(placeholderStrokeColor)
                    .setPlaceholderRadius(placeholderRadius)
                    .isShowSaveButton(isShowSaveButton)
                    .setBgColor(bgColor)
                    .setSrcViewUpdateListener(srcViewUpdateListener)
                    .setXPopupImageLoader(imageLoader)
                    .setLongPressListener(longPressListener);

            // Shares the builder's PopupInfo with the viewer, as createConfirmView and applyTo do.
            imageViewerPopupView.popupInfo = this.info;
            return imageViewerPopupView;

        }


    }


    /**
     * Starts as null and no method of this class assigns it, so readers must handle null.
     */
    public static PointF lastTouchPoint;



    public static int getPlaceholderColor() {
        return placeholderColor;
    }


    public static int getDarkBgColor() {
        return darkBgColor;
    }


    /**
     * Writes the static field, so every later getPlaceholderStrokeColor call in the process sees
     * the new stroke color.
     */
    public static void setPlaceholderStrokeColor(int placeholderStrokeColor) {
        PopupDefaults.placeholderStrokeColor = placeholderStrokeColor;
    }



    public static int getPlaceholderStrokeColor() {
        return placeholderStrokeColor;
    }



    public static int getShadowColor() {
        return shadowColor;
    }


    public static int getDelayMillis() {
        return delayMillis;
    }




}
