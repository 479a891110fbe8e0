/*
 * Shows the signed-in user's push messages in a swipe-to-delete list inside a pull-to-refresh
 * scroll view. GetAllPushNewsTask loads the list in three cases: when the screen opens, on each
 * pull-down, and after each successful delete. It reads and parses the response on a worker
 * thread, then on the UI thread sorts the list newest first and builds a new adapter. Swiping a
 * row shows a delete button, which asks for confirmation and then runs NetDeletePushNewsTask with
 * that row's news id. Tapping a row that has a type id opens a detail screen chosen by that type
 * and closes this screen.
 */
package com.lormenix.puspeople.UI.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.UI.adapter.PushNewsAdapter;
import com.lormenix.puspeople.model.bean.Json.Data;
import com.lormenix.puspeople.model.bean.PushNews;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;
import com.lormenix.puspeople.util.MyApplication;
import com.lormenix.puspeople.util.NetUtil;
import com.lormenix.puspeople.util.NetWorkUtils;
import com.lormenix.puspeople.util.ToastUtils;
import com.lormenix.puspeople.util.UserManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class MyMessageActivity extends BaseActivity implements BackArrow{

	private PullToRefreshScrollView news_list;
	private SwipeMenuListView swlv_news_list;
	private PushNewsAdapter pushNewsAdapter;
	/**
	 * Holds the last list the server returned, sorted newest first. It is the same
	 * object the adapter shows, so click positions index into it directly.
	 */
	private ArrayList<PushNews> news;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		news_list = (PullToRefreshScrollView)findViewById(R.id.news_list);
		swlv_news_list = (SwipeMenuListView)findViewById(R.id.swlv_news_list);
		
		// Each row gets the single delete item from SwipeMenuItemCreateor. The empty view is shown
		// whenever the adapter has no rows, including after a load that returns an empty list.
		swlv_news_list.setOnMenuItemClickListener(new SwipeMenuBtnClickListener());
		swlv_news_list.setMenuCreator(new SwipeMenuItemCreateor());
		swlv_news_list.setEmptyView(View.inflate(this, R.layout.new_activity_load_nothing_layout, null));
		// Only a pull down from the top starts a refresh.
		news_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		news_list.setOnRefreshListener(new OnPullRefreshListener());
		// The first load starts here, keyed by the user id held by UserManager.
		GetAllPushNewsTask getAllPushNewsTask = new GetAllPushNewsTask(UserManager.getUserInfo(this).getUserId().intValue());
		getAllPushNewsTask.executeOnExecutor(NetWorkUtils.getUploadThreadPool());
		swlv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows whose type id is null ignore taps.
				if(news.get(position).getTypeId() != null)
				{
					Log.e("hahaha", news.get(position).getTypeId() + " ");
					switch (news.get(position).getTypeId().intValue() ) {
					// Type 3 passes only the jump id, as a string extra. Every other type passes
					// the whole PushNews object under "news", which PushNewsContentActivity reads
					// back.
					case 3:
						Intent intent = new Intent(MyMessageActivity.this, TipsDetailActivity.class);
						intent.putExtra("jumpId", news.get(position).getJumpId().toString());
						startActivity(intent);
						break;
					default:
						Bundle bundle = new Bundle();
						bundle.putSerializable("news", news.get(position));
						Intent inten = new Intent(MyMessageActivity.this, PushNewsContentActivity.class);
						inten.putExtras(bundle);
						startActivity(inten);
						break;
					}
					// Runs after either launch, so this screen is removed from the back stack once
					// a message is opened.
					finish();
				}
			}
		});
	}

	@Override
	public void backArrowClick(View v) {
		finish();
	}
	
	private void initPushNewsList(ArrayList<PushNews> news ) {
		// A new adapter is built on every load rather than updating the old one. The same list is
		// passed as both of its list arguments.
		pushNewsAdapter = new PushNewsAdapter(this, news, news);
		swlv_news_list.setAdapter(pushNewsAdapter);
		
	}

	class OnPullRefreshListener implements PullToRefreshBase.OnRefreshListener{

		/**
		 * 下拉刷新回调
		 */
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			GetAllPushNewsTask getAllPushNewsTask = new GetAllPushNewsTask(UserManager.getUserInfo(MyMessageActivity.this).getUserId().intValue());
			getAllPushNewsTask.executeOnExecutor(NetWorkUtils.getUploadThreadPool());
		}
	}
	
	/**
	 * The String varargs are ignored; the user id is fixed when the task is constructed.
	 */
	class GetAllPushNewsTask extends AsyncTask<String, Void, ArrayList<PushNews>>
	{

		private int userId;
		public GetAllPushNewsTask(int userId) {
			this.userId = userId;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the refresh spinner for programmatic loads too, so onPostExecute must always
			// call onRefreshComplete.
			news_list.setRefreshing();
		}
		@Override
		protected ArrayList<PushNews> doInBackground(String... arg0) {
			HttpGet httpget = null;
			ArrayList<PushNews> list = null;
			String res = null;
			try {
				Log.e("urlllll", String.format(NetUtil.GET_ALL_PUSH_NEWS, userId));
				httpget = new HttpGet(String.format(NetUtil.GET_ALL_PUSH_NEWS, userId));
				httpget.addHeader("Content-Type",
						"application/json");
				HttpResponse response = MyApplication.getInstance()
						.getHttpclient().execute(httpget);
				int code = response.getStatusLine().getStatusCode();
				// Any status other than 200 returns null, which onPostExecute reports as a network
				// error.
				if (code != 200) {
					Log.e("error", "" + code);
					return null;
				}
				
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				// Only the first line of the body is read, so the JSON must arrive on a single
				// line. For an empty body readLine returns null.
				res = reader.readLine();
				Log.e("urlllll", String.valueOf(res));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				return null;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			// an empty body yields an empty list
			if(res != null)
			{
				res = DataUtil.getDataFromJSON(res);
				list = (ArrayList<PushNews>) JSON.parseArray(res, PushNews.class);
			}
			else
			{
				list = new ArrayList<PushNews>();
			}
			return list;
		}
		
		@Override
		protected void onPostExecute(ArrayList<PushNews> pushNewses) {
			super.onPostExecute(pushNewses);
			news_list.onRefreshComplete();
			// Null means a failed request or a non-200 status; it leaves the current rows as they
			// were. An empty list empties the rows.
			if(pushNewses == null){
				ToastUtils.showNetErrorMg(MyMessageActivity.this);
			}else{
				// The field is assigned before sorting. Because it is the same object, the sort
				// also orders the field, which keeps click positions matching the displayed rows.
				news = pushNewses;
				Collections.sort(pushNewses, new SortBytime());
				initPushNewsList(pushNewses);
			}
		}
	}
	
	/**
	 * Deletes one message on the server by id, then triggers a full reload on success.
	 */
	class NetDeletePushNewsTask extends AsyncTask<Void, Void, Data>{
		private int newsId;
		public NetDeletePushNewsTask(int newsId) {
			super();
			this.newsId = newsId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Data doInBackground(Void... params) {
			String res;
			try {
				Log.e("result", String.format(NetUtil.POST_DELETTE_PUSHNEWS, newsId));
				// Only a socket timeout is caught here and reported as null. The response text is
				// then parsed as a Data object.
				res = NetWorkUtils.getStrFromUrl(String.format(NetUtil.POST_DELETTE_PUSHNEWS, newsId));
				
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				return null;
			}
				return JSON.parseObject(res, Data.class);
		}
		
		@Override
		protected void onPostExecute(Data netMessage) {
			super.onPostExecute(netMessage);
			// Three outcomes are handled: null shows the network error toast, a false isSuccess
			// shows a failure toast, and success shows a success toast and reloads the whole list
			// from the server.
			if(netMessage == null)
			{
				ToastUtils.showNetErrorMg(MyMessageActivity.this);
			}
			else if(!netMessage.isSuccess())
			{
				ToastUtils.showMessage(MyMessageActivity.this, "删除失败");
			}
			else
			{
				ToastUtils.showMessage(MyMessageActivity.this, "删除成功");
				GetAllPushNewsTask getAllPushNewsTask = new GetAllPushNewsTask(UserManager.getUserInfo(MyMessageActivity.this).getUserId().intValue());
				getAllPushNewsTask.executeOnExecutor(NetWorkUtils.getUploadThreadPool());
			}
		}
	}
	
	class SortBytime implements Comparator<PushNews>
	{

		@Override
		public int compare(PushNews o1, PushNews o2) {
			// The arguments are compared in reverse to give newest first. For example, with send
			// times 10:00 and 09:00, compare(09:00 item, 10:00 item) is positive, so the 10:00
			// item sorts ahead.
			return o2.getSendTime().compareTo(o1.getSendTime());
		}

	}
	

	class SwipeMenuBtnClickListener implements SwipeMenuListView.OnMenuItemClickListener{

		@Override
		public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
			AlertDialog.Builder confirmDialog = new AlertDialog.Builder(MyMessageActivity.this);
			confirmDialog.setTitle("提示");
			confirmDialog.setMessage("确认此消息");
			confirmDialog.setCancelable(true);
			confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			confirmDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The news id is read from the field when the user confirms, not when the menu
					// opens. This task runs on AsyncTask.THREAD_POOL_EXECUTOR, while the list
					// loads run on the upload pool.
					NetDeletePushNewsTask netDeletePushNewsTask = new NetDeletePushNewsTask(news.get(position).getNewsId().intValue());
					netDeletePushNewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					dialog.dismiss();
				}
			});
			confirmDialog.create().show();
			return false;
		}
		
	}
	
	class SwipeMenuItemCreateor implements SwipeMenuCreator{

		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(MyMessageActivity.this);
			// Sets a red background and a width of 90 dp, converted to pixels by DataUtil.dp2px
			// for the device density.
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			deleteItem.setWidth(DataUtil.dp2px(MyMessageActivity.this, 90));
			deleteItem.setIcon(R.drawable.nicon_my_icon_deletepeople);
			menu.addMenuItem(deleteItem);
		}
		
	}
}
