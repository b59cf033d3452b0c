/*
 * Holds everything needed to paint one virtual key: its HmVirtualViewBean source, its box (x, y,
 * width, height), state bitmaps, text paints and the pose used while shaking. calcName and
 * updateTextSize derive the label and font sizes from the source and height. drawBitmap and
 * drawText paint the key at rest, while drawBitmapAnim and drawTextAnim paint it through the
 * shared matrix. startShake drives currentAngle, currentX and currentY from two looping animators,
 * and drawBitmapAnim rebuilds matrix from them. drawTextAnim reuses whatever matrix drawBitmapAnim
 * last built.
 */
package com.privilin.hmcp.virtual.bean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.RequiresApi;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;

import java.util.Locale;
import java.util.Random;

public class DrawerItemBean {
    private final static String TAG = "DrawerItemBean";

    public HmVirtualViewBean source; //基本数据来源
    /**
     * 将原始key拼接而成，常驻显示在draw的上半部分。
     * 例如外部传入的两个原始按键为 w,a ;则显示拼接后的 w+a
     */
    public String rawName;
    public String name;// 菜单名字
    /**
     * Top-left corner of the key's box; the shake pose and drawTextAnim both measure from it.
     */
    public int x;
    public int y;
    public int centerX;
    public int centerY;
    public int width;
    public int height;

    public Bitmap itemUpBitmap;
    public Bitmap itemDownBitmap;
    public Bitmap itemCurrentBitmap;

    // 展示在虚拟按键中间的 icon
    public Bitmap itemCenterBitmap;

    public float itemOffset = 0;
    public float startOffset = 0;
    public float endOffset = 0;
    public float relativeOffset = 0;

    /**
     * Pose while shaking: currentX and currentY are where the up bitmap's centre is drawn, and
     * currentAngle is its rotation in degrees.
     */
    public float currentX;
    public float currentY;
    public float currentAngle;

    public Matrix matrix;
    public Matrix centerIconMatrix;

    public Paint mRawTextPaint;
    public Paint mTextPaint;
    public Canvas mCanvas;



    public static final long ANIM_DURATION_ROTATE = 400; // 单次摇动周期时间，单位毫秒
    public static final long ANIM_DURATION_MOVE = 400; // 单次环绕周期时间，单位毫秒
    public static final float MAX_ANGLE = 4.5f; // 最大摇动角度
    // 镜像轮盘中间 icon 偏移
    public final int ROCKER_CENTER_BITMAP_SCALE = 5;

    public boolean needShowRawKey;
    /**
     * 展示raw key时主文字的上移偏移
     */
    public int textShowRawOffsetY;


    public ValueAnimator rotateAnim;
    public ValueAnimator moveAnim;
    // 虚拟按钮偏移半径
    public final float radius = 3f;
    public Random random;

    /**
     * Only sized in updateTextSize, and only when something else has assigned it; this class never
     * creates it.
     */
    public Paint rockerCenterTextPaint;


