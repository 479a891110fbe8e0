/*
 * Binds the four application entry views of BorderChoiceActivity into its fields and nulls them on
 * reset. inject looks up each required view by id in the source and casts it to the field's type.
 */
package com.lormenix.puspeople.UI.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormenix.puspeople.puspeople.R;

public class BorderChoiceActivity$$ViewInjector<T extends BorderChoiceActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails, quoting the field description, if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.border_ordinaryapplication, "field 'border_ordinaryapplication'");
        target.border_ordinaryapplication = finder.castView(view, R.id.border_ordinaryapplication, "field 'border_ordinaryapplication'");
        view = finder.findRequiredView(source, R.id.border_hmapplication, "field 'border_hmapplication'");
        target.border_hmapplication = finder.castView(view, R.id.border_hmapplication, "field 'border_hmapplication'");
        view = finder.findRequiredView(source, R.id.border_taiapplication, "field 'border_taiapplication'");
        target.border_taiapplication = finder.castView(view, R.id.border_taiapplication, "field 'border_taiapplication'");
        // The id here is outside_application while the field is border_outsideapplication; the
        // layout must define that id.
        view = finder.findRequiredView(source, R.id.outside_application, "field 'border_outsideapplication'");
        target.border_outsideapplication = finder.castView(view, R.id.outside_application, "field 'border_outsideapplication'");
    }

    /**
     * Clears exactly the fields that inject assigned.
     */
    @Override public void reset(T target) {
        target.border_ordinaryapplication = null;
        target.border_hmapplication = null;
        target.border_taiapplication = null;
        target.border_outsideapplication = null;
    }
}
