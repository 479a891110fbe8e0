/*
 * Displays one push message passed in the "news" extra: its title, its send time formatted with
 * DataUtil.DATE_TIME_FORMAT, and its content. For type ids 2, 5 and 10 a detail link is shown that
 * opens a screen matched to the type; for other types the link is hidden.
 */
package com.lormenix.puspeople.UI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.model.bean.PushNews;
import com.lormenix.puspeople.puspeople.R;
import com.lormenix.puspeople.util.DataUtil;

public class PushNewsContentActivity extends BaseActivity implements BackArrow{

	private PushNews news;
	private TextView tv_share_title, tv_news_time, tv_news_content, tv_click_see_detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_news_content);
		// Requires a PushNews stored under "news", as MyMessageActivity puts it with
		// putSerializable.
		news = (PushNews) getIntent().getExtras().get("news");
		tv_share_title = (TextView)findViewById(R.id.tv_share_title);
		tv_news_time = (TextView)findViewById(R.id.tv_news_time);
		tv_news_content = (TextView)findViewById(R.id.tv_news_content);
		tv_click_see_detail = (TextView)findViewById(R.id.tv_click_see_detail);
		tv_share_title.setText(news.getNewsTitle());
		tv_news_time.setText(DataUtil.DATE_TIME_FORMAT.format(news.getSendTime()));
		tv_news_content.setText(news.getNewsContent());
		// These three ids must match the cases in the click switch below. Adding a type means
		// changing both places.
		if(news.getTypeId().intValue() == 2 ||news.getTypeId().intValue() == 5 ||news.getTypeId().intValue() == 10 )
		{
			tv_click_see_detail.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_click_see_detail.setVisibility(View.GONE);
		}
		
		tv_click_see_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (news.getTypeId().intValue()) {
				case 2:
					startActivity(new Intent(PushNewsContentActivity.this, CertificationActivity.class));
					break;
				case 5:
					startActivity(new Intent(PushNewsContentActivity.this, IDeclareRentActivity.class));
					break;
				case 10:
					startActivity(new Intent(PushNewsContentActivity.this, LiveProveApplyFormActivity.class));
					break;
				// Reached only by other types, whose link is hidden and so cannot be clicked.
				default:
					break;
				}
			}
		});
	}

	@Override
	public void backArrowClick(View v) {
		finish();
	}

}
