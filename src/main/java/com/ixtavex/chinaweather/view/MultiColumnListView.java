package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ixtavex.chinaweather.R;

/**
 * Vertically scrolling list that lays the adapter's item views out in columns, each item going to
 * the column that is shortest so far (a waterfall). The column count comes from the attributes
 * plaColumnNumber (portrait) and plaLandscapeColumnNumber; plaColumnPaddingLeft/Right pad each
 * column. The items are laid out again whenever the adapter's data change. Scrolling to the end
 * asks the load-more listener for more items, once until onLoadMoreComplete is called.
 */
public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {
	private final LinearLayout[] columns;
	private final int[] columnHeights;
	private ListAdapter adapter;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadingMore = false;
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			layoutItems();
		}

		@Override
		public void onInvalidated() {
			layoutItems();
		}
	};

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinterestLikeAdapterView);
		int portrait = a.getInteger(R.styleable.PinterestLikeAdapterView_plaColumnNumber, 2);
		int landscape = a.getInteger(R.styleable.PinterestLikeAdapterView_plaLandscapeColumnNumber, portrait);
		int paddingLeft = a.getDimensionPixelSize(R.styleable.PinterestLikeAdapterView_plaColumnPaddingLeft, 0);
		int paddingRight = a.getDimensionPixelSize(R.styleable.PinterestLikeAdapterView_plaColumnPaddingRight, 0);
		a.recycle();
		int count = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? landscape : portrait;
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		columns = new LinearLayout[count];
		columnHeights = new int[count];
		for (int i = 0; i < count; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			columns[i].setPadding(paddingLeft, 0, paddingRight, 0);
			row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		layoutItems();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	private void layoutItems() {
		for (int i = 0; i < columns.length; i++) {
			columns[i].removeAllViews();
			columnHeights[i] = 0;
		}
		if (adapter == null) {
			return;
		}
		int columnWidth = getWidth() / columns.length;
		for (int position = 0; position < adapter.getCount(); position++) {
			int shortest = 0;
			for (int i = 1; i < columns.length; i++) {
				if (columnHeights[i] < columnHeights[shortest]) {
					shortest = i;
				}
			}
			View item = adapter.getView(position, null, columns[shortest]);
			item.measure(columnWidth > 0 ? MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			columnHeights[shortest] += item.getMeasuredHeight();
			final int itemPosition = position;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, itemPosition, adapter.getItemId(itemPosition));
				}
			});
			columns[shortest].addView(item);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!loadingMore && onLoadMoreListener != null && t > oldt
				&& t + getHeight() >= getChildAt(0).getHeight()) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
