package com.renronex.imrich.info;

/**
 * The security centre's explanation (9735, ChangePwdUI.ChangeUI); no window reads it.
 */
public class ChangePwdInfo {
}
