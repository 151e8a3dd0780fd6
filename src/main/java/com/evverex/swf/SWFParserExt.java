/*
 * Extends SWFParser to turn groups of polygon rings into SWF frames, and to read shape records
 * back out of an existing SWF movie. Most frame builders first call clearLayer to remove the
 * shapes recorded in pLastLayer. They then define and place new shapes with ids taken from the
 * inherited uid counter, record those ids, and end with a ShowFrame tag, so each call replaces the
 * previous frame's shapes. Rings arrive through toInt as flat x,y int arrays, and each group's
 * fill comes from getSolidFill with the group index. Reading walks the decoded tags, tracks the
 * pen position and splits the tag stream into swfFrame objects at each ShowFrame.
 */
package com.evverex.swf;

import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.flagstone.transform.Background;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieAttributes;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.MovieTag;
import com.flagstone.transform.Place2;
import com.flagstone.transform.Remove2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.fillstyle.SolidFill;
import com.flagstone.transform.font.DefineFont2;
import com.flagstone.transform.shape.Curve;
import com.flagstone.transform.shape.DefineShape2;
import com.flagstone.transform.shape.Line;
import com.flagstone.transform.shape.Shape;
import com.flagstone.transform.shape.ShapeRecord;
import com.flagstone.transform.shape.ShapeStyle;
import com.flagstone.transform.text.DefineText2;
import com.flagstone.transform.text.DefineTextField;
import com.flagstone.transform.util.shape.Canvas;
import com.evverex.geometry.MPoint;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares movie, uid, strTitle and the helpers toInt, getSolidFill and addTime with SWFParser.
 */
public class SWFParserExt extends SWFParser {
	/**
	 * Ids of the shapes placed for the last frame.
	 */
	public ArrayList pLastLayer = new ArrayList();

