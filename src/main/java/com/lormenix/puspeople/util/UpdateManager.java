/*
 * Downloads an APK to a file, showing its progress in a dialog that cannot be cancelled, then
 * opens the package installer on it. showDownloadDialog shows the dialog and starts the task; the
 * task copies the body on a background thread, reports percentages back to the UI thread, and on
 * finishing closes the dialog and either installs or shows a failure message.
 */
package com.lormenix.puspeople.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载新版本安装包到DataUtil.sdpath，完成后打开安装界面
 */
public class UpdateManager {
    private Context mContext;
    private String apkUrl;
    private String saveFileName;
    private ProgressDialog downloadDialog;

    public UpdateManager(Context context, String apkUrl, String name) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.saveFileName = DataUtil.sdpath + name + ".apk";
    }

    public void showDownloadDialog() {
        downloadDialog = new ProgressDialog(mContext);
        downloadDialog.setTitle("正在下载新版本");
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        // THREAD_POOL_EXECUTOR lets the download run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new DownloadApkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    class DownloadApkTask extends AsyncTask<Void, Integer, File> {
        @Override
        protected File doInBackground(Void... voids) {
            try {
                HttpResponse response = MyApplication.getInstance().getHttpclient().execute(new HttpGet(apkUrl));
                if (response.getStatusLine().getStatusCode() != 200) {
                    Log.e("UpdateManager", "" + response.getStatusLine().getStatusCode());
                    return null;
                }
                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                File apkFile = new File(saveFileName);
                // Creates missing folders; mkdirs returns false when they already exist, which is
                // ignored.
                apkFile.getParentFile().mkdirs();
                InputStream is = entity.getContent();
                FileOutputStream fos = new FileOutputStream(apkFile);
                byte[] buf = new byte[4096];
                long count = 0;
                int numread;
                while ((numread = is.read(buf)) > 0) {
                    fos.write(buf, 0, numread);
                    count += numread;
                    // Content length is -1 when the server sends none, and then no progress is
                    // published. With 1,000,000 bytes, after 250,000 are read the percent is 25;
                    // multiplying in long avoids int overflow.
                    if (length > 0) {
                        publishProgress((int) (count * 100 / length));
                    }
                }
                fos.close();
                is.close();
                return apkFile;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            downloadDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File file) {
            downloadDialog.dismiss();
            if (file == null) {
                DataUtil.toast(mContext, "下载失败");
            } else {
                installApk(file);
            }
        }
    }
}
