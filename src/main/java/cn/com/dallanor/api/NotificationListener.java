package cn.com.dallanor.api;

/**
 * 推送消息接收监听, 由 {@link PushNotification#registerReceiver} 注册.
 */
public interface NotificationListener {

	/**
	 * @param message 一条推送消息 (JSON)
	 */
	void processMessage(String message);
}
