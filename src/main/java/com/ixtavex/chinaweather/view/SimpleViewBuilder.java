package com.ixtavex.chinaweather.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtavex.chinaweather.activity.PhotoDetailActivity;
import com.ixtavex.chinaweather.activity.WeatherPhotoActivity;
import com.ixtavex.chinaweather.bean.ImageWrapper;
import com.ixtavex.chinaweather.util.ImageDownload;
import com.lib.list.adapter.ViewBuilder;

/**
 * Builds one cell of the photo wall: the photo at its scaled size (ImageWrapper.width/height),
 * loaded from its url; a tap on it opens PhotoDetailActivity with that photo's data.
 */
public class SimpleViewBuilder implements ViewBuilder {

	private final WeatherPhotoActivity activity;

	public SimpleViewBuilder(WeatherPhotoActivity activity) {
		this.activity = activity;
	}

	public View getView(LayoutInflater inflater, Object item, int position, View convertView, ViewGroup parent) {
		final ImageWrapper image = (ImageWrapper) item;
		FrameLayout cell = new FrameLayout(inflater.getContext());
		final ImageView photoView = new ImageView(inflater.getContext());
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(photoView, new FrameLayout.LayoutParams(image.width, image.height));
		new ImageDownload().getImageAsync(activity, null, image.url, new ImageDownload.ImageCallBack() {
			public void start() {
			}

			public void success(Bitmap b) {
				photoView.setImageBitmap(b);
			}

			public void error(Exception e) {
			}
		});
		photoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity, PhotoDetailActivity.class);
				intent.putExtra("pic_url", image.url);
				intent.putExtra("voice_url", image.voicePath);
				intent.putExtra("address", image.address);
				intent.putExtra("time", image.upLoadTime);
				intent.putExtra("description", image.des);
				intent.putExtra("laudQuantity", image.laudQuantity);
				activity.startActivity(intent);
			}
		});
		return cell;
	}
}
