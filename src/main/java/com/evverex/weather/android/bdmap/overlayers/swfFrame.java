/*
 * Holds a title and an untyped list; its main method does nothing.
 */
package com.evverex.weather.android.bdmap.overlayers;

import java.util.ArrayList;

public class swfFrame {
   public ArrayList pList=new ArrayList();
   public String strTitle=null;

   public static void main(String[]args){
   }

}
