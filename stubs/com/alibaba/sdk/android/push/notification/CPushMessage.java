package com.alibaba.sdk.android.push.notification;

/**
 * STAND-IN for the Aliyun push SDK's custom message (no registry serves the SDK): what a
 * MessageReceiver hands to onMessage.
 */
public class CPushMessage {

	private final String messageId;
	private final String title;
	private final String content;

	public CPushMessage(String messageId, String title, String content) {
		this.messageId = messageId;
		this.title = title;
		this.content = content;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "CPushMessage{messageId=" + messageId + ", title=" + title + ", content=" + content + "}";
	}
}
