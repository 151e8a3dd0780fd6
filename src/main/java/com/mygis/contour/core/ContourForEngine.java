package com.mygis.contour.core;

import com.esri.arcgis.carto.FeatureLayer;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.carto.MapDocument;
import com.esri.arcgis.geodatabase.Feature;
import com.esri.arcgis.geodatabase.FeatureClass;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.esriGeometryType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * ArcGIS Engine的封装：打开地图文档，把格点写成点shape文件（字段VALUE），读取shape文件并换到图层的数据源。
 */
public class ContourForEngine {

    private String strPrj = null;
    private String strRasterPath = ".";
    private String strCurrentDatasource = null;
    private MapDocument pMapDocument = null;

    /**
     * @param prjFile 坐标系文件（WKT），写出的shape文件带上它
     */
    public ContourForEngine(String prjFile) {
        try {
            strPrj = new String(Files.readAllBytes(new File(prjFile).toPath()), Charset.forName("UTF-8"));
        } catch (IOException e) {
            System.out.println("ContourForEngine: no projection " + prjFile);
        }
    }

    /**
     * 设置临时文件夹，不存在时创建
     */
    public void setRasterPath(String tmpDir) {
        strRasterPath = tmpDir;
        new File(tmpDir).mkdirs();
    }

    public void openMxd(String mxd) {
        try {
            MapDocument doc = new MapDocument();
            doc.open(mxd);
            pMapDocument = doc;
        } catch (IOException e) {
            throw new RuntimeException("openMxd: cannot open " + mxd, e);
        }
    }

    public void saveMxd(String mxd) {
        try {
            pMapDocument.saveAs(mxd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把格点写成临时文件夹下的点shape文件，失败时返回null
     */
    public IFeatureClass createFeatureClassFromArray(ArrayList<Coordinate> points) {
        try {
            FeatureClass fc = new FeatureClass("points", esriGeometryType.esriGeometryPoint, new String[] { "VALUE" });
            for (Coordinate c : points) {
                Point pt = new Point();
                pt.putCoords(c.x, c.y);
                Feature f = fc.createFeature();
                f.setShape(pt);
                f.setValue(0, Double.valueOf(c.z));
                f.store();
            }
            String shp = strRasterPath + File.separator + "points_" + System.currentTimeMillis() + ".shp";
            fc.saveAs(shp, strPrj);
            strCurrentDatasource = fc.getPath();
            return fc;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 最近一次写出的点shape文件
     */
    public String getCurrentDatasource() {
        return strCurrentDatasource;
    }

    public IFeatureClass createFeatureClassFromFile(String shp) throws IOException {
        return FeatureClass.open(shp);
    }

    /**
     * 没有该图层时不做任何事
     */
    public void changeLayerDatasoure(String layerName, IFeatureClass fc) {
        FeatureLayer layer = (FeatureLayer) getLayer(layerName);
        if (layer != null) {
            layer.setFeatureClassByRef(fc);
        }
    }

    /**
     * 按名称查找地图文档中的图层，没有时返回null
     */
    public ILayer getLayer(String name) {
        try {
            for (int i = 0; pMapDocument != null && i < pMapDocument.getLayerCount(); i++) {
                if (pMapDocument.getLayer(i).getName().equals(name)) {
                    return pMapDocument.getLayer(i);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void releaseAll() {
        if (pMapDocument != null) {
            pMapDocument.close();
        }
        pMapDocument = null;
    }
}
