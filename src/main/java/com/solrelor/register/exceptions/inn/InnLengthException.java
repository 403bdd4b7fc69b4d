/*
 * INN error whose message is read from the INN-length string resource when constructed.
 */
package com.solrelor.register.exceptions.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnLengthException extends InnException
{
	public InnLengthException()
	{
		super(Util.getString(R.string.error_inn_length));
	}
}
