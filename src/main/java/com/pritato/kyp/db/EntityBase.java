package com.pritato.kyp.db;

/**
 * Base of every stored entity: the int id that DbUtils keys its rows on. A new entity has id 0
 * until it is saved.
 */
public class EntityBase {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Entities that know their database store themselves here; the base holds none.
	 */
	public void save() {
	}
}
