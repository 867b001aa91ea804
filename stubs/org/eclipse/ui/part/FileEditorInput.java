/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IFileEditorInput;

/** A file as editor input; equal when the files are. */
public class FileEditorInput implements IFileEditorInput {
	private final IFile file;

	public FileEditorInput(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	public String getName() {
		return file.getName();
	}

	public boolean equals(Object o) {
		return o instanceof FileEditorInput && ((FileEditorInput) o).file.equals(file);
	}

	public int hashCode() {
		return file.hashCode();
	}
}
