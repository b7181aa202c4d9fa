package com.renronex.imrich.info.association;

/**
 * The "ClubList" part of reply 945; no window reads it.
 */
public class InstituteClubListInfo {
}
