package com.renronex.imrich.info.password;

/**
 * Whether a mobile number is bound (9731, ChangePwdUI.ckIsBind); no window reads it.
 */
public class CkIsBindInfo {
}
