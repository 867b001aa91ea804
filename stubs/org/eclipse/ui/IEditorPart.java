/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.core.runtime.IProgressMonitor;

/** An editor. */
public interface IEditorPart extends IWorkbenchPart {
	void init(IEditorSite site, IEditorInput input) throws PartInitException;

	IEditorInput getEditorInput();

	boolean isDirty();

	void doSave(IProgressMonitor monitor);
}
