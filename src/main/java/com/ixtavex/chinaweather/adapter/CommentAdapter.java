/*
 * Turns a list of CommentEntity into rows of widget_commentitem. Text comments show their content,
 * and voice comments show a voice bar whose click plays remote audio. One MediaPlayer is built in
 * the constructor and shared by every row's VoiceClickListener, which, together with the
 * completion listener, also reads and writes playingIcons and isPlaying. The portrait comes from a
 * fixed set of local drawables chosen by key, and the upload time is shown as a formatted date.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CommentEntity;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表适配器
 */
public final class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List comments;
	private Context context;
	/**
	 * Single player for the whole list; each new clip is loaded into it only after reset(), so at
	 * most one voice comment sounds at a time.
	 */
	MediaPlayer player = null;
	/**
	 * Maps a row position (boxed Integer) to the icon currently drawn as playing;
	 * VoiceClickListener puts and clears entries and the completion listener removes them.
	 */
	public Map playingIcons = null;
	/**
	 * Set true right after prepareAsync is called, and back to false by a stop click, completion,
	 * error or a switch to another row.
	 */
	boolean isPlaying = false;

	public CommentAdapter(Context context, List comments) {

		inflater = LayoutInflater.from(context);
		this.comments = comments;
		player = new MediaPlayer();
		playingIcons = new HashMap();
		this.context = context;
	}

	/**
	 * Releases the shared MediaPlayer once the screen is closed.
	 */
	public final void release() {
		player.release();
	}

	/**
	 * 增加评论
	 * 
	 * @param comms
	 */
	public final void addComments(List comms) {
		// Appends to the same list passed to the constructor and does not call
		// notifyDataSetChanged, so the caller has to refresh the list afterwards.
		comments.addAll(comms);
	}

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return comments.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Parallel to voiceKeys: the key at index i selects the drawable at index i, for example
	 * "local3" gives R.drawable.p03; both arrays hold nine entries and must stay the same length.
	 */
	int[] voiceIconIds = new int[] { R.drawable.monkey_icon, R.drawable.p01,R.drawable.p02, 
			R.drawable.p03, R.drawable.p04, R.drawable.p05, R.drawable.p06, R.drawable.p07, R.drawable.p08 };// 用户马上要选择的头像
	String[] voiceKeys = new String[] { "local0", "local1", "local2", "local3","local4", "local5", "local6", "local7", "local8" };// 用户马上要选择的头像
	/**
	 * Shared field rather than a local: after each getView call it points at the holder of the row
	 * just bound, and the voice listener below captures that holder's icon.
	 */
	CommentViewHolder holder = null;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its child views cached in the tag; a recycled row reuses the
		// cached holder, so every field set below overwrites what the row showed before.
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = inflater
					.inflate(R.layout.widget_commentitem, null);
			holder.voiceIcon = (ImageView) convertView
					.findViewById(R.id.voice_icon);
			holder.portrait = (ImageView) convertView
					.findViewById(R.id.portrait);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.badge = (TextView) convertView.findViewById(R.id.badge);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.voiceLayout);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// Only "text" and "voice" are handled; any other type leaves the content and voice views
		// as the recycled row had them.
		if (((CommentEntity) comments.get(position)).commentType.equals("text")) {
			holder.voiceLayout.setVisibility(View.GONE);
			holder.content.setVisibility(View.VISIBLE);

			if (((CommentEntity) comments.get(position)).content != null) {
				holder.content.setText(((CommentEntity) comments.get(position)).content);
			}
		} else if (((CommentEntity) comments.get(position)).commentType.equals("voice")) {

			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
			// Attached only when voiceName is present. The listener keeps this comment, its
			// position and this row's icon, so playback state is tied to the position.
			if (((CommentEntity) comments.get(position)).voiceName != null) {
				holder.voiceLayout
						.setOnClickListener(new VoiceClickListener(this, (CommentEntity) comments
								.get(position), position, holder.voiceIcon));
			}

		}
		if (((CommentEntity) comments.get(position)).nickName != null) {
			holder.nickName.setText(((CommentEntity) comments.get(position)).nickName);
		}
		// 头像，
		holder.portrait.setImageDrawable(null);
		// The portrait was cleared just above, so a null, empty, "null" or unmatched value leaves
		// the recycled row with no image instead of the previous one.
		if (((CommentEntity) comments.get(position)).portraitUrl != null) {
			String userPortrait = ((CommentEntity) comments.get(position)).portraitUrl;
			// Only keys starting with "l" are looked up; other portrait values leave the image
			// empty.
			if (!StringUtil.isEmpty(userPortrait)
					&& !"null".equals(userPortrait)
					&& userPortrait.startsWith("l")) {
				// Linear scan over the keys, for example "local0" matches index 0 and sets
				// R.drawable.monkey_icon.
				for (int i = 0; i < voiceKeys.length; i++) {
					if (userPortrait.equals(voiceKeys[i])) {
						holder.portrait.setImageResource(voiceIconIds[i]);
					}
				}
			}
		}

		TextView timeView = holder.time;
		// uploadTime has to be a decimal count of epoch milliseconds; Long.valueOf throws
		// NumberFormatException on null or on non-numeric text.
		String uploadTime = ((CommentEntity) comments.get(position)).uploadTime;
		Date date = new Date(Long.valueOf(uploadTime));
		// A new formatter on each call, with a 24-hour pattern in the device's default time zone;
		// "0" becomes 1970-01-01 00:00 when that zone is UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String format = sdf.format(date);
		timeView.setText(format);
		return convertView;
	}
}
