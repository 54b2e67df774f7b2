// Small working replacement for SmartRefreshLayout 1.0.x, which no registry here serves.
package com.scwang.smartrefresh.layout.internal.pathview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws SVG path data (e.g. a 24x24 icon) filled with the given colours, scaled to the drawable's bounds.
 * Path i takes colour i, or the last colour when there are fewer colours.
 */
public class PathsDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> paths = new ArrayList<>();
    private int[] colors = {0xff666666};
    private float viewportWidth = 1, viewportHeight = 1;

    public void parserPaths(String... pathData) {
        paths.clear();
        RectF all = new RectF(), one = new RectF();
        for (String data : pathData) {
            Path path = PathParser.createPathFromPathData(data);
            path.computeBounds(one, true);
            all.union(one);
            paths.add(path);
        }
        viewportWidth = Math.max(1, (float) Math.ceil(all.right + all.left));
        viewportHeight = Math.max(1, (float) Math.ceil(all.bottom + all.top));
        invalidateSelf();
    }

    public void parserColors(int... colors) {
        if (colors.length > 0) this.colors = colors;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / viewportWidth, b.height() / viewportHeight);
        for (int i = 0; i < paths.size(); i++) {
            paint.setColor(colors[Math.min(i, colors.length - 1)]);
            canvas.drawPath(paths.get(i), paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
