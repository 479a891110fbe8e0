/*
 * Login screen. onClick checks that both fields are filled in, then AsynLoginTask posts the
 * username and an MD5 hash of the password as a UTF-8 form to the login URL through the
 * application's shared HTTP client. The task shows the submitting dialog before the request and
 * hides it afterwards. onPostExecute reads the reply's success flag; on success it stores the user
 * decoded from the data field and closes the screen, otherwise it shows the server's message in a
 * popup.
 */
package com.lormenix.puspeople.UI.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.View.PopUpIKnow;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.model.bean.Json.Result;
import com.lormenix.puspeople.model.bean.PeoplePusUserVM;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.PasswordUtils;
import com.lormenix.puspeople.util.ToastUtils;
import com.lormenix.puspeople.util.UserManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录：成功后保存用户信息并回到首页
 */
public class LoginActivity extends BaseActivity implements BackArrow, View.OnClickListener {
    private EditText userAccount, userPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userAccount = (EditText) findViewById(R.id.user_account);
        userPassword = (EditText) findViewById(R.id.user_password);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // The account is checked first, so an empty account is the error reported even
                // when the password is also empty.
                if (userAccount.getText().toString().equals("")) {
                    DataUtil.toast(this, "请填写用户名");
                } else if (userPassword.getText().toString().equals("")) {
                    DataUtil.toast(this, "请填写密码");
                } else {
                    // Plain execute uses AsyncTask's serial default executor, so the request
                    // queues behind any other task started the same way.
                    new AsynLoginTask(userAccount.getText().toString(), userPassword.getText().toString())
                            .execute(NetUtil.LOGIN);
                }
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void backArrowClick(View v) {
        finish();
    }

    class AsynLoginTask extends AsyncTask<String, Integer, String> {
        /**
         * Copied from the EditTexts on the main thread at click time, so the background work never
         * touches the views.
         */
        private String userName, password;

        public AsynLoginTask(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog is visible before the
         * network call starts.
         */
        @Override
        protected void onPreExecute() {
            showCommitingDialog();
        }

        /**
         * Returns the first line of a 200 response, or null for any other status or any exception;
         * onPostExecute treats null as a network error.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                List<BasicNameValuePair> paramsList = new LinkedList<>();
                paramsList.add(new BasicNameValuePair("username", userName));
                // The password parameter carries PasswordUtils.encrypt_MD5 of the typed text
                // instead of the text itself.
                paramsList.add(new BasicNameValuePair("password", PasswordUtils.encrypt_MD5(password)));
                HttpPost httpPost = new HttpPost(params[0]);
                // UTF-8 encoding keeps non-ASCII usernames intact in the form body.
                httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
                HttpResponse response = MyApplication.getInstance().getHttpclient().execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    // Only the first line is read, so the server's JSON reply has to fit on a
                    // single line.
                    return reader.readLine();
                }
                // Non-200 statuses are logged here and fall through to the null return.
                Log.e("login", "" + response.getStatusLine().getStatusCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden before any branching, so every outcome, failures included, dismisses the
            // dialog.
            hideCommitingDialog();
            if (s == null) {
                ToastUtils.showNetErrorMg(LoginActivity.this);
                return;
            }
            Log.e("login-return", s);
            // The same string is parsed twice: as Result for the success flag and message, and as
            // Data for the nested user payload.
            Result result = JSON.parseObject(s, Result.class);
            if (result.isSuccess()) {
                PeoplePusUserVM user = JSON.parseObject(JSON.parseObject(s, Data.class).getData(), PeoplePusUserVM.class);
                // Later screens read the user id back through UserManager.getUserInfo, as
                // ApplyFormActivity and AppointPresenter do.
                UserManager.setUserInfo(LoginActivity.this, user);
                ToastUtils.showMessage(LoginActivity.this, result.getMessage());
                // Finishing returns to the screen that started login, such as the home screen.
                finish();
            } else {
                // The screen stays open so the user can retry; the popup text comes from the
                // server reply.
                PopUpIKnow.iniPopupWindowNoBack(LoginActivity.this, result.getMessage());
            }
        }
    }
}
