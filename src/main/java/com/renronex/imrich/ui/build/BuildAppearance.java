package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.View;

/**
 * The picture of a building, for its place and building type, sized w by h; it is added to the
 * build frame of MyBuildInfoView and OthersBuildInfoView.
 * A skeleton: it draws nothing until its module issue gives it its picture.
 */
public class BuildAppearance extends View {
	private int _w;
	private int _h;
	private int _place;
	private int _type;

	public BuildAppearance(Context context, int w, int h, int place, int type) {
		super(context);
		_w = w;
		_h = h;
		_place = place;
		_type = type;
	}

	public void destory() {
	}
}
