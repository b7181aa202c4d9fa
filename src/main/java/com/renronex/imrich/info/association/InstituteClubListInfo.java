package com.renronex.imrich.info.association;

/**
 * The "ClubList" part of reply 945; no reader in the first commit.
 */
public class InstituteClubListInfo {
}
