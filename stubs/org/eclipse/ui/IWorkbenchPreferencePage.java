/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.jface.preference.IPreferencePage;

/** A page of Window > Preferences. */
public interface IWorkbenchPreferencePage extends IPreferencePage {
	void init(IWorkbench workbench);
}
