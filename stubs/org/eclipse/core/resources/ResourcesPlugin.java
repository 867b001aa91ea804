/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Workspace;

/** Gives the workspace. */
public final class ResourcesPlugin {
	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		return Workspace.get();
	}
}
