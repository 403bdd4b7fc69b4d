/*
 * Unchecked IllegalArgumentException subtype that carries only the caller's message and adds no
 * fields.
 */
package com.solrelor.register.exceptions.profile;

public class CompanyAddressException extends IllegalArgumentException
{
	public CompanyAddressException(String detailMessage)
	{
		super(detailMessage);
	}
}
