/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.viewers;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/** Elements with a source are connections from source to destination; the others are nodes. */
public interface IGraphContentProvider extends IStructuredContentProvider {
	/** The connection's source, or null when the element stands for the node getDestination gives. */
	Object getSource(Object rel);

	Object getDestination(Object rel);
}
