package com.renronex.imrich.info.company;

/**
 * Company history (268); read by the history book.
 */
public class CompanyHistoryInfo {
}
