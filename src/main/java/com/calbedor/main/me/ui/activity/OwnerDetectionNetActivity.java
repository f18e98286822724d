/*
 * Shows a network diagnosis screen: a block of user, client and device details, then ping output
 * for a fixed list of hosts as each finishes, then all traceroute output at the end, and lets the
 * user upload the collected results. initData fills the header from the NetSpeedMonitorServant
 * entity and starts TraceInfoTask, which probes the hosts in the background and posts each ping
 * result to mHandler. When the task completes it appends the traces and sets isDataFinish, which
 * enables the submit button. Submitting copies the results into the entity and posts it on a new
 * thread; a successful post closes the screen through the handler.
 */
package com.calbedor.main.me.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.main.me.R;
import com.calbedor.main.me.bean.NetSpeedMonitorEntity;
import com.calbedor.main.me.servant.NetSpeedMonitorServant;
import com.calbedor.main.me.util.TraceInfoUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OwnerDetectionNetActivity extends BaseActivity  implements View.OnClickListener{
	private static final String TAG = "OwnerDetectionNetActivity";
	
	/**
	 * Message codes for mHandler: one closes the screen after a successful upload, the other
	 * carries one host's ping text.
	 */
	private static final int NET_COMMIT_SUCCESS_WHAT   = 4097;
	private static final int NET_DATA_BACK_WHAT        = 4098;
	private NetSpeedMonitorEntity monitorEntity;
	/**
	 * Set only in onPostExecute; until then a submit tap does nothing.
	 */
	private boolean isDataFinish = false;
	//导航栏控件
	private View navigationView;
	private TextView returnView;
	private TextView titleView;
	private TextView submitTv;
	
	private TraceInfoTask traceInfoTask;
	private View line;
	/**
	 * Holds only ping and trace output, without the header block; this text is what gets uploaded.
	 */
	private StringBuffer extraInfo;
	/**
	 * Static, so shared by every instance of this screen; it is the full displayed text, header
	 * plus results, and initData replaces it with a new buffer.
	 */
	private static StringBuffer content;
	private TextView contentTv; 
	
    private ProgressBar progressBar;
	
	/**
	 * Created with no Looper argument, so it handles messages on the thread that built the
	 * activity; the background threads reach the views only through it.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
        	switch(msg.what){
        	case NET_COMMIT_SUCCESS_WHAT:
        		finish();
        		break;
        	case NET_DATA_BACK_WHAT:
        		String response = (String) msg.obj;
        		// Ping text goes to both buffers, and the whole content is shown again after each
        		// host.
        		extraInfo.append(response).append("\n");
        		content.append(response).append("\n");
				contentTv.setText(content.toString());
        		break;
        	}
        };
    };
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_detection_net);
    }
    
	@Override
	public void fillStaticUIData() {
		navigationView = (View) this.findViewById(R.id.owner_detection_net_topbar_layout);
		returnView = (TextView) navigationView.findViewById(R.id.comment_back_TextView);
		returnView.setOnClickListener(this);
		titleView = (TextView) navigationView.findViewById(R.id.navigation_title_TextView);
		titleView.setText(getResources().getString(R.string.detection_setting_net_diagnose));
		submitTv = (TextView) navigationView.findViewById(R.id.navigation_right_TextView);
		submitTv.setText(getResources().getString(R.string.detection_setting_net_submit));
		submitTv.setOnClickListener(this);
		navigationView.findViewById(R.id.navigation_right2_TextView).setVisibility(View.GONE);
		
		contentTv = (TextView) this.findViewById(R.id.owner_detection_net_content);
		contentTv.setTextColor(getResources().getColor(R.color.textcolor06));
		line = (View) this.findViewById(R.id.owner_detection_net_line1);
		progressBar = (ProgressBar) findViewById(R.id.owner_detection_net_progressbar);
		onSkinChanged();
		initData();
	}
	
	//初始化数据
	private void initData() {
		// The entity is used right away below, so it must be available from the servant before
		// this screen opens.
		monitorEntity = NetSpeedMonitorServant.getInstance().getNetSpeedMonitorEntity();
		extraInfo = new StringBuffer();
		content = new StringBuffer();
		String date = DateTimeUtil.getCurrentTime(monitorEntity.getTimestamp(), "yyyy-MM-dd HH:mm");
		
		content.append("用户信息").append("\n");
		// Shows "0" as the user ID when no user is signed in.
		content.append("用户ID：").append(String.valueOf(UserHelper.getUser()==null?"0":String.valueOf(UserHelper.getUser().getUserId()))).append("\n\n");
		content.append("客户端").append("\n");
		content.append("客户端版本：").append(monitorEntity.getAppversion()).append("\n");
		content.append("硬件型号：").append(DeviceHelper.getDeviceMode()).append("\n");
		content.append("操作系统版本：").append(monitorEntity.getOsversion()).append("\n");
		content.append("运营商：").append(monitorEntity.getNetworkprovider()).append("\n");
		content.append("网络类型：").append(monitorEntity.getNetwork()).append("\n");
		content.append("城市：").append(monitorEntity.getCityname()).append("\n");
		content.append("设备平台：").append("Android").append("\n");
		content.append("渠道号：").append(monitorEntity.getChannel()).append("\n");
		content.append("串号：").append(monitorEntity.getImei()).append("\n");
		content.append("时间：").append(date).append("\n");
		content.append("\n");
		
		contentTv.setText(content.toString());
		traceInfoTask = new TraceInfoTask();
		// Each host becomes one task parameter and is probed in list order.
		String[] traceParams = "app.api.main.example,ad.app.main.example,cont.app.main.example,forum.app.main.example,x.img.example,www.img.example,www0.img.example,www1.img.example,car0.img.example,car1.img.example,club0.img.example,club1.img.example,app0.img.example,app1.img.example,i0.img.example,i1.img.example,img.main.example,img.img.example,img0.img.example,img1.img.example,yc1.img.example,2sc0.img.example,2sc1.img.example,dealer0.img.example,dealer1.img.example,k0.img.example,k1.img.example,mall0.img.example,mall1.img.example,super0.img.example,super1.img.example,y0.img.example,y1.img.example".split(",");
		traceInfoTask.execute(traceParams);
	}
	
	public static void invoke(Context mContext) {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, OwnerDetectionNetActivity.class);
		mContext.startActivity(mIntent);
	}
	
	/**
	 * Called from the background task and the upload thread to reach mHandler.
	 */
	private void sendMessage(int what, String text){
		Message msg = new Message();
		msg.what = what;
		msg.obj = text;
		// 页面销毁后mHandler为null，后台线程可能仍在发送消息
		Handler handler = mHandler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onSkinChangedActivity() {
		navigationView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
		progressBar.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
		line.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor33"));
		returnView.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
		submitTv.setTextColor(ResUtil.getColor(this, "ahlib_textcolor02"));
		titleView.setTextColor(ResUtil.getColorStateList(this,"dir_primarybar_txt"));
		contentTv.setTextColor(ResUtil.getColor(this, "ahlib_textcolor01"));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.comment_back_TextView:
			finish();
			break;
		case R.id.navigation_right_TextView:
			// 发送数据
			if(isDataFinish){//数据分析完成，可以上传
				// The collected results are copied into the entity just before it is turned into
				// JSON.
				monitorEntity.setExtrainfo(extraInfo.toString());
				final String jsonString = NetSpeedMonitorServant.getJsonString(monitorEntity);
				LogUtil.d(TAG, "json: " + jsonString);
				// The upload runs on a plain thread; only a true response closes the screen, and a
				// false one leaves it open with no message.
				new Thread(new Runnable(){
					@Override
					public void run() {
						boolean response = NetSpeedMonitorServant.getInstance().sendRequst("http://203.0.113.10/app/1_0/analyze/rolling", jsonString);
						if(response){
							sendMessage(NET_COMMIT_SUCCESS_WHAT, "");
						}
					}
				
				}).start();
			}
			break;
		}
	}
			
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loop checks isCancelled only after a host finishes, so the host in progress
		// completes first.
		traceInfoTask.cancel(true);
		if (mHandler != null) {
			// Pending messages are removed so neither finish nor a view update runs after
			// destruction.
			mHandler.removeMessages(NET_DATA_BACK_WHAT);
			mHandler.removeMessages(NET_COMMIT_SUCCESS_WHAT);
			mHandler = null;
		}
		content.setLength(0);
		extraInfo.setLength(0);
		monitorEntity = null;
	}

	/**
	 * Inner class, so it writes straight to the activity's views and buffers.
	 */
	class TraceInfoTask extends AsyncTask<String, Integer, List<String[]>> {
		TraceInfoUtil traceInfo = TraceInfoUtil.getInstance();
		
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected List<String[]> doInBackground(String... params) {
			int count = params.length;
			List<String[]> traceList = new ArrayList<String[]>();
			for (int i = 0; i < count; i++) {
				String url = params[i];
				String[] traceArr = new String[2];
				traceArr[0] = "ping " + url + "\n" +traceInfo.printPing(url) + "\n";
				// Progress is the share of hosts reached, e.g. with 4 hosts the first reports 25
				// and the last 100; it is published after the ping but before that host's trace.
				publishProgress((int) (((float)(i+1)/(float)count) * 100));
				// Appending "" turns a null trace into the text "null".
				traceArr[1] = traceInfo.printTrace(30, url) + "";
				sendMessage(NET_DATA_BACK_WHAT, traceArr[0]);
				traceList.add(traceArr);
				if (isCancelled()) {
					break;
				}
			}
			return traceList;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			progressBar.setProgress(progress[0]); 
		}

		@Override
		protected void onPostExecute(List<String[]> result) {
			// Not called after the task is cancelled, so traces are added only for a completed
			// run, all at once after the ping output.
			for (String[] arr : result) {
				content.append(arr[1]).append("\n");
				extraInfo.append(arr[1]).append("\n");
			}
			
			contentTv.setText(content.toString());
			progressBar.setVisibility(View.GONE);
			isDataFinish = true;
		}
	}

}
