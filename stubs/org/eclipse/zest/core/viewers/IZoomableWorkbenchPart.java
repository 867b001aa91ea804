/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.core.viewers;

/** A part whose viewer can be zoomed. */
public interface IZoomableWorkbenchPart {
	AbstractZoomableViewer getZoomableViewer();
}
