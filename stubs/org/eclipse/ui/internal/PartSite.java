/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;

/** The site of a view or editor: its pane, its page and its toolbar. */
public class PartSite implements IViewSite, IEditorSite, IActionBars {
	private final PartPane pane;
	private final WorkbenchPage page;

	PartSite(PartPane pane, WorkbenchPage page) {
		this.pane = pane;
		this.page = page;
	}

	public PartPane getPane() {
		return pane;
	}

	public IWorkbenchPage getPage() {
		return page;
	}

	/** Nothing to do: the menu is already on the control. */
	public void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider) {
	}

	public IActionBars getActionBars() {
		return this;
	}

	public IToolBarManager getToolBarManager() {
		return pane.getToolBarManager();
	}
}
