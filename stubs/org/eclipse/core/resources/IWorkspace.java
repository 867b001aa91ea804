/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.resources;

/** The workspace. */
public interface IWorkspace {
	IWorkspaceRoot getRoot();
}
