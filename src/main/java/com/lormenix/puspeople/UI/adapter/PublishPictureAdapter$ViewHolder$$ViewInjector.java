/*
 * Binds the two child views of a picture row holder. inject finds the tv_detail and image views in
 * the source by id, fails if either is missing, casts them and stores them on the holder; reset
 * sets both fields back to null.
 */
package com.lormenix.puspeople.UI.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.lormenix.puspeople.puspeople.R;

public class PublishPictureAdapter$ViewHolder$$ViewInjector<T extends PublishPictureAdapter.ViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.tv_detail = null;
    target.image = null;
  }
}
