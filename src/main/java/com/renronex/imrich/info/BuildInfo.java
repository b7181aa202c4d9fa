package com.renronex.imrich.info;

/**
 * Building data of reply 8449; no reader in the first commit.
 */
public class BuildInfo {
}
