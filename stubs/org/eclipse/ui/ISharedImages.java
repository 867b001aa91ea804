/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

import org.eclipse.jface.resource.ImageDescriptor;

/** Images of the workbench. */
public interface ISharedImages {
	String IMG_OBJS_INFO_TSK = "IMG_OBJS_INFO_TSK";

	ImageDescriptor getImageDescriptor(String symbolicName);
}
