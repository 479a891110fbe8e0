/*
 * Runs the startup sequence behind the welcome screen. It asks the server for the current
 * address-code number and refreshes the local general and address dictionary tables when they are
 * empty or that number has risen. It then checks the app version and either offers an update or
 * moves on to IndexActivity. Control passes from onCreate to AsnyGetAddressTask, whose
 * onPostExecute calls init, which starts the dictionary downloads and the version check. The
 * fields haveDownLoadCode and done are shared between these main-thread callbacks, with done
 * counting dictionary steps that finished or were skipped so the address task can decide when to
 * start the version check.
 */
package com.lormenix.puspeople.UI.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.model.Dao.DictionaryAddrDao;
import com.lormenix.puspeople.model.Dao.DictionaryAddrTmp;
import com.lormenix.puspeople.model.Dao.DictionaryDao;
import com.lormenix.puspeople.model.Dao.DictionaryTmp;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.model.bean.PusAddress;
import com.lormenix.puspeople.model.bean.VersionInfo;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.NetWorkUtils;
import com.lormenix.puspeople.util.SharedPrefsUtil;
import com.lormenix.puspeople.util.UpdateManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class WelcomeActivity extends Activity {

    /**
     * Set true only in NetCheckVersionTask.onPostExecute, and that task is started by init or
     * after it, so init reads this as false in the shown flow.
     */
    private   boolean  haveNewVersion=false;//是否有新版本
    /**
     * Set true when the server's address code exceeds the stored one; init then downloads both
     * dictionaries again even if they already hold rows.
     */
    private   boolean  haveDownLoadCode=false;//是否下载了直接码表
    /**
     * Counts dictionary steps that have finished or were skipped. For example, if the general
     * dictionary is skipped, this goes from 0 to 1; the address download then completes, finds 1
     * and launches the version check.
     */
    private   int done=0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        ButterKnife.inject(this);
        // Only the address check below goes through NetWorkUtils; the dictionary and version tasks
        // call the client from MyApplication.
        NetWorkUtils.httpClient = NetWorkUtils.getHttpClient();
        AsnyGetAddressTask asnyGetAddressTask = new AsnyGetAddressTask();
        // Startup begins here, and init runs only from this task's onPostExecute, after the
        // address code has been compared.
        asnyGetAddressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("welcome","onResume");
    }

    /**
     * Decides which of the two dictionary tables to download. Each table is fetched when it has no
     * rows and haveNewVersion is false, or when haveDownLoadCode is set. A skipped general
     * dictionary adds 1 to done at once. A skipped address dictionary starts the version check
     * directly, which then runs alongside any general download.
     */
    private void init() {

        //字典库为空且没有新版本，或者地址码表有更新时，重新下载字典库；两个任务都结束后再检查版本
        if((DictionaryDao.getInstance(this).getDataBaseCount()==0&&!haveNewVersion) || haveDownLoadCode) {
            //字典库
            AsynGetDicitonaryTask asynGetDicitonaryTask = new AsynGetDicitonaryTask(getApplicationContext());
            // Uses execute() rather than THREAD_POOL_EXECUTOR; when this task completes it only
            // advances done and never starts the version check itself.
            asynGetDicitonaryTask.execute(NetUtil.GET_DICTIONARY);
        }else
        {
            done++;
        }

        if((DictionaryAddrDao.getInstance(this).getDataBaseCount()==0&&!haveNewVersion) || haveDownLoadCode)
        {
            //公安直接字典库
            AsynGetDicitonaryAddrTask addrtask = new AsynGetDicitonaryAddrTask(getApplicationContext());
            // Its onPostExecute starts the version check only if done is already 1, so it expects
            // the general dictionary step to be counted before it finishes.
            addrtask.execute(NetUtil.ADDRESS_DICTIONARY);
        }else
        {
            NetCheckVersionTask netCheckVersionTask = new NetCheckVersionTask();
            netCheckVersionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    /**
     * Downloads the address dictionary as a JSON array, stores it through DictionaryAddrDao, and
     * is the task that moves the flow on to the version check.
     */
    class AsynGetDicitonaryAddrTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public AsynGetDicitonaryAddrTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                Log.e("AsyGetDictionaryTask:", params[0]);
                Log.e("AsynGetDictionaryTask:", "下载字典");
                HttpResponse response = MyApplication.getInstance().getHttpclient().execute(httpGet);
                int success = response.getStatusLine().getStatusCode();
                if (success == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    // Only the first line of the body is kept, so the reply is expected to be a
                    // single-line JSON array.
                    result = reader.readLine();
                    if (result == null) {
                        result = ""; // 空应答按空列表处理，以便继续检查版本
                    }
                } else {
                    // A non-200 status is returned as its number text, e.g. "500", which then goes
                    // to the JSON parser in onPostExecute like any other reply.
                    result = success + "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure collapses to the literal "error". Together with the empty-reply and
                // status cases, this means doInBackground never returns null.
                return "error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            if (s == null) {
                Log.e("get---return", "null");
            } else {
                try {
                    Log.e("getDictionaryAddr", s);
                    // If parsing or storing throws, the catch shows a toast and the finally block
                    // still advances the flow, so a failed download does not stall startup.
                    List<DictionaryAddrTmp> pusDictionaryList = JSON.parseArray(s, DictionaryAddrTmp.class);
                    // A null parse result is replaced by an empty list so that updateDict is still
                    // called.
                    if (pusDictionaryList == null) {
                        pusDictionaryList = new ArrayList<>();
                    }
                    DictionaryAddrDao.getInstance(context).updateDict(pusDictionaryList);
                } catch (Exception e) {
                    e.printStackTrace();
                    DataUtil.toast(context, "网络出错");
                }finally {
                    // done is 1 when the general dictionary was skipped or already finished, so
                    // the check starts here. If done is 0, the general task has not been counted
                    // yet, and this only raises done to 1.
                    if(1==done) {
                        NetCheckVersionTask netCheckVersionTask = new NetCheckVersionTask();
                        netCheckVersionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else
                    {
                        done++;
                    }

                }
            }
        }
    }

    /**
     * Performs the same download as the address task but fills the general dictionary table
     * through DictionaryDao; it reports completion only through done.
     */
    class AsynGetDicitonaryTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public AsynGetDicitonaryTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                HttpGet httpGet = new HttpGet(params[0]);
                Log.e("AsyGetDictionaryTask:", params[0]);
                Log.e("AsynGetDictionaryTask:", "下载字典");
                HttpResponse response = MyApplication.getInstance().getHttpclient().execute(httpGet);
                int success = response.getStatusLine().getStatusCode();
                if (success == 200) {
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    result = reader.readLine();
                    if (result == null) {
                        result = ""; // 空应答按空列表处理，以便继续检查版本
                    }
                } else {
                    result = success + "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            if (s == null) {
                Log.e("getDictionary---return:", "null");
            } else {
                Log.e("getDictionary---return", s);
                try {
                    List<DictionaryTmp> pusDictionaryList = JSON.parseArray(s, DictionaryTmp.class);
                    if (pusDictionaryList == null) {
                        pusDictionaryList = new ArrayList<>();
                    }
                    DictionaryDao.getInstance(context).updateDict(pusDictionaryList);

                } catch (Exception e) {
                    e.printStackTrace();
                    DataUtil.toast(context, "网络出错");
                }finally {
                    // Raises done from 0 to 1 but never past 1. If the address task already raised
                    // it, this leaves done at 1 and starts nothing.
                    if(1!=done) {
                        done++;
                    }
                }
            }
        }
    }


    /**
     * Fetches the server's address-code record and compares it with the value saved under
     * "addressCode".
     */
    class AsnyGetAddressTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String res;
            try {
                res = NetWorkUtils.getStrFromUrl(NetUtil.GET_ADDRESS_UPDATE_INFO);
                if (res != null) {
                    return res;
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            }
            // A timeout or null reply yields null; onPostExecute then skips the comparison but
            // still calls init.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                Data data = JSON.parseObject(s, Data.class);
                if (data != null && data.isSuccess()) {
                    PusAddress pusAddress = JSON.parseObject(data.getData(), PusAddress.class);
                    Log.e("jhah", pusAddress.getAddressValue() + "");
                    int addressCode = SharedPrefsUtil.getValue(WelcomeActivity.this, "addressCode", 0);
                    // Example: with a saved code of 0 (the default) and a server value of "3", 3 >
                    // 0, so 3 is saved and both dictionaries are fetched again. A later launch
                    // that gets "3" again compares 3 > 3 and fetches only tables that are empty.
                    if (Integer.parseInt(pusAddress.getAddressValue())>addressCode) {
                        SharedPrefsUtil.putValue(WelcomeActivity.this, "addressCode", Integer.parseInt(pusAddress.getAddressValue()));
                        haveDownLoadCode=true;
                        Log.e("haha","xiazai");
                    }
                }
            }
            // Called whether or not the fetch or parse succeeded, so startup continues using the
            // existing tables.
            init();
            super.onPostExecute(s);
        }
    }




    /**
     * Shows a progress dialog while fetching the version info, then either offers the update or
     * opens IndexActivity.
     */
    class NetCheckVersionTask extends AsyncTask<Void,Void,Data> {
        private AlertDialog checkingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("welcome", "正在检查更新");
            checkingDialog = new ProgressDialog(WelcomeActivity.this);
            checkingDialog.setTitle("正在检查更新");
            checkingDialog.show();
        }

        @Override
        protected Data doInBackground(Void... voids) {
            String res = null;
            try {
                HttpGet httpget = new HttpGet(NetUtil.GET_VERSION_INFO);
                Log.e("login url:", NetUtil.GET_VERSION_INFO);
                HttpResponse response = MyApplication.getInstance().getHttpclient().execute(httpget);
                // Only a 200 reply is read, and only its first line; any other status leaves res
                // null.
                if (response.getStatusLine().getStatusCode() == 200) {// 判断是否请求成功
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    res = reader.readLine();
                    Log.e("result", res);
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();//网络连接错误
                // A timeout returns null directly; other I/O errors fall through with res still
                // null to the parse below.
                return null;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Data data = JSON.parseObject(res, Data.class);
            if (data == null) {
                Log.e("net","null");
            }
            return data;
        }

        @Override
        protected void onPostExecute(final Data result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed before either branch runs.
            checkingDialog.dismiss();
            VersionInfo versionInfo = null;

            if (result != null) {
                versionInfo = JSON.parseObject(result.getData(), VersionInfo.class);
            }

            // The codes are compared as strings for inequality, not order, so any mismatch, such
            // as server "1.2" against local "1.3", offers an update.
            if (versionInfo != null && !versionInfo.getVersionCode().equals(DataUtil.getVersion(WelcomeActivity.this))) {
                haveNewVersion=true;
                AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                builder.setTitle("新版本可用");
                // Each "。" becomes a newline plus a tab, so the update notes appear one sentence
                // per indented line.
                builder.setMessage("更新内容:\n\n\t" + versionInfo.getUpdateMessage().replace("。", "\n\t") + "\n是否进行更新？");
                final VersionInfo finalVersionInfo = versionInfo;
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The download name is "pus" plus the server code, e.g. "pus1.2".
                                // This branch neither finishes the activity nor opens
                                // IndexActivity.
                                UpdateManager updateManager = new UpdateManager(WelcomeActivity.this,
                                        finalVersionInfo.getDownloadUrl(), "pus" + finalVersionInfo.getVersionCode());
                                updateManager.showDownloadDialog();
                            }
                        }
                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining continues to IndexActivity and finishes the welcome screen, so
                        // pressing back does not return here.
                        Intent in = new Intent(WelcomeActivity.this, IndexActivity.class);
                        startActivity(in);
                        finish();
                        dialogInterface.dismiss();
                    }
                }).create().show();

            } else {
                if(versionInfo!=null) {
                    Log.e("netVersion", versionInfo.getVersionCode());
                }
                Log.e("localVersion", DataUtil.getVersion(WelcomeActivity.this));
                // Missing version info (a failed request or null data) and a matching code both
                // lead straight to IndexActivity.
                Intent in = new Intent(WelcomeActivity.this, IndexActivity.class);
                startActivity(in);
                finish();
            }
        }
    }
}
