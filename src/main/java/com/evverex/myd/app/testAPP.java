/*
 * Manual test that builds one SWF file and one MYD file from a shapefile with the same contour
 * engine setup, then decodes each output again and prints its content.
 */
package com.evverex.myd.app;

import com.evverex.corer.IMParser;
import com.evverex.corer.MYDCorer;
import com.evverex.myd.MYDParser;
import com.evverex.myd.tag.MText;
import com.evverex.swf.SWFParser;
import com.mygis.contour.core.ContourForEngine;

import java.io.File;

public class testAPP {

    public testAPP() {
    }

    public static void  createMYD(boolean swf){
    	try{
    	
	        ContourForEngine pCoutour = new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
	        pCoutour.setRasterPath("F:/test/Engine");
	        pCoutour.openMxd("F:/working_demo/java/MapChart/data/shp/test.mxd");  
        	MYDCorer corer = new MYDCorer(pCoutour);
        	corer.setMinArea(100000.0);
        	// Static, so it holds for every MYDCorer built after this line.
        	MYDCorer.g_bISRemove = false;
        	IMParser parser;
	        String destfile;
	        // The flag picks both the encoder and the output name, so the read-back step below
	        // must use the same choice.
	        if(swf){
	        	parser = new SWFParser();
	        	destfile = "d://myd_frame_Line_all.swf";	
	        }else{
	        	parser = new MYDParser();
	            destfile = "d://myd_frame_Line_all.myd";
	        }
            
	        parser.setScale(100);
	        // Bounds are the decimal values multiplied by the scale set on the line above.
	        parser.setBounds((int)(parser.getScale()*73.37), (int)(parser.getScale()*17.61),
	                (int)(parser.getScale()*135.37), (int)(parser.getScale()*56.11));
     
    	    parser.setCompressed(true);
    	    parser.addHeader();
    	    new File("F:\\working_demo\\java\\雷达图调研\\雷达数据");
            corer.setMinArea(50000000.0);
    	    corer.setTitle("2012-02-10 03:40:00");
    	    parser.addLinePath(corer.getShapeTableData("D:\\ftp\\data\\20120721_205000.shp"));
    	    parser.addTime("2012-02-10 03:40:00");
    	    parser.addFrame("evverex");
    	    parser.addTag(new MText(""));
    	    parser.encodeToFile(destfile);
    	    corer.releaseAll();
        	
    	    // The decoder type must match the encoder chosen above, or the written file cannot be
    	    // read back.
    	    IMParser pMyd;
            if(swf)
               pMyd = new SWFParser();
            else
               pMyd = new MYDParser();
    	    pMyd.decodeFromFile(destfile);    		
    	    pMyd.showDetail();
        	}
        	catch(Exception ex){
        		ex.printStackTrace();
        	}
    }


    public static void main(String [] args)
    {
    	// Produces the SWF version first, then the MYD version.
    	createMYD(true);
    	createMYD(false);
    }
    public static void testOutput(){
       	MYDParser mid2myd = new MYDParser();
       	// Turns an existing .myd file back into polygons.
       	mid2myd.convertMYD2Polygons("d:\\ACHN.QREF000.20120607.180000.myd");
    }
}
