/*
 * Adapts a JDBC ResultSet to SqlDelight's SqlCursor, turning zero-based column indexes into JDBC's
 * one-based ones. Closing releases the result set, then its statement, then calls onClose, in that
 * order.
 */
package com.squareup.sqldelight.sqlite.driver

import com.squareup.sqldelight.db.SqlCursor

import java.sql.PreparedStatement
import java.sql.ResultSet

internal class SqliteJdbcCursor(
  private val preparedStatement: PreparedStatement,
  private val resultSet: ResultSet,
  private val onClose: () -> Unit
) : SqlCursor {
  override fun getString(index: Int) = resultSet.getString(index + 1)

  override fun getBytes(index: Int) = resultSet.getBytes(index + 1)

  override fun getLong(index: Int): Long? {
    // getLong returns 0 for SQL NULL, so wasNull is what tells a stored zero from a missing value.
    val l = resultSet.getLong(index + 1)
    return if (resultSet.wasNull()) null else l
  }

  override fun getDouble(index: Int): Double? {
    val d = resultSet.getDouble(index + 1)
    return if (resultSet.wasNull()) null else d
  }

  override fun next() = resultSet.next()

  override fun close() {
    resultSet.close()
    preparedStatement.close()
    onClose()
  }
}
