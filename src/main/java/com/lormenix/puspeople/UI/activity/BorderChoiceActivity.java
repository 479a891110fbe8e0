/*
 * A menu with four image buttons, each of which starts a different border application activity. A
 * Timer ticks once a second and sends a CHANGE message to a main-thread Handler. On each tick the
 * Handler swaps the outside-application button between two images. The timer is cancelled in
 * onDestroy.
 */
package com.lormenix.puspeople.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lormenix.puspeople.Interface.BackArrow;
import com.lormenix.puspeople.puspeople.R;

import java.util.Timer;
import java.util.TimerTask;

public class BorderChoiceActivity extends Activity implements BackArrow,
		View.OnClickListener {
	@InjectView(R.id.border_ordinaryapplication)
	ImageButton border_ordinaryapplication;
	@InjectView(R.id.border_hmapplication)
	ImageButton border_hmapplication;
	@InjectView(R.id.border_taiapplication)
	ImageButton border_taiapplication;
	@InjectView(R.id.outside_application)
	ImageButton border_outsideapplication;

	Intent in;
	private Timer countTimeTimer;
	private static final int CHANGE = 103;
	/**
	 * True means the next tick shows exit_image04, and each tick flips it: at 0 s exit_image04
	 * shows, at 1 s border1, at 2 s exit_image04 again.
	 */
	private boolean changePic = true;
	/**
	 * This field is set while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread, where image resources may be changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CHANGE:
				if (changePic) {
					Log.e("haha", "1");
					border_outsideapplication
							.setImageResource(R.mipmap.exit_image04);
					changePic = false;
				} else {
					Log.e("haha", "2");
					border_outsideapplication
							.setImageResource(R.mipmap.border1);
					changePic = true;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.border_choice);
		ButterKnife.inject(this);
		clickRegister();
		// toggles the outside-application image every second
		countTimeTimer = new Timer();
		// A delay of 0 makes the first swap happen right away, and the period is 1000 ms after
		// that.
		countTimeTimer.schedule(new ChangePicTask(), 0, 1000);
	}

	private void clickRegister() {
		border_ordinaryapplication.setOnClickListener(this);
		border_hmapplication.setOnClickListener(this);
		border_taiapplication.setOnClickListener(this);
		border_outsideapplication.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The case ids match the injected buttons; outside_application is the id of the
		// border_outsideapplication field.
		switch (v.getId()) {
		case R.id.border_ordinaryapplication:
			in = new Intent(BorderChoiceActivity.this,
					BorderOrdinaryApplicationActivity.class);
			startActivity(in);
			break;
		case R.id.border_hmapplication:
			in = new Intent(BorderChoiceActivity.this,
					BorderHMapplicationActivity.class);
			startActivity(in);
			break;
		case R.id.border_taiapplication:
			in = new Intent(BorderChoiceActivity.this,
					BorderTaiapplicationActivity.class);
			startActivity(in);
			break;
		case R.id.outside_application:
			in = new Intent(BorderChoiceActivity.this,
					BorderOutsideApplicationActivity.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	public void backArrowClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, so the timer thread no longer posts swaps for this
		// activity's views after it is destroyed.
		countTimeTimer.cancel();
	}

	class ChangePicTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = CHANGE;
			// This runs on the Timer's own thread, so it only posts a message and leaves the view
			// change to the handler.
			handler.sendMessage(message);
		}
	}
}
