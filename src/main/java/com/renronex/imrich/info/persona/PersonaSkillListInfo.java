package com.renronex.imrich.info.persona;

/**
 * Managerial skill list (307); read by the persona windows.
 */
public class PersonaSkillListInfo {
	public Skill[] SkillList;

	public class Skill {
		public String SkillId;
		/** 0 = not learned yet. */
		public int Level;
	}
}
