/*
 * Shows centered toasts, either in the system style from a resource id or text, or with a custom
 * layout whose text view receives the given string; the custom path goes through a helper that
 * sets gravity, long duration and the view before showing.
 */
package com.ixtavex.chinaweather.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavex.chinaweather.R;

public class MyToast {

	public static void show(Context pContext, int pResId, int pDuration) {
    	Toast toast = Toast.makeText(pContext, pResId, pDuration);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
    }

	public static void show(Context pContext, CharSequence pText, int pDuration) {
    	Toast toast = Toast.makeText(pContext, pText, pDuration);
    	toast.setGravity(Gravity.CENTER, 0, 0);
    	toast.show();
    }

    public static void show(Context context,String text){
    	LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_text);
        textView.setText(text);
        Toast toast = new Toast(context);
        showToast(toast,view);
        showToast(toast,view);
    }

	private static void showToast(Toast toast,View view) {
		// The offsets shift the custom toast 12 pixels right and 40 pixels down from the centre.
		toast.setGravity(Gravity.CENTER, 12, 40);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}
}
