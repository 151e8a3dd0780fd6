/*
 * A GridView that grows tall enough to show every row instead of scrolling its own content.
 */
package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AllShowGridView extends GridView{

	public AllShowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   //rewrite onMeasure for auto arrang the height
             // AT_MOST with the largest size a MeasureSpec can hold lets every row be measured;
             // the shift is needed because the top two bits store the mode.
             int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
             super.onMeasure(widthMeasureSpec, expandSpec);
     }
}
