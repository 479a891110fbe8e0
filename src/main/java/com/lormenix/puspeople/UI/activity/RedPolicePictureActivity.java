/*
 * Shows the signed-in user's profile card: name, head picture, star level and a QR-code image.
 * onCreate binds the views, sizes the QR view from the screen width and starts AsynGetHxbInfoTask.
 * That task fetches the user's record by certification id in the background. onPostExecute unwraps
 * the response in three JSON layers, from Data to DataForHxb to HxbPeople, and fills the views
 * from the result.
 */
package com.lormenix.puspeople.UI.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.model.bean.HxbPeople;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.model.bean.Json.DataForHxb;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.NetWorkUtils;
import com.lormenix.puspeople.util.ToastUtils;
import com.lormenix.puspeople.util.UserManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.SocketTimeoutException;

public class RedPolicePictureActivity extends BaseActivity implements BackArrow{
    private ImageView iv_qr,iv_picture,iv_level;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_police_picture);
        WindowManager wm = this.getWindowManager();
        // Screen width in pixels; on a display 1080 pixels wide, the QR view ends up 960 pixels
        // tall.
        int width = wm.getDefaultDisplay().getWidth();
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // The cast requires iv_qr to sit directly inside a LinearLayout in the layout.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) iv_qr.getLayoutParams(); //取控件iv_qr当前的布局参数
        linearParams.height = width-120;// 控件的高设成屏幕宽度减120

        iv_qr.setLayoutParams(linearParams); //使设置好的布局参数应用到控件iv_qr中

        AsynGetHxbInfoTask asynGetHxbInfoTask = new AsynGetHxbInfoTask();
        // Runs on the thread pool executor rather than the default serial one.
        asynGetHxbInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void backArrowClick(View v) {
        finish();
    }

    class AsynGetHxbInfoTask extends AsyncTask<Void,Void,String> {
        public AsynGetHxbInfoTask(){
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... voids) {
            // Remains null when the request times out, which onPostExecute turns into a failure
            // toast.
            String res = null;
            try{
                // The address is built by formatting the certification id from the locally stored
                // user info into GET_HXB_INFO.
                Log.e("haha",String.format(NetUtil.GET_HXB_INFO, UserManager.getUserInfo(RedPolicePictureActivity.this).getHabitantCertificationId().toString()));
                res = NetWorkUtils.getStrFromUrl(String.format(NetUtil.GET_HXB_INFO, UserManager.getUserInfo(RedPolicePictureActivity.this).getHabitantCertificationId().toString()));
            }catch (SocketTimeoutException e) {
                e.printStackTrace();
            }
            return res;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                ToastUtils.showMessage(RedPolicePictureActivity.this,"网络连接失败");
            } else {
                Log.e("haha",s);
                // Each layer's data field is itself a JSON string: Data.getData holds a
                // DataForHxb, and its getPeople holds the HxbPeople record.
                Data data = JSON.parseObject(s,Data.class);
                DataForHxb dataForHxb = JSON.parseObject(data.getData(),DataForHxb.class);
                HxbPeople hxbPeople = JSON.parseObject(dataForHxb.getPeople(),HxbPeople.class);
                tv_name.setText(hxbPeople.getName());

                // The QR image comes from an external service whose url parameter is the app's
                // scan address ending in the user's hxbId. The concatenation happens first, and
                // String.format then fills the %s with the id.
                ImageLoader.getInstance().displayImage(String.format("http://s.jiathis.com/qrcode.php?url="+ NetUtil.PUSPEOPLE+"/whpus/qrCodeScan/getHxb?hxbId=%s",hxbPeople.getHxbId().toString()),iv_qr);
                // A null star value leaves the level image unchanged.
                if (hxbPeople.getHxbStarValue() != null) {
                    // The values "1" to "5" each pick the matching star drawable; any other value
                    // is only logged, and the image stays as it was.
                    switch (hxbPeople.getHxbStarValue()) {
                        case "1":
                            iv_level.setImageDrawable(getResources().getDrawable(R.drawable.star_one));
                            break;
                        case "2":
                            iv_level.setImageDrawable(getResources().getDrawable(R.drawable.star_two));
                            break;
                        case "3":
                            iv_level.setImageDrawable(getResources().getDrawable(R.drawable.star_three));
                            break;
                        case "4":
                            iv_level.setImageDrawable(getResources().getDrawable(R.drawable.star_four));
                            break;
                        case "5":
                            iv_level.setImageDrawable(getResources().getDrawable(R.drawable.star_five));
                            break;
                        default:
                            Log.e("hgdsf",""+hxbPeople.getHxbStarValue());
                            break;
                    }
                }

                // The head picture is loaded into iv_picture through the application object's
                // setImage helper, using the headmsg value.
                MyApplication.getInstance().setImage(RedPolicePictureActivity.this, hxbPeople.getHeadmsg(),iv_picture);
            }
        }
    }
}
