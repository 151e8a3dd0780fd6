/*
 * Counts seconds on its own thread into Configs.recordtime until Configs.up becomes 1 or 300
 * seconds pass; at the limit it pins the count at 300 and sends OVER to the handler.
 */
package com.ixtavex.chinaweather.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

//录音定时
public class RecordTimerTask extends Thread {
    /**
     * Message what-code sent to the handler when the 300-second limit is reached.
     */
    public static final int OVER = 100;

    private Context context;  //定义一个通用的上下文内容关联者
    private ContentResolver resolver;  //定义一个内容解析对象的引用
    private Handler handler;
    private int times=0;



    public RecordTimerTask(ContentResolver resolver,Context context,Handler handler){
        this.resolver=resolver;
        this.context=context;
        this.handler=handler;
    }




     @Override
    public void run() {
         while (Configs.up!=1) {
            times++;
            Configs.recordtime=times;
            try {
                // The count is stored before sleeping, so recordtime already reads 1 during the
                // first second.
                sleep(1000);
                if(times>=300){
                    Configs.recordtime=300;
                    handler.sendEmptyMessage(OVER);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        super.run();
    }




	public void setContext(Context context) {
		this.context = context;
	}
}
