/*
 * Persists one level's progress as a row in the ZADLEVELINFO table through ORMLite annotations,
 * with level_id as the primary key and every column stored as a string.
 */
package com.telbelio.zhuyue.colorwordproject.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZADLEVELINFO")
public class LevelInfo implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -195621665514151273L;

	@DatabaseField(id = true)
	public String level_id;

	@DatabaseField
	public String star;

	@DatabaseField
	public String steps;

	@DatabaseField
	public String type;
}
