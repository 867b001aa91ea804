/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Starts the plug-in in its host: {@code -data DIR} (default {@code workspace}) is the workspace; the
 * working directory is the bundle root, with META-INF/MANIFEST.MF and plugin.xml.
 */
public class Main {
	/** Bundle-SymbolicName of the plug-in. */
	public static String bundleId;
	private static Element plugin;
	private static AbstractUIPlugin activator;

	public static void main(String[] args) throws Exception {
		String data = "workspace";
		for (int i = 0; i + 1 < args.length; i++)
			if (args[i].equals("-data"))
				data = args[i + 1];
		Workbench wb = open(new File(data));
		Display d = wb.getDisplay();
		while (!wb.getShell().isDisposed())
			try {
				if (!d.readAndDispatch())
					d.sleep();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		activator.stop(null);
		d.dispose();
	}

	/** Reads the descriptor, opens the workspace, starts the activator and opens the window. */
	public static Workbench open(File data) throws Exception {
		definePlatform();
		try (InputStream in = new FileInputStream("META-INF/MANIFEST.MF")) {
			Manifest mf = new Manifest(in);
			bundleId = mf.getMainAttributes().getValue("Bundle-SymbolicName").split(";")[0].trim();
			plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("plugin.xml"))
					.getDocumentElement();
			Workspace.open(data);
			activator = (AbstractUIPlugin) create(mf.getMainAttributes().getValue("Bundle-Activator").trim());
		}
		activator.start(null);
		Workbench wb = new Workbench(Display.getDefault());
		wb.getShell().open();
		return wb;
	}

	/**
	 * Platform shares its package with the signed equinox.common jar, whose signers every class of the
	 * package must have: so it is defined beside Path, under that jar's signers, before its first use.
	 */
	private static void definePlatform() throws Exception {
		try (InputStream in = Main.class.getResourceAsStream("/org/eclipse/core/runtime/Platform.class")) {
			MethodHandles.privateLookupIn(Path.class, MethodHandles.lookup()).defineClass(in.readAllBytes());
		} catch (LinkageError e) {
			// defined already
		}
	}

	/** The extensions of plugin.xml at that point. */
	public static List<Element> extensions(String point) {
		List<Element> res = new ArrayList<Element>();
		for (Element e : children(plugin, "extension"))
			if (point.equals(e.getAttribute("point")))
				res.add(e);
		return res;
	}

	/** The elements with that tag in the extensions at that point. */
	public static List<Element> elements(String point, String tag) {
		List<Element> res = new ArrayList<Element>();
		for (Element e : extensions(point))
			res.addAll(children(e, tag));
		return res;
	}

	/** The child elements with that tag. */
	public static List<Element> children(Element parent, String tag) {
		List<Element> res = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element) n).getTagName().equals(tag))
				res.add((Element) n);
		return res;
	}

	/** An instance of the named class, made with its no-argument constructor. */
	public static Object create(String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	/** The marker type declaration of that id, or null. */
	public static Element markerType(String id) {
		for (Element e : extensions("org.eclipse.core.resources.markers"))
			if (id.equals(bundleId + "." + e.getAttribute("id")))
				return e;
		return null;
	}

	/** Whether a marker type is the other or one of its declared subtypes. */
	public static boolean isSubtype(String type, String sup) {
		if (type.equals(sup))
			return true;
		Element e = markerType(type);
		if (e != null)
			for (Element s : children(e, "super"))
				if (isSubtype(s.getAttribute("type"), sup))
					return true;
		return false;
	}
}
