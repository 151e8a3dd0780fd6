/*
 * Adds 1-based column numbers under the first series' points to the parent's markers.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class YearDiagramBitmap extends YearAbsDiagramBitmap {
	
	private int flag;
	private int line;
	private int total; 
	private Context context;
	
	public YearDiagramBitmap(Context ctx,int mode,int flag,int line) { 
		super(ctx, line);
		this.context = ctx;
		this.flag = flag;
		this.line = line;  
	}
	
	@Override
	public void drawData(Canvas c,int line, int index, int x, int y,int x1) {
		super.drawData(c,line,index, x, y,x1);		
		// flag below 3 draws labels at the bottom edge; otherwise they sit one text height higher.
		if (line == 0) {
			int i = index + 1;  
			Paint p = mPaint.textAxis;   
			float width = p.measureText((i)+"");
			if (flag < 3) {
				c.drawText(""+(i), x-(width/2), mHeight, p);
			} else {
				c.drawText(""+(i), x-(width/2), mHeight-p.getTextSize(), p);
			}

		}
	}
}
