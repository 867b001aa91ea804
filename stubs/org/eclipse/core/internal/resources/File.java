/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.internal.resources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** A file of the workspace. */
public class File extends Resource implements IFile {
	File(Workspace ws, IPath path) {
		super(ws, path);
	}

	public InputStream getContents() throws CoreException {
		try {
			return new FileInputStream(file());
		} catch (IOException e) {
			throw error(e);
		}
	}

	/**
	 * Unlike Eclipse, whose create fails when the file already exists, this stub overwrites it.
	 */
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		setContents(source, force, false, monitor);
	}

	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
			throws CoreException {
		try {
			Files.copy(source, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw error(e);
		}
		ws.changed();
	}

	private CoreException error(IOException e) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", e.toString(), e));
	}
}
