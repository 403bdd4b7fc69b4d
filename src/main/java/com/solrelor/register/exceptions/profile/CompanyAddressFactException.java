/*
 * Unchecked IllegalArgumentException subtype with the caller's message only and no extra fields.
 */
package com.solrelor.register.exceptions.profile;

public class CompanyAddressFactException extends IllegalArgumentException
{
	public CompanyAddressFactException(String detailMessage)
	{
		super(detailMessage);
	}
}
