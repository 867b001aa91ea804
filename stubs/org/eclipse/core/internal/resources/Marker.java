/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.internal.resources;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;

/** A marker kept in memory. */
public class Marker implements IMarker {
	final Resource res;
	final String type;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	Marker(Resource res, String type) {
		this.res = res;
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public IResource getResource() {
		return res;
	}

	public synchronized Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, int value) {
		setAttribute(name, Integer.valueOf(value));
	}

	public void setAttribute(String name, Object value) {
		synchronized (this) {
			attributes.put(name, value);
		}
		res.ws.changed();
	}
}
