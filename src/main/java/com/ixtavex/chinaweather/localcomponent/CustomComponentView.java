/*
 * Hosts one full-size WebView and resolves custom template URLs to HTML files unpacked from the
 * app's assets into private storage. loadUrl compares the stored "template_version" preference
 * with the package versionCode. If they differ, or the template directory is missing, it wipes and
 * recopies the "localtemplate" asset tree and records the new version. It then searches the copied
 * tree for a file named like the URI host, falls back to the bundled asset, and appends any query
 * string. http URLs load unchanged, anything else loads error.html, and LocalWebViewClient reaches
 * back into the webView field to show that page on load errors.
 */
package com.ixtavex.chinaweather.localcomponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomComponentView extends LinearLayout {
	private Context context = null;
	
	/**
	 * Package-private so LocalWebViewClient can load the error page into this same WebView.
	 */
	WebView webView = null;
	
	public CustomComponentView(Context context) {
		super(context);
		this.context = context;
		initWebView();
	
	}
	
	public CustomComponentView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initWebView();
	}
	
	/**
	 * Called from both constructors, so every instance gets exactly one WebView that fills the
	 * layout and runs JavaScript.
	 */
	private void initWebView(){
		webView = new WebView(context);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);            
        webSettings.setSupportZoom(true);
        
        // Pages are fetched fresh instead of from the WebView cache, so a newly copied template is
        // picked up.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        webView.setVerticalScrollBarEnabled(false) ;
        webView.setWebViewClient(new LocalWebViewClient(this));
		
		LayoutParams webParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(webView, webParams);
	}
	
	/**
	 * Same directory that copyAssets fills and findFile searches; the trailing slash lets callers
	 * use it as a directory prefix.
	 */
	private String getTemplatePath() {
		return context.getFilesDir().getAbsolutePath() + "/weather/localtemplate/";
	}
	
	/**
	 * Depth-first search that returns the path of the first file whose name contains strFilter or
	 * its upper-case form, or null if rootPath is null or nothing matches. Because it is a
	 * substring test, a filter "templates_day.html" also matches "old_templates_day.html".
	 */
	private String findFile(String strFilter, File rootPath) {
      String pn = null;
      if ( rootPath != null )
      {
		     File temp[] = rootPath.listFiles();
		     if (temp != null && temp.length >= 0) {
		         for (File file: temp) {
		             if (file.isDirectory()) {
		                 // Unreadable directories are skipped, and a hit inside a subdirectory
		                 // ends the search at once.
		                 if(file.canRead() && (pn = findFile(strFilter, file)) != null)
		                 	break;
		             } else {
		                 try {
		                     // match the file name as given or in upper case
		                     String fileName = file.getName();
		                     if ( fileName.indexOf(strFilter) >= 0 ) {
		                     	pn = file.getPath();
		                         break;
		                     }else if ( fileName.indexOf(strFilter.toUpperCase()) >= 0 ){
		                     	pn = file.getPath();
		                         break;
		                     }
		                 } catch (Exception e) {
		                     e.printStackTrace();
		                 }
		             }
		         }
		      }
	    }
    	return pn;
    }
	
	/**
	 * Returns true unless the stored version equals the current versionCode. On first run the
	 * stored value is -1, so it reports an update, but if the versionCode lookup also fails, both
	 * are -1 and it reports none.
	 */
	private boolean isTemplateUpdated(){
		boolean updated = true;
		
		// loadUrl writes the version into these same null-named preferences, so both places must
		// use the same name.
		SharedPreferences pref = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		int old =  pref.getInt("template_version", -1);
		int updatedVersion = -1;
		
        try {
			PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(),  0);
			updatedVersion = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        Log.v("wenjing", "isTemplateUpdated: old: " + old + ", updatedVersion:" + updatedVersion);
        
		if(old == updatedVersion){
			updated = false;
		}
		
		return updated;
	}
	
    /**
     * Deletes children before their parent, because a directory can only be removed once it is
     * empty.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists())
        {
            if (fileOrDirectory.isFile())
                fileOrDirectory.delete();
            else if (fileOrDirectory.isDirectory())
            {
                File[] files = fileOrDirectory.listFiles();
                for (int i=0; i < files.length; i++)
                    deleteRecursive(files[i]);
            }
            fileOrDirectory.delete();
        }
    }
	

	/**
	 * Mirrors an asset directory into toPath. Entries whose names contain a dot are copied as
	 * files, and the rest are treated as subdirectories and copied recursively, each call wiping
	 * its own target first. An empty fromAssetPath means the asset root.
	 */
	private void copyAssets(String fromAssetPath, String toPath) {

        Log.v("wenjing", "copyAssets from " + fromAssetPath + " to" + toPath);

        String[] files;

        try {

            files = getResources().getAssets().list(fromAssetPath);

        } catch (IOException e1) {

          // Listing failed, so it returns before the target is deleted and any existing copy stays
          // in place.
          return;

        }


        //If it's a file, it won't have any assets "inside" it.

        File dir = new File(toPath);

        // The target is wiped so that files removed from the assets do not linger from an older
        // copy.
        if(dir.exists()){
        	deleteRecursive(dir);
        }
        
        if (!dir.exists()) {

            dir.mkdirs();

        }


        // A failure on one entry is logged, and the loop goes on with the next entry.
        for (int i = 0; i < files.length; i++) {

            try {

                String fromAssetFileName = files[i];

                if (fromAssetFileName.contains(".")) {//process file

                    InputStream in = null;

                    if (fromAssetPath.length() != 0) {

                        in = context.getAssets().open(fromAssetPath + "/" + fromAssetFileName);

                    } else {

                        in = context.getAssets().open(fromAssetFileName);

                    }


                    File outFile = new File(dir, fromAssetFileName);

                    if(outFile.exists()){
                    	outFile.delete();
                    }
                    
                    OutputStream out = new FileOutputStream(outFile);

                    

                    byte[] buffer = new byte[1024];

                    int read;

                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((read = in.read(buffer)) > 0) {

                        out.write(buffer, 0, read);

                    }


                    in.close();

                    out.close();


                } else {//process directory

                    if(fromAssetPath.length() == 0){
                        copyAssets(fromAssetFileName, dir + "/" +  fromAssetFileName + "/");

                    }else{
                        copyAssets(fromAssetPath+"/"+fromAssetFileName, dir + "/" +  fromAssetFileName + "/");

                    }

                }

            } catch (FileNotFoundException e){
            	
            	e.printStackTrace();
            	Log.v("wenjing", "Exception  for " + e.toString());
            } catch (IOException e) {

            	e.printStackTrace();
            	Log.v("wenjing", "Exception  for " + e.toString());
            }

        }

    }	
	
	public final void loadUrl(String url){
		Log.v("wenjing", "in url: " + url);
		
		Uri inUri = null;
		if(url != null){
			inUri = Uri.parse(url);
		}
		
		Log.v("wenjing", "checkLocalTemplate:" + url);
		
		Uri uri = null;
		if(url != null){
			uri = Uri.parse(url);
		}
		
		boolean localTemplate = uri != null && "wisp".equalsIgnoreCase(uri.getScheme()) &&
		   uri.getHost() != null && uri.getHost().startsWith("templates_") &&
		   uri.getHost().endsWith(".html");
        
        String usedUrl = null;
		if(localTemplate){
			String path = inUri.getHost();
			String param = null; 
			// param keeps the leading "?", so "...html?city=1" gives "?city=1", ready to append to
			// a file URL.
			int sepPos = url.indexOf("?");
			if(sepPos >= 0){
				param = url.substring(url.indexOf("?"));
			}
			
        	boolean isDirExist = false;
			
        	// The copy is skipped only when the version is unchanged and the directory still
        	// exists.
        	if(!isTemplateUpdated()){
				String templatePath = getTemplatePath();
			    File f = new File(templatePath);
			    isDirExist = f.exists();
        	}
        	
        	if(!isDirExist){
				{
					String templatePath = getTemplatePath();
					// The version is written after the copy even if some files failed, so those
					// files are not retried until the next version change or until the directory
					// disappears.
					copyAssets("localtemplate", templatePath);
					
					int updatedVersion = -1;
					
			        try {
						PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(),  0);
						updatedVersion = pi.versionCode;
					} catch (Exception e) {
						e.printStackTrace();
					}
	                
	    			SharedPreferences pref = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
	    			SharedPreferences.Editor editor = pref.edit();
	    			editor.putInt("template_version", updatedVersion);
	    			// commit writes synchronously, so the next isTemplateUpdated call already sees
	    			// the new version.
	    			editor.commit();
				}
        	}
        		
        	String found = null;
    		{
  			    String templatePath = getTemplatePath();
  			    File f = new File(templatePath);
  			    found = findFile(path, f);
    		}
        		
    		if(found != null){
				usedUrl = "file://" + found;
			}else{
				// The host name is used as a path inside the bundled assets when no copied file
				// matches.
				usedUrl = "file:///android_asset/localtemplate/" + path;
			}
        		
			if(param != null && !param.equalsIgnoreCase("")){
				usedUrl += param;
			}
		}else{
			// only support http
			boolean remote = inUri != null && "http".equalsIgnoreCase(inUri.getScheme());
			if(remote){
				usedUrl = url;
			}else{
				// Any other scheme, including https, or a null url, shows the bundled error page.
				usedUrl = "file:///android_asset/localtemplate/" + "error.html";
			}
		}
        
        Log.v("wenjing", "loadUrl:" + usedUrl);
		webView.loadUrl(usedUrl);        
    }
}
