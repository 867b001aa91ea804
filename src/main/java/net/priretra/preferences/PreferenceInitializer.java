/*
 * Supplies the defaults for the plug-in preference store, with tracing switched on and JTLV as the
 * BDD engine, until the user changes them on the preference page.
 */
package net.priretra.preferences;

import net.priretra.AspLTLActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = AspLTLActivator.getDefault().getPreferenceStore();
		store.setDefault(PreferenceConstants.P_BOOLEAN, true);
		// This value must match one of the strings that updateBDDPackageSelection compares
		// against, or that method selects no package.
		store.setDefault(PreferenceConstants.P_CHOICE, "JTLV");
	}

}
