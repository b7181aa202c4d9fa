package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

/**
 * Building type names.
 */
public class CreateBuildInfo {

	/** The name of a building type, e.g. 3 → language_type_tag_build3. */
	public static String getBuildName(int type) {
		return LanguageXmlMgr.getContent("language_type_tag_build" + type, null, null);
	}
}
