/*
 * Binds four views of RedPoliceNoticeDetailActivity into its fields: inject finds each required
 * view in source by id, casts it and assigns it, and reset sets the same four fields back to null.
 * The title and time ids come from the swipe-menu library's R class, while content and list come
 * from the app's own R class.
 */
package com.lormenix.puspeople.UI.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.R;

public class RedPoliceNoticeDetailActivity$$ViewInjector<T extends RedPoliceNoticeDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder,final T target,Object source){
    View view;
    view = finder.findRequiredView(source,R.id.title,"field 'title'");
    target.title=finder.castView(view,R.id.title,"field 'title'");
    view = finder.findRequiredView(source,R.id.time,"field 'time'");
    target.time=finder.castView(view,R.id.time,"field 'time'");
    view = finder.findRequiredView(source,com.lormenix.puspeople.puspeople.R.id.content,"field 'content'");
    target.content=finder.castView(view,com.lormenix.puspeople.puspeople.R.id.content,"field 'content'");
    view = finder.findRequiredView(source,com.lormenix.puspeople.puspeople.R.id.list,"field 'list'");
    target.list=finder.castView(view,com.lormenix.puspeople.puspeople.R.id.list,"field 'list'");
  }
  @Override public void reset(T target){
    target.title=null;
    target.time=null;
    target.content=null;
    target.list=null;
  }
}
