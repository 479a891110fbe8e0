/*
 * Loads the current user's appointments off the main thread and reports back to an
 * IAppointActivity. loadResidentPremitPresenter builds the request URL from the stored user id and
 * the state filter, then starts AsynGetAppointTask on the thread pool. The task fetches and parses
 * the JSON in the background, and its onPostExecute runs on the main thread and calls either
 * refreshList or loadError.
 */
package com.lormenix.puspeople.UI.Presenter;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.Interface.IAppointActivity;
import com.lormenix.puspeople.model.bean.AppointMsg;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.NetWorkUtils;
import com.lormenix.puspeople.util.UserManager;

import java.net.SocketTimeoutException;
import java.util.List;

public class AppointPresenter implements IAppointPresenter {
    private IAppointActivity iAppointActivity;

    public AppointPresenter(IAppointActivity iAppointActivity) {
        this.iAppointActivity = iAppointActivity;
    }

    @Override
    public void loadResidentPremitPresenter(String loadType) {
        String url = NetUtil.GET_SELF_APPOINT + UserManager.getUserInfo(iAppointActivity.getContext()).getUserId()
                + "?state=" + loadType;
        // THREAD_POOL_EXECUTOR lets this fetch run alongside other tasks instead of queueing
        // behind them on AsyncTask's serial default executor.
        new AsynGetAppointTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    class AsynGetAppointTask extends AsyncTask<String, Void, List<AppointMsg>> {
        /**
         * Returns null when the envelope is missing or not successful, or when the request times
         * out; onPostExecute treats null as an error.
         */
        @Override
        protected List<AppointMsg> doInBackground(String... params) {
            try {
                Log.e("AppointPresenter", params[0]);
                Data data = JSON.parseObject(NetWorkUtils.getStrFromUrl(params[0]), Data.class);
                if (data != null && data.isSuccess()) {
                    // The envelope's data field is itself a JSON array string, so it is parsed a
                    // second time into AppointMsg items.
                    return JSON.parseArray(data.getData(), AppointMsg.class);
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<AppointMsg> appointMsgs) {
            // Null covers every failure from doInBackground; an empty list still goes to
            // refreshList.
            if (appointMsgs == null) {
                iAppointActivity.loadError();
            } else {
                iAppointActivity.refreshList(appointMsgs);
            }
        }
    }
}
