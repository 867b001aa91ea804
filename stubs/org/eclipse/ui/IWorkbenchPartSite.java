/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;

/** Where a part lives. */
public interface IWorkbenchPartSite {
	IWorkbenchPage getPage();

	void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider);
}
