// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the geoprocessor. It keeps its settings and messages, but it cannot run toolbox
// tools (they need ArcGIS Desktop/Engine): execute only records a warning that the tool was not
// run, so the tool's output is whatever is already on disk.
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
        addWarning("tool " + tool + " (" + parameters.getCount() + " arguments) from " + toolboxes
                + " not run: no ArcGIS here (overwrite=" + overwriteOutput + ", log=" + logHistory + ")");
        System.out.println(messages.get(messages.size() - 1));
        return null;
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
