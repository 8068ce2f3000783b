/*
 * Immutable message record: sender, date text, body, and a flag that is true when the other side
 * sent the message, which picks the left-hand row.
 */
package com.privefen.trans.model;

/**
 * 一条运输消息：发送者、日期、内容，以及是否为对方发来的消息
 */
public class TransMsgEntity {
	private String name;
	private String date;
	private String text;
	private boolean comMsg;

	public TransMsgEntity(String name, String date, String text, boolean comMsg) {
		this.name = name;
		this.date = date;
		this.text = text;
		this.comMsg = comMsg;
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getText() {
		return text;
	}

	public boolean isComMsg() {
		return comMsg;
	}
}
