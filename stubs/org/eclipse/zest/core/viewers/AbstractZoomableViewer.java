/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.viewers;

import org.eclipse.jface.viewers.StructuredViewer;

/** A viewer that can be zoomed. */
public abstract class AbstractZoomableViewer extends StructuredViewer {
	/** 1 shows the content at 100%. */
	public abstract void setZoom(double zoom);

	public abstract double getZoom();
}
