// Stand-in for the platform SDK's PaymentItem: one line of a payment request.
package net.talveren.asdk.api.wallet;

public class PaymentItem {
	private final String itemId;
	private final String itemName;
	private final int unitPrice;
	private final int quantity;
	private String imageUrl;
	private String description;

	public PaymentItem(String itemId, String itemName, int unitPrice, int quantity)
	{
		this.itemId = itemId;
		this.itemName = itemName;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
