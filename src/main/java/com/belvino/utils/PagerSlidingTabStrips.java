/*
 * A scrollable row of tabs titled by the ViewPager adapter's page titles: a click on a tab selects
 * its page, and the selected tab follows the pager, marked by a line under it.
 */
package com.belvino.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Works only after setViewPager. Before that it has no tabs and draws no indicator.
 */
public class PagerSlidingTabStrips extends HorizontalScrollView {

    /**
     * The scroll view's single child, holding one TextView per page in adapter order, so child
     * index equals page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * Set by select and read by onDraw to place the indicator line.
     */
    private int currentPosition;

    /**
     * Kept in a field so the same instance can be removed from a previous pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerSlidingTabStrips(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport lets the weighted tabs stretch across the full width when they are
        // narrower than the view. When wider, the row scrolls.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pager must already have its adapter. Tabs are built once from its count and titles here,
     * so later adapter changes need another call.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detaches from the old pager so it no longer moves the selection.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // 16 dp of side padding in pixels, for example 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrips.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the pager's current page at once, since no page-change event fires for it.
        select(pager.getCurrentItem());
    }

    /**
     * The selected tab gets alpha 1 and the others 0.6.
     */
    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
            tabsContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred. For example, tab left 300 and width 100 in a 400 px
            // view gives 300 - (400 - 100) / 2 = 150. Before layout these sizes are 0.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Forces onDraw so the indicator moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The line takes the tab's current text colour, so it follows any selected-state
            // colour of the text.
            indicatorPaint.setColor(((TextView) tab).getCurrentTextColor());
            int lineHeight = (int) (3 * getResources().getDisplayMetrics().density);
            // A bar 3 dp tall across the tab's full width, at the bottom edge. For example, it is
            // 9 px at density 3.
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
