package com.renronex.imrich.info.password;

/**
 * Account binding check (9731); no reader in the first commit.
 */
public class CkIsBindInfo {
}
