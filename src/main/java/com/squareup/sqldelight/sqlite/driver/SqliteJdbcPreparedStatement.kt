/*
 * Wraps a JDBC PreparedStatement for SqlDelight. Null values are bound as SQL NULL with a matching
 * JDBC type, and non-null values through the typed setter. The statement then either runs as a
 * query yielding a SqliteJdbcCursor or executes without results.
 */
package com.squareup.sqldelight.sqlite.driver

import com.squareup.sqldelight.db.SqlPreparedStatement

import java.sql.PreparedStatement
import java.sql.Types

internal class SqliteJdbcPreparedStatement(
  private val preparedStatement: PreparedStatement
) : SqlPreparedStatement {
  override fun bindLong(index: Int, value: Long?) {
    // The index reaches JDBC unchanged, with no +1 shift as in the cursor's reads.
    if (value == null) preparedStatement.setNull(index, Types.INTEGER) else
      preparedStatement.setLong(index, value)
  }

  override fun bindDouble(index: Int, value: Double?) {
    if (value == null) preparedStatement.setNull(index, Types.REAL) else
      preparedStatement.setDouble(index, value)
  }

  override fun bindString(index: Int, value: String?) {
    if (value == null) preparedStatement.setNull(index, Types.VARCHAR) else
      preparedStatement.setString(index, value)
  }

  override fun bindBytes(index: Int, value: ByteArray?) {
    if (value == null) preparedStatement.setNull(index, Types.BLOB) else
      preparedStatement.setBytes(index, value)
  }

  /**
   * The cursor owns the statement from here: closing it closes this statement too and then calls
   * onClose.
   */
  internal fun executeQuery(onClose: () -> Unit) =
      SqliteJdbcCursor(preparedStatement, preparedStatement.executeQuery(), onClose)

  internal fun execute() {
    preparedStatement.execute()
  }
}
