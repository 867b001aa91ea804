/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.MultiPartInitException;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.WorkbenchPage;

/** Opens files in the editor declared for their extension. */
public final class IDE {
	private IDE() {
	}

	public static IEditorPart openEditor(IWorkbenchPage page, IFile file, boolean activate) throws PartInitException {
		return ((WorkbenchPage) page).openEditor(file, activate);
	}

	/** Opens every file, the first one active. */
	public static IEditorPart[] openEditors(IWorkbenchPage page, IFile[] files) throws MultiPartInitException {
		IEditorPart[] res = new IEditorPart[files.length];
		try {
			for (int i = 0; i < files.length; i++)
				res[i] = openEditor(page, files[i], i == 0);
		} catch (PartInitException e) {
			throw new MultiPartInitException(e.getMessage());
		}
		return res;
	}
}
