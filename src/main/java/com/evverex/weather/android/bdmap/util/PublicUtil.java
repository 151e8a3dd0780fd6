/*
 * Static helpers for a weather map client. They build data URLs from a shared host prefix, fetch
 * files over HTTP either directly or through a copy kept on external storage, load and scale icon
 * bitmaps from assets, and pull text out of MYD-encoded streams. openConn picks the path:
 * openConnCache first refreshes a local copy through DownloadFile under the storage root's
 * "evverex" folder, while openConn_Network streams straight from the server. setMYDData rewrites
 * the static prefix and suffix fields, so it must run before those fields are read to build
 * request URLs.
 */
package com.evverex.weather.android.bdmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.evverex.myd.MYDBase;
import com.evverex.myd.tag.MHeader;
import com.evverex.myd.tag.MLineString;
import com.evverex.myd.tag.MSolidFillStyle;
import com.evverex.myd.tag.MTag;
import com.evverex.myd.tag.MText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class PublicUtil {
	/** 用于Intent传递的数据 **/
	public static final String extraMYear = "com.evverex.MYear";
	public static final String extraObjectName = "com.evverex.taifengObj";
	
	/**
	 * Host prefix for the three header fields below. Those fields are computed from it once, at
	 * class load, so setMYDData is what recomputes them after the host changes.
	 */
	private static String WeatherURLHeader = "http://data.dallanor.com.cn";
	public static String strTypoonURLHeader = WeatherURLHeader + "/mapdata/typhoon/";//台风MYD前缀
	
	/**
	 * setMYDData swaps this extension between ".myd" and ".xml" with replace, so the value must
	 * keep one of those two endings to be switched.
	 */
	public static String strTaiFengTail = "/taifeng.myd";
	public static String strWeatherURLHead = WeatherURLHeader + "/mapdata/weather/";//城市中心点MYD前缀
	public static String strWeatherFilePost = ".myd";//天气MYD后缀
	public static String strLeidaTail = "/leida.myd";
	public static String strLeidaURLHeader = WeatherURLHeader + "/mapdata/radar/";//雷达MYD前缀
	
	private final static String TAG = "PublicUtil";//调试用的TAG
	/*图片缓存*/
	private static Hashtable mBitmapCache = new Hashtable();
	/**
	 * When true, and existSDcard passes, openConn reads through the local copy rather than the
	 * network.
	 */
	public static boolean bIsCache = true;	
	/*
	 * 根据URL，下载，并保存
	 * */
	public static void DownloadFile(String filePath, String saveName){
		// Set only once the target file has been created, so a failure before that point leaves
		// any existing file alone.
		boolean bIsWriting = false;
		try{
			URL weburl = new URL(filePath);
			File f = new File(saveName);
			URLConnection conn = weburl.openConnection();
			// getContentLength gives -1 when the size is unknown; that never equals a real file
			// length, so a download always happens then.
			long weburlSize = conn.getContentLength();//文件大小
			long fileSize = f.length();
			if( !f.exists() || fileSize!=weburlSize || f.lastModified()<=conn.getLastModified() ){				
				/*先下载内容*/
				Log.v("DownloadFile", filePath);
			    byte[] bs = new byte[1024*4];
			    int len;
	
			    // saveName must contain "/"; otherwise substring(0, -1) throws, the catch logs it,
			    // and nothing is deleted because bIsWriting is still false.
			    String path = saveName.substring( 0, saveName.lastIndexOf("/") ) ;
			    Log.v("path", path);
			    File p = new File(path);
			    if( !p.exists() )
			    {
			    	p.mkdirs();
			    }
			    InputStream is =conn.getInputStream();
			    File DirFile = new File(saveName);				
				DirFile.createNewFile();
				/*设置新的文件的下载时间*/
				Date dd = new Date();
				DirFile.setLastModified(dd.getTime());
			    bIsWriting = true;
			    FileOutputStream os =new FileOutputStream(saveName);
			    
			    // Copies in 4 KB chunks until read returns -1 at end of stream.
			    while((len = is.read(bs)) > 0){
			        os.write(bs, 0, len);
			    }
			    os.close();
			    is.close();				
			}
			else{
				Log.v("Error", "weburlTime!" + conn.getLastModified() + ",file time:" + f.lastModified() );
			}	
		}catch( Exception e ){
			Log.v("Error", "" + e.getMessage() );
			// Only a copy cut short while being written is removed; an older whole copy stays.
			if( bIsWriting ){
				new File(saveName).delete();
			}
			return;
		}
	}
	
	public static InputStream decodeInputStream(InputStream is)
	{
    	InputStream result = null;
    	try {
    		// Decodes the whole MYD stream. The result holds the text of the last MText tag, as
    		// bytes in the platform default charset, or null when there is no such tag or decoding
    		// throws.
    		MYDBase mb = new MYDBase();
    		mb.decodeFromStream(is);
    		
    		List tags = mb.getObjects();
    		for (int i = 0; i < tags.size(); i ++) {
    			MTag mt = (MTag) tags.get(i);
    			if( mt instanceof MSolidFillStyle ){
    			}
				else if( mt instanceof MLineString ){
					
				}
				else if( mt instanceof MHeader ){
					
				}
				else if( mt instanceof MText ){
					String str = ((MText)mt).getText();
					result = new ByteArrayInputStream(str.getBytes());
				}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return result;
	}
	
	/**
	 * 判断SDCard是否存在
	 */
	public static boolean existSDcard() {
		// True only when storage is mounted and available blocks / 1024 is above zero: 2047 blocks
		// gives 1 and true, 1023 gives 0 and false. The block size and block count reads below are
		// discarded.
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Environment.getExternalStorageDirectory().getAbsolutePath();
			
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(pathFile.getPath());

			// 获取SDCard上每个block的SIZE
			statfs.getBlockSize();

			// 获取SDCard上BLOCK总数
			statfs.getBlockCount();

            // 可供程序使用的BLOCK数量
			long nAvailaBlock = statfs.getAvailableBlocks();
			
			// 可用BLOCK数量至少为1024
			long nSDFreeSize = nAvailaBlock / 1024; 

			if( nSDFreeSize>0 ){
				return true;
			}
			else{
				return false;
			}  
 		} else {
 			return false;
 		} 
	}

	/*
	 * 从assets中获取图片
	 * */
	public static Bitmap getBitMap(Context context, String filePath) {
		Bitmap bitmap = null;
		try{
			// On a cache miss the bitmap is decoded from assets. Any exception, such as a missing
			// asset, is logged and null is returned.
			if( mBitmapCache.containsKey(filePath) ){
				/*直接从缓存中获取*/
				bitmap = (Bitmap)mBitmapCache.get(filePath);
				Log.v(TAG, "load from cache:" + filePath );
			}
			else{
				/*从assets中读取图片*/			
        		bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open(filePath));
        		Log.v(TAG, "add to cache:" + filePath );
			}			
		}
		catch(Exception e){
			Log.v(TAG, "load from cache:" + e.getMessage() );
		}

		return bitmap;
	}
	/*
	 * 下载图片
	 * */
	public static Bitmap getBitMap(String filePath) {
		Log.v(TAG, "get image:" + filePath);
		Bitmap bitmap = null;
		try{
			if( mBitmapCache.containsKey(filePath) ){
				/*直接从缓存中获取*/
				bitmap = (Bitmap)mBitmapCache.get(filePath);
				Log.v(TAG, "load from cache:" + filePath );
			}
			else{
				/*通过网络请求，获得图片*/
        		bitmap = BitmapFactory.decodeStream(openConn( filePath ) );
        		Log.v(TAG, "add to cache:" + filePath );
			}			
		}
		catch(Exception e){
			Log.v(TAG, "load from cache:" + e.getMessage() );
		}

		return bitmap;
	}
	public static Drawable getDrawable(Context context, String filePath){
		Drawable db = null;
		try{
			Bitmap bitmap = getBitMap(context, filePath);
			// Wraps whatever getBitMap returned, including null.
			db = new BitmapDrawable(bitmap);
		}
		catch(Exception e){
			Log.v(TAG, "load from cache:" + e.getMessage() );
		}

		return db;
	}
	
	
	public static Bitmap getWeatherIcon(Context context, String szTypeID, boolean bIsNightn){
		String szPre = "d";
		if( bIsNightn ){
			szPre = "n";
		}
		// Icon names are "d" or "n" followed by the type id and ".png", e.g. night type 01 gives
		// "n01.png". A missing asset returns null.
		Bitmap bitmap = getBitMap(context, szPre+szTypeID+".png");
		if( bitmap==null ){
			return null;
		}
		/*缩放图片*/
		int width = bitmap.getWidth();   
		int height = bitmap.getHeight(); 
		Matrix matrix = new Matrix();  
		// Shrinks both sides to 40 percent, so a 100x80 icon becomes 40x32.
		float scaleWidth = 0.4f;
		float scaleHeight = 0.4f;
		matrix.postScale(scaleWidth, scaleHeight);  		 
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
	public static Drawable getWeatherIconDrawable(Context context, String szTypeID, boolean bIsNightn){
		String szPre = "d";
		if( bIsNightn ){
			szPre = "n";
		}
		// Same asset name as getWeatherIcon, but without the scaling step.
		return getDrawable(context, szPre+szTypeID+".png");
	}	

	/*
	 * 获取网络请求的文件句柄
	 * */
	public static InputStream openConn(String filePath) {
		if( bIsCache && existSDcard() ){
			return openConnCache(filePath);
		}
		else{
			return openConn_Network(filePath);
		}
	}
	
	
	/*
	 * 从SD中获取文件句柄
	 * */
	private static InputStream openConnCache(String filePath){
		try{
			if( filePath.startsWith("http://") ){
				/*网络文件，优先读取本地内容*/
				String root = Environment.getExternalStorageDirectory().getAbsolutePath();
				String pathNew = new URL(filePath).getPath();
				String localPath = root + File.separatorChar + "evverex" + pathNew;
				Log.v("PublicUtil", "localPath:" + localPath);
				DownloadFile(filePath, localPath);
				filePath = localPath;
			}
			File f = new File(filePath);
			// If the download failed but an earlier copy exists, that older copy is returned. If
			// there is no file, the result is null.
			if( f.exists() ){
				return new FileInputStream( filePath );
			}
		}
		catch ( Exception e ){
			Log.v("Error", e.getMessage() );		
			e.printStackTrace( );
		}
		return null;
	}
	
	public static InputStream openConn_Network(String filePath){
		InputStream is = null;
		try{
			// URL or I/O failures are printed and leave the result null.
			URL url = new URL(filePath);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();				
			is =connection.getInputStream();
			
		} catch (MalformedURLException e) {
			e.printStackTrace( );
		} catch (IOException e) {
			e.printStackTrace( );
		}
		return is;
	}
	/*设置MYD数据源的前缀*/
	public static void setMYDData(String szURLType, boolean m_IsMyd){
		/*初始化数据所在的WebURL */
		if( szURLType!=null && !szURLType.equals("") ){
			// A null or empty value keeps the current host and headers.
			WeatherURLHeader = szURLType;
			strTypoonURLHeader = WeatherURLHeader+"/mapdata/typhoon/";//台风MYD前缀
			strWeatherURLHead = WeatherURLHeader+"/mapdata/weather/";//城市中心点MYD前缀
			strLeidaURLHeader = WeatherURLHeader+"/mapdata/radar/";//雷达MYD前缀
		}

		// The weather suffix is set outright, while the radar and typhoon tails change only if
		// they carry the other extension.
		if( m_IsMyd ){
			strWeatherFilePost = ".myd";//天气MYD后缀			
			strLeidaTail = strLeidaTail.replace(".xml", ".myd");//雷达MYD后缀			
			strTaiFengTail = strTaiFengTail.replace(".xml", ".myd");//台风MYD后缀
		}
		else{
			strWeatherFilePost = ".html";//天气后缀	
			strLeidaTail = strLeidaTail.replace(".myd", ".xml");//雷达后缀			
			strTaiFengTail = strTaiFengTail.replace(".myd", ".xml");//台风后缀
		}
	}
	
    public static String toGB2312(String str){
    	String strGB2312 = "";
        // The input is trimmed before its bytes are reinterpreted.
        if(str != null){
        	/*str是按iso8859-1读入的GB2312字节*/
        	try {
				// Turns GB2312 bytes read as ISO-8859-1 back into text, as MHelper.toGB2312 does;
				// the result is null on an unsupported charset and an empty string for null input.
				strGB2312 = new String(str.trim().getBytes("iso8859-1"), "gb2312");
			} catch (UnsupportedEncodingException e) {				
				strGB2312 = null;
				e.printStackTrace();
			}
        }    	
        return strGB2312;
    }
}
