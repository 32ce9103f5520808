/*
 * Maps each SQL referential action to the matching java.sql.DatabaseMetaData importedKey constant.
 * JDBC reports these constants in the UPDATE_RULE and DELETE_RULE columns of getImportedKeys. Each
 * constant holds its code in a field set by the private constructor.
 */
package org.welribex.tools.database.tartarus.core.constraints;

public enum ReferentialAction {

    NO_ACTION(java.sql.DatabaseMetaData.importedKeyNoAction),
    RESTRICT(java.sql.DatabaseMetaData.importedKeyRestrict),
    CASCADE(java.sql.DatabaseMetaData.importedKeyCascade),
    SET_NULL(java.sql.DatabaseMetaData.importedKeySetNull),
    SET_DEFAULT(java.sql.DatabaseMetaData.importedKeySetDefault);

    /**
     * Set once in the constructor from the DatabaseMetaData constant named in the enum
     * declaration.
     */
    private int jdbcConstant;

    private ReferentialAction(final int jdbcConstant) {
        this.jdbcConstant = jdbcConstant;
    }

    /**
     * Returns the JDBC code, which lets an action be matched against metadata reported by a
     * driver.
     */
    public int getJDBCConstant() {
        return jdbcConstant;
    }

}
