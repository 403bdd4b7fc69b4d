/*
 * Unchecked base of the INN errors; it extends IllegalArgumentException, so handlers for that type
 * also catch these.
 */
package com.solrelor.register.exceptions.inn;

public class InnException extends IllegalArgumentException
{
	public InnException(String msg)
	{
		super(msg);
	}
}
