/*
 * Loads a series of radar frames and draws each one as filled polygons over a map view, with
 * step-through and timed playback. download re-runs itself on downHandler's thread, where
 * downloadXML reads an index file that sets version and lists one data path per frame.
 * downloadFrame turns each path into polygons through convert2Polygons, which picks the MYD or SWF
 * decoder from version, and keeps the result in mCacheFrames. Frames are stored in the static
 * pFrameList, which the download and frame-selection methods access under the MLeidaOverlay.class
 * lock. showFrame sets currentFrame and invalidates the map, and draw then paints that frame's
 * polygons, its title and the legend.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.flagstone.transform.Background;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieAttributes;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.MovieTag;
import com.flagstone.transform.Place2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.fillstyle.SolidFill;
import com.flagstone.transform.shape.Curve;
import com.flagstone.transform.shape.DefineShape2;
import com.flagstone.transform.shape.Line;
import com.flagstone.transform.shape.Shape;
import com.flagstone.transform.shape.ShapeRecord;
import com.flagstone.transform.shape.ShapeStyle;
import com.flagstone.transform.text.DefineTextField;
import com.evverex.myd.MYDBase;
import com.evverex.myd.tag.MFrame;
import com.evverex.myd.tag.MHeader;
import com.evverex.myd.tag.MLineString;
import com.evverex.myd.tag.MSolidFillStyle;
import com.evverex.myd.tag.MTag;
import com.evverex.myd.tag.MText;
import com.evverex.weather.android.bdmap.model.City;
import com.evverex.weather.android.bdmap.util.PublicUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Fields assigned here but not declared here, such as runnable, gCurrentNodeIndex, bIsDraw and
 * bIsPlaying, are inherited from MOverlay.
 */
public final class MLeidaOverlay extends MOverlay implements IMOverlay {

	/**
	 * Static, so every instance shares one frame list; after a full download its order matches
	 * pFrameUrls because each frame is inserted at index 0 while the URLs are walked from last to
	 * first.
	 */
	protected static ArrayList pFrameList = new ArrayList();
	/**
	 * Set only by showFrame; draw and drawPolygon paint whatever frame it holds.
	 */
	protected swfFrame currentFrame = null;
	private final String mleidaLegendImage = "leida_legend.png";
	/**
	 * Frame count from the last download request, reused by refresh.
	 */
	protected int iLastFrame = 10;
	/**
	 * Data paths from the index in document order; setMaxFrames trims from the front, so the last
	 * entries survive.
	 */
	protected List pFrameUrls = new ArrayList();
	/**
	 * Zoom levels above this are clamped back by checkLevel on every draw.
	 */
	protected int maxLevel = 7;

	/**
	 * Once set by close, draw and onTouchEvent return at once.
	 */
	protected boolean bIsClose = false;
	protected final String SWF_Version = "1.0";
	protected final String MYD_Version = "2.0";
	/**
	 * Overwritten by the index root's Version attribute; "2.0" in any letter case selects the MYD
	 * decoder, and every other value selects SWF.
	 */
	protected String version = SWF_Version;

	/**
	 * onTouchEvent feeds it every event before the superclass handles the event.
	 */
	protected final GestureDetector mGestureDetector = new GestureDetector(
			new MapViewGestureDetectorListener(this));

	/**
	 * Keyed by relative data path, so a refresh reuses frames that were already converted instead
	 * of fetching them again.
	 */
	protected LinkedHashMap mCacheFrames = new LinkedHashMap();
	/**
	 * Blocks a second download from starting while one is in progress; cleared after the last
	 * frame is handled.
	 */
	boolean bIsDownload = false;
	/**
	 * Caller's callback, posted to handler after each frame in stepped mode and removed again by
	 * close.
	 */
	Runnable mCallRunner = null;

	/**
	 * With a null map the overlay is built but not added to any overlay list.
	 */
	public MLeidaOverlay(MapView mapView, Context context) {

		mMapView = mapView;
		mContext = context;
		this.setLegendImage(mleidaLegendImage);
		this.setLegendPos(10, 85);
		if (mMapView != null) {

			mMapView.getOverlays().add(this);
		}

	}

