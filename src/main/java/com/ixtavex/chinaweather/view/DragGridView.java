/*
 * Lets the user long-press a grid cell and drag a floating copy of it to a new slot while the
 * other cells slide aside. Each ACTION_DOWN installs a long-click listener that captures the
 * pressed cell as a bitmap and calls startDrag. When that start animation ends and the drag is
 * still active, the bitmap is shown in a WindowManager overlay and the source cell is hidden. Each
 * ACTION_MOVE moves the overlay, reorders the ServiceAdapter2 one slot at a time and animates the
 * shifted cells, tracked in animationMap. ACTION_UP slides the cell back into place, removes the
 * overlay and calls the DeleListener.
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
import com.ixtavex.chinaweather.adapter.ServiceAdapter2;

import java.util.HashMap;

public class DragGridView extends GridView{
	private String TAG = "DragGridView";
	/**
	 * Adapter position under the finger at the latest move, or -1 when pointToPosition finds no
	 * cell there.
	 */
	int dropPosition;
	private DeleListener deleListener;
	private WindowManager wm;
	private ImageView imageView;
	/**
	 * Adapter position the dragged item currently holds; onItemsMove advances it by one for each
	 * shifted cell.
	 */
	int dragPosition;
	ViewGroup fromView;
	private WindowManager.LayoutParams windowParams;
	/**
	 * Height of the dragged cell, which is also the width of the edge bands that trigger
	 * auto-scroll.
	 */
	int rangeY;
	/**
	 * True from the long click until ACTION_UP or until a cell scrolls out of view; moves are
	 * ignored and no overlay is created while it is false.
	 */
	boolean isActive;
	private int maxHeight;
	
	/**
	 * Positions whose shift animation has started and not yet ended; the adapter refresh waits
	 * until this map is empty.
	 */
	HashMap animationMap = new HashMap();
	public DragGridView(Context context) {
		super(context);
	}
	
	public DragGridView(Context context, AttributeSet attris){
		super(context, attris);
	}
	
	/**
	 * Centres the overlay on the touch point and records its y in tempScrollY for the auto-scroll
	 * test in onItemsMove.
	 */
	private void UpdateWm(int x, int y) {    //更新图标的显示位置
		int[] windowPoint = getWmLocation(x,y);
		if(imageView!=null){
			windowParams.alpha = 0.5f;
			windowParams.x = windowPoint[0];
			windowParams.y = windowPoint[1];
			wm.updateViewLayout(imageView, windowParams);
		}
		tempScrollY = windowParams.y;
    }
	
	/**
	 * Builds a relative offset from the start corner to the target corner, so (0,100) to (120,100)
	 * moves by 120 in x and 0 in y; fillAfter keeps the cell at the target until the adapter
	 * refreshes.
	 */
	private Animation getMoveAnimation(int fromXDelta, int fromYDelta, int toXDelta, int toYDelta) {
		TranslateAnimation go = new TranslateAnimation(0, toXDelta - fromXDelta, 0, toYDelta - fromYDelta);
		go.setFillAfter(true);
		go.setDuration(300);
		return go;
	}
	
	/**
	 * Walks the same positions onItemsMove would shift, in the same order, and reports whether any
	 * of them is still animating. For example, dragPosition 2 and step -3 checks 1, 0 and -1.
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
		UpdateWm(x, y);    //更新显示时图标的位置
		dropPosition = pointToPosition(x,y);		//根据x，y获取点击处在gride中的位置
		if (dropPosition!=-1) {
			// Dragging from 3 to 6 gives step 3, so cells 4, 5 and 6 each shift back one slot and
			// dragPosition ends at 6.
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
				// 自动滚动
				int dy = getHeight()-rangeY;
				if (tempScrollY < rangeY) {
					setEnabled(true);
					smoothScrollToPosition(getFirstVisiblePosition() - 1);
				} 
				else if (tempScrollY > dy) {
					setEnabled(true);
					smoothScrollToPosition(getLastVisiblePosition() + 1);
				}
				
				((ServiceAdapter2)getAdapter()).moveService(tempfromPostion, dragPosition, dropPosition);
				// A child index is the adapter position minus the first visible position, so this
				// is null for a cell off screen.
				ViewGroup tempView = (ViewGroup) getChildAt(tempfromPostion-getFirstVisiblePosition());
				// If either cell has scrolled out of view, the drag stops here. The adapter has
				// already been moved for this step, so dragPosition follows it.
				if (getChildAt(dragPosition-getFirstVisiblePosition())==null||getChildAt(tempfromPostion-getFirstVisiblePosition() )==null){
					dragPosition = tempfromPostion;
					isActive = false;
					return;
				}
				// Slides the neighbour from its own slot into the slot the dragged item held,
				// opening the gap the item moves into.
				Animation animation = getMoveAnimation(getChildAt(tempfromPostion-getFirstVisiblePosition()).getLeft(),getChildAt(tempfromPostion-getFirstVisiblePosition()).getTop(), 
						getChildAt(dragPosition-getFirstVisiblePosition()).getLeft(), getChildAt(dragPosition-getFirstVisiblePosition()).getTop());
				final int holdPosition = tempfromPostion;
				animation.setAnimationListener(new Animation.AnimationListener() {
					// When the last running shift ends, the adapter refresh redraws the cells in
					// their reordered slots and drops the fill-after offsets.
					public void onAnimationEnd(Animation animation) {
						if(animationMap.containsKey(holdPosition))
							animationMap.remove(holdPosition);
						if (animationMap.isEmpty())
							((ServiceAdapter2)getAdapter()).notifyDataSetChanged();
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationStart(Animation animation) {
						// Marked when the animation starts, so isMovingFastConflict blocks further
						// moves across this position until it ends.
						animationMap.put(holdPosition, true);
					}
				});
				animation.setDuration(400);
				// Moving dragPosition before the next pass makes each step shift the neighbour of
				// the new slot.
				dragPosition = tempfromPostion;
				tempView.startAnimation(animation);
			}
		}
	}
	
	/**
	 * Clearing imageView is how onTouchEvent learns that no overlay is showing, and it makes
	 * repeat calls do nothing.
	 */
	final void removeWmView() {
		if (imageView != null) {
			wm.removeView(imageView);
			imageView = null;
		}
	}
	
	/**
	 * Runs on every ACTION_DOWN and replaces the listener, so the closure reads the coordinates of
	 * that press. It returns the superclass result and does not claim the gesture itself.
	 */
	private boolean setOnItemLongClickListener(final MotionEvent event) {
	    setOnItemLongClickListener(new OnItemLongClickListener() {

	      public boolean onItemLongClick(AdapterView adapterView, View view,
	          int position, long id) {
	    	  isActive=true;
	    	  ((ServiceAdapter2)getAdapter()).setDragging(true);
	    	  ((ServiceAdapter2)getAdapter()).checkLogin();
	    	  final int x = (int)event.getX();
	          final int y = (int)event.getY();
	          dropPosition=dragPosition=position;
	          if (dragPosition==-1)
	        	  return false;
	          else{
	        	  ((ServiceAdapter2)getAdapter()).setDragPosition(position); //设置拖动的位置
	        	  fromView = (ViewGroup) getChildAt(dragPosition-getFirstVisiblePosition());
	        	  
		          // The old cache is destroyed before re-enabling it, so the snapshot shows the
		          // cell's current contents.
		          fromView.destroyDrawingCache();
		          fromView.setDrawingCacheEnabled(true);
		          fromView.setDrawingCacheBackgroundColor(0);
		          
		          rangeY = fromView.getHeight();
		          
		          Bitmap fromViewImage = Bitmap.createBitmap(fromView.getDrawingCache());
		          Bitmap dragViewImage = Bitmap.createBitmap(fromViewImage, 0, 0, fromViewImage.getWidth(),  fromViewImage.getHeight());
		          startDrag(dragViewImage, x, y, position);
	          }
	          // Both branches return false, so the long click is never reported as consumed.
	          return false;
	        }
	    });
	    return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * Slides the cell at dragPosition from the release point back to its slot. If that cell is off
	 * screen, it only removes the overlay and refreshes the adapter.
	 */
	private void showUpAnimation(int x, int y) {
		ViewGroup tempfromView = (ViewGroup) getChildAt(dragPosition-getFirstVisiblePosition());
		if (tempfromView==null){
			removeWmView();
			((ServiceAdapter2)getAdapter()).setDragging(false);
			((ServiceAdapter2)getAdapter()).notifyDataSetChanged();
			return;
		}
		tempfromView.setVisibility(View.VISIBLE);
		
		final ServiceAdapter2 tempAdapter = ((ServiceAdapter2)getAdapter());
		tempAdapter.setDragging(false);

		tempAdapter.notifyDataSetChanged();
		
		// Starts at the release point relative to the cell: a release at x 300 over a cell whose
		// left edge is 200 starts 100 to the right and slides to 0.
		TranslateAnimation animation = new TranslateAnimation(x-tempfromView.getLeft(), 0, y-tempfromView.getTop(), 0);
		
		animation.setFillAfter(false);
		animation.setDuration(1000);
		final ViewGroup view = tempfromView;
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
				// Removing the overlay as the slide begins keeps the floating copy and the cell
				// from showing at the same time.
				removeWmView();
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
				tempAdapter.setDragging(false);
				tempAdapter.notifyDataSetChanged();
			}

		});
		tempfromView.startAnimation(animation);
	}

	
	/**
	 * Top-left gravity makes x and y plain offsets. Any earlier overlay is removed first. wm must
	 * already be set by startDrag.
	 */
	protected void createBitmapInWindow(Bitmap bitmap,int x,int y) {
		int[] windowPoint = getWmLocation(x,y);
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.x = windowPoint[0];
		windowParams.y = windowPoint[1];

		windowParams.alpha = 0.5f;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

		ImageView iv = new ImageView(getContext());
		 
		iv.setImageBitmap(bitmap);
		if (imageView!=null)
			wm.removeView(imageView);
		wm.addView(iv, windowParams);
		imageView = iv;	
	}
	
	/**
	 * Offsets the touch point by half the cell size, so a 200×120 cell touched at (300,400) is
	 * placed at (200,340). fromView must have been set by the long click.
	 */
	public int[] getWmLocation(int x, int y){
		int[] location = new int[2];
		location[0] = x-fromView.getWidth()/2;
		location[1] = y-fromView.getHeight()/2;
	    return location;
	}

	 public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		    switch (paramMotionEvent.getAction()) {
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
				// Clearing animationMap stops entries from an unfinished shift from blocking the
				// next drag's moves.
				isActive=false;
				if (imageView!=null){
					animationMap.clear();
					showUpAnimation(tempx,tempy);
					removeWmView();
					deleListener.onFlag(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves count only while the drag is active, the overlay exists and the position
				// is valid.
				if(isActive&&imageView!=null&&dragPosition!=-1)
					onItemsMove(tempx,tempy);
				break;
		 }
		 return super.onTouchEvent(event);
	 }

	/**
	 * Gets the WindowManager here, so it must run before createBitmapInWindow or removeWmView. The
	 * overlay appears only if the finger is still down when the start animation ends; otherwise
	 * the cell stays visible.
	 */
	protected void startDrag(final Bitmap bitmap, final int x, final int y,int position) {
		wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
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
				((ServiceAdapter2)getAdapter()).notifyDataSetChanged();
			}
		}
	});
		fromView.startAnimation(animation);
	}
	
	/**
	 * Overlay y from the last UpdateWm, compared with the edge bands in onItemsMove.
	 */
	private int tempScrollY=0;
	 
	public void setDeleListener(DeleListener deleListener) {
		this.deleListener = deleListener;
	}

	/**
	 * Receives onFlag(true) on each ACTION_UP that ends a drag while an overlay is showing.
	 */
	public interface DeleListener {
		public void onFlag(boolean flag);
	}
}
