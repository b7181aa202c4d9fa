package com.renronex.imrich.info.company;

/**
 * Company history (268); read by the history book, one record a page.
 */
public class CompanyHistoryInfo {
	public Record[] List;

	public class Record {
		public String Date;
		public String Title;
		public String Text;
	}
}