	/**
	 * Converts one remote frame with no map or context attached and discards the result.
	 */
	public static void main(String[] args) {

		try {
			new MLeidaOverlay(null, null)
					.convert2Polygons("http://tiles.example/data/swf_frame_line.swf");
		} catch (Exception e) {

			try {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Each UTF-8 line is trimmed and split on commas into areaid, Chinese name, x, y and station
	 * level, in that order. Any exception, including a line with fewer than five fields, logs the
	 * error and returns null instead of a partial list.
	 */
	public static ArrayList readData(InputStream is) {

		ArrayList cityInfoList = new ArrayList();

		try {
			InputStreamReader in = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(in);
			String str = "";
			String[] cityInfos = null;
			while ((str = br.readLine()) != null) {

				str = str.trim();
				str = str.trim();
				cityInfos = str.split(",");

				City ci = new City();
				ci.setAreaid(cityInfos[0]);
				ci.setNamecn(cityInfos[1]);
				ci.setX(cityInfos[2]);
				ci.setY(cityInfos[3]);
				ci.setStationlevel(cityInfos[4]);

				cityInfoList.add(ci);

			}

			return cityInfoList;
		} catch (Exception ex) {

			ex.printStackTrace();
			System.out.println(ex.getLocalizedMessage());
		}

		return null;
	}

	/**
	 * Drops the oldest entries from the front: for example, 12 URLs with maxFrames 10 lose the
	 * first two.
	 */
	private void setMaxFrames(int maxFrames) {
		iLastFrame = maxFrames;
		while (pFrameUrls.size() > maxFrames) {
			pFrameUrls.remove(0);
		}
	}

	/**
	 * Zoom is clamped to maxLevel, and the notice appears only when mToast is set.
	 */
	public final void checkLevel(MapView mv) {

		if (mv.getZoomLevel() > maxLevel) {

			mv.getController().setZoom(maxLevel);
			if (mToast != null) {

				mToast.setText("对不起，已经到了地图最大显示级别！");
				mToast.show();
			}

		}

	}

	/**
	 * The flag is set before the callback is removed, so draws and touches arriving during
	 * shutdown are already ignored.
	 */
	public final void close() {

		bIsClose = true;

		if (handler != null)
			if (mCallRunner != null) {

				handler.removeCallbacks(mCallRunner);
				Log.v("download myd file", "close():remove call back");
			}

		super.close();
	}

	/**
	 * Picks a decoder from version, which downloadXML set from the index file.
	 */
	protected final ArrayList convert2Polygons(String swfURL) {

		if (MYD_Version.equalsIgnoreCase(version))
			return convertMYD2Polygons(swfURL);
		else
			return convertSWF2Polygons(swfURL);

	}

	/**
	 * Walks the decoded tags in order. A fill-style tag sets the color for the line strings after
	 * it, each line string becomes one polygon, a text tag sets the frame title, and an MFrame tag
	 * closes the current frame and starts a new one. Polygons after the last MFrame are not added
	 * to the result.
	 */
	protected final ArrayList convertMYD2Polygons(String url) {

		ArrayList frames = new ArrayList();
		swfFrame frame = new swfFrame();
		System.out.println("convertMYD2Polygons.........." + url);
		ArrayList pList = frame.pList;
		// Carries over across tags until the next fill-style tag; it starts at 0.
		int ptFillColor = 0x0;
		try {

			MYDBase myd = new MYDBase();
			myd.decodeFromStream(PublicUtil.openConn(url));

			List list = myd.getObjects();
			for (int i = 0; i < list.size(); i++) {
				MTag _tag = (MTag) list.get(i);
				if (_tag instanceof MSolidFillStyle) {

					MSolidFillStyle solidFill = (MSolidFillStyle) _tag;
					ptFillColor = Color.rgb(solidFill.getColor().getRed(),
							solidFill.getColor().getGreen(), solidFill
									.getColor().getBlue());

				} else if (_tag instanceof MLineString) {

					MLineString ln = (MLineString) _tag;
					int[] ptList = ln.getCoordinates();
					int ptVertex_x = 0;
					int ptVertex_y = 0;
					int ptFloat_x = 0;
					int ptFloat_y = 0;

					ArrayList outPts = new ArrayList();
					// Coordinates are interleaved x,y pairs; with an odd length the trailing value
					// is skipped by the integer division.
					for (int j = 0; j < ptList.length / 2; j++) {

						ptFloat_x = ptList[j * 2];
						ptFloat_y = ptList[j * 2 + 1];

						// Scaled by 10000 into GeoPoint's integer units, so x = 11640 becomes
						// 116400000.
						ptVertex_x = ptFloat_x * 10000;
						ptVertex_y = ptFloat_y * 10000;

						// GeoPoint takes latitude before longitude, so y is passed first.
						outPts.add(new GeoPoint((int) ptVertex_y,
								(int) ptVertex_x));

					}

					MPolygonOverlay polygonOverlay = new MPolygonOverlay(
							outPts);
					polygonOverlay.setLineWidth(0.0f);
					polygonOverlay.setColor(ptFillColor);

					polygonOverlay.setAlpha(100);
					pList.add(polygonOverlay);

				} else if (_tag instanceof MHeader) {

				} else if (_tag instanceof MText) {

					MText txt = (MText) _tag;
					frame.strTitle = txt.getText();
					System.out.println("DefineTextField!" + frame.strTitle);
				} else if (_tag instanceof MFrame) {

					Log.d("MFrame", "polygon size" + pList.size());

					frames.add(frame);
					frame = new swfFrame();
					pList = frame.pList;
				} else {

					Log.d("1", "un known!");
				}

			}
		} catch (Exception ex) {

			// On failure the frames finished so far are returned, so a caller can still get a
			// partial list.
			Log.d("1", "load error:" + ex.getMessage());

			Toast.makeText(mContext, "运行出错:" + ex.getMessage(),
					Toast.LENGTH_SHORT).show();
			return frames;
		}

		return frames;
	}

	/**
	 * Each DefineShape2 becomes one multi-part polygon. Line records are deltas added to a running
	 * position, and a Curve moves by its control and anchor deltas to its end point without
	 * emitting the control point. A ShapeStyle may switch the fill color and, with a move-to,
	 * start a new sub-path. Text fields set the title, and ShowFrame closes the current frame.
	 */
	protected final ArrayList convertSWF2Polygons(String swfURL) {

		ArrayList frames = new ArrayList();
		swfFrame frame = new swfFrame();
		ArrayList pList = frame.pList;
		try {

			Movie movie = new Movie();
			movie.decodeFromStream(PublicUtil.openConn(swfURL));

			double ptVertex_x = 0;
			double ptVertex_y = 0;

			// The running position is not reset between shapes; only a ShapeStyle move-to sets it
			// to an absolute value.
			int ptFloat_x = 0;
			int ptFloat_y = 0;

			List list = movie.getObjects();
			for (int i = 0; i < list.size(); i++) {
				MovieTag _tag = (MovieTag) list.get(i);
				if (_tag instanceof DefineShape2) {

					DefineShape2 defineShape2 = (DefineShape2) _tag;
					Shape shape = defineShape2.getShape();
					List shapeRecords = shape.getObjects();

					ArrayList outPts = new ArrayList();
					// Blue unless a ShapeStyle in this shape selects a solid fill.
					int ptFillColor = Color.BLUE;
					for (int j = 0; j < shapeRecords.size(); j++) {
						ShapeRecord record = (ShapeRecord) shapeRecords.get(j);
						if (record instanceof Line) {
							Line line = (Line) record;
							ptFloat_x = ptFloat_x + line.getX();
							ptFloat_y = ptFloat_y + line.getY();

							// Y is negated because SWF's y axis grows downward: a running position
							// of (1164, 399) maps to GeoPoint(-3990000, 11640000).
							ptVertex_x = ptFloat_x * 10000.0;
							ptVertex_y = -ptFloat_y * 10000.0;
							outPts.add(new GeoPoint((int) ptVertex_y,
									(int) ptVertex_x));

						} else if (record instanceof Curve) {

							Curve curves = (Curve) record;
							ptFloat_x = ptFloat_x + curves.getControlX() + curves.getAnchorX();
							ptFloat_y = ptFloat_y + curves.getControlY() + curves.getAnchorY();

							ptVertex_x = ptFloat_x * 10000.0;
							ptVertex_y = -ptFloat_y * 10000.0;
							outPts.add(new GeoPoint((int) ptVertex_y,
									(int) ptVertex_x));
						} else if (record instanceof ShapeStyle) {

							ShapeStyle shapeStyle = (ShapeStyle) record;

							List fillStyles = defineShape2.getFillStyles();
							// Fill indices are 1-based and 0 means no fill, so index 2 reads
							// fillStyles.get(1); out-of-range indices leave the color unchanged.
							if (shapeStyle.getFillStyle() != null
									&& shapeStyle.getFillStyle() > 0
									&& shapeStyle.getFillStyle() <= fillStyles
											.size()) {
								Object obj = fillStyles.get(shapeStyle
										.getFillStyle() - 1);
								if (obj instanceof SolidFill) {
									SolidFill solidFill = (SolidFill) obj;
									ptFillColor = Color.rgb(solidFill
											.getColor().getRed(), solidFill
											.getColor().getGreen(), solidFill
											.getColor().getBlue());
								} else {
									Log.d("1", "other FillStyle !");
								}
							}

							if (shapeStyle.getMoveX() != null) {

								ptFloat_x = shapeStyle.getMoveX();
								ptFloat_y = shapeStyle.getMoveY();

								ptVertex_x = ptFloat_x * 10000.0;
								ptVertex_y = -ptFloat_y * 10000.0;

								// a null entry separates the sub-polygons
								if (outPts.size() > 0) {

									outPts.add(null);
								}

								outPts.add(new GeoPoint((int) ptVertex_y,
										(int) ptVertex_x));
							}

						} else {
							Log.d("1", "unknow shape");
						}

					}

					MMutilPolygon polygonOverlay = new MMutilPolygon(outPts);
					polygonOverlay.setLineWidth(0.0f);
					polygonOverlay.setColor(ptFillColor);
					polygonOverlay.setAlpha(100);
					pList.add(polygonOverlay);

				} else if (_tag instanceof MovieHeader) {

					MovieHeader h = (MovieHeader) _tag;
					h.getFrameSize();
				} else if (_tag instanceof Place2) {

					Log.d("1", "name:" + ((Place2) _tag).getName());
					Log.d("1", "Place2!");
				} else if (_tag instanceof DefineTextField) {

					DefineTextField txt = (DefineTextField) _tag;
					frame.strTitle = txt.getInitialText();
					System.out.println("DefineTextField!" + frame.strTitle);
				} else if (_tag instanceof Background) {

					Log.d("1", "Background!");
				} else if (_tag instanceof ShowFrame) {

					Log.d("1", "ShowFrame!");

					frames.add(frame);
					frame = new swfFrame();
					pList = frame.pList;
				} else if (_tag instanceof MovieAttributes) {

				} else {

					Log.d("1", "un known!");
				}

			}
		} catch (Exception ex) {

			Log.d("1", "load error:" + ex.getMessage());

			Toast.makeText(mContext, "运行出错:" + ex.getMessage(),
					Toast.LENGTH_SHORT).show();
			return frames;
		}

		return frames;
	}

	/**
	 * Runs in unstepped mode with no callback.
	 */
	public final void download(int iMaxFrames) {

		download(iMaxFrames, false, null);
	}

	/**
	 * Reads the index, trims it to iMaxFrames and empties pFrameList. Then it either converts
	 * every frame in one pass or, when syncDown is set, converts one frame every 100 ms on
	 * downHandler, posting handlerRunner to handler after each frame.
	 */
	public final void download(final int iMaxFrames, final boolean syncDown,
			final Runnable handlerRunner) {

		// The index and the frames are read on the download thread, off the main thread; the
		// frame-ready callbacks still run on the main thread's handler.
		if (Looper.myLooper() != downHandler.getLooper()) {
			downHandler.post(new Runnable() {
				public void run() {
					download(iMaxFrames, syncDown, handlerRunner);
				}
			});
			return;
		}
		if (!bIsDownload) {

			bIsDownload = true;

			mCallRunner = handlerRunner;
			downloadXML(PublicUtil.strLeidaURLHeader + PublicUtil.strLeidaTail);
			setMaxFrames(iMaxFrames);
			synchronized (MLeidaOverlay.class) {
				pFrameList.clear();
			}

			if (!syncDown) {

				// Walks from the last URL to the first; the first frame that arrives is shown at
				// once, and later inserts at index 0 shift it back to its index-order place.
				for (int i = pFrameUrls.size() - 1; i >= 0; --i) {

					downloadFrame(i);
					handler.postDelayed(handlerRunner, 100);
					if (getFrameSize() == 1)
						showFrame(0);
				}

				bIsDownload = false;

			} else {

				// Shared cursor field, also advanced by downloadSync.
				iIndex = pFrameUrls.size() - 1;
				if (iIndex >= 0) {

					runnable = new Runnable() {

						@Override
						public void run() {

							downloadFrame(iIndex);
							if (getFrameSize() == 1)
								showFrame(0);

							if (mCallRunner != null)
								handler.postDelayed(mCallRunner, 100);
							iIndex--;

							// Reschedules itself until the first URL is done, then allows the next
							// download.
							if (iIndex >= 0) {

								downHandler.postDelayed(runnable, 100);
							} else
								bIsDownload = false;

						}
					};

					downHandler.postDelayed(runnable, 100);

				}

			}

		}

	}

	/**
	 * Only the first frame of each decoded file is kept; an empty result is not cached, so that
	 * path is fetched again next time.
	 */
	protected final void downloadFrame(int iIndex) {

		String url = (String) pFrameUrls.get(iIndex);
		String dataURL = PublicUtil.strLeidaURLHeader + url;
		if (mCacheFrames.containsKey(url)) {
			synchronized (MLeidaOverlay.class) {
				pFrameList.add(0, mCacheFrames.get(url));
			}
		} else {

			Log.v("download myd file", iIndex + ":" + dataURL);
			ArrayList frames = convert2Polygons(dataURL);

			if (frames.size() > 0) {

				swfFrame frame = (swfFrame) frames.get(0);
				synchronized (MLeidaOverlay.class) {
					pFrameList.add(0, frame);
				}
				mCacheFrames.put(url, frame);
			}
		}
	}

	/**
	 * Waits 4 seconds on handler, then replaces the whole frame list with every frame of a single
	 * file.
	 */
	protected final void downloadMYDData() {

		runnable = new Runnable() {

			@Override
			public void run() {
				downloadMYDData("http://data.dallanor.com.cn/mapdata/radar/swf_frame_line1.swf");

			}

		};

		handler.postDelayed(runnable, 4000);

	}

	/**
	 * Unlike download, which keeps one frame per file, every frame decoded from this file becomes
	 * a list entry, and frame 0 is shown.
	 */
	public final void downloadMYDData(String swfURL) {

		ArrayList frames = convert2Polygons(swfURL);
		synchronized (MLeidaOverlay.class) {
			pFrameList = frames;
		}

		if (getFrameSize() > 0)
			showFrame(0);
	}

	int iIndex = 0;

	/**
	 * Steps forward through pFrameUrls on handler every 500 ms and appends frames at the end, so
	 * the list follows index order; frame 0 is shown after the first conversion.
	 */
	protected final void downloadSync() {

		if (pFrameUrls.size() == 0)
			return;

		runnable = new Runnable() {

			@Override
			public void run() {
				String url = (String) pFrameUrls.get(iIndex);
				url = PublicUtil.strLeidaURLHeader + url;
				Toast.makeText(mContext, "正在下载 [" + url + "]雷达数据...",
						Toast.LENGTH_SHORT).show();
				ArrayList polygons = convert2Polygons(url);

				if (polygons.size() > 0) {

					synchronized (MLeidaOverlay.class) {
						pFrameList.add(polygons.get(0));
					}
				}

				if (iIndex == 0) {

					showFrame(0);
				}

				iIndex++;
				if (iIndex <= pFrameUrls.size() - 1)
					handler.postDelayed(runnable, 500);

			}
		};

		handler.postDelayed(runnable, 500);

	}

	/**
	 * The URL list is cleared first, so a failed read leaves it empty. The root's Version
	 * attribute picks the decoder, and each leidaProps element's data attribute adds one path,
	 * e.g. <leidaProps data="a.myd"/>.
	 */
	protected final void downloadXML(String xmlFile) {

		Document doc = null;
		if (pFrameUrls != null)
			pFrameUrls.clear();

		try {

			InputStream is = PublicUtil.openConn(xmlFile);
			// Index files ending in .myd are passed through PublicUtil.decodeInputStream before
			// parsing.
			if (xmlFile.endsWith(".myd"))
				is = PublicUtil.decodeInputStream(is);
			if (is == null) {

				if (mContext != null) {

					Toast.makeText(mContext, "文件[" + xmlFile + "]不存在!",
							Toast.LENGTH_LONG).show();
				}

				return;
			}

			DocumentBuilder docBuilder = null;
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();

			// keep external entities out of the parsed document
			try {
				docBuilderFactory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException pce) {
				// Used when the parser does not support the doctype feature.
				docBuilderFactory.setExpandEntityReferences(false);
			}

			try {
				docBuilder = docBuilderFactory.newDocumentBuilder();
			} catch (ParserConfigurationException pce) {

				pce.printStackTrace();
			}

			// If parsing fails, doc stays null and the next line throws into the outer catch,
			// which reports the error in a toast.
			try {
				doc = docBuilder.parse(is);
			} catch (SAXException se) {

				se.printStackTrace();
			}

			catch (IOException ie) {

				ie.printStackTrace();
			}

			Element root = doc.getDocumentElement();
			version = root.getAttribute("Version");
			NodeList frames = root.getElementsByTagName("leidaProps");

			if (frames != null && frames.getLength() > 0) {

				for (int i = 0; i < frames.getLength(); i++) {

					Element frame = (Element) frames.item(i);
					String dataUrl = frame.getAttribute("data");
					pFrameUrls.add(dataUrl);

				}

			}

		} catch (Exception ex) {

			if (mContext != null) {

				Toast.makeText(mContext, "downloadXML:" + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/*
	 * 画所有多边形
	 */
	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {

		// The superclass draw runs even while drawing is suppressed.
		super.draw(canvas, mapView, shadow);

		// bIsDraw is false between ACTION_DOWN and ACTION_UP, so no polygons are painted while the
		// map is being dragged.
		if (!bIsDraw)
			return;

		if (bIsClose)
			return;

		checkLevel(mapView);
		drawPolygon(canvas, mapView, shadow);

		if (currentFrame != null) {

			if (currentFrame.strTitle != null) {
				if (bIsShowTitle)
					drawFirstTitle(canvas, currentFrame.strTitle);
			}
		}

		drawLegend(canvas, mapView);

		// Runs on every draw after the frame has been painted.
		mapView.getController().stopAnimation(false);

	}

	protected final void drawPolygon(Canvas canvas, MapView mapView,
			boolean shadow) {

		if (currentFrame != null) {

			try {

				ArrayList allPolygons = currentFrame.pList;
				// Computed once per draw and passed to every polygon; any exception ends drawing
				// of the rest of the frame without a report.
				MBR mapViewMBR = getMapViewMBR(mapView);
				if (allPolygons != null) {

					for (int i = 0; i < allPolygons.size(); i++) {

						((MPolygonOverlay) allPolygons.get(i)).draw(canvas,
								mapView, shadow, mapViewMBR);
					}
				}

			} catch (Exception ex) {

			}

		}
	}

	/**
	 * 得到当前时间的字串表示
	 */
	public final String getCurrentTimeString(int index) {

		// Returns the title stored for that frame, or "" when the index is past the end.
		synchronized (MLeidaOverlay.class) {
			if (index >= pFrameList.size())
				return "";

			return ((swfFrame) pFrameList.get(index)).strTitle;
		}
	}

	public final int getFrameSize() {

		synchronized (MLeidaOverlay.class) {
			return pFrameList.size();
		}
	}

	public final int getMaxLevel() {

		return maxLevel;
	}

	/**
	 * 重写该方法，先交给mGestureDetector处理手势，再交给父类处理
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event, MapView mapView) {

		// Events always reach the gesture detector first; the superclass handles the event only
		// when bIsDoubleClick is false, and otherwise false is returned.
		if (bIsClose)
			return false;

		try {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				Log.v("onTouchEvent", "ACTION_DOWN");

				bIsDraw = false;

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				Log.v("onTouchEvent", "ACTION_UP");
				bIsDraw = true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				Log.v("onTouchEvent", "ACTION_MOVE");
			}

			if (mGestureDetector != null)

				mGestureDetector.onTouchEvent(event);

			if (!bIsDoubleClick)

				if (event != null)
					if (mapView != null) {

						try {
							return super.onTouchEvent(event, mapView);
						} catch (Exception ex) {

							Log.v("super.onTouchEven", String.valueOf(ex.getMessage()));

						}

					}

		} catch (Exception ex) {

			Log.v("onTouchEvent", String.valueOf(ex.getMessage()));

		}

		return false;
	}

	/**
	 * Removes whatever task runnable holds, which after play() is the next playback step.
	 */
	public final void pause() {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	@Override
	public final void play() {
		// Every other map overlay is removed so only this one is drawn. Playback starts at frame
		// 0, steps every 2 seconds after a 400 ms first delay, and stops on the last frame.
		if (pFrameList == null || pFrameList.size() == 0) {
			return;
		}
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(this);
		gCurrentNodeIndex = 0;
		bIsPlaying = true;
		showFrame(gCurrentNodeIndex);
		runnable = new Runnable() {

			public void run() {
				showNext();
				if (gCurrentNodeIndex == pFrameList.size() - 1) {
					bIsPlaying = false;
				} else {
					handler.postDelayed(runnable, 2000);
				}
			}
		};
		handler.postDelayed(runnable, 400);
	}

	/**
	 * Downloads again with the frame count of the last request.
	 */
	public final void refresh() {

		if (mContext != null) {

			Toast.makeText(mContext, "重新获取最新的雷达数据...", Toast.LENGTH_SHORT)
					.show();
		}

		download(iLastFrame);
	}

	/**
	 * Reposts the stored task after 400 ms, so playback continues from gCurrentNodeIndex.
	 */
	public final void resume() {
		if (handler != null && runnable != null) {
			handler.postDelayed(runnable, 400);
		}
	}

	public final void setMaxLevel(int level) {

		maxLevel = level;
	}

	@Override
	public final void showFrame(int frameIndex) {
		// Out-of-range indices are ignored, including the -1 that showPref produces on an empty
		// list. postInvalidate lets this be called from the download thread.
		synchronized (MLeidaOverlay.class) {
			if (frameIndex < 0 || frameIndex > getFrameSize() - 1) {
				return;
			}
			gCurrentNodeIndex = frameIndex;
			if (frameIndex < pFrameList.size()) {
				currentFrame = (swfFrame) pFrameList.get(frameIndex);

				if (mMapView != null)
					mMapView.postInvalidate();
			}
		}
	}

	@Override
	public final void showNext() {
		// Wraps from the last frame back to 0.
		if (gCurrentNodeIndex == pFrameList.size() - 1) {
			gCurrentNodeIndex = 0;
		} else {
			gCurrentNodeIndex++;
		}
		showFrame(gCurrentNodeIndex);
	}

	@Override
	public final void showPref() {
		// Wraps from frame 0 to the last frame.
		if (gCurrentNodeIndex == 0) {
			gCurrentNodeIndex = pFrameList.size() - 1;
		} else {
			gCurrentNodeIndex--;
		}
		showFrame(gCurrentNodeIndex);
	}
}
