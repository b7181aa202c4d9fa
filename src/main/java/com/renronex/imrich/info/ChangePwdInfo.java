package com.renronex.imrich.info;

/**
 * The security centre's explanation (9735, ChangePwdUI.ChangeUI); no reader in the first commit.
 */
public class ChangePwdInfo {
}
