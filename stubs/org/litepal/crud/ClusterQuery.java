package org.litepal.crud;

import java.util.List;

/**
 * REPLACEMENT for LitePal's ClusterQuery (org.litepal, not served by any registry): a query built
 * from DataSupport.select(...) or DataSupport.where(...), run by find(Class).
 */
public class ClusterQuery {

	String[] columns;
	String[] conditions;
	private String order;
	private String limit;

	ClusterQuery() {
	}

	/** An SQL order-by clause, e.g. "id desc". */
	public ClusterQuery order(String column) {
		order = column;
		return this;
	}

	public ClusterQuery limit(int value) {
		limit = String.valueOf(value);
		return this;
	}

	/**
	 * Runs a single SQL query; unlike LitePal's ClusterQuery, no offset can be set.
	 */
	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, columns, conditions, order, limit);
	}
}
