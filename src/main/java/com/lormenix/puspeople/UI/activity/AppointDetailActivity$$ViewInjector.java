/*
 * Binds four views of AppointDetailActivity's layout into the activity's fields by id and clears
 * them again. inject finds each required view in the source and casts it to the field's type;
 * reset nulls the same fields.
 */
package com.lormenix.puspeople.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormenix.puspeople.puspeople.R;

public class AppointDetailActivity$$ViewInjector<T extends AppointDetailActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the given field description, if the layout lacks the id,
        // so all four ids must exist.
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = finder.castView(view, R.id.state, "field 'state'");
        view = finder.findRequiredView(source, R.id.appoint_time, "field 'appoint_time'");
        target.appoint_time = finder.castView(view, R.id.appoint_time, "field 'appoint_time'");
        view = finder.findRequiredView(source, R.id.appoint_place, "field 'appoint_place'");
        target.appoint_place = finder.castView(view, R.id.appoint_place, "field 'appoint_place'");
        view = finder.findRequiredView(source, R.id.appoint_msg, "field 'appoint_msg'");
        target.appoint_msg = finder.castView(view, R.id.appoint_msg, "field 'appoint_msg'");
    }

    /**
     * Nulls exactly the fields that inject set, so the activity stops holding those views.
     */
    @Override public void reset(T target) {
        target.state = null;
        target.appoint_time = null;
        target.appoint_place = null;
        target.appoint_msg = null;
    }
}
