/*
 * Declares the conversions between server order data and local records: building an order, a staff
 * member and transactions from transfer objects, and turning a stored order, an abort description
 * or a date into the strings and request objects sent back to the server.
 */
package com.solrelor.register.components.repositories.orders.map;

import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.objects.bill.TransactionInputTO;
import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.components.objects.orders.OrderOutputTO;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.network.requests.orders.AbortOrderRequest;

import java.util.Date;
import java.util.List;

public interface IOrdersDataMap {
    Order createOrderFromRemote(ListOrderTO order, double orderPrice);
    Staff mapStaffToToStaff(StaffTO staffTO);
    String mapDeliveryDate(Date deliveryDate);
    List<Transaction> createTransactions(String documentNumber, List<TransactionInputTO> transactions, long documentTime);
    OrderOutputTO mapOrderToUpdateRequestInfo(Order order);
    AbortOrderRequest createAbortOrder(String orderDescription);
    String mapDateToSearchPeriodDate(Date periodDate);
}
