package com.renronex.imrich.info.company;

/**
 * The company's land list (272); no reader in the first commit.
 */
public class CompanyLandListInfo {
}
