/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.jface.action.IToolBarManager;

/** The bars of a view. */
public interface IActionBars {
	IToolBarManager getToolBarManager();
}
