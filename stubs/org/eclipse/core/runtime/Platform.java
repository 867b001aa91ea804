/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.runtime;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;

import org.eclipse.core.launcher.Main;
import org.osgi.framework.Bundle;

/** Gives the plug-in's bundle, whose root is the working directory. */
public final class Platform {
	private Platform() {
	}

	/** The bundle of that id: it answers getEntry and getSymbolicName only. */
	public static Bundle getBundle(String id) {
		if (!id.equals(Main.bundleId))
			return null;
		return (Bundle) Proxy.newProxyInstance(Platform.class.getClassLoader(), new Class<?>[] { Bundle.class },
				(proxy, m, args) -> switch (m.getName()) {
				case "getEntry" -> entry((String) args[0]);
				case "getSymbolicName", "toString" -> id;
				case "hashCode" -> id.hashCode();
				case "equals" -> proxy == args[0];
				default -> throw new UnsupportedOperationException(m.getName());
				});
	}

	private static Object entry(String path) throws MalformedURLException {
		File f = new File(path.startsWith("/") ? path.substring(1) : path);
		return f.exists() ? f.getAbsoluteFile().toURI().toURL() : null;
	}
}
