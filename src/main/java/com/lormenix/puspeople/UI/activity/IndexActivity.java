/*
 * Home screen that routes four entry buttons to their screens through a single onClick switch. On
 * a fresh start it also embeds a MoreFragment, configured by a Bundle, in the appoint_content
 * container.
 */
package com.lormenix.puspeople.UI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lormenix.puspeople.UI.Fragment.MoreFragment;
import com.lormenix.puspeople.puspeople.R;

/**
 * 首页：各功能入口，下方显示我的预约
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        findViewById(R.id.red_police).setOnClickListener(this);
        findViewById(R.id.border_choice).setOnClickListener(this);
        findViewById(R.id.my_message).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        // Skipped on recreation because the FragmentManager restores the fragment added earlier;
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            MoreFragment moreFragment = new MoreFragment();
            Bundle bundle = new Bundle();
            // The arguments travel with the fragment and survive recreation; "loadType" has the
            // same name as the presenter parameter whose empty value selects all states.
            bundle.putInt(MoreFragment.INTENT_INT_INDEX, 0);
            bundle.putString("loadType", "");
            moreFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().add(R.id.appoint_content, moreFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not wired in onCreate fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.red_police:
                startActivity(new Intent(this, RedPoliceActivity.class));
                break;
            case R.id.border_choice:
                startActivity(new Intent(this, BorderChoiceActivity.class));
                break;
            case R.id.my_message:
                startActivity(new Intent(this, MyMessageActivity.class));
                break;
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
