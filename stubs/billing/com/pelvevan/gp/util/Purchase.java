// Stand-in for the app store's in-app billing service: one purchase of a SKU.
package com.pelvevan.gp.util;

public class Purchase
{
	String sku;
	String token;
	String developerPayload;

	public Purchase(String sku, String token, String developerPayload)
	{
		this.sku = sku;
		this.token = token;
		this.developerPayload = developerPayload;
	}

	public String getSku()
	{
		return sku;
	}

	public String getToken()
	{
		return token;
	}

	public String getDeveloperPayload()
	{
		return developerPayload;
	}
}
