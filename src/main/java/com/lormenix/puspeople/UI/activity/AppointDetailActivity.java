/*
 * Shows one appointment passed in the "appointMsg" extra: its status name looked up by code in
 * DictionaryDao, then the confirmed time, the place and the remark. When the status code equals
 * "7010403", tapping the status runs AsynUpdateTask on the thread pool, which posts the
 * appointment id to NetUtil.UPDATE_APPOINT_STATE. The reply line comes back to onPostExecute on
 * the UI thread. There it is parsed as a Result, and its message appears in a popup whose variant
 * depends on the success flag.
 */
package com.lormenix.puspeople.UI.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.Interface.IActivity;
import com.lormenix.puspeople.View.PopUpIKnow;
import com.lormenix.puspeople.model.Dao.DictionaryDao;
import com.lormenix.puspeople.model.bean.AppointMsg;
import com.lormenix.puspeople.model.bean.Json.Result;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class AppointDetailActivity extends BaseActivity implements IActivity ,BackArrow{
        @InjectView(R.id.state)
        TextView state;

        @InjectView(R.id.appoint_time)
        TextView appoint_time;

        @InjectView(R.id.appoint_place)
        TextView appoint_place;

        @InjectView(R.id.appoint_msg)
        TextView appoint_msg;

        AppointMsg appointMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_detail);
        ButterKnife.inject(this);
        // getExtras() returns null when the intent has no extras, and the call would then throw
        // before the null check below.
        appointMsg= (AppointMsg) getIntent().getExtras().get("appointMsg");
        if(appointMsg!=null){
            try{
                DictionaryDao dao=DictionaryDao.getInstance(this);
                // The status view shows the dictionary name for the stored code, not the raw code.
                state.setText(dao.selectNameByCode(appointMsg.getAppointState()));
                appoint_time.setText(appointMsg.getConfirmappointtime());
                appoint_place.setText(appointMsg.getConfirmappointplace());
                appoint_msg.setText(appointMsg.getRemark());
            }catch (Exception e){
                e.printStackTrace();
                DataUtil.toast(this,"数据出现异常");
            }

        }else{
            DataUtil.toast(this,"数据出错");
        }
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code=appointMsg.getAppointState();
                // Checking code for null first avoids calling equals on null; tapping with any
                // other state code does nothing.
                if(code!=null&&code.equals("7010403")){
                    AsynUpdateTask nTask = new AsynUpdateTask();
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of waiting in the default serial queue.
                    nTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            NetUtil.UPDATE_APPOINT_STATE);
                }

            }
        });
    }


    @Override
    public void backArrowClick(View v) {
        finish();
    }

    @Override
    public void displayPic(String s) {

    }

    /**
     * Posts appointid as a UTF-8 form to the URL in params[0]. It returns the first body line on
     * HTTP 200, and null on any other status or if the request throws.
     */
    class AsynUpdateTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                List<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
                // If getAppointId() returns null, toString throws; the catch below handles it and
                // the task returns null.
                paramsList.add(new BasicNameValuePair("appointid", appointMsg.getAppointId().toString()));
                Log.e("Update url",params[0]);
                Log.e("appointid", appointMsg.getAppointId().toString());
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
                // The request goes through the HttpClient kept by MyApplication, not a client made
                // for this task.
                HttpResponse httpResponse = MyApplication.getInstance().getHttpclient().execute(httpPost);
                int backCode = httpResponse.getStatusLine().getStatusCode();
                if (backCode == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    // Only the first line of the body is read, so a reply that spans several lines
                    // reaches onPostExecute cut off.
                    result = bufferedReader.readLine();
                } else {
                    Log.e("OrderToOrder-code", backCode + "");
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            // Null means the request failed. It is only logged and no popup is shown.
            if(s!=null){
                Log.e("OrderToOrder-return",s);
                // The single reply line is read as a Result, and its success flag chooses which
                // PopUpIKnow variant shows the server message.
                Result result= JSON.parseObject(s,Result.class);
                if(result.isSuccess()){
                    PopUpIKnow.iniPopupWindow(AppointDetailActivity.this,result.getMessage());

                }else{
                    PopUpIKnow.iniPopupWindowNoBack(AppointDetailActivity.this,result.getMessage());
                }

            }else{
                Log.e("OrderToOrder-return","null");
            }
        }
    }

}