    public DrawerItemBean() {
        matrix = new Matrix();
        centerIconMatrix = new Matrix();
        currentAngle = 0f;
        currentX = 0f;
        currentY = 0f;
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mRawTextPaint = new Paint();
        mRawTextPaint.setColor(Color.WHITE);
        mRawTextPaint.setAntiAlias(true);
        mRawTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Scales the paint's current alpha rather than replacing it, then restores it so the shared
     * paint keeps the setTransparency level: a paint alpha of 127 with alpha 0.5 draws at 63.
     */
    private void drawTextWithAlpha(Canvas canvas, String text, float x, float y, Paint paint, float alpha) {
        if (canvas == null || text == null || paint == null) {
            return;  // 空指针检查
        }
        int originalAlpha = paint.getAlpha();
        paint.setAlpha((int) (originalAlpha * alpha));
        canvas.drawText(text, x, y, paint);
        paint.setAlpha(originalAlpha);
        LogUtils.d(TAG, String.format(Locale.ENGLISH, "Drawing text with alpha: %.2f, text: %s", alpha, text));
    }

    /**
     * Joins every key with + (keys w and a give w+a). An empty name falls back to rawName and
     * hides the raw line. More than one key, or a single key different from the name, shows the
     * raw line. A single key equal to the name leaves the flag as it was.
     */
    public void calcName() {
        name = source.getName();
        StringBuilder builder = new StringBuilder();
        for (HmVirtualViewBean.KeysDTO keysDTO : source.getKeys()) {
            builder.append(keysDTO.getKey()).append("+");
        }
        // Drops the trailing +; an empty key list leaves rawName empty.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        rawName = builder.toString();
        if (TextUtils.isEmpty(name)) {
            needShowRawKey = false;
            name = rawName;
        } else if (source.getKeys() != null && source.getKeys().size() > 1) {
            needShowRawKey = true;
        } else if (source.getKeys() != null && source.getKeys().size() == 1
                && !name.equals(source.getKeys().get(0).getKey())) {
            needShowRawKey = true;
        }
        LogUtils.i(TAG, "needShowDraw=" + needShowRawKey + ";" + source.getName());
    }

    /**
     * centerX and centerY here are the top-left of the bitmap, not its centre. The centre icon is
     * centred in the width by height box with integer halves, so width 120 and an icon 40 wide put
     * it 40 px right of that corner.
     */
    public void drawBitmap(Canvas canvas, Bitmap itemBitmap, int centerX, int centerY, Paint paint) {
        if (canvas == null || itemBitmap == null || paint == null) {
            return;
        }
        canvas.drawBitmap(itemBitmap, centerX, centerY, paint);

        if (itemCenterBitmap != null) {
            int bitmapWidth = itemCenterBitmap.getWidth();
            int bitmapHeight = itemCenterBitmap.getHeight();
            int drawX = centerX + (width - bitmapWidth) / 2;
            int drawY = centerY + (height - bitmapHeight) / 2;

            canvas.drawBitmap(itemCenterBitmap, drawX, drawY, paint);
            LogUtils.d(TAG, String.format(Locale.ENGLISH, "draw center pic bitmapWidth = %d, bitmapHeight = %d, centerX = %d, centerY = %d, width = %d, height = %d", bitmapWidth, bitmapHeight, drawX, drawY, width, height));
        }
    }


    public void drawBitmapAnim(Canvas canvas, Paint paint) {
        if (itemUpBitmap == null || matrix == null || canvas == null || paint == null) {
            return;
        }
        canvas.save();
        matrix.reset();

        // 绘制大 Bitmap
        float bitmapCenterX = itemUpBitmap.getWidth() / 2.0f;
        float bitmapCenterY = itemUpBitmap.getHeight() / 2.0f;
        // Rotation is about the bitmap's own centre, and the translation then puts that centre on
        // (currentX, currentY): a 100 px wide bitmap with currentX 250 has its left edge at 200.
        matrix.postRotate(currentAngle, bitmapCenterX, bitmapCenterY);
        matrix.postTranslate(currentX - bitmapCenterX, currentY - bitmapCenterY);
        canvas.drawBitmap(itemUpBitmap, matrix, paint);

        // 绘制 itemCenterBitmap（如果存在）
        if (itemCenterBitmap != null) {
            // The centre icon gets its own matrix so it turns about its own centre yet lands on
            // the same point as the big bitmap.
            centerIconMatrix.reset();
            float minBitmapCenterX = itemCenterBitmap.getWidth() / 2.0f;
            float minBitmapCenterY = itemCenterBitmap.getHeight() / 2.0f;
            centerIconMatrix.postRotate(currentAngle, minBitmapCenterX, minBitmapCenterY);
            centerIconMatrix.postTranslate(currentX - minBitmapCenterX, currentY - minBitmapCenterY);
            canvas.drawBitmap(itemCenterBitmap, centerIconMatrix, paint);
        }

        canvas.restore();
    }


    public void drawText(Canvas canvas, int x, int y, float alpha, boolean isRockerCenter) {
        // Text comes from getName(), the source's name, so a key whose source name is null or
        // empty draws nothing here even when calcName filled name from the raw keys.
        if (getHideText()) {
            return;
        }
        String text = getName();
        if (text != null && !text.isEmpty()) {
            // ascent is negative, so half of |ascent + descent| is how far the baseline sits below
            // the box middle for centred glyphs: ascent -30 and descent 8 give 11.
            int baseLineY = (int) (Math.abs(mTextPaint.ascent() + mTextPaint.descent()) / 2);
            // y1 为正常居中的基线，展示 raw key 时上移
            int y1 = height / 2 + y + baseLineY;

            // 绘制原始键文本
            if (needShowRawKey && HmVirtualDeviceManager.showRawKey) {
                // With the raw line shown, the main text moves up by textShowRawOffsetY and the
                // raw text goes below it, lower by half a main text size plus an eighth of height.
                // Height 80 gives size 20 and offset 8, so the raw baseline sits 20 px under the
                // raised main baseline.
                y1 = y1 - textShowRawOffsetY;
                // The animated branch passes mTextPaint only for its null check and draws with
                // mRawTextPaint; it ignores alpha, so only the setTransparency levels apply while
                // shaking.
                if (HmVirtualDeviceManager.editMode && Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !isRockerCenter) {
                    drawTextAnim(canvas, rawName, width / 2f + x, y1 + mTextPaint.getTextSize() / 2f + height / 8f, mTextPaint, mRawTextPaint);
                } else {
                    drawTextWithAlpha(canvas, rawName, width / 2f + x, y1 + mTextPaint.getTextSize() / 2f + height / 8f, mRawTextPaint, alpha);
                }
            }
            // 绘制文本
            if (HmVirtualDeviceManager.editMode && Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !isRockerCenter) {
                drawTextAnim(canvas, name, width / 2f + x, y1, mTextPaint, mTextPaint);
            } else {
                drawTextWithAlpha(canvas, text, width / 2 + x, y1, mTextPaint, alpha);
            }
        }
    }

    /**
     * Draws with tPaint at (x, y), moved and turned with the key by the shake matrix, which maps
     * the item's own frame, whose origin is (this.x, this.y).
     */
    public void drawTextAnim(Canvas canvas, String text, float x, float y, Paint textPaint, Paint tPaint) {
        if (TextUtils.isEmpty(text) || textPaint == null || canvas == null) {
            return;
        }
        // Worked case at angle 0: width and bitmap width 120, x 300 and currentX 363 make matrix
        // translate by 303. The -this.x step then leaves a 3 px shift, which is the key's own
        // orbit offset.
        canvas.save();
        canvas.concat(matrix);
        canvas.translate(-this.x, -this.y);
        canvas.drawText(text, x, y, tPaint);
        canvas.restore();
    }

    public String getName() {
        if (source.getName() == null) {
            return "";
        }
        return source.getName();
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public float getEndOffset() {
        return endOffset;
    }

    public boolean getHideText() {
        return source.getHideText();
    }

    public Bitmap getItemCurrentBitmap() {
        return itemCurrentBitmap;
    }

    public Bitmap getItemDownBitmap() {
        return itemDownBitmap;
    }

    public float getItemOffset() {
        return itemOffset;
    }

    public Bitmap getItemUpBitmap() {
        return itemUpBitmap;
    }

    public HmVirtualViewBean.PositionDTO getPosition() {
        return source.getPosition();
    }

    public HmVirtualViewBean getSource() {
        return source;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setEndOffset(float endOffset) {
        this.endOffset = endOffset;
    }

    public void setItemCurrentBitmap(Bitmap itemCurrentBitmap) {
        this.itemCurrentBitmap = itemCurrentBitmap;
    }

    public void setItemDownBitmap(Bitmap itemDownBitmap) {
        this.itemDownBitmap = itemDownBitmap;
    }

    public void setItemOffset(float itemOffset) {
        this.itemOffset = itemOffset;
    }

    public void setItemUpBitmap(Bitmap itemUpBitmap) {
        this.itemUpBitmap = itemUpBitmap;
    }

    public void setSource(HmVirtualViewBean source) {
        this.source = source;
    }

    public void setStartOffset(float startOffset) {
        this.startOffset = startOffset;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * transparency 0.5 gives text alpha 127 and raw text alpha 102; the raw line is always at 80%
     * of the main text's level.
     */
    public void setTransparency(float transparency) {
        if (mTextPaint != null) {
            int alphaValue = (int) (transparency * 255);
            mTextPaint.setAlpha(alphaValue); // 设置文字绘制的透明度
        }
        if (mRawTextPaint != null) {
            // 设置原始键文字的透明度为80%
            int rawTextAlpha = (int) (transparency * 255 * 0.8f);
            mRawTextPaint.setAlpha(rawTextAlpha);
        }
    }


    @RequiresApi(api = 22)
    public void startShake(float progressRotate, float progressMove) {

        // 处理旋转动画
        rotateAnim = ValueAnimator.ofFloat(-MAX_ANGLE, MAX_ANGLE, -MAX_ANGLE);
        rotateAnim.setDuration(ANIM_DURATION_ROTATE);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        // setFrameDelay is static, so the 16 ms frame delay applies to every ValueAnimator in the
        // process.
        ValueAnimator.setFrameDelay(16);

        // 更新监听器
        rotateAnim.addUpdateListener(animation -> {
            currentAngle = (float) animation.getAnimatedValue();
        });

        rotateAnim.start();
        rotateAnim.setCurrentPlayTime((long) (progressRotate * ANIM_DURATION_ROTATE));
        rotateAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // 每次重复时重置起始时间，确保动画平滑
                long currentPlayTime = rotateAnim.getCurrentPlayTime();
                rotateAnim.setCurrentPlayTime(currentPlayTime % ANIM_DURATION_ROTATE);
            }
        });
        rotateAnim.start();

        // 处理移动动画
        moveAnim = ValueAnimator.ofFloat(0f, 1f);
        moveAnim.setDuration(ANIM_DURATION_MOVE);
        moveAnim.setRepeatCount(ValueAnimator.INFINITE);
        moveAnim.setInterpolator(new LinearInterpolator());

        moveAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // One full circle of radius 3 px per cycle around the box centre: value 0.25 gives an
            // angle of π/2, so the centre moves 3 px down.
            float angle = (float) (2 * Math.PI * value);

            currentX = x + width / 2f + radius * (float) Math.cos(angle);
            currentY = y + height / 2f + radius * (float) Math.sin(angle);

        });

