package com.renronex.imrich.utils;

/**
 * Text colours (ARGB) used in coloured spans.
 */
public class ColorUtils {
	/** Ordinary information text. */
	public static final int TEXT_INFO = 0xFFE8DCC0;
	/** Levels. */
	public static final int TEXT_LEVEL = 0xFFFFD200;
	/** A condition that is met. */
	public static final int POSITIVE = 0xFF00FF00;
	/** A condition that is not met. */
	public static final int NEGATIVE = 0xFFFF0000;
}
