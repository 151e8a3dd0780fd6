package cn.com.dallanor.constants;

public abstract interface Constants$CommentType {
		public static String TEXT = "text";
		public static String VOICE = "voice";
 }