        // Scales progressMove by ANIM_DURATION_ROTATE, which equals ANIM_DURATION_MOVE at 400 ms,
        // into an initial play time set before start().
        moveAnim.setCurrentPlayTime((long) (progressMove * ANIM_DURATION_ROTATE));
        moveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // 每次重复时重置起始时间，确保动画平滑
                long currentPlayTime = moveAnim.getCurrentPlayTime();
                moveAnim.setCurrentPlayTime(currentPlayTime % ANIM_DURATION_MOVE);
            }
        });
        moveAnim.start();
    }

    public void stopShake() {
        // Puts the pose back to rest, so a following drawBitmapAnim draws the up bitmap unrotated
        // and centred on the box.
        currentAngle = 0f;
        currentX = x + width / 2f;
        currentY = y + height / 2f;

        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        if (moveAnim != null) {
            moveAnim.cancel();
        }
    }

    /**
     * Needs calcName to have set name first, or it returns without sizing anything. All sizes
     * follow height: at 96 px a name under 4 characters gets 24 and a longer one 20. At the same
     * height textShowRawOffsetY is 9 (9.6 truncated), raw text is 16 and rocker centre text is
     * 9.6.
     */
    public void updateTextSize() {
        if (mTextPaint == null || mRawTextPaint == null || name == null) {
            return;  // 防止空指针
        }

        // 更新主文字大小：对于4个及以上字符使用更小的系数
        if (name.length() < 4) {
            mTextPaint.setTextSize(height * 1.0f / 4);
        } else {
            mTextPaint.setTextSize(height * 1.0f / 4.8f);
        }

        // 更新原始键文字设置
        textShowRawOffsetY = (int) (height * 1.0f / 10);
        mRawTextPaint.setTextSize(height * 1.0f / 6);

        // 更新 rocker 中心文字大小
        if (rockerCenterTextPaint != null) {
            rockerCenterTextPaint.setTextSize(height * 1.0f / 5 / 2);
        }
    }
}
