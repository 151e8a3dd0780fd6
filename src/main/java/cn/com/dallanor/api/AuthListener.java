package cn.com.dallanor.api;

/**
 * 微博授权结果回调.
 */
public interface AuthListener {

	void onComplete();

	void onError();

	void onException(Exception e);
}
