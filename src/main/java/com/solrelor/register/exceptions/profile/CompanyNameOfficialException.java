/*
 * Unchecked IllegalArgumentException subtype carrying only the caller's message; it declares no
 * fields.
 */
package com.solrelor.register.exceptions.profile;

public class CompanyNameOfficialException extends IllegalArgumentException
{
	public CompanyNameOfficialException(String detailMessage)
	{
		super(detailMessage);
	}
}
