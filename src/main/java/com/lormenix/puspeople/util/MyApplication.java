/*
 * Runs once per process as the Application: it publishes itself through a static field, builds one
 * pooled HttpClient for the whole app, and sets up the global image loader. Other classes reach
 * both through getInstance, so they depend on onCreate having run first.
 */
package com.lormenix.puspeople.util;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * 应用入口：持有全局共享的HttpClient，并初始化图片加载器
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private HttpClient httpclient;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Before this line runs, getInstance returns null.
        instance = this;
        // Up to 10 s to connect, 15 s of silence while reading, and 10 s waiting for a free pooled
        // connection.
        RequestConfig config = RequestConfig.custom().setConnectTimeout(10000)
                .setSocketTimeout(15000).setConnectionRequestTimeout(10000).build();
        // 连接池线程安全；应答实体先读入内存，只读一行的调用方也会立即归还连接
        PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
        // Only http is registered above, so https URLs cannot connect. The pool allows 20
        // connections in all and 10 per host, so an eleventh parallel request to one server waits
        // up to 10 s.
        connManager.setMaxTotal(20);
        connManager.setDefaultMaxPerRoute(10);
        httpclient = HttpClients.custom().setDefaultRequestConfig(config).setConnectionManager(connManager)
                .addInterceptorLast(new HttpResponseInterceptor() {
                    @Override
                    public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
                        // The interceptor runs for every response, so even a large download is
                        // held fully in memory before execute returns.
                        if (response.getEntity() != null) {
                            response.setEntity(new BufferedHttpEntity(response.getEntity()));
                        }
                    }
                }).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public HttpClient getHttpclient() {
        return httpclient;
    }

    public void setImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
