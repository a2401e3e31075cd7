/*
 * Holds invoice defaults as untyped objects, so callers must check the type of each before use.
 */
package com.example.giftworld.models.stripe;

public class InvoiceSettings{
	public Object default_payment_method;
	public Object footer;
	public Object custom_fields;
}
