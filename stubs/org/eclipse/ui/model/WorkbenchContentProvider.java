/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.model;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;

/** The resources of the workspace as a tree: a container's children are its members. */
public class WorkbenchContentProvider implements ITreeContentProvider {
	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	public Object[] getChildren(Object e) {
		try {
			return e instanceof IContainer ? ((IContainer) e).members() : new Object[0];
		} catch (CoreException x) {
			return new Object[0];
		}
	}

	public Object getParent(Object e) {
		return ((IResource) e).getParent();
	}

	public boolean hasChildren(Object e) {
		return getChildren(e).length > 0;
	}
}
