/*
 * Runs the same long-press drag reorder against a CustomServiceAdapter, using setHideFlag while
 * dragging and moveItem for each one-slot shift. A press installs a long-click listener that
 * captures the cell and plays the start animation. When that animation ends with the finger still
 * down, the overlay is shown and the cell is hidden. Moves shift neighbours one slot at a time,
 * tracked in animationMap. Release slides the cell back, with no auto-scroll and no listener
 * callback.
 */
package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CustomServiceAdapter;

import java.util.HashMap;

public class DragGridView1 extends GridView{
	/**
	 * Adapter position under the finger at the latest move, or -1 when it is over no cell.
	 */
	int dropPosition;

	private WindowManager wm;
	private ImageView imageView;
	/**
	 * Slot the dragged item currently holds; it moves one position per shift in onItemsMove.
	 */
	int dragPosition;
	ViewGroup fromView;
	private WindowManager.LayoutParams windowParams;
	/**
	 * Set by the long click and cleared on release; createBitmapInWindow runs only if it is still
	 * true when the start animation ends.
	 */
	boolean isActive;
	
	/**
	 * Positions whose shift animation is running; the adapter refresh is held until it empties.
	 */
	HashMap animationMap = new HashMap();

	public DragGridView1(Context context) {
		super(context);
	}
	
	public DragGridView1(Context context, AttributeSet attris){
		super(context, attris);
	}
	
	/**
	 * Keeps the overlay centred under the finger; it does nothing before the overlay exists.
	 */
	private void UpdateWm(int x, int y) {    //更新图标的显示位置
		int[] windowPoint = getWmLocation(x,y);
		if(imageView!=null){
			windowParams.alpha = 0.5f;
			windowParams.x = windowPoint[0];
			windowParams.y = windowPoint[1];
			wm.updateViewLayout(imageView, windowParams);
		}
    }
	
	/**
	 * Returns the offset between the two corners, for example 120 in x from (0,100) to (120,100);
	 * callers override the 300 ms duration.
	 */
	private Animation getMoveAnimation(int fromXDelta, int fromYDelta, int toXDelta, int toYDelta) {
		TranslateAnimation go = new TranslateAnimation(0, toXDelta - fromXDelta, 0, toYDelta - fromYDelta);
		go.setFillAfter(true);
		go.setDuration(300);
		return go;
	}
	
	/**
	 * Reports whether any position on the path from dragPosition toward the drop is still
	 * animating. For example, from 5 with step 2 it checks 6 and 7.
	 */
	private boolean isMovingFastConflict(int step) {
		int stepAbs = Math.abs(step);
		int tempfromPostion = dragPosition;
		for (int i = 0; i < stepAbs; i++) {
			if (step > 0) {
				tempfromPostion++;
			} else {
				tempfromPostion--;
			}
			if (animationMap.containsKey(tempfromPostion)) {
				return true;
			}
		}
		return false;
	}
	
	private void onItemsMove(int x, int y) {
		UpdateWm(x,y);    //更新显示时图标的位置
		dropPosition = pointToPosition(x,y);		//根据x，y获取点击处在gride中的位置
		if (dropPosition!=-1) {
			// Moving from slot 1 to slot 4 gives step 3: cells 2, 3 and 4 each slide back one slot
			// and dragPosition ends at 4.
			int step = dropPosition - dragPosition;
			// 没有移动
			if (step == 0){
				return;
			} else if (isMovingFastConflict(step)) {
				return;
			}
			
			// 如果移动方向为上方，从下到上依次移动item
			// 如果移动方向为下方，从上到下依次移动item
			int stepAbs = Math.abs(step);
			for (int i = 0; i < stepAbs; i++) {
				int tempfromPostion;       			//临时拖动位置
				if (step > 0) {
					tempfromPostion = dragPosition + 1;
				} else {
					tempfromPostion = dragPosition - 1;
				}
				((CustomServiceAdapter)getAdapter()).moveItem(tempfromPostion, dragPosition, dropPosition);
				// The position is converted to a child index by subtracting the first visible position.
				int firstVisible = getFirstVisiblePosition();
				// Child index is position minus the first visible position; this assumes both
				// cells are on screen.
				ViewGroup tempView = (ViewGroup) getChildAt(tempfromPostion - firstVisible);
				Animation animation = getMoveAnimation(getChildAt(tempfromPostion - firstVisible).getLeft(),getChildAt(tempfromPostion - firstVisible).getTop(), 
						getChildAt(dragPosition - firstVisible).getLeft(), getChildAt(dragPosition - firstVisible).getTop());
				final int holdPosition = tempfromPostion;
				animation.setAnimationListener(new Animation.AnimationListener() {
					// When the last running shift ends, the adapter refreshes so the cells are
					// drawn in their new order.
					public void onAnimationEnd(Animation animation) {
						if(animationMap.containsKey(holdPosition))
							animationMap.remove(holdPosition);
						if (animationMap.isEmpty())
							((CustomServiceAdapter)getAdapter()).notifyDataSetChanged();

					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
						// Registered on start, so a later move crossing this position waits until
						// the slide finishes.
						animationMap.put(holdPosition, true);
					}
				});
				animation.setDuration(300);
				// Advancing dragPosition before the next step makes the next neighbour shift into
				// the slot just freed.
				dragPosition = tempfromPostion;
				tempView.startAnimation(animation);
			}
		}
	}
	
