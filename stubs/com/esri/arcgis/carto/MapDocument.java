// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a map document. Real .mxd files are a closed binary format; the stand-in's document is a
// text file with one line per feature layer, "layer name=shapefile path" (the path relative to
// the document's folder, or empty for a layer with no data yet).
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.FeatureClass;
import com.esri.arcgis.geodatabase.IFeatureClass;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MapDocument {
    private final List<FeatureLayer> layers = new ArrayList<FeatureLayer>();

    public void open(String path) throws IOException {
        File doc = new File(path);
        layers.clear();
        for (String line : Files.readAllLines(doc.toPath(), Charset.forName("UTF-8"))) {
            int eq = line.indexOf('=');
            if (line.trim().length() == 0 || line.startsWith("#") || eq < 0) {
                continue;
            }
            FeatureLayer layer = new FeatureLayer(line.substring(0, eq).trim());
            String shp = line.substring(eq + 1).trim();
            if (shp.length() > 0) {
                File file = new File(shp).isAbsolute() ? new File(shp) : new File(doc.getParentFile(), shp);
                layer.setFeatureClassByRef(FeatureClass.open(file.getPath()));
            }
            layers.add(layer);
        }
    }

    public int getLayerCount() {
        return layers.size();
    }

    public ILayer getLayer(int index) {
        return layers.get(index);
    }

    /**
     * Layers whose feature class was never saved as a shapefile are written with no path.
     */
    public void saveAs(String path) throws IOException {
        StringBuilder text = new StringBuilder();
        for (FeatureLayer layer : layers) {
            IFeatureClass fc = layer.getFeatureClass();
            String shp = fc instanceof FeatureClass && ((FeatureClass) fc).getPath() != null ? ((FeatureClass) fc).getPath() : "";
            text.append(layer.getName()).append('=').append(shp).append('\n');
        }
        Files.write(new File(path).toPath(), text.toString().getBytes("UTF-8"));
    }

    public void close() {
        layers.clear();
    }
}
