// Stand-in for the Tencent WeChat SDK (share service): a message to share.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** The content of a message. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String description;
	public byte[] thumbData;
}
