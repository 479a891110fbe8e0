/*
 * Sends GETs through the app's shared HttpClient, fetched once from MyApplication and cached in a
 * static field, and hands out one lazily made three-thread pool for uploads.
 */
package com.lormenix.puspeople.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 网络工具：GET请求读取应答第一行，以及上传任务用的线程池
 */
public class NetWorkUtils {
    public static HttpClient httpClient;
    private static ExecutorService uploadThreadPool;

    public static HttpClient getHttpClient() {
        return MyApplication.getInstance().getHttpclient();
    }

    /**
     * 返回应答的第一行；非200或网络出错时返回null，超时抛出SocketTimeoutException
     */
    public static String getStrFromUrl(String url) throws SocketTimeoutException {
        if (httpClient == null) {
            httpClient = getHttpClient();
        }
        try {
            HttpResponse response = httpClient.execute(new HttpGet(url));
            // Any status other than 200, including 204 or 304, is treated as failure.
            if (response.getStatusLine().getStatusCode() != 200) {
                Log.e("NetWorkUtils", url + " " + response.getStatusLine().getStatusCode());
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            // Decoded with the platform default charset; an empty body gives null, the same as a
            // failure.
            return reader.readLine();
        } catch (SocketTimeoutException e) {
            // The catch above must precede the IOException one, as SocketTimeoutException is a
            // subclass. HttpClient reports connect and pool-wait timeouts as
            // ConnectTimeoutException, so those return null instead.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized ExecutorService getUploadThreadPool() {
        if (uploadThreadPool == null) {
            uploadThreadPool = Executors.newFixedThreadPool(3);
        }
        return uploadThreadPool;
    }
}
