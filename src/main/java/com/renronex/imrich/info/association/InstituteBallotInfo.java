package com.renronex.imrich.info.association;

/**
 * Ticket purchase info (940, 1289): the price of a ticket in G-coins and in tokens, and how many
 * tickets can still be bought.
 */
public class InstituteBallotInfo {
	public String GCoinPrice;
	public String TCoinPrice;
	public String TopLimit;
}
