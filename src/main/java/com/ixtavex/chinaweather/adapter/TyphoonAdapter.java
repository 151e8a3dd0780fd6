/*
 * Shows a list of typhoons and highlights the one whose code equals selectedCode. That row gets
 * the clicked marker icon and the marked text colour; every other row gets the normal icon and
 * colour. The list is held by reference as passed in, and each element is cast to Typhoon when
 * read. setSelectedCode only stores the new code. The highlight moves on screen only when getView
 * draws those rows again.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evverex.weather.android.bdmap.model.Typhoon;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.List;

/*
 * 台风实现adapter
 * 
 */
public final class TyphoonAdapter extends BaseAdapter{

	/**
	 * 获取台风的Inflater.
	 */
	private LayoutInflater inflater;
	
	/**
	 * The Context.
	 */
    private Context context;
    
    /**
     *  台风列表.
     */
    private List typhoons;
    
    /**
     * The Selected code.
     */
    private String selectedCode; 
    
	/**
	 * Instantiates a new 台风 adapter.
	 *
	 * @param context the context 台风的Context
	 * @param typhoons the typhoons 台风list
	 * @param selectedCode the selected code 被选择的台风的code码
	 */
	public TyphoonAdapter(final Context context, final List typhoons, final String selectedCode) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.selectedCode = selectedCode;
		this.typhoons = typhoons;
	}
	
	/**
	 * Gets typhoon.
	 *
	 * @param i the position
	 * @return the typhoon
	 */
	private Typhoon getTyphoon(final int i) {
		// Elements must be Typhoon instances, or this cast throws ClassCastException.
		return (Typhoon)typhoons.get(i);
	}

	/**
	 * Sets selected code 被选择的台风的code码.
	 *
	 * @param selectedCode the selected code
	 */
	public final void setSelectedCode(final String selectedCode) {
		// Rows already on screen keep their old look until they are drawn again.
		this.selectedCode = selectedCode;
	}

	@Override
	public final int getCount() {
		return typhoons.size();
	}

	@Override
	public final Object getItem(final int position) {
		return getTyphoon(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		
		View view;
		TyphoonViewHolder holder;
		// A holder with the name and icon views is made once per inflated row and kept in the tag
		// for reuse.
		if(convertView == null) {
			holder = new TyphoonViewHolder(this);
			view = inflater.inflate(R.layout.typhoon_list_popup_item, null);
			holder.nameText = (TextView) view.findViewById(R.id.tv_typhoon_name);
			holder.icon = (ImageView) view.findViewById(R.id.iv_typhoon);
			view.setTag(holder);
		} else {
			view = convertView;		
			holder = (TyphoonViewHolder)view.getTag();
		}
		
		Typhoon typhoon = getTyphoon(position);
		// Each typhoon must have a non-null code. A null selectedCode matches no typhoon, so every
		// row is drawn unmarked.
		if (typhoon.getCode().equals(selectedCode)) {
			// Both branches set the icon and the colour, so a reused row never keeps the previous
			// row's selected look.
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cbox_marker_click));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.typhoon_color_marked));
		} else {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cbox_marker_normal));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.typhoon_color_unmarked));
		}
		// A title that StringUtil.isEmpty reports as empty is shown as an empty string.
		holder.nameText.setText((StringUtil.isEmpty(typhoon.getTitle())) ? "" : typhoon.getTitle());
		return view;	
	}
}
