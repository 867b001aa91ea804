package net.priretra.preferences;

/**
 * Constant definitions for plug-in preferences
 */

public class PreferenceConstants {

	/**
	 * Keys into the plug-in preference store. P_BOOLEAN holds the tracing flag and P_CHOICE holds
	 * the BDD engine name.
	 */
	public static final String P_BOOLEAN = "booleanPreference";

	public static final String P_CHOICE = "choicePreference";

}
