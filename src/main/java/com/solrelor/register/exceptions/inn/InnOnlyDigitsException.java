/*
 * INN error whose message is read from the only-digits string resource when constructed.
 */
package com.solrelor.register.exceptions.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnOnlyDigitsException extends InnException
{
	public InnOnlyDigitsException()
	{
		super(Util.getString(R.string.error_inn_only_digits));
	}
}
