/*
 * Mirrors a Stripe customer record with snake_case field names. Values with a loose shape are
 * typed Object, so null or any nested structure fits there.
 */
package com.example.giftworld.models.stripe;

import java.util.List;

public class StripeCustomer{
	public Object phone;
	public String object;
	public String currency;
	public Object address;
	public boolean livemode;
	public int balance;
	public boolean delinquent;
	public String name;
	public int next_invoice_sequence;
	/**
	 * Raw list of Object, so element types go unchecked.
	 */
	public List<Object> preferred_locales;
	public Object description;
	public Object discount;
	public Object default_source;
	public int created;
	public Metadata metadata;
	public String invoice_prefix;
	public String id;
	public InvoiceSettings invoice_settings;
	public Object shipping;
	public String email;
	public String tax_exempt;
}