	/**
	 * onTouchEvent uses a null imageView to tell that no drag overlay is showing.
	 */
	final void removeWmView() {
		if (imageView != null) {
			wm.removeView(imageView);
			imageView = null;
		}
	}
	
	/**
	 * Re-armed on every ACTION_DOWN so the long-click closure captures that press's coordinates;
	 * returns the superclass result without claiming the gesture.
	 */
	private boolean setOnItemLongClickListener(final MotionEvent event) {
	    setOnItemLongClickListener(new OnItemLongClickListener() {

	      public boolean onItemLongClick(AdapterView adapterView, View view,
	          int position, long id) {
	        isActive=true;
	        ((CustomServiceAdapter)getAdapter()).setHideFlag(true);
	        final int x = (int)event.getX();
	        final int y = (int)event.getY();
	        dropPosition=dragPosition=position;
	        if (dragPosition==-1){
	        	return false;
	        }else{
	        	fromView = (ViewGroup) getChildAt(position-getFirstVisiblePosition());
	        	
		        // Rebuilding the drawing cache makes the snapshot match the cell as it is now.
		        fromView.destroyDrawingCache();
		        fromView.setDrawingCacheEnabled(true);
		        fromView.setDrawingCacheBackgroundColor(0xFF6DB7ED);
		        Bitmap fromViewImage = Bitmap.createBitmap(fromView.getDrawingCache());
		        Bitmap dragViewImage = Bitmap.createBitmap(fromViewImage, 0, 0, fromViewImage.getWidth(),  fromViewImage.getHeight());
		        startDrag(dragViewImage, x, y);
	        }
	        // Returning false leaves the long click unconsumed.
	        return false;
	        }
	    });
	    return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * Slides the dragged cell from the release point back into its slot over 1000 ms, then clears
	 * the hide flag and refreshes.
	 */
	private void showUpAnimation(int x, int y) {
		// The position is converted to a child index, which requires the cell to be present.
		ViewGroup tempfromView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
		tempfromView.setVisibility(View.VISIBLE);
		
		final CustomServiceAdapter tempAdapter = ((CustomServiceAdapter)getAdapter());
		tempAdapter.setHideFlag(false);

		tempAdapter.notifyDataSetChanged();
		
		// Starting offsets are the release point minus the cell's corner: x 300 over a left edge
		// of 200 starts 100 to the right.
		TranslateAnimation animation = new TranslateAnimation(x-tempfromView.getLeft(), 0, y-tempfromView.getTop(), 0);
		
		animation.setFillAfter(false);
		animation.setDuration(1000);
		final ViewGroup view = tempfromView;
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
				// The overlay is removed when the return slide starts, so only the cell is
				// visible.
				removeWmView();
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				tempAdapter.setHideFlag(false);
				tempAdapter.notifyDataSetChanged();
			}

		});
		tempfromView.startAnimation(animation);
	}

	
	/**
	 * Fetches the WindowManager here, then adds a half-transparent image positioned from the
	 * top-left; any earlier overlay is removed first.
	 */
	protected void createBitmapInWindow(Bitmap bitmap,int x,int y) {
		int[] windowPoint = getWmLocation(x,y);
		wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.x = windowPoint[0];
		windowParams.y = windowPoint[1];

		windowParams.alpha = 0.5f;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

		// 创建move图标

		ImageView iv = new ImageView(getContext());
		 
		iv.setImageBitmap(bitmap);
		if (imageView!=null)
			wm.removeView(imageView);
		wm.addView(iv, windowParams);
		imageView = iv;	
	}
	
	/**
	 * Half the cell size is subtracted, so a 200×120 cell touched at (300,400) sits at (200,340);
	 * fromView must be set by the long click.
	 */
	public int[] getWmLocation(int x, int y){
		int[] location = new int[2];
		location[0] = x-fromView.getWidth()/2;
		location[1] = y-fromView.getHeight()/2;
	    return location;
	}

	 public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		    switch (paramMotionEvent.getAction()){
		    case MotionEvent.ACTION_DOWN:
			    	return setOnItemLongClickListener(paramMotionEvent);
			default:
				    return super.onInterceptTouchEvent(paramMotionEvent);
		    }
	 }
	 
	 public boolean onTouchEvent(MotionEvent event) {
		 final int tempx = (int)event.getX();
		 final int tempy = (int)event.getY();
		 switch(event.getAction()){
			case MotionEvent.ACTION_UP:
				isActive=false;
				if (imageView!=null){
					// Emptying animationMap keeps stale entries from blocking moves in the next
					// drag.
					animationMap.clear();
					showUpAnimation(tempx,tempy);
					removeWmView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves act only once the overlay exists, that is, after the start animation ended
				// with the drag active.
				if(imageView!=null)
					onItemsMove(tempx,tempy);
				break;
		 }
		 return super.onTouchEvent(event);
	 }
	 
	 /**
	  * Plays the start animation on the cell; only if the finger is still down at its end are the
	  * overlay shown and the cell set to GONE.
	  */
	 protected void startDrag(final Bitmap bitmap, final int x, final int y) {
		 Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.dragdollrusume);
		 animation.setFillAfter(false);
		 animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					if(isActive){
						createBitmapInWindow(bitmap, x, y);
						fromView.setVisibility(View.GONE);
					}
				}

			});
		 fromView.startAnimation(animation);
	 }
}
