package com.renronex.imrich.info.persona;

/**
 * Managerial skill list (307); read by the persona windows.
 */
public class PersonaSkillListInfo {
}
