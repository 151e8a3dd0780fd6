/*
 * Lets the user publish a captured photo, optionally with a recorded voice clip, and share it to
 * whichever of the Sina and Tenc accounts are already bound. onCreate reads the photo path, voice
 * path and duration from the launching intent, picks the image from a file path, a bitmap extra or
 * a content Uri, and starts locating at once. Publishing is refused while located is false,
 * because the upload JSON carries the latitude, longitude and address fields. onClick also runs a
 * play, pause and resume cycle for the voice clip through three boolean flags.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.constants.Constants;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Configs;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.DialogForPublishPic;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 发布照片
 */
public class PhotoPublishActivity extends BaseActivity implements View.OnClickListener {

    private ImageView moreButton;
    ImageView publishButton;
    private LinearLayout sinaLayout;
    private LinearLayout tencLayout;
    private LinearLayout shareLayout;
    ImageView sinaIcon;
    ImageView tencIcon;
    private ImageView photoView;
    private String picUrl;
    private String description = "";
    private Application app;
    private ImageView clearButton;
    private EditText descEdit;
    /**
     * Static, so every instance of this screen shares it; onCreate replaces it with a new client,
     * and onDestroy stops it and sets it back to null.
     */
    public static LocationClient locationClient = null;
    private LinearLayout locateLayout;
    ProgressBar progressBar;
    private LinearLayout voiceLayout;
    ImageView voiceButton;
    TextView timeView;
    MediaPlayer mediaPlayer;
    private TextView durationView;
    private String voicePath;
    /**
     * voiceStarted, voiceReady and the voicePaused field declared further down form the playback
     * state. Idle is started=false and ready=true, playing is started=true, ready=false and
     * paused=false, and a pause sets paused=true.
     */
    boolean voiceStarted = false;
    boolean voiceReady = true;
    ImageView playIcon;
    boolean located;
    String latitude;
    String longitude;
    String address;
    String extraInfo;
    /**
     * Built in a field initializer so it exists before onCreate registers it, and so onDestroy
     * unregisters the same object.
     */
    public LocationReceiverListener locationListener = new LocationReceiverListener(this);
    Handler handler = new PhotoPublishHandler(this);
    private Bitmap bitmap;

