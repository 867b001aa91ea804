/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.Path;

/** The data directory. */
public class WorkspaceRoot extends Container implements IWorkspaceRoot {
	WorkspaceRoot(Workspace ws) {
		super(ws, Path.ROOT);
	}

	public IProject getProject(String name) {
		return new Project(ws, Path.ROOT.append(name));
	}
}
