package com.ixtavex.chinaweather.bean;

/**
 * Holds one user comment. All fields are public and mutable, and any of them is null unless it is
 * assigned.
 */
public class CommentEntity {
	public String nickName; 		//用户昵称
	public String content; 		//用户留言
	public String portraitUrl; //用户头像
	public String commentType; //留言类型
	public String imageName; 	//图片留言中的图片名称
	public String voiceName; 	//语音留言中的语音名称
	public String uploadTime; 	//留言上传的时间
	public String voiceSuffix; 	//语音留言中的语音文件后缀名
	public String uid; 			//用户ID
}
