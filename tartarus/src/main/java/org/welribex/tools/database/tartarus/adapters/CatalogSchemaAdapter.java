package org.welribex.tools.database.tartarus.adapters;

import org.welribex.tools.database.tartarus.core.JdbcTable;

public interface CatalogSchemaAdapter {

	public String getCatalog();

	public String getSchema();
	
	/**
	 * Tells whether foreign keys are read with the older FK reader.
	 */
	public boolean useOldFkReader();
	
	/**
	 * Implementations decide mainly from the table's type string, and may also filter by location.
	 */
	public boolean isTable(JdbcTable t);
	
	public boolean isView(JdbcTable t);
	
}
