/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/** A resource holding others. */
public interface IContainer extends IResource {
	IResource[] members() throws CoreException;

	IFile getFile(IPath path);

	IResource findMember(IPath path);
}
