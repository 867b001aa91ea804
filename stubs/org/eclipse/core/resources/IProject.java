/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.resources;

/** A top folder of the workspace. */
public interface IProject extends IContainer {
	IFile getFile(String name);
}