	public SWFParserExt()
	{
		super();
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Draws each ring as its own smoothed shape: quadratic curves use the vertices as control
	 * points and the edge midpoints as anchors. For pos = [0,0,10,0,10,10,0,10] the pen starts at
	 * (5,0), curves through (10,5) and (5,10), and the last curve, with control (0,10), returns to
	 * (5,0).
	 */
	public void addCurvePath(ArrayList pPolygons)
	{
		clearLayer();
		Canvas pCanvas = new Canvas();
		pCanvas.setPixels(false);
		int count = pPolygons.size();
		System.out.println("\u591a\u8fb9\u5f62\u4e2a\u6570\uff1a" + count +"\u3002");

		for (int j = 0; j < count; j ++ )
		{
			SdeTableFigureWrap wrap = (SdeTableFigureWrap)pPolygons.get(j);
			ArrayList polygons = wrap.pShapes;
			pCanvas.clear();
			SolidFill pFillStyle = getSolidFill(j);
			for (int i =0;i < polygons.size(); i++){
				// Each ring takes a fresh id, which also serves as its display depth in
				// Place2.show(uid,uid,0,0), so clearLayer can remove it by that depth.
				int uid = this.uid ++ ;
				ArrayList polygon = (ArrayList) polygons.get(i);
				pCanvas = new Canvas();
				pCanvas.setPixels(false);
				pCanvas.setFillStyle(pFillStyle);
				int[] pos =toInt(polygon);
				// curve through the edge midpoints, using the vertices as control points
				pCanvas.move( pos[0], pos[1] );
				// The second move overrides the first, so the outline begins at the midpoint of
				// the first edge rather than at a vertex.
				pCanvas.move((pos[0] +pos[2]) /2, (pos[1] +pos[3])/2 );
				for (int k = 2 ; k < pos.length -2; k += 2)
				{
					pCanvas.curve(pos[k], pos[k+1],
							(pos[k]+pos[k+2])/2,(pos[k+1]+pos[k+3])/2 );
				}
				// Uses the final vertex as control point and lands back on the starting midpoint,
				// which lets close() seal the outline.
				pCanvas.curve(	pos[pos.length-2],pos[pos.length-1],
						(pos[0] +pos[2]) /2,(pos[1] +pos[3]) /2 );
				pCanvas.close();
				this.movie.add(pCanvas.defineShape(uid));
				this.movie.add( Place2.show(uid,uid,0,0));
				pLastLayer.add(Integer.valueOf(uid));
			}
		}
		this.movie.add(ShowFrame.getInstance() );
	}

	/**
	 * Draws each ring as a chain of cubic curves, one per vertex, that pass through the vertices;
	 * indices wrap with modulo so the last curves can use the first vertices.
	 */
	public void addCurve_quality(ArrayList pPolygons){
		clearLayer();
		Canvas pCanvas = new Canvas();
		pCanvas.setPixels(false);
		int count = pPolygons.size();
		System.out.println("\u591a\u8fb9\u5f62\u4e2a\u6570\uff1a" + count +"\u3002");

		for (int j = 0; j < count; j ++ )
		{
			SdeTableFigureWrap wrap = (SdeTableFigureWrap)pPolygons.get(j);
			ArrayList polygons = wrap.pShapes;
			pCanvas.clear();
			SolidFill pFillStyle = getSolidFill(j);
			for (int i =0;i < polygons.size(); i++){
				int uid = this.uid ++ ;
				ArrayList polygon = (ArrayList) polygons.get(i);
				pCanvas = new Canvas();
				pCanvas.setPixels(false);
				pCanvas.setFillStyle(pFillStyle);
				int[] pos =toInt(polygon);
				// Starts at the second vertex because the first curve, at k = 4, needs the two
				// vertices before its anchor.
				pCanvas.move(pos[2], pos[3]);
				// wrap around the coordinate array so the outline is closed smoothly
				for ( int k = 4 ; k < (pos.length + 4); k += 2)
				{
					int ax = pos[k%pos.length];
					int ay = pos[ (k+1) % pos.length ];
					
					int p1x = (pos[ (k-4)%pos.length]+(pos[ (k-2)%pos.length ]))/2;
					int p1y = (pos[ (k-3)%pos.length ]+(pos[ (k-1)%pos.length ]))/2;
					
					int p2x = (pos[(k-2)%pos.length ]+(pos[k%pos.length ]))/2;
					int p2y = (pos[(k-1)%pos.length ]+(pos[ (k+1)%pos.length ]))/2;
					int bx = pos[(k-2)%pos.length ];
					int by = pos[(k-1)%pos.length ];
					int p3x = (pos[k%pos.length ]+(pos[(k+2)%pos.length ]))/2;
					int p3y = (pos[(k+1)%pos.length ]+(pos[(k+3)%pos.length]))/2;
					
					// c and d are midpoints between adjacent edge midpoints. Offsetting them from
					// p2 gives the two control points. For the square [0,0,10,0,10,10,0,10] at k =
					// 4, this gives controls (13,3) and (13,8) and anchor (10,10), after integer
					// truncation.
					int cx = (p1x+p2x)/2;
					int cy = (p1y+p2y)/2;
					int dx = (p3x+p2x)/2;
					int dy = (p3y+p2y)/2;
					pCanvas.curve(
							bx-cx+p2x,by-cy+p2y,
							p2x+(ax-dx),p2y+(ay-dy),ax,ay
							);
				}
				pCanvas.close();
				this.movie.add(pCanvas.defineShape(uid));
				this.movie.add( Place2.show(uid,uid,0,0));
				pLastLayer.add(Integer.valueOf(uid));
			}
		}
		this.movie.add(ShowFrame.getInstance() );		
	}

	@Override
	public void addLinePath(ArrayList pPolygons)
	{
		clearLayer();
		int count = pPolygons.size();
		System.out.println("\u591a\u8fb9\u5f62\u4e2a\u6570\uff1a" + count +"\u3002");
		for (int j = 0; j < count; j ++ )
		{
			SdeTableFigureWrap wrap = (SdeTableFigureWrap)pPolygons.get(j);
			ArrayList polygons = wrap.pShapes;
			Canvas pCanvas = new Canvas();
			pCanvas.setPixels(false);
			SolidFill pFillStyle = getSolidFill(j);
			pCanvas.setFillStyle(pFillStyle);
			int[] pos;
			int uid = this.uid ++ ;
			for (int i =0;i < polygons.size(); i++){
				ArrayList polygon = (ArrayList) polygons.get(i);				
				pos =toInt(polygon);
				pCanvas.move( pos[0], pos[1] );
				// The loop stops before the last coordinate pair; the closing line goes back to
				// the first vertex instead.
				for (int k = 2 ; k < pos.length -2; k += 2)
				{
					pCanvas.line( pos[k], pos[k+1] );
				}
				// close the polygon
				pCanvas.line(pos[0], pos[1]);
				pCanvas.close();
			}
			this.movie.add(pCanvas.defineShape(uid));
			this.movie.add(Place2.show(uid,uid,0,0));
			pLastLayer.add(Integer.valueOf(uid));
		}
		if ((strTitle != null) && !strTitle.equals("")) {
			addTime(strTitle);
		}
		this.movie.add(ShowFrame.getInstance() );		
	}

	/**
	 * Same outlines as addLinePath, but each ring becomes its own shape and id, and no title is
	 * drawn.
	 */
	public void addLinePath_large(ArrayList pPolygons)
	{
		clearLayer();
		int count = pPolygons.size();
		System.out.println("\u591a\u8fb9\u5f62\u4e2a\u6570\uff1a" + count +"\u3002");
		Canvas pCanvas = new Canvas();
		pCanvas.setPixels(false);
		for (int j = 0; j < count; j ++ )
		{
			SdeTableFigureWrap wrap = (SdeTableFigureWrap)pPolygons.get(j);
			ArrayList polygons = wrap.pShapes;
			SolidFill pFillStyle = getSolidFill(j);
			pCanvas.setFillStyle(pFillStyle);
			int[] pos;
			for (int i =0;i < polygons.size(); i++){

				ArrayList polygon = (ArrayList) polygons.get(i);
				pCanvas = new Canvas();
				pCanvas.setPixels(false);
				pCanvas.setFillStyle(pFillStyle);
				pos =toInt(polygon);
				pCanvas.move( pos[0], pos[1] );
				int uid = this.uid ++ ;
				for (int k = 2 ; k < pos.length -2; k += 2)
				{
					pCanvas.line( pos[k], pos[k+1] );
				}
				// close the polygon
				pCanvas.line(pos[0], pos[1]);
				pCanvas.close();
				this.movie.add(pCanvas.defineShape(uid));
				this.movie.add(Place2.show(uid,uid,0,0));
				pLastLayer.add(Integer.valueOf(uid));

			}
		}
		this.movie.add(ShowFrame.getInstance() );		
	}
	/**
	 * Removes the shapes placed for the previous frame.
	 */
	public void clearLayer()
	{
		// Each recorded id is also the depth it was placed at, so Remove2 on that value takes the
		// shape off the display list.
		for (int i =0; i <  pLastLayer.size(); i ++)
		{
			int uid = ((Integer) pLastLayer.get(i)).intValue();
			Remove2 rmv = new Remove2(uid);
			this.movie.add(rmv);
		}
		// Emptying the list keeps the next frame from removing these ids a second time.
		pLastLayer.clear();
	}

	@Override
	public ArrayList convert2ArrayList(IPointCollection pPointCollection) {

		ArrayList pList = new ArrayList();
		try {
			for (int i = 0 ; i< pPointCollection.getPointCount();i++){
				IPoint point = pPointCollection.getPoint(i);
				MPoint pPoint = new MPoint(point.getX(),point.getY());
				pList.add(pPoint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pList;

	}

	/**
	 * Returns a list of swfFrame objects, one per ShowFrame tag; tags after the last ShowFrame
	 * never reach the result. On failure the frames gathered so far are returned.
	 */
	public ArrayList convertSWF2Polygons(String url){
		ArrayList<swfFrame> pFrames = new ArrayList<swfFrame>();
		swfFrame pFrame = new swfFrame();
		ArrayList pPolygons = pFrame.pList;
		try {
			int x=0;  // x relative to the start point
			int y=0;  // y relative to the start point
			Movie movie_all = new Movie();
			if(url.toLowerCase().startsWith("http://"))
				movie_all.decodeFromUrl(new URL(url));
			else
				movie_all.decodeFromFile(new File(url));
			List ol = movie_all.getObjects();
			for( int n = 0; n < ol.size(); n++ )
			{
				MovieTag obj = (MovieTag) ol.get( n );
				if (obj instanceof DefineShape2)
				{
					DefineShape2 ds2 = (DefineShape2) obj;
					Shape sh = ds2.getShape( );
					System.out.println("Shape:" + n);
					List ols = sh.getObjects();
					for( int m = 0; m < ols.size(); m++ )
					{
						ShapeRecord shs = (ShapeRecord) ols.get( m );
						if (shs instanceof Line)
						{
							Line l = (Line) shs;
							System.out.println("Line:" + l.getX()+","+l.getY());
							// Line records hold deltas, so the pen position accumulates. x and y
							// are not reset between shapes.
							x+=l.getX();
							y+=l.getY();
							System.out.println("X,Y:" + (int) (x*10000.0) + ","+ (int) (-y*10000.0));
						}
						else if(shs instanceof Curve)
						{
							Curve c = (Curve) shs;
							// For a curve, the control and anchor deltas together give the end
							// point's offset from the start.
							x+=c.getControlX()+c.getAnchorX();
							y+=c.getControlY()+c.getAnchorY();
							System.out.println("Curve:" + c.getAnchorX()+","+c.getAnchorY());
						}
						else if (shs instanceof ShapeStyle)
						{
							ShapeStyle s = (ShapeStyle) shs;
							List fillStyles = ds2.getFillStyles();
							// Fill style indices are 1-based, with 0 meaning none, so the list is
							// read at index - 1 only after a range check.
							if ((s.getFillStyle() != null) && (s.getFillStyle().intValue() > 0)
									&& (s.getFillStyle().intValue() <= fillStyles.size())) {
								Object fillStyle = fillStyles.get(s.getFillStyle().intValue()- 1);
								if (fillStyle instanceof SolidFill) {
									SolidFill solidFill = (SolidFill) fillStyle;
									System.out.println("FillStyle Index:" + s.getFillStyle() + ",filStyle Color:" + solidFill.getColor());
								}else{
									System.out.println("other FillStyle !");
								}
							}
							// A move in a style record sets the absolute pen position, replacing
							// the accumulated deltas.
							if (s.getMoveX()!=null) {
								x=s.getMoveX();
								y=s.getMoveY();
								System.out.println("move to X,Y:" + (int) (x*10000.0) + ","+ (int) (-y*10000.0));
							}
						}
						else
						{
							System.out.println("unknow shape");
						}
					}
				}
				else if(obj instanceof MovieHeader){
					MovieHeader mh =(MovieHeader) obj;
					System.out.println("rate:"+mh.getFrameRate());
					Bounds pBound = mh.getFrameSize();
					System.out.println("x:"+pBound.getMinX()+","+pBound.getMaxX());
				}
				else if(obj instanceof Place2){
					Place2 mb =(Place2) obj;
					System.out.println("name:"+mb.getName());
					System.out.println("Place2!");
				}
				else if(obj instanceof DefineText2){
					System.out.println("DefineText2!");
				}
				else if(obj instanceof DefineFont2){
					DefineFont2 mb =(DefineFont2) obj;
					mb.getEncoding();
					System.out.println("Background!");
				}
				else if(obj instanceof DefineTextField){
					DefineTextField mb =(DefineTextField) obj;
					// The text field's initial text becomes the current frame's title.
					pFrame.strTitle = mb.getInitialText();
					System.out.println("DefineTextField!" + pFrame.strTitle);
				}
				else if(obj instanceof Background){
					System.out.println("Background!");
				}
				else if(obj instanceof ShowFrame){
					System.out.println("ShowFrame!");
					// Closes the current frame and starts a new one, which later text and shapes
					// belong to.
					pFrames.add(pFrame);
					pFrame = new swfFrame();
					pPolygons = pFrame.pList;
				}
				else if(obj instanceof MovieAttributes){
					// movie attributes need no handling
				}
				else{
					System.out.println("un known!");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Frames:" + pFrames.size());
		return pFrames;

	}

	@Override
	public int[] rebuildCoordinate(int[] coor)
	{  
		ArrayList pList = new ArrayList();
		int len = coor.length/2 ;

		for (int i = 0; i< len; i++ ) {
			if (pList.size() == 0) {
				pList.add(Integer.valueOf(coor[i]));
				pList.add(Integer.valueOf(coor[i+1]));
			}
			else
			{
				Integer iPx = (Integer)pList.get(pList.size() - 2 );
				Integer iPy = (Integer)pList.get(pList.size() - 1 );
				if (iPx.intValue() !=  coor[i*2] || iPy.intValue()  != coor[i*2+1])
				{
					pList.add(Integer.valueOf(coor[i*2]));
					pList.add(Integer.valueOf(coor[i*2+1]));
				}
			}
		}
		int[] iRet = new int[pList.size()];
		for (int j = 0; j < pList.size(); j ++ )
			iRet[j] = ((Integer)pList.get(j)).intValue();
		coor = iRet;
		return coor;
	}

	public void setLinePath(ArrayList pPolygons)
	{
		int count = pPolygons.size();
		System.out.println("\u591a\u8fb9\u5f62\u4e2a\u6570\uff1a" + count +"\u3002");
		for (int j = 0; j < count; j ++ )
		{
			SdeTableFigureWrap wrap = (SdeTableFigureWrap)pPolygons.get(j);
			ArrayList polygons = wrap.pShapes;
			Canvas pCanvas = new Canvas();
			pCanvas.setPixels(false);
			SolidFill pFillStyle = getSolidFill(j);
			pCanvas.setFillStyle(pFillStyle);
			int[] pos;
			int uid = this.uid ++ ;
			for (int i =0;i < polygons.size(); i++){
				ArrayList polygon = (ArrayList) polygons.get(i);				
				pos =toInt(polygon);
				pCanvas.move( pos[0], pos[1] );
				for (int k = 2 ; k < pos.length -2; k += 2)
				{
					pCanvas.line( pos[k], pos[k+1] );
				}
				// close the polygon
				pCanvas.line(pos[0], pos[1]);
				pCanvas.close();
			}
			this.movie.add(pCanvas.defineShape(uid));
			this.movie.add(Place2.show(uid,uid,0,0));
		}
		if ((strTitle != null) && !strTitle.equals("")) {
			addTime(strTitle);
		}
		this.movie.add(ShowFrame.getInstance() );		
	}

	@Override
	public void setTitle(String str)
	{
		strTitle = str;
	}
}
