package com.calmevel.zubajie.common.widget.utils;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import f.i0.a.l.a;
import f.i0.a.m.a.b;
import f.i0.a.m.d.d_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a minimum width and height and a maximum size in bytes; a() returns a set holding only
 * GIF.
 */
public class GifSizeFilter extends a {

    public int minWidth;
    public int minHeight;
    public int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> a() {
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public b b(Context context, Item item) {
        // Null means no error is reported, both here when c is false and at the end.
        if (!c(context, item)) return null;

        // Rejects GIFs below the minimum dimensions or above the maximum byte size
        Point size = d_2.a(context.getContentResolver(), item.getContentUri());
        // Any single failed check rejects; with limits 100x100, a 120x80 GIF fails on height
        // alone.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            return new b(1, context.getString(2131689611, minWidth, String.valueOf(d_2.d(maxSize))));
        }
        return null;
    }
}
