// Stand-in for the SwipeMenuListView library, written for this project, with only the members the app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows open a menu when swiped left. Each row is a horizontal LinearLayout:
 * child 0 the app's row view (list width), child 1 the menu (one ImageView per item) to its
 * right. Opening a row scrolls it left (scrollTo) by the menu's width.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Wraps each row from the app's adapter in a Row that holds the app's view and, to its right,
     * one ImageView per item the menu creator added. Touches go through dispatchTouchEvent: once a
     * move passes the touch slop, it counts as a swipe if it is more horizontal than vertical. A
     * swipe cancels the list's own touch handling, drags the touched row within the menu's width,
     * and on lifting opens the row if the finger ended left of where it started, otherwise closes
     * it. At most one row is kept open, and a new touch outside its menu closes it. A menu click
     * reports the row position and item index, and the row closes unless the listener returns
     * true.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int UNDECIDED = 0, SWIPE = 1, OTHER = 2;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuListener;
    private Row openRow;
    private Row touchRow;
    private int gesture = OTHER;
    private float downX, downY;
    private int downScroll;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) { menuCreator = creator; }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) { menuListener = listener; }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new Wrapper(adapter));
    }

    /** Measures every row, so the list can sit inside a vertical ScrollView. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (openRow != null && !inOpenMenu(downX, downY)) close(openRow);
                int pos = pointToPosition((int) downX, (int) downY);
                View child = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
                touchRow = child instanceof Row && ((Row) child).menuWidth > 0 ? (Row) child : null;
                gesture = touchRow == null ? OTHER : UNDECIDED;
                downScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (gesture == UNDECIDED && Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop) {
                    gesture = Math.abs(dx) > Math.abs(dy) ? SWIPE : OTHER;
                    if (gesture == SWIPE) {
                        // Cancel the list's own handling (pending item click, long press, pressed state).
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (gesture == SWIPE) {
                    int x = Math.max(0, Math.min(touchRow.menuWidth, downScroll - (int) dx));
                    touchRow.scrollTo(x, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == SWIPE) {
                    gesture = OTHER;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() < downX) open(touchRow);
                    else close(touchRow);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean inOpenMenu(float x, float y) {
        Row r = openRow;
        return r.getParent() == this && y >= r.getTop() && y < r.getBottom()
                && x >= r.getRight() - r.menuWidth && x < r.getRight();
    }

    /**
     * The row jumps straight to its open offset here, and close does the same back to zero, while
     * the library animates both with a scroller.
     */
    private void open(Row row) {
        if (openRow != null && openRow != row) close(openRow);
        row.scrollTo(row.menuWidth, 0);
        openRow = row;
    }

    private void close(Row row) {
        row.scrollTo(0, 0);
        if (openRow == row) openRow = null;
    }

    /** One list row: the app's row view (child 0) and the menu (child 1). */
    private class Row extends LinearLayout implements View.OnClickListener {
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int menuWidth;
        View content;
        int position;

        Row(Context context) {
            super(context);
            setBaselineAligned(false);
            if (menuCreator != null) menuCreator.create(menu);
            menuView = new LinearLayout(context);
            for (SwipeMenuItem item : menu.items) {
                ImageView v = new ImageView(context);
                v.setBackground(item.background);
                if (item.icon != 0) v.setImageResource(item.icon);
                v.setScaleType(ImageView.ScaleType.CENTER);
                v.setOnClickListener(this);
                menuView.addView(v, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(menuView, new LinearLayout.LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
        }

        void setContent(View view) {
            if (view == content) return;
            if (content != null) removeView(content);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            ViewGroup.LayoutParams p = view.getLayoutParams();
            int h = p != null && p.height > 0 ? p.height : LayoutParams.WRAP_CONTENT;
            addView(view, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h));
            content = view;
        }

        @Override
        public void onClick(View v) {
            int index = menuView.indexOfChild(v);
            if (menuListener == null || !menuListener.onMenuItemClick(position, menu, index)) close(this);
        }
    }

    /** Passes everything to the app's adapter, wrapping each row view in a {@link Row}. */
    private class Wrapper implements ListAdapter {
        final ListAdapter a;

        Wrapper(ListAdapter a) { this.a = a; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.setContent(a.getView(position, row.content, parent));
            row.position = position;
            close(row);
            return row;
        }

        @Override public int getCount() { return a.getCount(); }
        @Override public Object getItem(int position) { return a.getItem(position); }
        @Override public long getItemId(int position) { return a.getItemId(position); }
        @Override public boolean hasStableIds() { return a.hasStableIds(); }
        @Override public int getItemViewType(int position) { return a.getItemViewType(position); }
        @Override public int getViewTypeCount() { return a.getViewTypeCount(); }
        @Override public boolean isEmpty() { return a.isEmpty(); }
        @Override public boolean areAllItemsEnabled() { return a.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return a.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver o) { a.registerDataSetObserver(o); }
        @Override public void unregisterDataSetObserver(DataSetObserver o) { a.unregisterDataSetObserver(o); }
    }
}
