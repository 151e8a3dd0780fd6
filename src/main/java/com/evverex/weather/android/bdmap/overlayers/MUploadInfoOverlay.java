/*
 * Draws one callout on a Baidu MapView: a rounded box with a pointer tail above a map point,
 * listing rows whose key and value are each either text or a Bitmap. Rows live in mUploadInfo and
 * arrive through setUpLoadInfo, setUpLoadElement (given an XML element directly or fetched from
 * strURL by downloadXML) or downloadJSON. Whenever rows are set through setUpLoadInfo or
 * setUpLoadElement, and on each setTextSize, initRect measures keyRect, valueRect and borderRect
 * from the current paint. While borderRect is still null and strURL is set, draw only schedules a
 * delayed download. Otherwise it projects point to pixels and drawInfo paints the box, rows and
 * grid lines, leaving gRect as the screen bounds that getRect returns for hit tests.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.evverex.weather.android.bdmap.util.PublicUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class MUploadInfoOverlay extends MOverlay {

	/**
	 * 提示对象
	 */
	protected LinkedHashMap mUploadInfo = new LinkedHashMap();

	/**
	 * 数据URL
	 */
	protected String strURL = null;

	/**
	 * 是否正在下载数据
	 */
	boolean bIsDownloading = false;

	/**
	 * 矩形绘制框
	 */
	protected RectF gRect = null;
	/**
	 * Copy of the box rectangle taken before the tail's tip is unioned into gRect, so it covers
	 * only the box; drawInfo lays out rows from its top and draws the grid inside its edges.
	 */
	protected RectF textRect = null;

	/**
	 * 关键字的最大矩形尺寸
	 */
	protected Rect keyRect = null;

	/**
	 * 数据的最大矩形尺寸
	 */
	protected Rect valueRect = null;

	/**
	 * 边框区域
	 */
	protected Rect borderRect = null;

	/**
	 * 边到内容之间的间隔
	 */
	protected int iColSpan = 10;
	/**
	 * Added once per row both in initRect's height and in drawInfo's row advance, which keeps the
	 * measured box and the drawn rows the same height; iColSpan is added twice to the width.
	 */
	protected int iRowSpan = 10;
	/**
	 * Colour for the row separators and the vertical and top grid lines in drawInfo.
	 */
	final String BorderColor = "#7a8aa1";

	/**
	 * Sets the anchor point up front; paint, point, mContext and the handlers are inherited from
	 * MOverlay.
	 */
	public MUploadInfoOverlay(Context context, GeoPoint point, String strRefURL) {
		mContext = context;
		this.point = point;
		strURL = strRefURL;

		int iTextColor = MVector.parseToColor("#35312e");

		paint.setColor(iTextColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);

		// Paint.setColor replaces the whole ARGB value, so the alpha has to be set after it or it
		// would be overwritten.
		paint.setAlpha(150);
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);

		paint.setShadowLayer(3, 2, 2, Color.GRAY);
	}

	/**
	 * Leaves point null until setPoint or setUpLoadElement supplies one; until then draw shows a
	 * toast instead of the box.
	 */
	public MUploadInfoOverlay(Context context, String strRefURL) {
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
	 * 从元素中获取相应的坐标
	 * 
	 * @param elem
	 * @return
	 */
	private GeoPoint getElePoint(Element elem) {
		// Tries the attributes in order citycode, city, then point, and returns null when all
		// three are empty; DOM getAttribute returns an empty string for a missing attribute. A
		// point string such as "116.4,39.9" becomes x=116400000 and y=39900000, and GeoPoint
		// receives them swapped as (y, x).
		GeoPoint mPoint = null;
		String cityCode = elem.getAttribute("citycode");
		String cityName = elem.getAttribute("city");
		String strPoint = elem.getAttribute("point");
		// Created only to look up a city by code or name.
		WeatherForcastOverlay tempWeather = new WeatherForcastOverlay(mContext);
		if (cityCode != null && !cityCode.equalsIgnoreCase("")) {
			mPoint = tempWeather.getCityByCode(cityCode).getGeoPoint();
		} else if (cityName != null && !cityName.equalsIgnoreCase("")) {
			mPoint = tempWeather.getCityPoint(cityName);
		} else if (strPoint != null && !strPoint.equalsIgnoreCase("")) {
			String[] strPts = strPoint.split(",");
			int x, y;
			x = (int) (1E6 * Double.parseDouble(strPts[0]));
			y = (int) (1E6 * Double.parseDouble(strPts[1]));
			mPoint = new GeoPoint(y, x);
		}
		return mPoint;
	}

	/**
	 * 计算指定对象的高度
	 * 
	 * @param obj
	 * @return
	 */
	private float getHeight(Object obj) {
		// Text is measured with the paint's current text size and a Bitmap by its pixel size; any
		// other type leaves the empty Rect and yields 0.
		Rect tempRect = new Rect();
		if (obj instanceof String) {
			String strKey = (String) obj;
			paint.getTextBounds(strKey, 0, strKey.length(), tempRect);
		} else if (obj instanceof Bitmap) {
			Bitmap tempImg = (Bitmap) obj;
			tempRect.left = 0;
			tempRect.top = 0;
			tempRect.right = tempImg.getWidth();
			tempRect.bottom = tempImg.getHeight();
		}
		return tempRect.height();
	}

	/**
	 * 下载JSON格式数据
	 */
	protected final void downloadJSON() {
		// Waits at most 4 s to connect and 8 s for data, decodes the body as GBK and appends each
		// top-level key with its string value to mUploadInfo. An existing key keeps its row
		// position. The map is not cleared and initRect is not called.
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 4 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 8 * 1000);

		// 根据预先设置的参数生成相应的HttpClient
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		// 设置HttpGet
		HttpGet httpGet = new HttpGet(strURL);

		// 设置请求头
		httpGet.addHeader("Accept", "text/json");
		try {
			String result = "";
			HttpResponse response = httpClient.execute(httpGet);
			result = EntityUtils.toString(response.getEntity(), "GBK");

			JSONObject allDatas = new JSONObject(result);
			Iterator it = allDatas.keys();
			while (it.hasNext()) {
				String strKey = (String) it.next();
				String strValue = allDatas.getString(strKey);
				mUploadInfo.put(strKey, strValue);
			}

		} catch (Exception e) {
			Log.v("downloadJSON", String.valueOf(e.getMessage()));
			if (mContext != null) {
				Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
			e.printStackTrace();
		}
	}

	/**
	 * 同步数据下载
	 */
	public final void downloadSync() {
		// The flag stops each draw from posting another task while one is pending; it is reset
		// only after downloadXML returns. A failed load leaves borderRect null, so the next draw
		// schedules another attempt.
		if (!bIsDownloading) {
			bIsDownloading = true;
			runnable = new Runnable() {
				public void run() {
					downloadXML();
					bIsDownloading = false;
				}
			};
			// The work runs 500 ms later on the inherited handler's thread, not inside draw.
			handler.postDelayed(runnable, 500);
		}
	}

	/**
	 * XML格式数据下载
	 */
	protected final void downloadXML() {
		// Clearing first makes a reload replace the rows rather than add to them.
		mUploadInfo.clear();
		Document doc = null;
		try {
			InputStream In = PublicUtil.openConn(strURL);
			if (In == null) {
				if (mContext != null) {
					Toast.makeText(mContext, "文件[" + strURL + "]不存在!",
							Toast.LENGTH_LONG).show();
				}
				return;
			}

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 禁止DOCTYPE声明，防止外部实体注入
			try {
				// Rejecting DOCTYPE declarations stops the parser from resolving external
				// entities; if the parser lacks this feature, the error is printed and parsing
				// continues.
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

			Element elem = doc.getDocumentElement();
			// setUpLoadElement sets point, fills the rows, measures them and invalidates the map.
			setUpLoadElement(elem);

		} catch (Exception e) {
			if (mContext != null) {
				Toast.makeText(mContext, "downloadXML:" + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
			Log.v("downloadXML", String.valueOf(e.getMessage()));
		}

	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {

		// Keeps the map view so that setPoint and setUpLoadElement can invalidate it later.
		if (mMapView == null)
			mMapView = mapView;

		// A null borderRect means no rows have been measured yet. Instances built with a null URL
		// skip the download and go straight to drawing.
		if (borderRect == null && strURL != null) {
			downloadSync();
		} else {

			if (point != null) {
				Projection proj = mapView.getProjection();
				Point pt = proj.toPixels(point, null);
				drawInfo(canvas, mapView, shadow, pt);

			} else {
				if (mContext != null) {
					Toast.makeText(mContext, "坐标为空，请传入坐标参数!",
							Toast.LENGTH_LONG).show();
				}
			}

		}

		super.draw(canvas, mapView, shadow);
	}

	@Override
	public final void drawInfo(Canvas canvas, MapView mapView, boolean shadow,
			final Point pt) {
		// Setting the size also calls initRect each frame, so the measurements always match the
		// size the text is drawn at.
		setTextSize(16);

		// Must come first because it recreates gRect and textRect, which the row layout below
		// reads.
		Path pathBorder = getBorderPath(pt);

		setColor(strBackColor);
		canvas.drawPath(pathBorder, paint);

		Object[] keys = mUploadInfo.keySet().toArray();
		Bitmap pBitmap = null;
		// Each row advances drawY by the taller of its key and value plus iRowSpan. Text uses
		// drawY as its baseline and bitmaps sit with their bottom on it; for example, a 12 px
		// label beside a 20 px image advances 30 px.
		float drawY = (float) textRect.top;

		for (int i = 0; i < keys.length; i++) {
			Object obj = keys[i];
			drawY += (float) Math.max(this.getHeight(obj),
					this.getHeight(mUploadInfo.get(obj))) + iRowSpan;

			setColor(strTextColor);
			if (obj instanceof String) {
				String strKey = (String) keys[i];
				canvas.drawText(strKey, (float) (textRect.left + 5),
						drawY, paint);
			} else if (obj instanceof Bitmap) {
				pBitmap = (Bitmap) obj;
				canvas.drawBitmap(pBitmap,
						(float) (textRect.left + 5),
						(drawY - pBitmap.getHeight()), paint);
			}

			obj = mUploadInfo.get(obj);
			if (obj instanceof String) {
				String strValue = (String) obj;
				// The value column starts 10 px past the widest key, measured from the key
				// column's 5 px inset.
				canvas.drawText(strValue,
						(float) (textRect.left + 5 + keyRect.width() + 10),
						drawY, paint);
			} else if (obj instanceof Bitmap) {
				pBitmap = (Bitmap) obj;
				canvas.drawBitmap(pBitmap,
						(float) (textRect.left + 5 + keyRect.width() + 10),
						(drawY - pBitmap.getHeight()), paint);
			}

			// The separator runs 5 px below each row's baseline, between the 5 px insets.
			setColor(BorderColor);
			canvas.drawLine((float) (textRect.left + 5), drawY + 5,
					(float) (textRect.right - 5), drawY + 5, paint);
		}

		// Column divider between keys and values, 5 px left of where values start.
		canvas.drawLine((float) (textRect.left + keyRect.width() + 10),
				(float) (textRect.top + 5),
				(float) (textRect.left + keyRect.width() + 10),
				(float) (textRect.bottom - 10), paint);

		canvas.drawLine((float) (textRect.left + 5),
				(float) (textRect.top + 5),
				(float) (textRect.left + 5),
				(float) (textRect.bottom - 10), paint);

		canvas.drawLine((float) (textRect.right - 5),
				(float) (textRect.top + 5),
				(float) (textRect.right - 5),
				(float) (textRect.bottom - 10), paint);

		canvas.drawLine((float) (textRect.left + 5),
				(float) (textRect.top + 5),
				(float) (textRect.right - 5),
				(float) (textRect.top + 5), paint);

	}

	/**
	 * 获取绘制路径
	 * 
	 * @param pt
	 * @return
	 */
	protected final Path getBorderPath(final Point pt) {
		// Centres the box on pt with its bottom 20 px above it. For example, borderRect 200×100 at
		// pt (300,400) gives left 200, right 400, top 280 and bottom 380. The tail runs from pt to
		// (310,380) and (330,380).
		Path mPath = new Path();
		gRect = new RectF();
		gRect.left = pt.x - borderRect.width() / 2;
		gRect.right = pt.x + borderRect.width() / 2;

		gRect.top = pt.y - borderRect.height() - 20;
		gRect.bottom = pt.y - 20;

		textRect = new RectF(gRect);

		mPath.addRoundRect(gRect, 10, 10, Path.Direction.CW);

		Path pathSml = new Path();
		pathSml.moveTo(pt.x, pt.y);
		pathSml.lineTo(pt.x + 10, pt.y - 20);
		pathSml.lineTo(pt.x + 30, pt.y - 20);
		pathSml.lineTo(pt.x, pt.y);
		pathSml.close();
		mPath.addPath(pathSml);

		// Extending gRect to the anchor means a tap on the tail also falls inside getRect().
		gRect.union(pt.x, pt.y);
		return mPath;
	}

	/**
	 * 获取键中出现的最大矩形
	 * 
	 * @return
	 */
	protected final Rect getKeysMaxSize() {
		// Unions every key's bounds to find the widest, then replaces bottom with the summed
		// heights. Text bounds are relative to the baseline, so top can be negative and the height
		// can slightly exceed the sum. An empty map yields an empty Rect.
		Rect tempRect = new Rect();
		Rect tempRectUnioned = new Rect();
		Object[] keys = mUploadInfo.keySet().toArray();
		int iHeight = 0;
		for (int i = 0; i < keys.length; i++) {
			Object obj = keys[i];
			if (obj instanceof String) {
				String strKey = (String) obj;
				paint.getTextBounds(strKey, 0, strKey.length(), tempRectUnioned);
			} else if (obj instanceof Bitmap) {
				Bitmap tempImg = (Bitmap) obj;
				tempRectUnioned.left = 0;
				tempRectUnioned.top = 0;
				tempRectUnioned.right = tempImg.getWidth();
				tempRectUnioned.bottom = tempImg.getHeight();
			}
			iHeight += tempRectUnioned.height();
			Log.v("getKeysMaxSize", iHeight + "");
			tempRect.union(tempRectUnioned);
		}
		tempRect.bottom = iHeight;
		return tempRect;
	}

	public final RectF getRect() {
		return gRect;
	}

	/**
	 * 获取值中出现的最大矩形
	 * 
	 * @return
	 */
	protected final Rect getValueMaxSize() {
		// Same measurement as getKeysMaxSize, applied to the values.
		Rect tempRect = new Rect();
		Rect tempRectUnioned = new Rect();
		Object[] keys = mUploadInfo.keySet().toArray();
		int iHeight = 0;
		for (int i = 0; i < keys.length; i++) {
			Object obj = mUploadInfo.get(keys[i]);
			if (obj instanceof String) {
				String strKey = (String) obj;
				paint.getTextBounds(strKey, 0, strKey.length(), tempRectUnioned);
			} else if (obj instanceof Bitmap) {
				Bitmap tempImg = (Bitmap) obj;
				tempRectUnioned.left = 0;
				tempRectUnioned.top = 0;
				tempRectUnioned.right = tempImg.getWidth();
				tempRectUnioned.bottom = tempImg.getHeight();
			}
			iHeight += tempRectUnioned.height();
			tempRect.union(tempRectUnioned);
		}
		tempRect.bottom = iHeight;
		return tempRect;
	}

	/**
	 * 初始化矩形区域
	 */
	protected final void initRect() {
		// Width is the widest key plus the widest value plus 2·iColSpan, and height is the taller
		// column total plus iRowSpan per row. For example, widths 60 and 120 give 200; totals 36
		// and 40 over 3 rows give 40+30=70.
		keyRect = getKeysMaxSize();
		valueRect = getValueMaxSize();

		borderRect = new Rect();
		borderRect.left = 0;
		borderRect.top = 0;
		borderRect.right = keyRect.width() + valueRect.width() + 2 * iColSpan;
		borderRect.bottom = Math.max(keyRect.height(), valueRect.height())
				+ (mUploadInfo.size() * iRowSpan);
	}

	/**
	 * Only schedules the download; downloadXML clears the rows itself.
	 */
	public final void refresh() {
		this.downloadSync();
	}

	public final void setPoint(GeoPoint gp) {
		point = gp;
		if (mMapView != null) {
			mMapView.invalidate();
		}
	}

	/**
	 * Measurements depend on text size, so the rectangles are rebuilt after every change.
	 */
	@Override
	protected final void setTextSize(int iTextSize) {
		paint.setTextSize(iTextSize);
		initRect();
	}

	/**
	 * 设置元素对象
	 * 
	 * @param elem
	 */
	public final void setUpLoadElement(Element elem) {

		point = getElePoint(elem);
		NodeList dataList = elem.getElementsByTagName("data");

		if (dataList == null || dataList.getLength() <= 0) {
			// With no data rows the method returns before initRect, so borderRect keeps its
			// previous value.
			return;
		} else {
			for (int i = 0; i < dataList.getLength(); i++) {
				int index = i;
				Element eleData = (Element) dataList.item(index);
				String strName = eleData.getAttribute("name");
				String strUrl = eleData.getAttribute("value");

				Object objName = strName, objUrl = strUrl;

				if (strName.toLowerCase().startsWith("http://")) {
					objName = PublicUtil.getBitMap(strName);
				}

				if (strUrl.toLowerCase().startsWith("http://")) {
					objUrl = PublicUtil.getBitMap(strUrl);
				}

				mUploadInfo.put(objName, objUrl);
			}
		}
		initRect();

		if (mMapView != null)
			mMapView.invalidate();

	}

	/**
	 * 设置应该当前的hashmap
	 * 
	 * @param hmTags
	 *            定义HashMap对象
	 */
	public final void setUpLoadInfo(LinkedHashMap hmTags) {
		// Keeps the caller's map itself; later changes to it are drawn but are not re-measured
		// until initRect runs again.
		mUploadInfo = hmTags;
		initRect();

		if (mMapView != null)
			mMapView.invalidate();
	}

}
