/*
 * Shows a pull-to-refresh list of appointment records for one load type and opens a detail screen
 * when a row is tapped. setArguments stores the "loadType" string, onCreateViewLazy builds the
 * list and then the presenter, and each lazy resume or pull-down asks the presenter to load
 * records of that type. The presenter answers through refreshList or loadError, and both of these
 * end the refresh spinner. refreshList also keeps the delivered list so the click listener can
 * look up the record behind a row.
 */
package com.lormenix.puspeople.UI.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormenix.puspeople.Interface.IAppointActivity;
import com.lormenix.puspeople.UI.Presenter.AppointPresenter;
import com.lormenix.puspeople.UI.Presenter.IAppointPresenter;
import com.lormenix.puspeople.UI.activity.AppointDetailActivity;
import com.lormenix.puspeople.UI.adapter.AppointAdapter;
import com.lormenix.puspeople.model.bean.AppointMsg;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends LazyFragment implements IAppointActivity {
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private PullToRefreshListView list_report_content;
    private AppointAdapter appointAdapter;
    private int tabIndex;
    private IAppointPresenter iAppointPresenter;
    private List<AppointMsg> appointMsgList;
    /**
     * Replaced by setArguments; Bundle.getString yields null when the bundle has no "loadType"
     * key.
     */
    private String loadType="";

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args is dereferenced here, so this fragment must be given a non-null bundle.
        loadType=args.getString("loadType");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        initViews();
        // onResumeLazy and the pull listener both call this presenter, so it has to exist before
        // the first lazy resume.
        iAppointPresenter = new AppointPresenter(this);
        }
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs on every lazy resume, so coming back from the detail screen loads the list again.
        iAppointPresenter.loadResidentPremitPresenter(loadType);
    }

    @Override
    public void refreshList(List<AppointMsg> appointMsgs) {
        list_report_content.onRefreshComplete();
        appointAdapter.setDataList(appointMsgs);
        appointAdapter.notifyDataSetChanged();
        // The click listener reads this field, so it holds the same records the adapter shows; it
        // stays null until the first successful load.
        this.appointMsgList=appointMsgs;
    }



    public void initViews() {
        setContentView(R.layout.report_content_list);
        list_report_content = (PullToRefreshListView) findViewById(R.id.list_report_content);
        // The adapter starts with an empty list so the view can be attached before any data
        // arrives.
        appointAdapter = new AppointAdapter(
                getActivity(), new ArrayList<AppointMsg>(),
                R.layout.order_item);
        list_report_content.setAdapter(appointAdapter);
        ListClickListener listClickListener=new ListClickListener();
        list_report_content.setOnItemClickListener(listClickListener);
        // Only a pull down from the top of the list starts a refresh.
        list_report_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list_report_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                iAppointPresenter.loadResidentPremitPresenter(loadType);
            }
        });
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void loadError() {
        // The spinner is stopped on failure too, so the list does not stay in the refreshing
        // state.
        list_report_content.onRefreshComplete();
        ToastUtils.showNetErrorMg(getActivity());
    }

    @Override
    public void initDialogs() {

    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showCommitingDialog() {

    }

    @Override
    public void hideCommitingDialog() {

    }

    @Override
    public void showErrorMsg(String s) {

    }
//    自定义监听器
    class ListClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sends the chosen AppointMsg as the Serializable extra "appointMsg", which
            // AppointDetailActivity reads back; tapping the first data row gives position 1, which
            // maps to index 0.
            Intent intent=new Intent(getActivity(), AppointDetailActivity.class);
            Bundle bundle=new Bundle();
            Log.e("position:",position+"");
            // position is offset by one because of the pull-to-refresh header
            bundle.putSerializable("appointMsg",appointMsgList.get(position-1));
            Log.e("ss0",""+appointMsgList.size());
            if(appointMsgList.get(position-1).getFirstAppointTime()==null){
                Log.e("ss0","ssssssss");
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}
