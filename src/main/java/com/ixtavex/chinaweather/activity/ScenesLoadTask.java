/*
 * Parses the scene list from a background image query into the photo activity's list. Only a
 * response whose result is "1" and which has scenes is used. Each scene becomes an ImageWrapper
 * sized to a third of the screen width. The response offset becomes the paging cursor in query,
 * and the handler gets a message named by the load mode.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;

import cn.com.dallanor.api.GetSceneAsyncTask;

import com.ixtavex.chinaweather.bean.ImageWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the asynchronous task used to get images.
 */
final class ScenesLoadTask extends GetSceneAsyncTask {
	final WeatherPhotoActivity activity;
	/** select mode */
	private final int mode;
	
	/**
	 * The constructor.
	 * @param context   android context
	 * @param mode      select mode
	 */
	ScenesLoadTask(WeatherPhotoActivity activity1, Context context, int mode) {
		super(context);
		this.activity = activity1;
		this.mode = mode;
	}
	
	@Override
	protected final void onPostExecute(String weatherJson) {
		try {
			// A null response, a result other than "1" or no scenes leaves photoList and query
			// unchanged and sends no message.
			if(weatherJson != null) {
				JSONObject obj = new JSONObject(weatherJson);
				if(!obj.isNull("result") && obj.getString("result").equals("1")) {
					// get results
					if(!obj.isNull("scenes")) {
						JSONArray scenesArray = obj.getJSONArray("scenes");
						if(scenesArray != null) {
							// photoList is replaced, not appended to, so it holds only this
							// response's scenes.
							activity.photoList = new ArrayList<ImageWrapper>();
							for(int i=0 ; i<scenesArray.length(); i++) {
								JSONObject sceneObject = scenesArray.getJSONObject(i);
								ImageWrapper image = new ImageWrapper();
								if(!sceneObject.isNull("imageName") && !sceneObject.isNull("imageSuffix")) {
									image.url = sceneObject.getString("imageName");
								}
								if(!sceneObject.isNull("imageWidth") && !sceneObject.isNull("imageHeight")) {
									int width = Integer.parseInt(sceneObject.getString("imageWidth"));
									int height = Integer.parseInt(sceneObject.getString("imageHeight"));
									// Width is a third of the screen and height keeps the aspect
									// ratio: a 600x900 image on a 1080-pixel screen gives 360 wide
									// and 900*1080/3/600 = 540 high, with integer division
									// truncating.
									image.width = activity.getScreenWidth()/3;
									image.height = height*activity.getScreenWidth()/3/width;
								}
								if(!sceneObject.isNull("imageSuffix")) {
									image.imageType = sceneObject.getString("imageSuffix");
								}
								if(!sceneObject.isNull("voiceName")) {
									image.voicePath = sceneObject.getString("voiceName");
								}
								if(!sceneObject.isNull("laudQuantity")) {
									image.laudQuantity = Integer.parseInt(sceneObject.getString("laudQuantity"));
								}
								if(!sceneObject.isNull("extra")) {
									JSONObject extraObject= sceneObject.getJSONObject("extra");
									if(extraObject != null) {
										JSONObject locObject = extraObject.optJSONObject("location");
										if(locObject != null && !locObject.isNull("addr")) {
											image.address = locObject.getString("addr");
										}
										if(!extraObject.isNull("content")) {
											JSONObject descObject = extraObject.getJSONObject("content");
											if(descObject != null && !descObject.isNull("description")) {
												image.des = descObject.getString("description");
											}
										}
									}
								}
								if(!sceneObject.isNull("uploadTime")) {
									image.upLoadTime = sceneObject.getString("uploadTime");
								}
								// id is the scene's index within this response, restarting at 0 on
								// every load.
								image.id = i;
								activity.photoList.add(image);
							}
							// success
							if(activity.firstLoad) {
								if(!obj.isNull("offset")) {
									activity.query = obj.getString("offset");
								} else {
									activity.query = null;
								}
								activity.handler.sendEmptyMessage(mode);
								activity.firstLoad = false;
								
							} else {
								// These checks read query from the previous response. Mode 0 with
								// no cursor only completes load-more and returns, mode 0 with a
								// cursor sends 0, and mode 2 hides the loading layout and sends 2.
								if(mode == 0 && activity.query == null) {
									activity.photoListView.onLoadMoreComplete();
									return;
								}
								if(mode == 0 && activity.query != null) {
									activity.handler.sendEmptyMessage(0);
								}
								if(mode == 2) {
									activity.loadingLayout.setVisibility(View.GONE);
									activity.handler.sendEmptyMessage(2);
								}
								if(!obj.isNull("offset")) {
									activity.query = obj.getString("offset");
								} else {
									activity.query = null;
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
				e.printStackTrace();
		}
	}
}
