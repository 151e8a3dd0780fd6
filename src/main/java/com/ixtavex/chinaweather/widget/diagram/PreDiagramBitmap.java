/*
 * Adds day numbers to a diagram: after the base class draws each point, series 0 also gets its
 * 1-based position as a label, so position 0 reads "1", centred under the point at the bottom
 * edge.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PreDiagramBitmap extends PerAbsDiagramBitmap {

	private Context context;
	private int total;
	private int flag;
	private int line;
	
	public PreDiagramBitmap(Context context, int total, int flag,int line) {
		super(context, line);
		this.context = context;
		this.flag = flag;
		this.line = line;
	}
 
	@Override
	public void drawData(Canvas canvas, int dataIndex, int position, int px, int py, int iconType) {
		super.drawData(canvas, dataIndex, position, px, py, iconType);
	 
		if (dataIndex == 0) {
			Paint sunPaint = mPaint.textAxis;
			// The label's width, used to centre it on px.
			Float sub = sunPaint.measureText((position + 1) + "");
			if(flag<3){
				canvas.drawText((position + 1) + "", px - sub / 2, mHeight, sunPaint);
			}else{
				canvas.drawText((position + 1) + "", px - sub / 2, mHeight, sunPaint);
			}
		}
	}
}
