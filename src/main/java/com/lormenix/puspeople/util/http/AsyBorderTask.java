/*
 * Posts a JSON string to a URL on a background thread and reports the outcome through an IActivity
 * host. Each constructor shows the host's committing dialog at once. doInBackground sends the
 * request and returns the first response line, and onPostExecute parses that line as a Result,
 * shows a popup or toast, then hides the dialog. The URL is the first argument passed to execute,
 * and the optional content replaces the default success message.
 */
package com.lormenix.puspeople.util.http;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.Interface.IActivity;
import com.lormenix.puspeople.View.PopUpIKnow;
import com.lormenix.puspeople.model.bean.Json.Result;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class AsyBorderTask extends AsyncTask<String, Integer, String> {
    private IActivity iActivity;
    private String jsonStr,content;
    public AsyBorderTask(IActivity iap, String jsonStr){
        iActivity=iap;
        this.jsonStr = jsonStr;
        iap.showCommitingDialog();
    }
    public AsyBorderTask(IActivity iap, String jsonStr,String content){
        iActivity=iap;
        this.jsonStr = jsonStr;
        this.content = content;
        iap.showCommitingDialog();
    }
    @Override
    protected String doInBackground(String... strings) {
        String s = null;
        Log.e("AsynBorderTask:",jsonStr);
        try {
            Log.e("http url:",strings[0]);
            HttpPost httppost=new HttpPost(strings[0]);
            httppost.addHeader("Content-Type", "application/json;charset=utf-8");
            httppost.setEntity(new StringEntity(jsonStr,"utf-8"));
            HttpResponse response = MyApplication.getInstance().getHttpclient().execute(httppost);
            // Only a 200 status reads the body, and only its first line. Any other status leaves s
            // null, which onPostExecute reports as a busy network.
            if (response.getStatusLine().getStatusCode()==200){
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                s = br.readLine();
            }else Log.e("haha",""+response.getStatusLine().getStatusCode());
        } catch (Exception e){
            e.printStackTrace();
            // Failures return "error" rather than null, so they take the parse path in
            // onPostExecute instead of the null branch.
            s = "error";
        }
        return s;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s!=null){
            Log.e("AsynBorderTask-return",s);
            try {
                // A successful Result shows content or a fixed submitted message. A failed one
                // shows the server's message in the no-back popup variant.
                Result result = JSON.parseObject(s,Result.class);
                if (result.isSuccess()){
                    if (content==null){
                        PopUpIKnow.iniPopupWindow(iActivity.getContext(),"您的认证申请已提交，请等待审核");
                    }else PopUpIKnow.iniPopupWindow(iActivity.getContext(),content);
                }else PopUpIKnow.iniPopupWindowNoBack(iActivity.getContext(),result.getMessage());
            }catch (Exception e){
                e.printStackTrace();
                DataUtil.toast(iActivity.getContext(),"服务器开小差了");
            }
        }else DataUtil.toast(iActivity.getContext(),"网络繁忙");
        // Runs after each branch, once the popup or toast is shown, so the dialog opened in the
        // constructor is closed.
        iActivity.hideCommitingDialog();
    }
}