    /**
     * Shows the progress bar, configures the client for network-first fixes repeated every 3000 ms
     * with address type "all", and then starts it. A location is only requested explicitly when
     * the client reports itself started. locationClient must already be assigned, as onCreate does
     * before calling this.
     */
    private void startLocation() {
        progressBar.setVisibility(View.VISIBLE);
        LocationClientOption option = new LocationClientOption();
        option.disableCache(false);
        option.setAddrType("all");
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst);
        option.setScanSpan(3000);
        locationClient.setLocOption(option);
        locationClient.start();

        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }

    // 发送指定 action 的广播
    void sendActionBroadcast(String action) {
        // Sent through the application context with only the action set and no extras.
        Intent intent = new Intent();
        intent.setAction(action);
        getApplicationContext().sendBroadcast(intent);
    }

    void executeRequest(String first, String second) {
        // A new PhotoGeoLocateTask is created on each call, and this screen is passed as both of
        // its constructor arguments.
        new PhotoGeoLocateTask(this, this).execute(first, second);
    }

    /**
     * Builds the upload metadata as {"cityId", "content":{"description"},
     * "location":{"lat","lon","addr"}, "weather":{…}} and hands it with the photo bytes to a
     * ScenePhotoUploadRetryTask. The two trailing nulls take the places that uploadPhotoWithVoice
     * fills with the voice bytes and "amr".
     */
    private void uploadPhoto(byte[] data) {
        Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
        try {
            JSONObject entJson = new JSONObject();
            entJson.put("cityId", app.getLocationName());//当前城市编码
            //地点
            JSONObject locateJson = new JSONObject();

            // latitude, longitude and address are whatever the location step left in these fields,
            // and onClick only reaches this point when located is true.
            locateJson.put("lat", latitude);
            locateJson.put("lon", longitude);
            locateJson.put("addr", address);
            JSONObject weatherJson = new JSONObject();
            // The weather block is sent with fixed literal values, not with values read on this
            // screen.
            weatherJson.put("weatherP", "00");//天气
            weatherJson.put("temp", "18");//温度
            weatherJson.put("windF", "3");//风力
            weatherJson.put("windD", "2");//风向
            JSONObject descJson = new JSONObject();
            descJson.put("description", description);//说任何

            entJson.put("content", descJson);
            entJson.put("location", locateJson);
            entJson.put("weather", weatherJson);
            String info = entJson.toString();
            ScenePhotoUploadRetryTask task = new ScenePhotoUploadRetryTask(this, this);
            task.execute(info, data, Constants.ImageSuffix.jpg, null, null);
        } catch (Exception e) {
            // A failure while building the request re-enables the publish button that onClick
            // disabled, so the user can tap it again.
            Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
            publishButton.setClickable(true);
        }
    }

    /**
     * Sends the same JSON as uploadPhoto, but through ScenePhotoUploadTask, with the voice bytes
     * and the "amr" suffix following the photo.
     */
    private void uploadPhotoWithVoice(byte[] photoBytes, byte[] voiceBytes) {
        Toast.makeText(this, "开始上传", Toast.LENGTH_SHORT).show();
        try {
            JSONObject entJson = new JSONObject();
            entJson.put("cityId", app.getLocationName());//当前城市编码
            //地点
            JSONObject locateJson = new JSONObject();

            locateJson.put("lat", latitude);
            locateJson.put("lon", longitude);
            locateJson.put("addr", address);
            JSONObject weatherJson = new JSONObject();
            weatherJson.put("weatherP", "00");//天气
            weatherJson.put("temp", "18");//温度
            weatherJson.put("windF", "3");//风力
            weatherJson.put("windD", "2");//风向
            JSONObject descJson = new JSONObject();
            descJson.put("description", description);//说任何

            entJson.put("content", descJson);
            entJson.put("location", locateJson);
            entJson.put("weather", weatherJson);
            String info = entJson.toString();
            ScenePhotoUploadTask task = new ScenePhotoUploadTask(this, this);
            task.execute(info, photoBytes, Constants.ImageSuffix.jpg, voiceBytes, "amr");
        } catch (Exception e) {
            Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
            publishButton.setClickable(true);
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. It never returns null. On an
     * IOException it logs the error and returns the bytes read so far, which is an empty array if
     * the file could not be opened.
     */
    private static byte[] readFileBytes(String filePath) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            baos.flush();
            baos.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. Only result 1 is handled: it saves the Tenc
        // token from the returned intent and passes a PhotoAuthRetryListener.
        switch (resultCode) {
        case 1:
            ChinaWeatherSNS.saveTencToken(this, data, new PhotoAuthRetryListener(this));
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.photo_more:
            // Opens a three-button dialog for re-editing, cancelling the publish, or just closing
            // the dialog.
            DialogForPublishPic dialog = new DialogForPublishPic(this);
            dialog.show();
            dialog.setFirstBtn("重新编辑", new PhotoReeditClickListener(this, dialog));
            dialog.setSecondBtn("取消发布", new PhotoCameraFinishClickListener(this, dialog));
            dialog.setThirdBtn("取消", new DialogDismissClickListener(this, dialog));
            break;
        case R.id.photo_publish:
            //上传
            if (!located) {
                Toast.makeText(this, "请先定位", Toast.LENGTH_SHORT).show();
                return;
            }
            // Kept in the field because both upload methods read description instead of taking it
            // as a parameter.
            description = descEdit.getText().toString().trim();
            // Sharing to each bound account happens on every publish tap, separately from the
            // upload, and always uses picUrl as the image path.
            if (ChinaWeatherSNS.isOauthSina(this)) {
                String path = picUrl;
                ChinaWeatherSNS.share2Sina(this, description, path, Constants.ShareType.Weather, new PhotoWeiboListener(this));

            }
            if (ChinaWeatherSNS.isOauthTenc(this)) {
                String path = picUrl;
                ChinaWeatherSNS.share2Tenc(this, description, path, Constants.ShareType.Weather);
            }
            // Disabled before the upload starts so that repeated taps cannot send it twice. The
            // upload methods turn it back on if building the request fails.
            publishButton.setClickable(false);
            byte[] voice = null;
            if (voicePath != null)
                voice = readFileBytes(voicePath);
            // The file at picUrl takes priority, and the bitmap held in memory is only used when
            // no path was given. For example, with pic_url and voicePath both set, this reads both
            // files and calls uploadPhotoWithVoice.
            if (!StringUtil.isEmpty(picUrl)) {//相片路径不空，上传 相片
                progressBar.setVisibility(View.VISIBLE);
                byte[] data = readFileBytes(picUrl);
                if (data != null && voice != null) {
                    uploadPhotoWithVoice(data, voice);
                } else if (data != null && voice == null) {
                    uploadPhoto(data);
                }
            } else if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Re-encoded as JPEG at quality 100 to match the jpg suffix sent with the upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                byte[] data = out.toByteArray();
                if (data != null && voice != null) {
                    uploadPhotoWithVoice(data, voice);
                } else if (data != null && voice == null) {
                    uploadPhoto(data);
                }
            }
            break;
        case R.id.photo_clear:
            descEdit.setText("");
            break;
        case R.id.photo_location:
            startLocation();
            break;
        case R.id.sinaLayout:
            if (!ChinaWeatherSNS.isOauthSina(this))//新浪没绑定
                ChinaWeatherSNS.bindSina(this, new PhotoAuthCompleteListener(this));
            break;
        case R.id.tencLayout:
            if (!ChinaWeatherSNS.isOauthTenc(this))//腾讯没绑定
                ChinaWeatherSNS.bindTenc(this);
            break;
        case R.id.photo_audio_layout:
            //播放语音
            if (voiceStarted && mediaPlayer.isPlaying() && !voiceReady) {//正在播放，停
                playIcon.setImageResource(R.drawable.vg_fbtp_audio_play);
                mediaPlayer.pause();
                voicePaused = true;
            } else if (!voiceStarted && voiceReady) {//没有开始播放，则开始播放，修改图标
                playIcon.setImageResource(R.drawable.vg_fbtp_audio_pause);
                voiceStarted = true;
                String path = voicePath;
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(voicePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                    mediaPlayer.setOnErrorListener(new PhotoPublishErrorListener(this));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                voiceReady = false;
            } else if (voiceStarted && !voiceReady && voicePaused) {//在暂停，则开始
                // After a pause, start continues the MediaPlayer from its current position rather
                // than from the beginning.
                mediaPlayer.start();
                voicePaused = false;
                playIcon.setImageResource(R.drawable.vg_fbtp_audio_pause);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Set by the pause branch and cleared on resume, so the resume branch only fires after an
     * actual pause.
     */
    private boolean voicePaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_publish);
        sinaIcon = (ImageView) findViewById(R.id.sinaIcon);
        tencIcon = (ImageView) findViewById(R.id.tencIcon);
        sinaLayout = (LinearLayout) findViewById(R.id.sinaLayout);
        tencLayout = (LinearLayout) findViewById(R.id.tencLayout);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        voiceButton = (ImageView) findViewById(R.id.photo_voice);
        timeView = (TextView) findViewById(R.id.photo_time);
        durationView = (TextView) findViewById(R.id.photo_duration);
        clearButton = (ImageView) findViewById(R.id.photo_clear);
        descEdit = (EditText) findViewById(R.id.photo_desc);
        moreButton = (ImageView) findViewById(R.id.photo_more);
        photoView = (ImageView) findViewById(R.id.photo_photo);
        publishButton = (ImageView) findViewById(R.id.photo_publish);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        locateLayout = (LinearLayout) findViewById(R.id.photo_location);
        voiceLayout = (LinearLayout) findViewById(R.id.photo_audio_layout);
        playIcon = (ImageView) findViewById(R.id.photo_audio_icon);
        app = (Application) getApplication();
        mediaPlayer = new MediaPlayer();
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        moreButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        locateLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        tencLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // The share icons switch to their highlighted drawables for accounts that are already
        // bound.
        if (ChinaWeatherSNS.isOauthSina(this))
            sinaIcon.setImageResource(R.drawable.vg_bifen_weibo_h);
        if (ChinaWeatherSNS.isOauthTenc(this))
            tencIcon.setImageResource(R.drawable.vg_bifen_weixin_h);
        Intent intent = getIntent();
        picUrl = intent.getStringExtra("pic_url");
        voicePath = intent.getStringExtra("voicePath");
        long duration = intent.getLongExtra("duration", 0);
        // The duration arrives in milliseconds and is shown as whole seconds followed by an
        // apostrophe. For example, 12500 becomes "12'", and a missing extra gives "0'".
        durationView.setText(new StringBuilder(String.valueOf((int) (duration / 1000))).append("'").toString());
        if (voicePath == null) {
            voiceLayout.setVisibility(View.GONE);
        }
        // A bitmap decoded from the pic_url file is only displayed and is not kept in bitmap,
        // because publishing re-reads the file.
        if (!StringUtil.isEmpty(picUrl)) {
            Bitmap bm = BitmapFactory.decodeFile(picUrl);
            photoView.setImageBitmap(bm);
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Bitmap bitmap1 = extras.getParcelable("data");//拿图片
                if (bitmap1 != null) {
                    photoView.setImageBitmap(bitmap1);
                    bitmap = bitmap1;
                }
            }
        }
        // A content Uri is decoded as well. When decoding succeeds, the result replaces both the
        // displayed image and the bitmap kept for publishing.
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions. The stream is opened again for the
                // real decode because the first pass has already consumed it.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
                // Integer division gives the sampling factor. For example, a 2560-pixel-wide image
                // against a picWidth of 640 gives 4, so the decode keeps a quarter of the width
                // and height. Factors below 2 decode at full size.
                int scale = options.outWidth / Configs.picWidth;
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                Bitmap bitmap2 = null;
                bitmap2 = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
                if (bitmap2 != null) {
                    photoView.setImageBitmap(bitmap2);//图片
                    if (bitmap2 != null)
                        bitmap = bitmap2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs last, after locationClient has been created and the listener registered.
        startLocation();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // The listener is unregistered and the client stopped before the shared static
            // reference is cleared.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Only the bitmap kept for publishing is recycled; a bitmap decoded straight from the
        // pic_url file is never held in this field.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Each lifecycle callback reports to StatAgent before calling super. In onStop, a failed
        // report is only logged so that the stop still completes.
        StatAgent.onPause(this, null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

}
