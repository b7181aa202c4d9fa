package com.renronex.imrich.ui.createbuilding;

/**
 * A building choice shown by ShowBuildArea: its type and the place it stands on (1 or another
 * place), which together name the picture buildingswf/build/{type}_{place}_1_0.png.
 */
public class BuildItem {
	public int type;
	public int place;
}
