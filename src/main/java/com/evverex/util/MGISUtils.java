/*
 * Converts colour strings to java.awt.Color and encodes a BufferedImage to an output stream
 * through ImageIO. Both methods catch and print their own errors instead of throwing.
 */
package com.evverex.util;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class MGISUtils {
	
	 /**
	  * Returns null for null, empty or unparsable input; a leading # is stripped, names such as
	  * DARK_GRAY match case-insensitively, and anything else is read as hex, e.g. #FF8000 gives
	  * red 255, green 128, blue 0.
	  */
	 public static Color parseToColor(String str){   
		 Color col = null;  
		 if(str != null && !str.equalsIgnoreCase("")){
		 try{   
		 if(str != null && str.startsWith("#")){   
		 str = str.substring(1, str.length());   
		 }   
		 if(str.equalsIgnoreCase("BLACK")){   
		 col = Color.BLACK;   
		 }else if(str.equalsIgnoreCase("BLUE")){   
		 col = Color.BLUE;   
		 }else if(str.equalsIgnoreCase("CYAN")){   
		 col = Color.CYAN;   
		 }else if(str.equalsIgnoreCase("DARK_GRAY")){   
		 col = Color.DARK_GRAY;   
		 }else if(str.equalsIgnoreCase("GRAY")){   
		 col = Color.GRAY;   
		 }else if(str.equalsIgnoreCase("GREEN")){   
		 col = Color.GREEN;   
		 }else if(str.equalsIgnoreCase("LIGHT_GRAY")){   
		 col = Color.LIGHT_GRAY;   
		 }else if(str.equalsIgnoreCase("MAGENTA")){   
		 col = Color.MAGENTA;   
		 }else if(str.equalsIgnoreCase("ORANGE")){   
		 col = Color.ORANGE;   
		 }else if(str.equalsIgnoreCase("PINK")){   
		 col = Color.PINK;   
		 }else if(str.equalsIgnoreCase("RED")){   
		 col = Color.RED;   
		 }else if(str.equalsIgnoreCase("WHITE")){   
		 col = Color.WHITE;   
		 }else if(str.equalsIgnoreCase("YELLOW")){   
		 col = Color.YELLOW;   
		 }else{   
		 // Color(int) uses only the low 24 bits and is always opaque; a lone # leaves an empty
		 // string, which parseInt rejects, so null is returned.
		 col = new Color(Integer.parseInt(str, 16));   
		 }   
		 }catch(NumberFormatException nfe){   
		 System.out.print("Error:" + nfe.getMessage());
		 nfe.printStackTrace();
		 }
		 }
		 return col;   
	 } 
	 
	 public static void writeToOut(BufferedImage image, OutputStream out, String formatName){
		 ImageWriter writer = null;
		 ImageOutputStream ios = null;
		 try{
			 ImageTypeSpecifier type = ImageTypeSpecifier.createFromRenderedImage(image);
        // The first writer that handles this image's type in the given format is used; if there is
        // none, the IOException is caught below like any other error.
        Iterator<ImageWriter> iter = ImageIO.getImageWriters(type, formatName);
        if (iter.hasNext()) {
            writer = iter.next();
        }
        if (writer == null) {
            throw new IOException("no ImageWriters for " + formatName);
        }
        IIOImage iioImage = new IIOImage(image, null, null);
        // No compression or quality settings are changed from the writer's defaults.
        ImageWriteParam param = writer.getDefaultWriteParam();
        ios = ImageIO.createImageOutputStream(out);
        writer.setOutput(ios);
        writer.write(null, iioImage, param);
        out.flush();
		 }catch(Exception e){
			 System.out.println("writeToOut:" + e.getMessage());
			 e.printStackTrace();
		 }finally{
			 // The caller's stream is always closed, even on success, so it cannot be written to
			 // afterwards. The image stream is closed first, so the bytes it still caches reach
			 // the caller's stream before that is closed.
			 try{
				 if(ios != null){
					 ios.close();
				 }
				 if(out != null){
					 out.close();
				 }
			 }catch(Exception e1){
				 e1.printStackTrace();
			 }
		 }
	 }

}
