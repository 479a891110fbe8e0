/*
 * Fragment that builds its own view tree in code: a full-size frame holding one image at a time,
 * and a row of 8dp dots pinned bottom-right. setData installs the images, the click listener and
 * one dot per info. setCurrentItem swaps the frame's single child and recolors the dots. setWheel
 * advances automatically through a Handler runnable that reposts itself every time milliseconds
 * while isWheel is set and infos is not empty.
 */
package com.lormenix.puspeople.View;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormenix.puspeople.model.bean.IndexADInfo;
import com.lormenix.puspeople.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：依次显示setData给出的图片，轮播时每隔time毫秒换下一张，底部圆点指示当前图片。
 * 循环模式下views首尾各多一张，可显示的位置为1..infos.size()。
 */
public class IndexCycleViewPager extends Fragment {
    private FrameLayout imageFrame;
    private LinearLayout indicatorLayout;
    /**
     * Both lists start empty, so the wheel runnable does nothing if it fires before setData.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<IndexADInfo> infos = new ArrayList<IndexADInfo>();
    private ImageCycleViewListener listener;
    /**
     * When true, a views index maps to infos index minus one, and index 0 and the last index are
     * never shown.
     */
    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * Delay in milliseconds, read at each post, so a change applies to the next scheduled advance.
     */
    private int time = 5000;
    /**
     * Index into views of the image currently shown.
     */
    private int currentPosition = 0;
    /**
     * Created with the no-argument constructor, so the runnable runs on the looper of the thread
     * that built the fragment.
     */
    private Handler handler = new Handler();
    private Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops either when setWheel(false) removes the pending post or when this check fails,
            // after which nothing is reposted.
            if (isWheel && !infos.isEmpty()) {
                // setCurrentItem wraps past the last displayable image back to the first.
                setCurrentItem(currentPosition + 1);
                handler.postDelayed(this, time);
            }
        }
    };

    /**
     * Receives the infos entry, the views index and the clicked view.
     */
    public interface ImageCycleViewListener {
        void onImageClick(IndexADInfo info, int position, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        imageFrame = new FrameLayout(getActivity());
        root.addView(imageFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        return root;
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * Must run after onCreateView, because it uses indicatorLayout, and after setCycle, because
     * the starting index depends on isCycle.
     */
    public void setData(List<ImageView> views, List<IndexADInfo> list, ImageCycleViewListener listener) {
        this.views = views;
        this.infos = list;
        this.listener = listener;
        // Clears the dots from any earlier setData so the dot count always matches the new list.
        indicatorLayout.removeAllViews();
        // Each dot is size pixels square, with size/2 as its left and right margin and size above
        // and below; if dp2px returns 16, the dots are 16px wide with 8px side margins.
        int size = DataUtil.dp2px(getActivity(), 8);
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicatorLayout.addView(dot, params);
        }
        // Listeners go on every entry in views, including the padding copies in cycle mode.
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IndexCycleViewPager.this.listener != null) {
                        // isCycle is read at click time, and in cycle mode views index 1 maps to
                        // infos index 0; the listener's position argument is the views index.
                        IndexCycleViewPager.this.listener.onImageClick(
                                infos.get(isCycle ? position - 1 : position), position, v);
                    }
                }
            });
        }
        // Cycle mode starts on index 1, the first real image.
        setCurrentItem(isCycle ? 1 : 0);
    }

    /**
     * 显示views中的第position张；循环模式下越过最后一张回到第1张
     */
    private void setCurrentItem(int position) {
        // first is the lowest displayable index; the displayable indices run from first to first +
        // infos.size() - 1.
        int first = isCycle ? 1 : 0;
        // Example: in cycle mode with 3 infos, first is 1 and advancing from 3 to 4 gives 4 >= 4,
        // so it resets to 1; without cycle, advancing from 2 to 3 gives 3 >= 3 and resets to 0.
        if (position >= first + infos.size()) {
            position = first;
        }
        currentPosition = position;
        // Removing first detaches the current image, so the next addView never receives a view
        // that still has a parent.
        imageFrame.removeAllViews();
        imageFrame.addView(views.get(position), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // position - first turns the views index into a dot index, so one dot turns white and
            // the rest gray.
            indicatorLayout.getChildAt(i).setBackgroundColor(i == position - first ? Color.WHITE : Color.GRAY);
        }
    }

    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        // Removing any pending post first keeps repeated calls from stacking several timers.
        handler.removeCallbacks(wheelRunnable);
        if (wheel) {
            // The first advance comes one full interval after the wheel is switched on.
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /**
     * An advance already scheduled keeps its old delay; the new value applies from the next post.
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 圆点指示居中
     */
    public void setIndicatorCenter() {
        // Requires onCreateView to have run; the cast holds because onCreateView added
        // indicatorLayout to a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending advance so the runnable stops touching the views once the fragment
        // is destroyed.
        handler.removeCallbacks(wheelRunnable);
    }
}
