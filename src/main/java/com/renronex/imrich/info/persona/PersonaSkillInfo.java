package com.renronex.imrich.info.persona;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

/**
 * One managerial skill (308), and the skill names used by the persona toasts.
 */
public class PersonaSkillInfo {
	public String SkillId;
	public int Level;
	public String Description;
	/** Coins the current level cost and the next level costs. */
	public long CurrentPrice;
	public long NextPrice;

	/** The skill's name, e.g. "3" → persona_type_tag_skillname3. */
	public static String getSkillNameById(String id) {
		return LanguageXmlMgr.getContent("persona_type_tag_skillname" + id, null, null);
	}

	/** The skill's name in brackets, as toasts quote it: 【name】. */
	public static String getSkillFullName(String id) {
		return "【" + getSkillNameById(id) + "】";
	}
}
