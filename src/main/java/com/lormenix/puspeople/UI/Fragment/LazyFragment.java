/*
 * Fragment base whose subclasses build their view inside a hook instead of returning it:
 * onCreateView keeps the inflater and container, runs onCreateViewLazy, and returns whatever
 * setContentView inflated meanwhile.
 */
package com.lormenix.puspeople.UI.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子类在onCreateViewLazy中用setContentView设置内容，每次恢复时回调onResumeLazy
 */
public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    /**
     * Returns null if the subclass never calls setContentView during onCreateViewLazy.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateViewLazy(savedInstanceState);
        return contentView;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeLazy();
    }

    protected void onResumeLazy() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyViewLazy();
    }

    protected void onDestroyViewLazy() {
    }

    /**
     * Only works once onCreateView has stored the inflater; attachToRoot is false because the
     * framework attaches the returned view itself.
     */
    public void setContentView(int layoutResID) {
        contentView = inflater.inflate(layoutResID, container, false);
    }

    /**
     * Searches only the inflated content view, so it must follow setContentView.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }
}
