/* Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator): a row of dots, one per page of a ViewPager, the current one filled. */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentItem;
    private float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    /** Follows the pager's page changes from now on. */
    public void setViewPager(ViewPager view) {
        // Unlike the library, this stub accepts a pager that has no adapter and then draws no
        // dots, because count() gives 0. The library's CirclePageIndicator throws
        // IllegalStateException in that case.
        viewPager = view;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                invalidate();
            }
        });
        currentItem = viewPager.getCurrentItem();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the pager (and the lit dot) to item. */
    public void setCurrentItem(int item) {
        // Called before setViewPager, this dereferences the null pager. The library instead throws
        // IllegalStateException, saying no pager is bound.
        viewPager.setCurrentItem(item);
        currentItem = item;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + count() * 4 * radius);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 4 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * 4 * radius) / 2 + 2 * radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(radius / 3);
        for (int i = 0; i < count; i++, x += 4 * radius) {
            paint.setStyle(i == currentItem ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == currentItem ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
