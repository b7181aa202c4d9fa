package com.renronex.imrich.info.activitymod;

/**
 * Login gift (2035); read by the login gift window.
 */
public class AvtLoginInfo {
}
