/*
 * Builds a share request from the activity's current imagePath and shareText when clicked, then
 * hands it to the activity's wxApi and finishes the activity. An empty imagePath chooses a text
 * message; otherwise an image message with a small JPEG thumbnail is built. It matches
 * TimelineShareListener step for step except that c_3 is set to 0 rather than 1.
 */
package com.ixtavex.chinaweather.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ixtavex.chinaweather.camera.util.StorageUtil;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.j;

/**
 * Listener class for share to the contact.
 *
 */

final class SessionShareListener implements View.OnClickListener
{
	final WXEntryActivity	activity;

	SessionShareListener(final WXEntryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		// imagePath starts as an empty string and is only filled for the Camera share type, so
		// other types take this text branch.
		if (activity.imagePath.isEmpty())
		{
			final WXTextObject textObj = new WXTextObject();
			textObj.text = activity.shareText;// 发送的文字内容
			final WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = activity.shareText;

			final j req = new j();
			req.a = WXEntryActivity.buildTransaction("text");
			req.b = msg;
			req.c_3 = 0;
			activity.wxApi.a(req);
			activity.finish();
		}
		else
		{
			final WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(activity.imagePath);

			final WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			final Bitmap bmp = BitmapFactory.decodeFile(activity.imagePath);
			final Bitmap imgThumb = WXEntryActivity.scaleBitmap(bmp);
			final Bitmap imgThumbScale = Bitmap.createScaledBitmap(imgThumb, 96, 128, true);
			bmp.recycle();
			msg.thumbData = StorageUtil.bitmapToBytes(imgThumbScale);

			final j req = new j();
			req.a = WXEntryActivity.buildTransaction("jpg");
			req.b = msg;
			req.c_3 = 0;
			activity.wxApi.a(req);
			activity.finish();
		}
	}
}
