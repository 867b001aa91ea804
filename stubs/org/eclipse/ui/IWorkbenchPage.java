/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

/** The page of the window: its views and editors. */
public interface IWorkbenchPage {
	IViewPart showView(String id) throws PartInitException;

	IWorkbenchPart getActivePart();

	IEditorPart getActiveEditor();

	boolean closeAllEditors(boolean save);
}
