/*
 * Maps one level to a row of the ORMLite table gamemodel, keyed by the string id, so
 * createOrUpdate with an existing id replaces that row instead of adding another. sort has a
 * setter but no getter, so code orders levels by naming the column in a query, as DotActivityTest
 * does with orderBy("sort", true).
 */
package com.telbelio.zhuyue.colorwordproject.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One level read from res/xml/functions.xml: the target colours, the two tips and whether tip 2
 * was bought. Rows are ordered by sort.
 */
@DatabaseTable(tableName = "gamemodel")
public class GameModel implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 4823017361257009391L;

	@DatabaseField(id = true)
	private String id;

	@DatabaseField
	private String target;

	@DatabaseField
	private String tip1;

	@DatabaseField
	private String tip2;

	@DatabaseField
	private boolean buy;

	@DatabaseField
	private int sort;

	public void setId(String id) {
		this.id = id;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTip1() {
		return tip1;
	}

	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}

	public String getTip2() {
		return tip2;
	}

	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}

	public boolean isBuy() {
		return buy;
	}

	public void setBuy(boolean buy) {
		this.buy = buy;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
