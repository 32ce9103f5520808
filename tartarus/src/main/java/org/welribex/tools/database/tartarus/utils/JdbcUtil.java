package org.welribex.tools.database.tartarus.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Typed getters over a ResultSet column, where the Obj variants give null for SQL NULL.
 */
public class JdbcUtil {

  private static Logger log = Logger.getLogger(JdbcUtil.class);

  public static String getString(final ResultSet rs, final int col) throws SQLException {
    return rs.getString(col);
  }

  public static int getInt(final ResultSet rs, final int col) throws SQLException {
    return rs.getInt(col);
  }

  public static Integer getIntObj(final ResultSet rs, final int col) throws SQLException {
    // getInt gives 0 for SQL NULL, so wasNull has to be checked right after it.
    final int value = rs.getInt(col);
    return rs.wasNull() ? null : value;
  }

  public static short getShort(final ResultSet rs, final int col) throws SQLException {
    return rs.getShort(col);
  }

  public static Short getShortObj(final ResultSet rs, final int col) throws SQLException {
    final short value = rs.getShort(col);
    return rs.wasNull() ? null : value;
  }

  /**
   * Closes the result set, if any; a failure to close is only logged.
   */
  public static void closeDbResources(final ResultSet rs) {
    if (rs != null) {
      try {
        rs.close();
      }
      catch (SQLException e) {
        // Logged at debug level and not rethrown, so a failed close never hides the caller's
        // result.
        log.debug("Could not close result set: " + e.getMessage());
      }
    }
  }

  /**
   * The identifier as the table's columns name it: without surrounding blanks or double quotes.
   */
  public static String standarizeIdentifier(final String identifier) {
    if (identifier == null) {
      return null;
    }
    final String id = identifier.trim();
    // The length check keeps a lone double quote from being taken as a quoted identifier; it is
    // returned as it is.
    if (id.length() > 1 && id.startsWith("\"") && id.endsWith("\"")) {
      // For example, '  "Order"  ' gives 'Order'; inner quotes stay, so '"a""b"' gives 'a""b'.
      return id.substring(1, id.length() - 1);
    }
    return id;
  }

}
