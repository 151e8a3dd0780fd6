/*
 * Fetches an XML document from strURL, decoding .myd files first, and turns each datas element
 * into a child MUploadInfoOverlay that is collected in pOverlays. A bounding MBR is built over the
 * children's points, and the map is zoomed to fit it. While the list is empty and strURL is set,
 * draw schedules the download; otherwise it draws each child so that index 0 is painted last, on
 * top. onTap moves the callout hit by a tap to index 0.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.evverex.weather.android.bdmap.MMapActivity;
import com.evverex.weather.android.bdmap.util.PublicUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class MUploadInfoOverlays extends MOverlay {

	/**
	 * 数据URL
	 */
	protected String strURL = null;

	/**
	 * 是否正在下载数据
	 */
	boolean bIsDownloading = false;

	/**
	 * 数据范围
	 */
	protected MBR mMBR = null;

	/**
	 * 叠加层对象
	 */
	protected List pOverlays = new ArrayList();

	public MUploadInfoOverlays(Context context, String strRefURL) {
		mContext = context;

		strURL = strRefURL;

		int iTextColor = MVector.parseToColor("#35312e");

		paint.setColor(iTextColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);

		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);

		paint.setShadowLayer(3, 2, 2, Color.GRAY);
	}

	/**
	 * 同步数据下载，包装加载工作
	 */
	public final void downloadSync() {
		// Same guard as the single overlay, but the task is posted to downHandler while the zoom
		// later goes to handler.
		if (!bIsDownloading) {
			bIsDownloading = true;
			runnable = new Runnable() {
				public void run() {
					downloadXML();
					bIsDownloading = false;
				}
			};
			downHandler.postDelayed(runnable, 500);
		}

	}

	/**
	 * XML格式数据下载
	 */
	protected final void downloadXML() {

		try {
			Document doc = null;
			InputStream In = PublicUtil.openConn(strURL);
			if (In == null) {
				if (mContext != null){
					Toast.makeText(mContext, "文件[" + strURL + "]不存在!",
							Toast.LENGTH_LONG).show();
				}
				return;
			}

			// Files ending in .myd are passed through PublicUtil.decodeInputStream before parsing.
			if (strURL.endsWith(".myd")) {
				In = PublicUtil.decodeInputStream(In);
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 禁止DOCTYPE声明，防止外部实体注入
			try {
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			DocumentBuilder builder = null;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

			try {
				doc = builder.parse(In);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Matches datas elements at any depth; a document without any returns here without
			// changing the list or MBR.
			NodeList list = doc.getElementsByTagName("datas");

			if (list == null || list.getLength() <= 0) {
				return;
			} else {
				for (int i = 0; i < list.getLength(); i++) {
					Element ele = (Element) list.item(i);
					// A null URL means the child never downloads on its own; setUpLoadElement
					// gives it its point and rows.
					MUploadInfoOverlay tempO = new MUploadInfoOverlay(
							mContext, null);
					tempO.setUpLoadElement(ele);
					pOverlays.add(tempO);

					// The first child's point seeds a new MBR and the following points extend it,
					// so a reload starts a fresh bounding box.
					if (i == 0) {
						mMBR = new MBR(tempO.point);
					} else {
						mMBR.union(tempO.point);
					}
				}
				// postInvalidate is used because this runs off the UI thread.
				mMapView.postInvalidate();

				// the download thread hands the zoom to the main thread
				handler.post(new Runnable() {
					public void run() {
						MMapActivity.zoomToMBR(mMapView, mMBR);
					}
				});

			}

		} catch (Exception e) {
			if (mContext != null) {
				Toast.makeText(mContext, "downloadXML:" + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
			Log.v("downloadXML", String.valueOf(e.getMessage()), e);
		}

	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {

		if (mMapView == null)
			mMapView = mapView;

		// An empty list makes every draw schedule a download, including after a load that found no
		// datas elements.
		if (pOverlays.size() == 0 && strURL != null) {
			downloadSync();
		} else {
			// Iterating from the end paints index 0 last, so it appears on top.
			for (int i = pOverlays.size() - 1; i >= 0; i--) {
				MUploadInfoOverlay pOayer = (MUploadInfoOverlay) (pOverlays
						.get(i));
				pOayer.draw(canvas, mapView, shadow);
			}
		}

		super.draw(canvas, mapView, shadow);
	}

	public final MBR getMBR() {
		return mMBR;
	}

	@Override
	public final boolean onTap(GeoPoint geoPoint, MapView mapView) {
		Projection proj = mapView.getProjection();
		try {
			// The first child in this order whose gRect contains the tapped pixel is moved to
			// index 0 and redrawn on top; breaking right after the move avoids walking a changed
			// list.
			for (int i = pOverlays.size() - 1; i >= 0; i--) {
				MUploadInfoOverlay pOayer = (MUploadInfoOverlay) (pOverlays
						.get(i));
				Point pt = proj.toPixels(geoPoint, null);
				if (pOayer.getRect() != null
						&& pOayer.getRect().contains(pt.x, pt.y)) {
					pOverlays.remove(pOayer);
					pOverlays.add(0, pOayer);
					mapView.invalidate();
					break;
				}
			}
		} catch (Exception e) {
			if (mContext != null) {
				Toast.makeText(mContext, "错误信息:" + e.getMessage(), 0).show();
			}
		}

		// The parent's result is returned whether or not a callout was hit.
		return super.onTap(geoPoint, mapView);
	}

	public final void refresh() {
		// Clearing the list first lets the next download rebuild the children and the MBR from
		// scratch.
		pOverlays.clear();
		this.downloadSync();

	}

}
