/*
 * Carries out the UI steps that PhotoDetailActivity's tasks and listeners request by message code.
 * Code 0 builds the comment adapter for a first page and 1 appends a later page. Code 2 posts a
 * voice comment, 3 reloads comments after an upload, 4 refreshes the laud count, and 100 stops
 * recording and shows a notice dialog. It keeps no state of its own and reads and writes the
 * shared activity fields.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixtavex.chinaweather.adapter.CommentAdapter;
import com.ixtavex.chinaweather.widget.AbsDialog;

final class PhotoDetailHandler extends Handler {
	/** The activity. */
	final PhotoDetailActivity activity;

	PhotoDetailHandler(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message) */
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				this.activity.loadingLayout.setVisibility(View.GONE);
				if (this.activity.comments != null) {
					this.activity.commentAdapter = new CommentAdapter(this.activity, this.activity.comments);
					this.activity.listView.setAdapter(this.activity.commentAdapter);
				}
				break;
			// Case 1 relies on commentAdapter from an earlier case 0; CommentLoadTask sends 1 only
			// after firstLoad was cleared.
			case 1:
				if (this.activity.comments != null) {
					this.activity.commentAdapter.addComments(this.activity.comments);
					this.activity.commentAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				PhotoDetailActivity.postComment(this.activity, "voice");
				break;
			case 3:
				// Resetting nextCursor and firstLoad before loading from offset 0 makes
				// CommentLoadTask treat the reply as a first page, so the list is rebuilt instead
				// of appended.
				this.activity.commentEdit.setText("");
				this.activity.nextCursor = null;
				this.activity.firstLoad = true;
				this.activity.loadingLayout.setVisibility(View.VISIBLE);
				this.activity.loadComments(this.activity.photoId, 0);
				break;
			case 4:
				new PhotoDetailCommentsTask(this, this.activity).execute(this.activity.photoIds);
				break;
			case 100:
				// 关闭提示，释放资源
				PhotoDetailActivity.stopRecordService();

				this.activity.recordLayout.setVisibility(View.GONE);
				final AbsDialog xDialog = new AbsDialog(this.activity);
				xDialog.show();
				xDialog.setCancelable(false);
				xDialog.isCloseActivity(true);
				xDialog.setContentText("提示!");
				xDialog.setContentExtraText("录音时间不可超过五分钟");
				xDialog.setSinglBtn("确定", new DismissDialogClickListener(this, xDialog));

				break;
		}
	}
}
