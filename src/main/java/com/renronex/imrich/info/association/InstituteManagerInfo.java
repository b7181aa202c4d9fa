/*
 * Plain holder of public fields with no methods; the field names and types are its whole contract,
 * and ElectionInfo is left as Object, so its shape is not fixed here.
 */
package com.renronex.imrich.info.association;

public class InstituteManagerInfo {
	public int SocietyId;
	public int SLevel;
	public double Effect;
	public String STPace;
	public String SCPace;
	public String ACoin;
	public String BCoin;
	public int Condition1;
	public int Condition2;
	public int Condition3;
	public int Condition4;
	public String ElectionPrice;
	public String ElectionLevel;
	public int IsMax;
	public Object ElectionInfo;
	public int IsThisElection;
}
