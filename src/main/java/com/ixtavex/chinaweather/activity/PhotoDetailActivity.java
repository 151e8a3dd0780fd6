/*
 * Shows one photo's detail screen: the screen-width image, its description, address, time, laud
 * count, an optional voice clip, and a paged comment list where logged-in users can post text or
 * recorded voice comments. onCreate reads the photo data from the launching Intent, derives
 * photoId from the picture URL, then starts the image download, the first comment page and the
 * laud check, each through a separate async task or callback class that receives this activity.
 * Login state comes from the "config" SharedPreferences, while recording is coordinated through
 * static state in RecordService and Configs. The broadcast receiver registered in onCreate and the
 * MediaPlayer created there are released in onDestroy.
 */
package com.ixtavex.chinaweather.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CommentAdapter;
import com.ixtavex.chinaweather.service.RecordService;
import com.ixtavex.chinaweather.util.Configs;
import com.ixtavex.chinaweather.util.FileUtil;
import com.ixtavex.chinaweather.util.ImageDownload;
import com.ixtavex.chinaweather.util.RecordTimerTask;
import com.ixtavex.chinaweather.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class PhotoDetailActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	int[] iconIds = { R.drawable.face_default, R.drawable.face_1, R.drawable.face_2, R.drawable.face_3,
			R.drawable.face_4, R.drawable.face_5, R.drawable.face_6, R.drawable.face_7, R.drawable.face_8 };
	String[] voiceKeys = { "local0", "local1", "local2", "local3",
			"local4", "local5", "local6", "local7", "local8" };
	private int laudQuantity;

	RelativeLayout recordLayout;
	private Application app;
	
	FrameLayout loadingLayout;

	ImageView photoView;
	private TextView descriptionView;
	ListView listView;
	ProgressBar progressBar;

	ImageView playVoiceButton;
	TextView laudCountView;
	private TextView addressView;
	TextView nickNameView;
	private TextView dateView;

	private ImageView closeButton;
	private LinearLayout photoPanel;
	private LinearLayout commentPanel;
	private Button sendButton;
	EditText commentEdit;
	private ImageView commentTabButton;
	private ImageView photoTabButton;
	private Button recordButton;

	CommentAdapter commentAdapter;

	private LayoutInflater inflater;
	private IntentFilter receiverFilter = null;

	/**
	 * Registered for the record, SD-card and login actions in onCreate and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver receiver = new PhotoDetailReceiver(this);
	ImageView userButton;

	LinearLayout laudLayout;

	ImageView laudIcon;

	MediaPlayer player;

	private String picUrl;
	String photoId;
	JSONArray photoIds;

	SharedPreferences prefs;

	List comments;

	private String userName;
	
	boolean paused = false;	
	
	boolean playing;
	
	String portrait;	
	String voiceUrl;
	boolean canLoad = true;

	/**
	 * Paging cursor passed to CommentLoadTask; onScrollStateChanged only requests another page
	 * while it is non-null.
	 */
	String nextCursor = null;

	boolean hasLauded;

	boolean firstLoad = true;

	Handler handler = new PhotoDetailHandler(this);

	long recordStart = 0;
	long recordEnd = 0;

	private int lastVisibleItem;

	static void stopRecordService() {
		RecordService.stopRecording();
	}

	static void postComment(PhotoDetailActivity activity, String type) {
		activity.sendComment(type, null);
	}

	/**
	 * Builds a comment upload for photoId: text comments send content, while voice comments send
	 * the bytes of the file at Configs.voicePath as "amr" (nothing if that path is null). The
	 * poster's name prefers the stored username over nickName and is only refreshed when logged
	 * in, so otherwise the previous userName value is used. Any other type string is passed
	 * through unchanged.
	 */
	private void sendComment(String current, String content) {
		String type = current;
		byte[] voiceData = null;
		String audioType = null;

		if (current.equals("text")) {
			type = "text";

		} else if (current.equals("voice")) {
			type = "voice";
			if (Configs.voicePath != null) {
				voiceData = readFileBytes(Configs.voicePath);

				audioType = "amr";
			}
		}

		if ((prefs.getBoolean("isLogin", false))) {
			if (!StringUtil.isEmpty(prefs.getString("username", ""))) {
				userName = prefs.getString("username", "");
			} else if (!StringUtil.isEmpty(prefs.getString("nickName", ""))) {
				userName = prefs.getString("nickName", "");

			}
		}

		// portrait is forced to an empty string so the description never has a null portrait
		// field.
		if (portrait == null) {
			portrait = "";
		}
		// The nickname and portrait are joined into a single-quoted JSON-like string, for example
		// {'nickname':'amy','portrait':''}.
		String description = "{'nickname':'" + userName + "','portrait':'"
				+ portrait + "'}";

		new CommentUploadTask(PhotoDetailActivity.this, PhotoDetailActivity.this)
				.execute(photoId, type, content, voiceData, audioType, description);
	}

	/**
	 * Copies a file into memory 1024 bytes at a time. On an IOException it returns whatever was
	 * copied so far, which is an empty array if the file could not be opened.
	 */
	private static byte[] readFileBytes(String filePath) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileInputStream fis = new FileInputStream(filePath);

			byte[] buff = new byte[1024];
			int temp;

			while ((temp = fis.read(buff)) != -1) {
				out.write(buff, 0, temp);
			}

			out.flush();
			out.close();
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	final void loadPortrait() {
		PortraitLoadTask2 task = new PortraitLoadTask2(PhotoDetailActivity.this,
				PhotoDetailActivity.this);

		task.execute(null);
	}

	/**
	 * Reuses the single MediaPlayer: reset() clears any earlier source so setDataSource can be
	 * called again. prepare() blocks until the stream is ready, and errors are only printed, so a
	 * failed URL leaves the player silent.
	 */
	static void playVoice(PhotoDetailActivity activity, String url) {
		try {
			activity.player.reset();
			activity.player.setDataSource(url);
			activity.player.prepare();
			activity.player.start();
			activity.player.setOnCompletionListener(new PhotoPlayerCompletionListener(activity));
			activity.player.setOnErrorListener(new PhotoPlayerErrorListener(activity));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static void markAsLauded(PhotoDetailActivity activity) {
		activity.hasLauded = true;
	}

	// 显示录音界面，启动计时并开始录音
	static void startRecording(PhotoDetailActivity activity) {
		activity.recordLayout.setVisibility(View.VISIBLE);
		activity.recordLayout.setClickable(true);
		// The shared Configs.up flag is set to 0 here before the timer starts, and stopRecording
		// sets it back to 1.
		Configs.up = 0;
		ContentResolver contentResolver = activity.getContentResolver();
		new RecordTimerTask(contentResolver, activity, activity.handler).start();
		Intent intent = new Intent(activity.getApplicationContext(), RecordService.class);
		// The output directory is set on RecordService before the service is started.
		RecordService.setOutputDir(FileUtil.aduiofileStorageDir);
		activity.startService(intent);
	}

	static void stopRecording(PhotoDetailActivity activity) {
		Configs.up = 1;
		activity.recordLayout.setVisibility(View.GONE);
		RecordService.stopRecording();
	}

	/**
	 * The type is called with 0 from onCreate and 1 when paging from the scroll listener. Pages
	 * are requested 10 at a time, starting from the current nextCursor.
	 */
	public final void loadComments(String photoId, int type) {

		CommentLoadTask task = new CommentLoadTask(PhotoDetailActivity.this,
				PhotoDetailActivity.this, type);

		int pageSize = 10;
		task.execute(photoId, pageSize, nextCursor);// 图片的id
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.closeButton: {
			finish();

			break;
		}
		case R.id.userButton:
			// Not logged in opens LoginActivity with request code 30. A QQ or Sina login opens
			// PersonCenterActivity1, and any other logged-in state reaches the third branch,
			// because not both third-party flags are set.
			if (!prefs.getBoolean("isLogin", false)) {
				Intent intentss = new Intent(PhotoDetailActivity.this,
						LoginActivity.class);
				intentss.putExtra("fromPhotoDetail", "fromPhotoDetail");
				startActivityForResult(intentss, 30);
				return;
			} else if (prefs.getBoolean("isLogin", false)
					&& (prefs.getBoolean("is_third_party_login_qq", false) || prefs
							.getBoolean("is_third_party_login_sina", false))) {
				Intent i = new Intent(PhotoDetailActivity.this,
						PersonCenterActivity1.class);

				startActivity(i);
				return;
			} else if (prefs.getBoolean("isLogin", false)
					&& (!prefs.getBoolean("is_third_party_login_qq", false) || !prefs
							.getBoolean("is_third_party_login_sina", false))) {
				Intent i = new Intent(PhotoDetailActivity.this,
						PersonCenterActivity.class);

				startActivity(i);
				return;
			}
			break;
		case R.id.commentTabButton:
			photoPanel.setVisibility(View.GONE);
			commentPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.photoTabButton:
			photoPanel.setVisibility(View.VISIBLE);
			commentPanel.setVisibility(View.GONE);
			break;

		case R.id.commentSendButton:
			if (!prefs.getBoolean("isLogin", false)) {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "对不起，你还没有登录哦", 0)
						.show();
				return;
			}

			String text = commentEdit.getText().toString().trim();

			// photoId is re-derived here from the last path segment without its extension, e.g.
			// ".../p/abc123.jpg" gives "abc123".
			photoId = picUrl.substring(picUrl.lastIndexOf("/") + 1,
					picUrl.lastIndexOf("."));

			// Blank or whitespace-only input sends nothing and leaves the loading overlay hidden.
			if (!StringUtil.isEmpty(text)) {
				loadingLayout.setVisibility(View.VISIBLE);
				sendComment("text", text);
				break;

			}

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_detail_layout1);// 图片大图显示页面

		// A recording left running by an earlier screen is stopped before this one starts.
		if (RecordService.recording) {
			RecordService.stopRecording();

		}
		app = (Application) this.getApplication();
		prefs = this.getSharedPreferences("config", Context.MODE_PRIVATE);

		receiverFilter = new IntentFilter();

		receiverFilter
				.addAction("com.ixtavex.chinaweather.RECORD_SUCCESS");
		receiverFilter.addAction("com.ixtavex.chinaweather.NO_SDCARD");
		receiverFilter.addAction("com.ixtavex.chinaweather.RECORD_ERROR");
		receiverFilter.addAction("NOLOGIN");
		receiverFilter.addAction("NOLOGIN1");
		receiverFilter
				.addAction("ISLOGIN");

		registerReceiver(receiver, receiverFilter);

		inflater = LayoutInflater.from(this);

		listView = ((ListView) findViewById(R.id.listView));
		listView.setOnScrollListener(this);
		player = new MediaPlayer();
		userButton = ((ImageView) findViewById(R.id.userButton));
		recordLayout = ((RelativeLayout) findViewById(R.id.recordLayout));
		loadingLayout = ((FrameLayout) findViewById(R.id.loadingLayout));

		// The header views (photo, laud, voice button, date, address) live in an inflated header
		// that is added as the ListView's first row. nickNameView comes from the activity layout
		// itself.
		View header = inflater.inflate(R.layout.photo_detail_headview_layout, null);

		playVoiceButton = ((ImageView) header.findViewById(R.id.playVoiceButton));

		dateView = (TextView) header.findViewById(R.id.dateView);

		addressView = (TextView) header.findViewById(R.id.addressView);

		descriptionView = (TextView) header.findViewById(R.id.descriptionView);

		progressBar = ((ProgressBar) header.findViewById(R.id.loadingView));

		photoView = ((ImageView) header.findViewById(R.id.photoView));

		laudLayout = ((LinearLayout) header.findViewById(R.id.laudLayout));
		laudIcon = ((ImageView) header.findViewById(R.id.laudIcon));
		laudCountView = ((TextView) header.findViewById(R.id.laudCount));
		nickNameView = ((TextView) findViewById(R.id.nickNameView));
		// Third-party logins show nickName. Other logins show username, falling back to nickName,
		// and no name is shown when logged out.
		if (prefs.getBoolean("isLogin", false)
				&& (prefs.getBoolean("is_third_party_login_qq", false) || prefs
						.getBoolean("is_third_party_login_sina", false))) {
			if (!StringUtil.isEmpty(prefs.getString("nickName", ""))) {

				nickNameView.setText(prefs.getString("nickName", ""));
			}
		} else if (prefs.getBoolean("isLogin", false)
				&& (!prefs.getBoolean("is_third_party_login_qq", false) || !prefs
						.getBoolean("is_third_party_login_sina", false))) {
			if (!StringUtil.isEmpty(prefs.getString("username", ""))) {

				nickNameView.setText(prefs.getString("username", ""));

			} else if (!StringUtil.isEmpty(prefs.getString("nickName", ""))) {
				nickNameView.setText(prefs.getString("nickName", ""));

			}

		}

		loadPortrait();

		closeButton = ((ImageView) findViewById(R.id.closeButton));

		recordButton = ((Button) findViewById(R.id.recordButton));

		commentTabButton = ((ImageView) findViewById(R.id.commentTabButton));

		photoTabButton = ((ImageView) findViewById(R.id.photoTabButton));

		photoPanel = ((LinearLayout) findViewById(R.id.photoPanel));

		commentPanel = ((LinearLayout) findViewById(R.id.commentPanel));

		recordButton = ((Button) findViewById(R.id.recordButton));

		sendButton = ((Button) findViewById(R.id.commentSendButton));

		commentEdit = ((EditText) findViewById(R.id.commentEdit));

		playVoiceButton.setOnClickListener(new PlayToggleClickListener(
				PhotoDetailActivity.this));

		View footer = inflater.inflate(R.layout.photo_detail_footview, null);

		listView.addHeaderView(header);
		listView.addFooterView(footer);

		closeButton.setOnClickListener(this);
		commentTabButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		photoTabButton.setOnClickListener(this);
		userButton.setOnClickListener(this);

		recordButton.setOnTouchListener(new RecordTouchListener(this));
		picUrl = getIntent().getStringExtra("pic_url");

		String voice = getIntent().getStringExtra("voice_url");

		String address = getIntent().getStringExtra("address");

		String timeStamp = getIntent().getStringExtra("time");

		String description = getIntent().getStringExtra("description");

		laudQuantity = getIntent().getIntExtra("laudQuantity", 0);

		// laudQuantity defaults to 0 when the Intent lacks the extra.
		laudCountView.setText(laudQuantity + "");

		if (description != null) {
			descriptionView.setText(description);
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		if (address != null) {
			addressView.setText(address);
		}
		if (timeStamp != null) {
			// The "time" extra must be epoch milliseconds as a decimal string; a non-numeric value
			// makes Long.valueOf throw a NumberFormatException.
			dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(Long.valueOf(timeStamp))));
		}

		if (voice != null) {
			voiceUrl = voice;
			playVoiceButton.setVisibility(View.VISIBLE);// 如果有语音信息则显示播放语音的按钮
		} else {
			playVoiceButton.setVisibility(View.GONE);// 如果没有语音信息则不显示播放语音的按钮
		}

		if (!StringUtil.isEmpty(picUrl)) {
			// Requests a copy sized to the screen width by inserting "_<width>_0" before the
			// extension. For example, ".../abc.jpg" on a 720-pixel-wide display becomes
			// ".../abc_720_0.jpg".
			String houzhui = picUrl.substring(picUrl.lastIndexOf("."),
					picUrl.length());
			String sizeUrl = picUrl.substring(0, picUrl.lastIndexOf("."))
					+ "_"
					+ ((WindowManager) getSystemService(WINDOW_SERVICE))
							.getDefaultDisplay().getWidth() + "_0" + houzhui;

			progressBar.setVisibility(View.VISIBLE);

			ImageDownload imageDownload = new ImageDownload();
			imageDownload.getImageAsync(this, null, sizeUrl,// 按屏幕宽度获取图片
					new PhotoDetailImageCallback(this));

			if (picUrl != null) {
				photoId = picUrl.substring(picUrl.lastIndexOf("/") + 1,
						picUrl.lastIndexOf("."));

				loadingLayout.setVisibility(View.VISIBLE);
				loadComments(photoId, 0);
			}

			// The laud icon is pre-highlighted when the app already holds an entry for this
			// picture URL and the user is logged in.
			if (picUrl != null && app.extraParams.containsKey(picUrl)
					&& prefs.getBoolean("isLogin", false)) {
				laudIcon.setImageResource(R.drawable.icon_photo_like_hover);
			}

			if (picUrl != null) {
				photoId = picUrl.substring(picUrl.lastIndexOf("/") + 1,
						picUrl.lastIndexOf("."));

				// The laud check takes a JSONArray of ids, here holding only this photo's id.
				photoIds = new JSONArray();
				photoIds.put(photoId);

				if (photoIds != null) {
					new InspectLaudedTask(PhotoDetailActivity.this,
							PhotoDetailActivity.this).execute(photoIds);
				}
			}

			// Lauding, comments and the image are only wired up when pic_url is non-empty;
			// otherwise the screen shows just the text extras.
			laudLayout.setOnClickListener(new LaudClickListener(
					PhotoDetailActivity.this));

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
		if (player != null) {
			// The player is nulled after release so it is not used again.
			player.release();
			player = null;
		}
		if (commentAdapter != null) {
			commentAdapter.release();
		}

	}

	@Override
	protected void onPause() {
		StatAgent.onPause(this, null);

		super.onPause();
	}

	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The index just past the last visible row, counting the header and footer rows.
		lastVisibleItem = (firstVisibleItem + visibleItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count adds 2 for the header and footer rows. With 10 comments, counts is 12, so a
		// list that comes to rest (state 0, SCROLL_STATE_IDLE) with rows 3 to 11 visible (3 + 9 =
		// 12) triggers the next page.
		int counts = commentAdapter.getCount() + 2;
		if ((scrollState == 0) && (lastVisibleItem == counts)) {

			if (nextCursor != null) {

				loadComments(photoId, 1);
			}
		}

	}

	@Override
	protected void onStop() {
		// StatAgent.onStop is guarded so that an exception there cannot stop super.onStop from
		// running.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

}
