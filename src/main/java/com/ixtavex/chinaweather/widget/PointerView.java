/*
 * Draws a horizontal row of indicator dots with exactly one highlighted, such as a page marker.
 * The view stays invisible until show(count) builds count dot views and makes it visible. next,
 * pre and showWhitch then move the highlight by redrawing every dot, and they ignore positions
 * outside 0 to count-1.
 */
package com.ixtavex.chinaweather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Tools;

public class PointerView extends LinearLayout
{

	private int mCount = 0;
	private int position = 0;
	private float radius = 6;
	
	/**
	 * Drawable ids for unselected and selected dots; subclasses may swap them.
	 */
	protected int normal=R.drawable.ic_normal_off_tag_icon;
	protected int focus=R.drawable.ic_normal_on_tag_icon;
	
	private ImageView[] dotview;
	private LinearLayout.LayoutParams params=null;
	
	/**
	 * Base dot size, scaled for the screen by Tools.getComsterWidth on both axes.
	 */
	private int pointerWidth = 15;
	private int pointerHeight = 5;
	private Context mContext;

	public PointerView(Context context)
	{
		super(context);
		mContext=context;
		init();
	}

	public PointerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext=context;
		init();
	}

	private void buildView()
	{
		setPadding(10, Tools.getComsterHeight(10,mContext), 5, Tools.getComsterHeight(10,mContext));
		
		dotview = new ImageView[mCount];
		
		params=new LinearLayout.LayoutParams(Tools.getComsterWidth(pointerWidth, mContext),Tools.getComsterWidth(pointerHeight, mContext));
		params.setMargins(5, 0, 5, 0);
		
		for (int i = 0; i < mCount; i++)
		{
			dotview[i] = new ImageView(getContext());
			dotview[i].setPadding(5, Tools.getComsterHeight(5,mContext), 5, Tools.getComsterHeight(5,mContext));
			// Dot 0 starts highlighted, matching the initial position of 0.
			if(i!=0)
				dotview[i].setBackgroundResource(normal);
			else
				dotview[i].setBackgroundResource(focus);
			this.addView(dotview[i],params);
		}
		setVisibility(VISIBLE);
	}

	private void init()
	{
		radius=Tools.getComsterR(radius, mContext);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Kept hidden until show has dots to display.
		setVisibility(INVISIBLE);
	}
	
	private void refresh()
	{
		// Relies on dotview from buildView, so it only runs after a show with count above zero.
		for(int i=0;i<mCount;i++)
			{
				if(i != position)
					dotview[i].setBackgroundResource(normal);
				else
					dotview[i].setBackgroundResource(focus);
			}
	}
	
	public int getCount()
	{
		return mCount;
	}
	
	public int getposition()
	{
		return position;
	}
	
	public void next()
	{
		showWhitch(position+1);
	}
	
	public void pre()
	{
		showWhitch(position-1);
	}
	
	public void show(int count)
	{
		// A count of zero or less leaves the view empty and hidden.
		if(count>0)
		{
			mCount=count;
			buildView();
		}
	}
	
	public void showWhitch(int pos)
	{
		// With mCount 3 and position 2, next asks for 3, which returns here and keeps the last dot
		// lit; before show, mCount is 0, so every call stops here.
		if(pos>=mCount||pos<0)
			return;
		position=pos;
		refresh();
	}

}
