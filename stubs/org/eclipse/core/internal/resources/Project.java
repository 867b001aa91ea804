/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/** A top folder of the data directory. */
public class Project extends Container implements IProject {
	Project(Workspace ws, IPath path) {
		super(ws, path);
	}

	public IFile getFile(String name) {
		return getFile(new Path(name));
	}
}
