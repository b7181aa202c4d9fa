package com.renronex.imrich.info;

/**
 * Password change reply (ManageServerHandler); no reader in the first commit.
 */
public class ChangePwdInfo {
}
