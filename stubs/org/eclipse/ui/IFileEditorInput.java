/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

/** A file as editor input. */
public interface IFileEditorInput extends IEditorInput {
	IFile getFile();
}
