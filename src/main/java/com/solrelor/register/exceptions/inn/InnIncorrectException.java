/*
 * INN error whose message is read through Util.getString from the incorrect-check-number string
 * resource when constructed.
 */
package com.solrelor.register.exceptions.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnIncorrectException extends InnException
{
	public InnIncorrectException()
	{
		super(Util.getString(R.string.error_inn_incorrect_check_number));
	}
}
