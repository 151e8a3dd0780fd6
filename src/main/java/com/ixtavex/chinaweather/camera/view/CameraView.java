/*
 * Shows a live camera preview on a SurfaceView and takes JPEG pictures. The surface callbacks
 * drive the camera's lifecycle: surfaceCreated opens the camera chosen by cameraId and records its
 * supported picture sizes, surfaceChanged sets format, flash and orientation and then starts
 * preview and autofocus, and surfaceDestroyed releases the camera. takePicture passes the capture
 * to the small listener classes, whose save listener writes the file and messages the handler, and
 * it schedules PreviewRestartTask to resume preview. cameraId and flashMode must be set before the
 * surface callbacks that read them run, and the handler before a capture completes.
 */
package com.ixtavex.chinaweather.camera.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.ixtavex.chinaweather.camera.CameraActivity;
import com.ixtavex.chinaweather.camera.util.CameraSettings;
import com.ixtavex.chinaweather.camera.util.StorageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback, View.OnClickListener{
	private SurfaceHolder holder;
	/**
	 * Package-visible so PreviewRestartTask can restart preview on it; null before surfaceCreated
	 * and again after surfaceDestroyed.
	 */
	Camera camera;

	private int cameraId;
	private Context context;

	/**
	 * Each listener keeps a reference to this view; of the five, only the save listener does any
	 * work.
	 */
	private Camera.ShutterCallback shutterListener = new ShutterListener(this);

	private Camera.PictureCallback emptyPictureListener = new EmptyPictureListener(this);

	private Camera.PictureCallback savePictureListener = new SavePictureListener(this);

	private Camera.PreviewCallback previewListener = new EmptyPreviewListener(this);

	Camera.AutoFocusCallback focusListener = new FocusListener(this);
	/**
	 * A value of 1 selects torch in surfaceChanged; any other value turns the flash off.
	 */
	private int flashMode;
	/**
	 * Filled in surfaceCreated in the same order as pictureWidths, so index i of both lists comes
	 * from one supported size.
	 */
	private List<Integer> pictureHeights;
	private List<Integer> pictureWidths;
	// Returns the last smallest value of the list, 0 for an empty list
	private static int maxValue(List<Integer> list){
		int rMax=0;
		for (int i = 0; i < list.size(); i++) {
			if(i==0||rMax>=list.get(i)){
				rMax=list.get(i);
			}
		}
		return rMax;
	}
	public final int getCameraId() {
		return cameraId;
	}
	public final void setFlashMode(int flashMode) {
		this.flashMode = flashMode;
	}
	/**
	 * Receives the saved-picture message from SavePictureListener, so it must be set before a
	 * capture finishes.
	 */
	Handler handler;
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	/**
	 * The raw callback ignores its data and the JPEG callback saves the file. Android stops the
	 * preview after a capture, so a task posted 1500 ms later restarts preview and autofocus; new
	 * Handler() binds to the calling thread's looper, so the caller's thread needs one.
	 */
	public final void takePicture() {
		camera.takePicture(shutterListener, emptyPictureListener, savePictureListener);
		new Handler().postDelayed(new PreviewRestartTask(this), 1500L);
	}

	/**
	 * Read by Camera.open in surfaceCreated, so it takes effect only if set before the surface is
	 * created; it is 0 until set.
	 */
	public final void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	public CameraView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(3);
		this.context=context;
		// Only this constructor registers the click listener; the attribute constructor used by
		// layout inflation does not.
		setOnClickListener(this);
	}

	public CameraView(Context context, AttributeSet attributes) {
		super(context, attributes);
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(3);
		this.context=context;
	}


	@Override
	public void onClick(View v) {
		Toast.makeText(context, "00", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Depends on surfaceCreated having opened the camera first.
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> mPreSize = parameters.getSupportedPreviewSizes();
		
		int tShowWidth = CameraSettings.width;
		int tShowHeight = CameraSettings.height;
		// When resolutionMode is 1920 and more than one preview size exists, the first listed size
		// at least as wide and as tall as the stored width and height is taken; if none qualifies,
		// the stored values stay.
		if (CameraSettings.resolutionMode == 1920&&mPreSize.size()>1) {

			for (Camera.Size size : mPreSize) {
				if (size.width <tShowWidth || size.height < tShowHeight)
					continue;
				else {
					tShowWidth = size.width;
					tShowHeight = size.height;
					break;
				}
			}
		}
		parameters.setPictureFormat(ImageFormat.JPEG);
		if (StorageUtil.isExternalStorageAvailable()) {
			Camera.Parameters params = camera.getParameters();
			if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				List<Camera.Size> sizes = params.getSupportedPictureSizes();
				int[] widthsList = new int[sizes.size()];
				for (int i = 0; i < widthsList.length; i++) {
					widthsList[i] = sizes.get(i).width;
				}
				Arrays.sort(widthsList);

				// Takes the entry just above the middle of the sorted widths. Example: 6 sizes
				// give index 4. With one or two sizes the last entry is taken.
				int i = widthsList[Math.min(widthsList.length / 2 + 1, widthsList.length - 1)];

				int[] pictureWidth = new int[1];
				pictureWidth[0] = i;
				int[] heightsList = new int[sizes.size()];
				for (int j = 0; j < heightsList.length; j++) {
					heightsList[j] = sizes.get(j).height;
				}
				Arrays.sort(heightsList);

				int j = widthsList[Math.min(heightsList.length / 2 + 1, heightsList.length - 1)];

				int[] pictureHeight = new int[1];
				pictureHeight[0] = j;

				List<Camera.Size> listSize = params.getSupportedPreviewSizes();
				int[] widths = new int[listSize.size()];
				for (int k = 0; k < widths.length; k++) {
					widths[k] = listSize.get(k).width;
				}
				Arrays.sort(widths);

				int k = widths[Math.min(widths.length / 2 + 1, widths.length - 1)];

				int[] previewWidth = new int[1];
				previewWidth[0] = k;

				int[] heights = new int[listSize.size()];
				for (int m = 0; m < heights.length; m++) {
					heights[m] = listSize.get(m).height;
				}
				Arrays.sort(heights);

				int m = widths[Math.min(heights.length / 2 + 1, heights.length - 1)];

				int[] previewHeight = new int[1];
				previewHeight[0] = m;

				params.setPictureSize(previewWidth[0], previewHeight[0]);
				params.setPictureSize(pictureWidth[0], pictureHeight[0]);
			} else if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// For the front camera, the value maxValue picks from the lists recorded in
				// surfaceCreated is used for both preview and picture size.
				params.setPreviewSize(maxValue(pictureWidths), maxValue(pictureHeights));
				params.setPictureSize(maxValue(pictureWidths), maxValue(pictureHeights));
			}
		}
		// The rotation comes from CameraActivity's helper for the current camera id.
		camera.setDisplayOrientation(CameraActivity.getCameraDisplayOrientation(cameraId));
		if (flashMode == 1)
			parameters.setFlashMode("torch");
		else {
			parameters.setFlashMode("off");
		}
		// Applies the JPEG format and flash mode held in parameters, then starts preview and
		// requests one autofocus pass whose callback does nothing.
		camera.setParameters(parameters);
		camera.startPreview();
		camera.autoFocus(this.focusListener);
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The null check keeps a repeated callback from opening the camera twice; surfaceDestroyed
		// resets it to null so the next creation reopens it.
		if (camera == null) {
			camera = Camera.open(cameraId);
			camera.setPreviewCallback(previewListener);
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
			// Rebuilt on each open so the front-camera branch of surfaceChanged sees the current
			// camera's sizes.
			pictureWidths = new ArrayList<Integer>();
			pictureHeights = new ArrayList<Integer>();
			for(Camera.Size size:sizes) {
				pictureWidths.add(Integer.valueOf(size.width));
				pictureHeights.add(Integer.valueOf(size.height));
			}
			// Missing external storage only shows a toast; the camera still opens and preview
			// proceeds.
			if (!StorageUtil.isExternalStorageAvailable()) {
				Toast.makeText(context, "SD卡不存在,请插入SD卡", Toast.LENGTH_SHORT).show();
			}
			// These stored values become the starting minimum in surfaceChanged's preview-size
			// search.
			CameraSettings.width = (int) maxValue(pictureWidths);
			CameraSettings.height = (int) maxValue(pictureHeights);

			// An IOException from attaching the display is only printed, leaving the camera open
			// without a preview surface.
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview callback is cleared before stopping so no frames arrive during release;
		// nulling camera lets surfaceCreated reopen it.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
