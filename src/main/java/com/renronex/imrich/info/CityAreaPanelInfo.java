package com.renronex.imrich.info;

/**
 * Small map of one area (1009 MapUI.MapMin).
 */
public class CityAreaPanelInfo {
	public int Area;
	public int Type;
	public int Row_s;
	public int Row_e;
	public int Col_e;
	public String xml_data;
}
