/*
 * Shows a full-size overlay with rotating images behind a bold white label, used to signal loading
 * or percent progress. init builds the children once, and the order they are added sets the
 * stacking. setItvVisibility shows the view only after a 2000 ms delay through delayHandler but
 * hides it at once. setProgress shows the view with a percent label for values 0 to 99 and hides
 * it otherwise.
 */
package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

public class LoadingView extends FrameLayout {

	private ImageView imageView_1;
	private Animation animation_1;
	private ImageView imageView_2;
	private Animation animation_2;
	private TextView textView;

	private static final int DELAY_SHOW = 2000;
	private static final boolean isShow2 = true;
	private static final int DELAY_WHAT = 130104;

	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * builds this view. The only message it acts on makes the view visible.
	 */
	Handler delayHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case DELAY_WHAT:
				setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	public LoadingView(Context context) {
		super(context, null);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setBackgroundColor(Color.TRANSPARENT);
		// Turns a full -360 degrees (counter-clockwise) about the image centre (0.5 of its own
		// size). With the linear interpolator and infinite repeat it spins at one steady turn per
		// second.
		animation_1 = new RotateAnimation(0.0f, -360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation_1.setDuration(1000);
		animation_1.setRepeatCount(Animation.INFINITE);
		animation_1.setInterpolator(new LinearInterpolator());
		imageView_1 = new ImageView(getContext());
		LayoutParams params_1 = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
		imageView_1.setLayoutParams(params_1);
		imageView_1.setImageResource(R.drawable.data_loading1);
		imageView_1.startAnimation(animation_1);

		textView = new TextView(getContext());
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
		textView.setLayoutParams(params);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setGravity(Gravity.CENTER);
		// getDimension already returns pixels, so the text size is set in PX units to avoid
		// scaling it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
				R.dimen.progress_text));
		textView.setText("LOADING");
		if (isShow2) {
			animation_2 = new RotateAnimation(0.0f, -360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			animation_2.setDuration(2300);
			animation_2.setRepeatCount(Animation.INFINITE);
			animation_2.setInterpolator(new LinearInterpolator());
			imageView_2 = new ImageView(getContext());
			LayoutParams params_2 = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
			imageView_2.setLayoutParams(params_2);
			imageView_2.setImageResource(R.drawable.data_loading2);
			// Children stack in the order they are added: imageView_2 at the bottom, then
			// imageView_1, then the label on top.
			addView(imageView_2);
		}
		addView(imageView_1);
		addView(textView);
	}

	/**
	 * 设置显示隐藏 占不占地方
	 * 
	 * @param visibility
	 *            api参数
	 */
	public void setItvVisibility(int visibility) {
		// 0 is View.VISIBLE. Each call queues another delayed show. A GONE or INVISIBLE call drops
		// any show still pending, so a quick hide wins over an earlier show.
		if (visibility == 0) {
			delayHandler.sendEmptyMessageDelayed(DELAY_WHAT, DELAY_SHOW);
		} else if (View.GONE == visibility) {
			delayHandler.removeMessages(DELAY_WHAT);
			setVisibility(visibility);
		} else if (View.INVISIBLE == visibility) {
			delayHandler.removeMessages(DELAY_WHAT);
			setVisibility(visibility);
		}
	}

	/**
	 * 外罩控制进度使用
	 * 
	 * @param progress
	 *            int
	 */
	public void setProgress(int progress) {
		// For example, 42 shows "42%", while 100 or -1 hides the view.
		if (progress < 100 && progress >= 0) {
			textView.setText(progress + "%");
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}
}
