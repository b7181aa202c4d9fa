package com.renronex.imrich.info.association;

/**
 * Ticket purchase info (940, 1289); no reader in the first commit.
 */
public class InstituteBallotInfo {
}
