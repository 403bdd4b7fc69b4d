/*
 * Unchecked IllegalArgumentException subtype holding just the caller's message and no other state.
 */
package com.solrelor.register.exceptions.profile;

public class CompanyNameException extends IllegalArgumentException
{
	public CompanyNameException(String detailMessage)
	{
		super(detailMessage);
	}
}
