package com.telbelio.zhuyue.colorwordproject.model;

/**
 * One cell of the game grid: its position and the Constant colour code it holds (9 when empty).
 */
public class DotModel {
	public int id;
	/**
	 * A Constant colour code, which DotAdapter turns into a drawable through GameUtil.getDot.
	 */
	public int color;

	public void setId(int id) {
		this.id = id;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
