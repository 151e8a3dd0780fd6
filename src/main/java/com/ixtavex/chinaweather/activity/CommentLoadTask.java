/*
 * Parses the server's JSON reply to a comment fetch into CommentEntity objects for
 * PhotoDetailActivity and stores them in its comments list. It records the paging cursor from
 * "offset" in nextCursor and signals the activity's handler to show the comments. The first page
 * sends the message code given at construction and clears firstLoad; later pages send what 1,
 * which PhotoDetailHandler appends to the existing adapter. A JSON error, a missing "comments"
 * array or a result other than "1" hides loadingLayout and shows a toast; a null result does
 * nothing.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.GetCommentAsyncTask;

import com.ixtavex.chinaweather.bean.CommentEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentLoadTask extends GetCommentAsyncTask {
	/** The message what. */
	private final int messageWhat;

	/** The activity. */
	final PhotoDetailActivity activity;

	CommentLoadTask(final PhotoDetailActivity activity, final Context context, final int msgWhat) {
		super(context);
		this.activity = activity;
		this.messageWhat = msgWhat;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object) */
	@Override
	protected void onPostExecute(final String result) {
		String[] extra;
		try {
			if (result != null) {
				final JSONObject json = new JSONObject(result);
				// A result other than "1" hides loadingLayout and reports the failure.
				if (!json.isNull("result") && json.getString("result").equals("1")) {
					if (!json.isNull("comments")) {
						final JSONArray ariesComments = json.getJSONArray("comments");
						if (ariesComments != null) {
							// A new list is made for each reply, so comments holds only this page;
							// handler case 1 appends it to the adapter rather than replacing the
							// adapter's data.
							this.activity.comments = new ArrayList<CommentEntity>();
							for (int i = 0, length = ariesComments.length(); i < length; i++) {
								final JSONObject commentJson = ariesComments.getJSONObject(i);
								final CommentEntity entity = new CommentEntity();
								if (!commentJson.isNull("commentType")) {
									entity.commentType = commentJson.getString("commentType");
								}
								if (!commentJson.isNull("imageName")) {
									entity.imageName = commentJson.getString("imageName");
								}
								if (!commentJson.isNull("uid")) {
									entity.uid = commentJson.getString("uid");
								}
								if (!commentJson.isNull("uploadTime")) {
									entity.uploadTime = commentJson.getString("uploadTime");
								}
								if (!commentJson.isNull("voiceName")) {
									entity.voiceName = commentJson.getString("voiceName");
								}
								if (!commentJson.isNull("content")) {
									entity.content = commentJson.getString("content");
								}
								if (!commentJson.isNull("voiceSuffix")) {
									entity.voiceSuffix = commentJson.getString("voiceSuffix");
								}
								if (!commentJson.isNull("extra")) {
									// extra is split on commas and each piece is cut after its
									// last colon: +2 skips the colon and one more character, and
									// the end drops the last character; e.g. the first piece
									// {"nickName":"Li" gives Li.
									extra = commentJson.getString("extra").split(",");
									entity.nickName = extra[0].substring(extra[0].lastIndexOf(":") + 2, extra[0]
											.length() - 1);
									// The portrait is read only when the second piece contains a
									// colon; its end drops two characters, e.g.
									// "portraitUrl":"p1"} gives p1, otherwise portraitUrl keeps
									// its default.
									if (extra[1].contains(":")) {
										entity.portraitUrl = extra[1].substring(extra[1].lastIndexOf(":") + 2, extra[1]
												.length() - 2);
									}
								}
								this.activity.comments.add(entity);
							}
							// Only the first page uses the message code passed in; clearing
							// firstLoad afterwards sends every later page through handler case 1,
							// which needs the adapter built by the first one.
							if (this.activity.firstLoad) {
								if (!json.isNull("offset")) {
									this.activity.nextCursor = json.getString("offset");
								} else {
									this.activity.nextCursor = null;
								}
								this.activity.handler.sendEmptyMessage(this.messageWhat);
								this.activity.firstLoad = false;
							} else {
								this.activity.handler.sendEmptyMessage(1);
								if (!json.isNull("offset")) {
									this.activity.nextCursor = json.getString("offset");
								} else {
									this.activity.nextCursor = null;
								}
							}
						}
					} else {
						this.activity.loadingLayout.setVisibility(View.GONE);
						Toast.makeText(this.activity, "加载评论信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					this.activity.loadingLayout.setVisibility(View.GONE);
					Toast.makeText(this.activity, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (final JSONException e) {
			this.activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(this.activity, "加载失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
