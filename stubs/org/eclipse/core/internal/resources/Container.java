/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.internal.resources;

import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

/** A folder; its members are the entries of its directory not starting with a dot, by name. */
public class Container extends Resource implements IContainer {
	Container(Workspace ws, IPath path) {
		super(ws, path);
	}

	public IResource[] members() {
		String[] names = file().list((d, n) -> !n.startsWith("."));
		if (names == null)
			return new IResource[0];
		Arrays.sort(names);
		IResource[] res = new IResource[names.length];
		for (int i = 0; i < names.length; i++)
			res[i] = of(ws, path.append(names[i]));
		return res;
	}

	public IFile getFile(IPath p) {
		return new File(ws, path.append(p));
	}

	public IResource findMember(IPath p) {
		Resource r = of(ws, path.append(p));
		return r.exists() ? r : null;
	}
}
