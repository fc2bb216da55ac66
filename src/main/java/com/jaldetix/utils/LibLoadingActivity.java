/*
 * Shows a loading screen whose progress bar climbs from 0 to 100 on a background thread while a
 * timer blinks the tip text once a second. The static loadingActive flag and the static handler
 * link the running screen to the static hideLoading call. hideLoading clears the flag and posts
 * message 1, and the handler then fills the bar and finishes the activity. If hideLoading is never
 * called, the thread finishes the screen itself after its last step.
 */
package com.jaldetix.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import tw.com.me2.mytwm.android.gamebar.R;

public class LibLoadingActivity extends Activity
{
	private ProgressBar progressBar;
	private TextView downloadTipsView;
	/**
	 * Changed only inside runOnUiThread, so it is read and written on the UI thread; 0 means the
	 * text is currently visible.
	 */
	private int blinkState = 0;
	private Timer timer;
	
	/**
	 * Static so that hideLoading can stop the progress thread without an instance; onCreate sets
	 * it back to true for each new screen.
	 */
	private static boolean loadingActive;
	private static Handler handler;
	private static String logTag = "LoadingView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utprogressbar);
		 //获得ProgressBar对象
        progressBar = (ProgressBar)findViewById(R.id.utprogressBar);
        downloadTipsView = (TextView)findViewById(R.id.utdownloadTips);
        
        
        
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.setProgress(1);
        
        loadingActive = true;

        timer = new Timer();
        // The first blink comes after 10 ms and the rest every 1000 ms, alternating between
        // transparent and the color 0xFF00D2FF.
        timer.schedule(new TimerTask() {
              public void run() {
                 runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                       if(blinkState == 0)
                       {
                            blinkState = 1;
                            downloadTipsView.setTextColor(android.graphics.Color.TRANSPARENT);
                       }
                       else
                       {
                            blinkState = 0;
                            downloadTipsView.setTextColor(0xFF00D2FF);
                       }
                    }
                 });
              }
        }, 10, 1000);
        
		// Replaced on every onCreate, so hideLoading reaches the most recently created screen; the
		// handler is built on the UI thread, so finish runs there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						progressBar.setProgress(100);
						Log.e(logTag, "关闭");
						loadingActive = false;
						LibLoadingActivity.this.finish();
						break;
				}
			}
		};

		new Thread(new Runnable() {
			public void run() {
				// 更改进度条
				for (int i = 0; i <= 100; i++) {
					try {
						if (loadingActive) {
							Log.e(logTag, "update");
							progressBar.setProgress(i);
							Thread.sleep(180);
						}
						if (i == 100) {
							loadingActive = false;
							LibLoadingActivity.this.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

        @Override  
	protected void onDestroy()  {
		super.onDestroy();
		// The blink stops with the screen.
		timer.cancel();
	}
		
	/**
	 * Needs an onCreate to have run first so that handler exists; the flag is cleared before the
	 * message is sent, so the thread stops updating before the bar is set to 100.
	 */
	public static void hideLoading()
	{
        Log.e(logTag,"关闭加载界面");
		loadingActive = false;
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
}
