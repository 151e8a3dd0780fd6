/*
 * Draws a polygon made of several parts, where the point list holds the rings of all parts with
 * null entries separating them. On the first draw, the list is split into child MPolygonOverlay
 * features, and the split is cached in g_Features for later draws. Each child copies this
 * overlay's line width, color and alpha, and keeps its own bounding box. The four-argument draw
 * uses those boxes to skip parts outside the visible MBR.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.baidu.mapapi.MapView;

import java.util.ArrayList;
import java.util.List;

/*
 * 多部分面(如多岛屿的国家，还包含内部面)
 * 要素之间用NULL隔开
 */
public class MMutilPolygon extends MPolygonOverlay
{

	/**
	 * Holds one MPolygonOverlay per part. It is filled lazily by initPolygonMBR when the list is
	 * found empty at draw time.
	 */
	public List g_Features = new ArrayList();

	public MMutilPolygon(ArrayList points) {
		super(points);
	}
	
	public MMutilPolygon(ArrayList points, Paint paint) {
		super(points, paint);
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		
		// The superclass constructor calls this override before this field has been initialised,
		// so the split only takes effect here, on the first draw.
		if (g_Features.size() == 0) {
			initPolygonMBR();
		}
		
		
		if (!shadow) {
			for (int i = 0; i < g_Features.size(); i++) {
				MPolygonOverlay feature = (MPolygonOverlay)g_Features.get(i);

				feature.draw(canvas, mapView, shadow);
			}
		}
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow, MBR mapView_MBR) {
		if (g_Features.size() == 0) {
			initPolygonMBR();
		}
		
		for (int i = 0; i < g_Features.size(); i++) {
			MPolygonOverlay feature = (MPolygonOverlay)g_Features.get(i);
			MBR geoMBR = feature.mMBR;

			if (mapView_MBR.bIsIntersect(geoMBR))
				feature.draw(canvas, mapView, shadow);
		}
	}

	/**
	 * Splits at each null. For [A,B,C,null,D,null,E,F] this yields the parts [A,B,C] and [E,F],
	 * and the lone D is dropped.
	 */
	protected void initPolygonMBR() {
		ArrayList geoPointsList = null;
		try {
			geoPointsList = new ArrayList();

			for (int n = 0; n < points.size(); n++) {

				Object otPt = points.get(n);

				if (otPt == null) {
					if (geoPointsList.size() > 1) {
						g_Features.add(new MPolygonOverlay(geoPointsList, this));

					}
					geoPointsList = new ArrayList();

					continue;
				}

				geoPointsList.add(otPt);
			}

			// The last group is added without the more-than-one-point check, so a trailing null
			// adds a part with no points.
			g_Features.add(new MPolygonOverlay(geoPointsList, this));
		} catch (Exception ex) {
			Log.d("1", "X,Y:" + ex.getMessage());
		}
	}
		
	

}
