/*
 * Runs the camera screen: it captures or picks a photo, overlays swipeable weather cards for the
 * current area, can record a voice note, and hands a cropped screenshot to PhotoPublishActivity.
 * onCreate registers ActionReceiver and calls initViews, which either starts a Baidu location
 * request or reuses the stored area id to sync weather and build the pager. Helper classes in the
 * package read and write its package-private fields: DialogHandler and LocationHandler drive the
 * location dialogs and page setup, recordHandler receives camera and recording events, and
 * ActionReceiver sets reedit and Configs.voicePath. The static currentActivity and locationClient
 * hold the most recently created instance and location client.
 */
package com.ixtavex.chinaweather.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.PhotoPublishActivity;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.camera.util.CameraSettings;
import com.ixtavex.chinaweather.camera.util.StorageUtil;
import com.ixtavex.chinaweather.camera.view.CameraView;
import com.ixtavex.chinaweather.camera.view.DayWeatherView;
import com.ixtavex.chinaweather.camera.view.EmptyCardView;
import com.ixtavex.chinaweather.camera.view.NightWeatherView;
import com.ixtavex.chinaweather.camera.view.WeatherDetailView;
import com.ixtavex.chinaweather.camera.view.WeatherSummaryView;
import com.ixtavex.chinaweather.service.RecordService;
import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.WeatherSyncer;
import com.ixtavex.chinaweather.util.Configs;
import com.ixtavex.chinaweather.util.FileUtil;
import com.ixtavex.chinaweather.util.NetWorkUtil;
import com.ixtavex.chinaweather.util.RecordTimerTask;
import com.ixtavex.chinaweather.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Set in onCreate before initViews runs; getCameraDisplayOrientation reads the display from
	 * it, so that method only works after an instance has been created.
	 */
	public static Activity currentActivity = null;
	/**
	 * Static, so one client is shared across instances; startLocation stops the previous client
	 * before replacing it, and onDestroy stops it and clears the field.
	 */
	public static LocationClient locationClient = null;
	int pagePosition;// 当前天气卡片位置
	/**
	 * Rebuilt by setupPages with five weather cards, in the order empty, detail, summary, night,
	 * day.
	 */
	ArrayList views;
	CameraPagerAdapter pagerAdapter;
	ViewPager viewPager;
	CameraView cameraView;
	RelativeLayout captureLayout, previewLayout;
	ImageView previewImage, cancelImage;
	ProgressDialog progressDialog;
	private ImageView retakeButton, publishButton;
	CheckBox muteCheckBox, flashCheckBox;
	Button locateButton, stopButton;

	RelativeLayout recordLayout;
	private RelativeLayout rootLayout;
	private LinearLayout touchLayout;
	private RelativeLayout bottomBar;
	int orientation;
	GeoDAO geoDao;
	Application app;
	SharedPreferences.Editor prefsEditor;
	private GeoInfo geoInfo;

	private ImageView galleryButton, backgroundImage;
	private Intent pickedIntent;
	private IntentFilter receiverFilter;
	long recordDuration;
	String areaId = "";
	String cityName = "";
	public BaiduLocationListener bdLocationListener = new BaiduLocationListener(this);
	Uri tempPhotoUri = Uri.parse("file:///sdcard/temp.jpg");
	/**
	 * Returns the clockwise rotation to apply to a camera preview so that it appears upright on
	 * the current display. For a front camera the sum is mirrored. For example, orientation 270
	 * with no display rotation gives temp 270 and a result of (360 - 270) % 360 = 90. A back
	 * camera with orientation 90 on a display rotated 90 gives (90 - 90 + 360) % 360 = 0.
	 */
	public static int getCameraDisplayOrientation(int cameraId) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		Display display = currentActivity.getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		int result;
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			int temp = cameraInfo.orientation + degrees;
			temp %= 360;
			result = (360 - temp) % 360;
		} else {
			result = (cameraInfo.orientation - degrees + 360) % 360;
		}
		return result;
	}
	/**
	 * Returns the input unchanged when degree is 0, when the bitmap is null, or when creating the
	 * rotated copy runs out of memory. On success the source bitmap is recycled, so callers must
	 * use only the returned bitmap.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (degree != 0 && bitmap != null) {
			Matrix m = new Matrix();
			m.setRotate(degree, (float) 30, (float) 30);
			try {
				Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				if (bitmap != bm) {
					bitmap.recycle();
					bitmap = bm;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return bitmap;
	}
	/**
	 * Decodes the image in two passes. The first pass reads only the bounds, and the second
	 * decodes at a reduced size. For example, a 3264-pixel-wide photo in a 720-pixel-wide root
	 * layout gives 3264 / 720 = 4, so the decoder samples every fourth pixel. An image narrower
	 * than the layout gives a ratio of 0, which keeps inSampleSize at 1. It returns null if either
	 * read throws an IOException.
	 */
	private Bitmap decodeSampledBitmap(String picPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bitmap = null;
		// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
		// allocates no pixels, so the bitmap from this first call is not usable.
		opts.inJustDecodeBounds = true;
		try {
			FileInputStream fis = new FileInputStream(picPath);
			bitmap = BitmapFactory.decodeStream(fis, null, opts);
			fis.close();
			int inSampleSize = 1;
			int Ratio = opts.outWidth / rootLayout.getWidth();
			if (Ratio != 0) {
				inSampleSize = Ratio;
			}

			// A fresh Options object is needed here, because the old one still has
			// inJustDecodeBounds set and would again decode no pixels.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = inSampleSize;
			fis = new FileInputStream(picPath);
			bitmap = BitmapFactory.decodeStream(fis, null, opts);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static void stopRecording() {
		RecordService.stopRecording();
	}

	/**
	 * Shows the recording overlay and starts a RecordTimerTask that reports to recordHandler. The
	 * output directory must be set on RecordService before startService, so that the service knows
	 * where to write. Configs.up is set to 0 here and back to 1 in finishRecording.
	 */
	void startRecording() {
		recordLayout.setVisibility(View.VISIBLE);
		recordLayout.setClickable(true);
		Configs.up = 0;
		ContentResolver resolver = getContentResolver();
		new RecordTimerTask(resolver, this, recordHandler).start();
		Intent intent = new Intent(getApplicationContext(), RecordService.class);
		RecordService.setOutputDir(FileUtil.aduiofileStorageDir);
		startService(intent);
	}

	/**
	 * Does nothing for an empty id; otherwise it starts both the current-weather and the history
	 * syncs for that area.
	 */
	void syncWeather(String id) {
		if (!StringUtil.isEmpty(id)) {
			new WeatherSyncer(this).startUpdate(id);
			new HistoryWeatherSyncer(this).fetchHistory(id);
		}
	}
	boolean reedit;
	final Handler dialogHandler = new DialogHandler(this);
	Handler recordHandler = new CameraUiHandler(this);
	long startTime = 0;
	long endTime = 0;
	
	/**
	 * Hides the stop button and the overlay before stopping the service. The saved path arrives
	 * later through the RECORD_SUCCESS broadcast in ActionReceiver.
	 */
	void finishRecording() {
		Configs.up = 1;
		
		stopButton.setVisibility(View.GONE);
		recordLayout.setVisibility(View.GONE);

		RecordService.stopRecording();
	}

	// back to the capture frame (or the re-edited photo) once a location dialog is closed
	void resetPreview() {
		recordHandler.sendEmptyMessage(2);
	}

	void resetRecording() {
		stopButton.setVisibility(View.GONE);
		recordLayout.setVisibility(View.GONE);
		// Lets the back key close the screen again after a location request had blocked it.
		exitAllowed = true;
	}
	boolean autoLocate = true;
	/**
	 * Wires every control to this activity and then decides how to get weather data. With no
	 * stored location name it starts a location request. Otherwise it looks for the stored area id
	 * among geoDao.getSubList(). A match syncs that area and builds the pages at once. With no
	 * match, it starts a sync whose SyncResultHandler reports the result. If the list is null or
	 * empty, none of these run and no pages are built.
	 */
	void initViews() {
		app = (Application)getApplication();
		((Application)getApplication()).setCameraShareLocationCity(false);
		geoDao = app.getGeoDAO();

		stopButton = (Button) findViewById(R.id.stopButton);
		recordLayout = (RelativeLayout) findViewById(R.id.recordLayout);
		recordLayout.setOnClickListener(this);
		touchLayout = (LinearLayout)findViewById(R.id.touchLayout);
		touchLayout.setOnClickListener(this);
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		captureLayout = (RelativeLayout) findViewById(R.id.capture_frame);
		previewLayout = (RelativeLayout) findViewById(R.id.preview_frame);
		bottomBar = (RelativeLayout)findViewById(R.id.bottom_frame);
		previewLayout.setVisibility(View.GONE);
		previewImage = (ImageView) findViewById(R.id.preview_view);
		backgroundImage = (ImageView) findViewById(R.id.background);
		cameraView = (CameraView) findViewById(R.id.camera_view);
		cameraView.setHandler(recordHandler);
		cameraView.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);

		muteCheckBox = (CheckBox) findViewById(R.id.mute_check);
		flashCheckBox = (CheckBox) findViewById(R.id.camera_check);
		locateButton = (Button) findViewById(R.id.locate_button);
		galleryButton = (ImageView) findViewById(R.id.activity_take_photo_button);
		retakeButton = (ImageView) findViewById(R.id.retake_button);
		publishButton = (ImageView) findViewById(R.id.victory_button);
		cancelImage = (ImageView) findViewById(R.id.cancel_button);
		retakeButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		
		findViewById(R.id.capture_button).setOnClickListener(this);
		findViewById(R.id.locate_button).setOnClickListener(this);
		muteCheckBox.setOnCheckedChangeListener(new ModeCheckedListener(this));
		flashCheckBox.setOnCheckedChangeListener(new CameraSwitchListener(this));
		// A rotation of 0 still goes through createBitmap; the result is wrapped as the background
		// drawable.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix m = new Matrix();
		m.setRotate(0);
		Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
		BitmapDrawable bd = new BitmapDrawable(bm);
		backgroundImage.setBackgroundDrawable(bd);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to three pages on each side of the current one alive, so all five cards stay
		// built while the user swipes.
		viewPager.setOffscreenPageLimit(3);

		progressDialog = new ProgressDialog(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// The screen width in pixels is shared through Configs.picWidth.
		Configs.picWidth = screenWidth;
		touchLayout.setOnTouchListener(new RecordTouchListener(this));
		if (StringUtil.isEmpty(app.getLocationName())) {
			startLocation();
		}else{
			areaId = app.getLocationName();
			List<GeoInfo> list = geoDao.getSubList();
			int locationId = 0;
			if(list != null && list.size() > 0){
				for(int i = 0; i < list.size(); i++){
					if(areaId.equals(list.get(i).getArea_id())){
						locationId = 1;
						break;
					}
				}
				if(locationId > 0){

					if (!StringUtil.isEmpty(areaId)) {
						new WeatherSyncer(this).startUpdate(areaId);
						new HistoryWeatherSyncer(this).fetchHistory(areaId);
						setupPages();
					}
				}else{
					new WeatherSyncer(this).startUpdate(areaId, new SyncResultHandler(this));
				}

			}

		}
	}

	/**
	 * Without a network connection it shows a toast and hides the pager. Otherwise it needs a
	 * GeoInfo from the Application; when that is null nothing changes. It then rebuilds the five
	 * cards, replaces the adapter, and returns to the last saved pagePosition, so the same card
	 * stays shown after a rebuild.
	 */
	void setupPages() {
		if(!NetWorkUtil.checkNet(this)){
			Toast.makeText(this, "对不起网络断连接断开，暂无数据", 0).show();
			viewPager.setVisibility(View.GONE);
		}else{
			geoInfo = ((Application)getApplicationContext()).getGeoInfo();
			if (geoInfo != null) {
				if (views != null) {
					views = null;
				}
				views = new ArrayList();
				DayWeatherView dayWeatherView = new DayWeatherView(this, geoInfo);
				NightWeatherView nightWeatherView = new NightWeatherView(this, geoInfo);
				WeatherSummaryView weatherSummaryView = new WeatherSummaryView(this, geoInfo);
				WeatherDetailView weatherDetailView = new WeatherDetailView(this, geoInfo);
				EmptyCardView emptyCardView = new EmptyCardView(this, geoInfo); 
				views.add(emptyCardView);
				views.add(weatherDetailView);
				views.add(weatherSummaryView);
				views.add(nightWeatherView);
				views.add(dayWeatherView);

				pagerAdapter = new CameraPagerAdapter(this);
				viewPager.setPadding(0, 0, 0, 0);
				viewPager.setAdapter(pagerAdapter);

				viewPager.setOnPageChangeListener(new PageChangeListener(this));
				viewPager.setCurrentItem(pagePosition);
			}
		}
		
	}
	private BroadcastReceiver actionReceiver = new ActionReceiver(this) ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		currentActivity = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		CameraSettings.screenHeight = height;
		CameraSettings.screenWidth = width;
		receiverFilter = new IntentFilter();
		if(RecordService.recording){
			RecordService.stopRecording();
		}
		receiverFilter.addAction("com.ixtavex.chinaweather.RECORD_SUCCESS");
		receiverFilter.addAction("com.ixtavex.chinaweather.NO_SDCARD");
		receiverFilter.addAction("com.ixtavex.chinaweather.RECORD_ERROR");
		receiverFilter.addAction("REEDIT");
		receiverFilter.addAction("FINISH_CAMERA");
		this.registerReceiver(actionReceiver, receiverFilter);
		initViews();
	}
	@Override
	protected void onDestroy() {
		if(actionReceiver != null){
			this.unregisterReceiver(actionReceiver);
		}
		if(locationClient != null){
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}
	boolean exitAllowed = true;
	/**
	 * Built as a TimeoutHandler on this activity.
	 */
	final Handler locationHandler = new TimeoutHandler(this);

	/**
	 * Replaces any running client with a new one that reports to bdLocationListener. The request
	 * itself is made off the main thread, through PrepareLooperRunnable.
	 */
	private void startLocation() {
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(bdLocationListener);
		prefsEditor = getSharedPreferences("itv_transfer", MODE_PRIVATE).edit();

		new Thread(new PrepareLooperRunnable(this)).start();
	}

	/**
	 * Uses bd09ll coordinates and a 3000 ms scan interval. Each step checks locationClient again,
	 * because onDestroy can clear the static field. requestLocation is called only once the client
	 * reports that it has started.
	 */
	void requestLocation() {
		Toast.makeText(this, "自动定位中,请稍候...", 1).show();
		geoDao = app.getGeoDAO();
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setScanSpan(3000);
		if (locationClient != null) {
			locationClient.setLocOption(option);
		}
		if (locationClient != null) {
			locationClient.start();
		}
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	}

	/**
	 * Returns null when CameraSettings.photoPath does not exist. Camera id 1 is turned 270 degrees
	 * and camera id 0 is turned 90 degrees; any other value uses cameraId as the angle.
	 */
	public final Bitmap getRotatedPhoto(String picPath, int cameraId,
			int currentCameraId) {
		Bitmap bitmap = null;
		if (new File(CameraSettings.photoPath).exists()) {
			bitmap = decodeSampledBitmap(picPath);

			int Rotate = 0;
			if (currentCameraId == 1) {
				Rotate = 270;
			} else if (currentCameraId == 0) {
				Rotate = 90;
			} else {
				Rotate = cameraId;
			}
			bitmap = rotateBitmap(bitmap, Rotate);
		}
		return bitmap;
	}

	/**
	 * Captures the whole window from the decor view's drawing cache and crops it from the status
	 * bar's bottom edge down to the root layout's height minus the bottom bar. The crop is saved
	 * as a JPEG at quality 70 under a name built from the current time in milliseconds. It then
	 * opens PhotoPublishActivity with either the picked image or the saved file, plus the card
	 * position and the recording duration.
	 */
	final void publishPhoto() {
		long millies = System.currentTimeMillis();
		String markPhotoName = "mark_" + millies + ".jpg";
		CameraSettings.markPhotoPath = CameraSettings.baseDir + CameraSettings.separator + markPhotoName;
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		Rect frame = new Rect();   
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
		int statusBarHeight = frame.top;
		Bitmap mbitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight,rootLayout.getWidth(), (rootLayout.getHeight() - bottomBar.getHeight()));
		// The drawing cache is released only after the crop has been copied out of it.
		view.destroyDrawingCache();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(CameraSettings.markPhotoPath);
			mbitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		new DeleteFileThread(this).start();
		int position = viewPager.getCurrentItem();
		Intent intent = new Intent(this, PhotoPublishActivity.class);
		
		// For a picked image with a URI, the URI is passed on as the intent data. Without a URI,
		// the picker's extras are copied, and no voice path is added in that case.
		if (reedit && pickedIntent != null) {
			Uri uri = pickedIntent.getData();
			if (uri != null) {
				intent.setData(uri);
				if(Configs.voicePath != null){
					intent.putExtra("voicePath", Configs.voicePath);
					// Clearing the shared path after attaching it means a recording goes with only
					// one publish.
					Configs.voicePath = null;
				}
			} else {
				intent.putExtras(pickedIntent.getExtras());
			}
		} else {

			intent.putExtra("pic_url", CameraSettings.markPhotoPath);
			if(Configs.voicePath != null){
				intent.putExtra("voicePath", Configs.voicePath);
				Configs.voicePath = null;
			}
		}
		intent.putExtra("pagePosition", position);
		intent.putExtra("duration", recordDuration);
		startActivity(intent);
	}
	

	public final void executeUpload(String picUrl, String comment) {
		
		// Hands the picture URL and the comment to a GeoLookupTask as its two arguments.
		GeoLookupTask task = new GeoLookupTask(this,CameraActivity.this);
		task.execute(picUrl, comment);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// pickedIntent is kept so that publishPhoto can forward this same image instead of the
			// screenshot path.
			reedit = true;
			pickedIntent = data;

			captureLayout.setVisibility(View.GONE);
			previewLayout.setVisibility(View.VISIBLE);
			cancelImage.setVisibility(View.VISIBLE);
			Uri uri = data.getData();
			if (uri != null) {
				try {
					Bitmap photo = MediaStore.Images.Media.getBitmap(
							this.getContentResolver(), uri);

					if (photo != null) {
						previewImage.setImageBitmap(photo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					if (photo != null) {
						captureLayout.setVisibility(View.GONE);
						previewLayout.setVisibility(View.VISIBLE);
						cancelImage.setVisibility(View.VISIBLE);
						previewImage.setScaleType(ImageView.ScaleType.CENTER);
						previewImage.setImageBitmap(photo);
					}
				}
			}

		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_button:
		{
			if (!StorageUtil.isExternalStorageAvailable()) {
				Toast.makeText(CameraActivity.this, "SD卡不存在,请插入SD卡", 0)
				.show();
				break;
			}
			// A new dialog is made for each capture, replacing the one created in initViews.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("图片处理中...");
			progressDialog.show();
			cameraView.takePicture();
		}
			break;
		// Returns to the live capture frame; reedit is not reset here.
		case R.id.retake_button:
			captureLayout.setVisibility(View.VISIBLE);
			previewLayout.setVisibility(View.GONE);
			cancelImage.setVisibility(View.GONE);
			break;
		case R.id.victory_button:
			publishPhoto();
			break;
		case R.id.activity_take_photo_button:

			try {

				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// The picked image comes back through onActivityResult. If no app can handle the
				// request, the tap does nothing.
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException e) {

			}
			break;
		case R.id.locate_button:
			// Blocks the back key until a location handler or resetRecording sets exitAllowed to
			// true again.
			exitAllowed = false;
			startLocation();
			break;
		case R.id.stopButton:
			finishRecording();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(exitAllowed){
				if(refreshOnExit){
					Intent intent = new Intent();
					intent.setAction("UIRefresh");
					getApplicationContext().sendBroadcast(intent);
				}
				this.finish();
			}else{
				return false;
			}
			
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	@Override
	protected void onPause() {
		StatAgent.onPause(this, null);
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatAgent.onResume(this);
		// Every resume flags CameraSettings.resumed and sends message 2 to recordHandler, the same
		// message that resetPreview sends.
		CameraSettings.resumed = true;
		recordHandler.sendEmptyMessage(2);
	}
	@Override
	protected void onStop() {
		try{
			StatAgent.onStop(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onStop();
	}
	public boolean refreshOnExit = false;
	
}
