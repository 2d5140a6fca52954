/*
 * Serializable bean holding one color value with two counts, totalCount and selfCount; the public
 * fields and their getter and setter pairs are two equal ways to read and write the same state.
 */
package com.telbelio.zhuyue.colorwordproject.model;

import java.io.Serializable;

public class ShowModel implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1368502003229906684L;
	public int color;
	public int totalCount;
	public int selfCount;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getSelfCount() {
		return selfCount;
	}

	public void setSelfCount(int selfCount) {
		this.selfCount = selfCount;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
