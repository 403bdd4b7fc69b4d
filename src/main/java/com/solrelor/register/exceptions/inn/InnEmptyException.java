/*
 * INN error whose message is read from the empty-INN string resource through Util.getString.
 */
package com.solrelor.register.exceptions.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnEmptyException extends InnException
{
	public InnEmptyException()
	{
		super(Util.getString(R.string.error_inn_is_empty));
	}
}
