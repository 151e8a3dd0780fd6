// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the geoprocessor. It keeps its settings and messages, but it cannot run toolbox
// tools (they need ArcGIS Desktop/Engine): execute records an error message and throws.
package com.esri.arcgis.geoprocessing;

import com.esri.arcgis.system.IVariantArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeoProcessor {
    private final List<String> messages = new ArrayList<String>();
    private final List<String> toolboxes = new ArrayList<String>();
    private boolean overwriteOutput;
    private boolean logHistory;

    public void setOverwriteOutput(boolean value) {
        overwriteOutput = value;
    }

    public void setLogHistory(boolean value) {
        logHistory = value;
    }

    public void addMessage(String message) {
        messages.add(message);
    }

    public void addError(String message) {
        messages.add("ERROR: " + message);
    }

    public void addWarning(String message) {
        messages.add("WARNING: " + message);
    }

    public void addToolbox(String toolbox) throws IOException {
        if (!new File(toolbox).exists()) {
            addError("toolbox not found: " + toolbox);
            throw new IOException("toolbox not found: " + toolbox);
        }
        toolboxes.add(toolbox);
    }

    public Object execute(String tool, IVariantArray parameters, Object trackCancel) throws IOException {
        String msg = "tool " + tool + " (" + parameters.getCount() + " arguments) from " + toolboxes
                + " cannot run without ArcGIS (overwrite=" + overwriteOutput + ", log=" + logHistory + ")";
        addError(msg);
        throw new IOException(msg);
    }

    public int getMessageCount() {
        return messages.size();
    }

    public String getMessage(int index) {
        return messages.get(index);
    }

    public void release() {
        messages.clear();
        toolboxes.clear();
    }
}
