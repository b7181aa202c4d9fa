package com.renronex.imrich.info.character;

/**
 * The "PersonaInfo" part of replies 2 (own) and 306 (name card); read by the persona windows.
 */
public class PersonaInfo {
}
