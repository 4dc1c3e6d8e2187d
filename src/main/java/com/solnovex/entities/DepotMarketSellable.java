/*
 * Holds one market offer as a serializable bean: an item type, the offering player, a price,
 * amounts, dates, server and city, plus flags for buy mode, expiry and cancellation. Both
 * constructors only copy arguments into fields, and the setters change them afterwards. No method
 * checks or derives a value, so keeping amountLeft consistent with initialAmount, and the expire
 * date consistent with the creation date, rests with callers.
 */
package com.solnovex.entities;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DepotMarketSellable implements Serializable {
	
	private Long id;
	
	private int itemTypeId;
	
	private String playerSellerId;
	
	private int amountLeft;

	private int initialAmount;

	private Date creationDate;

	private Date expireDate;

	private long unitPrice;

	private int serverId;
	
	private boolean isExpired;
	
	private boolean buyMode;
	
	private boolean cancelled;
	
	private int cityId;
	
	private List<Object> depotMarketSellableRegistry;
	
	/**
	 * Leaves every field at its default (null references, zeros and false flags), to be filled
	 * through the setters.
	 */
	public DepotMarketSellable() {
		
	}
	
	/**
	 * Builds an offer without an id, which stays null; the expired and cancelled flags start false
	 * and the registry list null. The playerId argument is stored as playerSellerId, and both Date
	 * arguments are kept as the same objects, not copies.
	 */
	public DepotMarketSellable(int itemTypeId, String playerId, long unitPrice, int amountLeft, int initialAmount, Date creationDate, Date expireDate, int serverId, boolean buyMode, int cityId) {
		this.playerSellerId = playerId;
		this.itemTypeId = itemTypeId;
		this.unitPrice = unitPrice;
		this.amountLeft = amountLeft;
		this.initialAmount = initialAmount;
		this.creationDate = creationDate;
		this.expireDate = expireDate;
		this.serverId = serverId;
		this.buyMode = buyMode;
		this.cityId = cityId;
	}
	
	/**
	 * Fills only the id, mode, item type, price and remaining amount; seller, dates, server, city
	 * and initial amount keep their defaults of null or zero.
	 */
	public DepotMarketSellable(Long id, boolean isBuyMode, int itemTypeId, long unitPrice, int amountLeft) {
		this.id = id;
		this.buyMode = isBuyMode;
		this.itemTypeId = itemTypeId;
		this.unitPrice = unitPrice;
		this.amountLeft = amountLeft;
	}

	public int getAmountLeft() {
		return amountLeft;
	}

	public int getCityId() {
		return cityId;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this offer's creation date too.
	 */
	public Date getCreationDate() {
		return creationDate;
	}

	public List<Object> getDepotMarketSellableRegistry() {
		return depotMarketSellableRegistry;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public Long getId() {
		return id;
	}

	public int getInitialAmount() {
		return initialAmount;
	}

	public int getItemTypeId() {
		return itemTypeId;
	}

	public String getPlayerSellerId() {
		return playerSellerId;
	}

	public int getServerId() {
		return serverId;
	}

	public long getUnitPrice() {
		return unitPrice;
	}

	public boolean isBuyMode() {
		return buyMode;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public void setAmountLeft(int amountLeft) {
		this.amountLeft = amountLeft;
	}

	public void setBuyMode(boolean buyMode) {
		this.buyMode = buyMode;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
	public void setDepotMarketSellableRegistry(List<Object> depotMarketSellableRegistry) {
		this.depotMarketSellableRegistry = depotMarketSellableRegistry;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInitialAmount(int initialAmount) {
		this.initialAmount = initialAmount;
	}

	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public void setPlayerSellerId(String playerSellerId) {
		this.playerSellerId = playerSellerId;
	}
	
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	
	public void setUnitPrice(long unitPrice) {
		this.unitPrice = unitPrice;
	}
	
}
