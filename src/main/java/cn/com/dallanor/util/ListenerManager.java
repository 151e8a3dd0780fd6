/*
 * Holds a single process-wide notification listener. Registering replaces any earlier listener,
 * and getRecvListener returns null until the first registration.
 */
package cn.com.dallanor.util;

import cn.com.dallanor.api.NotificationListener;

public class ListenerManager {
	
	private static NotificationListener recvListener = null;//消息接收的监听器
	
	/**
	 * 获取监听器
	 */
	protected static NotificationListener getRecvListener(){
		return recvListener;
	}
	
	/**
	 * 注册监听器
	 */
	public static void registerReceiver(NotificationListener listener){
		// Null is ignored, so a registered listener cannot be cleared through this method.
		if(listener!=null){
			recvListener = listener;
		}
	}
}
