/*
 * Lets a user reset a password by typing a phone number, a new password twice and a code requested
 * for that number. onCreate binds the views and registers one click listener for three buttons.
 * onClick then either returns to login, requests a code through GetIdentityCodeByPhoneTask, or
 * validates with check() and posts the reset through AsynRegisterTask. A successful code request
 * starts a Timer whose GetCodeColdDownTask sends messages to the handler, which drives the code
 * button's countdown on the UI thread; onDestroy cancels that timer. A touch outside the focused
 * EditText hides the soft keyboard.
 */
package com.lormenix.puspeople.UI.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.View.PopUpIKnow;
import com.lormenix.puspeople.model.bean.Json.Result;
import com.lormenix.puspeople.model.bean.NetMessage;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.PasswordUtils;
import com.lormenix.puspeople.util.SharedPrefsUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPasswordActivity extends Activity implements BackArrow,View.OnClickListener {
    @InjectView(R.id.to_login)
    TextView toLogin;
    @InjectView(R.id.user_account)
    EditText userAccount;
    @InjectView(R.id.user_password)
    EditText userPassword;
    @InjectView(R.id.confirm_password)
    EditText confirmPassword;
    @InjectView(R.id.identify_code)
    EditText identifyCode;
    @InjectView(R.id.get_identify)
    Button getIdentify;
    @InjectView(R.id.register_now)
    Button registerNow;

    /**
     * These are the message codes for handler: 1 disables the code button, 2 re-enables it and
     * restores its label, and 3 shows the remaining seconds taken from the "time" bundle entry.
     */
    private static final int SIGN_SET_UNCLICK=1;
    private static final int SING_SET_CLICKABLE=2;
    private static final int SIGN_SET_TIME=3;
    /**
     * Created only after a code request succeeds. It is cancelled by the countdown when the count
     * reaches -1 and by onDestroy, and stays null until the first successful request.
     */
    private Timer countTimeTimer;
    /**
     * Built during activity construction on the main thread, so handleMessage runs there. The
     * timer thread sends messages here instead of touching getIdentify, because views may only be
     * changed on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SIGN_SET_UNCLICK:
                    getIdentify.setClickable(false);
                    break;
                case SING_SET_CLICKABLE:
                    getIdentify.setClickable(true);
                    getIdentify.setText("获取验证码");
                    break;
                case SIGN_SET_TIME:
                    getIdentify.setText("剩余"+msg.getData().getInt("time")+"秒");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_password);
        // Must follow setContentView, because the views are looked up in the layout it inflates;
        // clickRegister relies on the fields already being set.
        ButterKnife.inject(this);

        clickRegister();
    }

    public void clickRegister(){
        toLogin.setOnClickListener(this);
        registerNow.setOnClickListener(this);
        getIdentify.setOnClickListener(this);
    }

    @Override
    public void backArrowClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts to the handler after the activity is gone; the
        // timer is null if no code was ever requested.
        if(countTimeTimer!=null)
            countTimeTimer.cancel();
    }


    public void onClick(View v) {
        switch (v.getId()){
            case R.id.to_login:{
                Intent in2=new Intent(this,LoginActivity.class);
                startActivity(in2);
                finish();
                break;
            }
            case R.id.get_identify:{
               // Only emptiness and length are checked, so 10 characters are rejected while any 11
               // characters pass, digits or not.
               if(TextUtils.isEmpty(userAccount.getText())){
                   Toast.makeText(getApplicationContext(),"请输入手机号",Toast.LENGTH_LONG).show();
               }
                else if(userAccount.getText().length()!=11){
                   Toast.makeText(getApplicationContext(),"请输入正确的手机号",Toast.LENGTH_LONG).show();
               }
                else{
                    GetIdentityCodeByPhoneTask task=new GetIdentityCodeByPhoneTask(userAccount.getText().toString());
                   // Runs on the shared thread pool rather than the default serial executor of
                   // execute, so it does not queue behind a reset request. The URL arrives as
                   // params[0].
                   task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,NetUtil.POST_SEND_CODE);
               }
                break;

            }
            case R.id.register_now:{
                // check returns 0 only when every test passes; on a failure it has already shown
                // its own toast. The code field is sent as typed.
                if(check()==0) {
                    AsynRegisterTask nTask= new AsynRegisterTask(this, userAccount.getText().toString(), userPassword.getText().toString(),identifyCode.getText().toString());
                    nTask.execute(NetUtil.POST_FORGET_PASSWORD);
                }
                break;
            }
            default:break;
        }
    }
    /**
     * Tests the account, the password, the confirmation and then their equality, stopping at the
     * first failure with a toast and -1. For example, password "abc" with confirmation "abd"
     * passes the emptiness tests and fails the last one.
     */
    private int check(){
        int flag=-1;
        if (userAccount.getText().toString().equals("")) {
            DataUtil.toast(this, "请填写用户名");
            return flag;
        }
        if (userPassword.getText().toString().equals("")) {
            DataUtil.toast(this, "请填写密码");
            return flag;
        }
        if (confirmPassword.getText().toString().equals("")) {
            DataUtil.toast(this, "请填写确认密码");
            return flag;
        }
        if (!confirmPassword.getText().toString().equals(userPassword.getText().toString())) {
            DataUtil.toast(this, "两次密码不一致!");
            return flag;
        }
        flag= 0;
        return flag;

    }
    //Hide soft keyborad when click blank area
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard, and that event is still dispatched normally
        // afterwards so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * position plus size. A field at left 40, top 200, 600 wide and 100 high spans x 40–640 and y
     * 200–300: a touch at (100, 250) keeps the keyboard, while (100, 350) hides it. Comparisons
     * are strict, so a touch exactly on a border counts as outside.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    //进行网络连接,重置密码
    public  class AsynRegisterTask extends AsyncTask<String,Integer,String>{
        private String userName;
        private String password;
        private Context context;
        private    String code="";
        /**
         * context is the activity, used for toasts, the popups and shared preferences; password is
         * replaced by its hash in doInBackground.
         */
        public AsynRegisterTask(Context context,String userName,String password,String code){
            this.userName=userName;
            this.password=password;
            this.context=context;
            this.code=code;
        }

        @Override
        protected void onPreExecute() {
            // The reset button stays unclickable while the request runs and is re-enabled in every
            // branch of onPostExecute, so a second tap cannot send a duplicate request.
            registerNow.setClickable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String s;
            try{
                List<BasicNameValuePair> paramsList=new LinkedList<>();
                // The server receives the PasswordUtils.encrypt_MD5 result, not the typed
                // password.
                password=PasswordUtils.encrypt_MD5(password);
                paramsList.add(new BasicNameValuePair("username",userName));
                paramsList.add(new BasicNameValuePair("password",password));
                paramsList.add(new BasicNameValuePair("code",this.code));

                HttpPost httpPost=new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(paramsList,"UTF-8"));
                HttpResponse response= MyApplication.getInstance().getHttpclient().execute(httpPost);
                // this.code was read into the form above, before this status-code local shadows
                // the field. Only the first line of a 200 body is read; any other status or any
                // exception returns null.
                int code=response.getStatusLine().getStatusCode();
                if(code==200){
                    HttpEntity entity=response.getEntity();
                    InputStream is=entity.getContent();
                    BufferedReader reader=new BufferedReader(new InputStreamReader(is));
                    s=reader.readLine();
                }else{
                    Log.e("register-code",""+code);
                    s=null;
                }

            }catch (Exception e){
                e.printStackTrace();
                s=null;
            }
            return s;
        }



        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // null stands for exceptions and non-200 statuses alike, so both show the same
            // network-error toast.
            if(s==null){
                Toast.makeText(context, "网络连接错误", Toast.LENGTH_LONG).show();
                registerNow.setClickable(true);
                return;
            }
            Log.e("register-return",s);
            // The body must parse as a Result. On success its message is shown in a popup and the
            // account is saved under the "userName" preference; on failure only the message is
            // shown, in the other popup variant.
            Result json_result= JSON.parseObject(s,Result.class);
            if(json_result.isSuccess()){
                // 连接成功，网络正常请求数据
                PopUpIKnow.iniPopupWindow(context,json_result.getMessage());
                SharedPrefsUtil.putValue(context, "userName", userName);
                registerNow.setClickable(true);
            }else{

                PopUpIKnow.iniPopupWindowNoBack(context, json_result.getMessage());
                registerNow.setClickable(true);
            }
        }
    }
    //invoke the get identify code api
    class GetIdentityCodeByPhoneTask extends AsyncTask<String,Integer,NetMessage> {
        private String phoneNum;
        private String message;
        public GetIdentityCodeByPhoneTask(String phone){
            this.phoneNum=phone;
        }
        @Override
        protected NetMessage doInBackground(String... params) {
            NetMessage netMessage;
            try {
                List<BasicNameValuePair> paramsList=new LinkedList<>();

                paramsList.add(new BasicNameValuePair("mobile",this.phoneNum));


                HttpPost httpPost=new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
                Log.e("login url:",params[0]);
                Log.e("mobile:",this.phoneNum);

                HttpResponse response= MyApplication.getInstance().getHttpclient().execute(httpPost);
                int code=response.getStatusLine().getStatusCode();
                Log.e("code",""+code);

                if(code==200){
                    HttpEntity entity=response.getEntity();
                    InputStream is=entity.getContent();
                    BufferedReader reader=new BufferedReader(new InputStreamReader(is));
                    String s=reader.readLine();

                    // Only the first response line is parsed into NetMessage. A non-200 status or
                    // any exception gives null, which onPostExecute reports as a network error.
                    netMessage= JSON.parseObject(s,NetMessage.class);
                }else{

                    netMessage=null;
                }

            }catch (Exception e){
                e.printStackTrace();
                netMessage=null;
            }


            return netMessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The code button stays unclickable until the request fails or the countdown finishes.
            getIdentify.setClickable(false);
        }

        @Override
        protected void onPostExecute(NetMessage netMessage) {
            if (netMessage==null)
            {
                Toast.makeText(ForgetPasswordActivity.this, "网络连接错误", Toast.LENGTH_LONG).show();
                getIdentify.setClickable(true);
            }else{
                if(netMessage.getSuccess()){

                    Log.e("getCode",netMessage.getMessage()+netMessage.getSuccess());
                    // A new Timer is created for each successful request. Its first tick runs
                    // immediately, then one every 1000 ms.
                    countTimeTimer = new Timer();

                    countTimeTimer.schedule(new GetCodeColdDownTask(), 0,1000);
                }else{
                    Toast.makeText(ForgetPasswordActivity.this, netMessage.getMessage(), Toast.LENGTH_LONG).show();
                    getIdentify.setClickable(true);
                }


            }
        }
    }
    //create a timerTask to update the text of the button
    class GetCodeColdDownTask extends TimerTask {
        /**
         * Seconds left: it counts from 60 down through 0, and -1 marks the end.
         */
        private int timecount=60;
        @Override
        public void run() {

            Log.e("timeStart","计时器运行");
            // Tick 1 (60) disables the button and shows 60. Ticks 2–61 show 59 down to 0. Tick 62
            // (-1) re-enables the button, restores its label and cancels the timer, so the
            // countdown lasts about 61 seconds.
            if (timecount == 60){
                handler.sendEmptyMessage(SIGN_SET_UNCLICK);
            }else if (timecount == -1){

                handler.sendEmptyMessage(SING_SET_CLICKABLE);
                countTimeTimer.cancel();
                return;

            }
            // The count travels in the message's bundle under "time", which handleMessage reads
            // for SIGN_SET_TIME.
            Bundle bundle = new Bundle();

            bundle.putInt("time",timecount);
            Message message=new Message();
            message.setData(bundle);
            message.what = SIGN_SET_TIME;
            handler.sendMessage(message);
            timecount--;

        }

    }

}
