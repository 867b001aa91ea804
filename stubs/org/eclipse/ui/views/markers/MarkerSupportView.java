/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.views.markers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.launcher.Main;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.ide.IDE;
import org.w3c.dom.Element;

/**
 * A table of the markers of the types its content generator names (and their subtypes): description,
 * resource, line, type. It follows changes; a double-click opens the file at the marker.
 */
public class MarkerSupportView extends org.eclipse.ui.part.ViewPart {
	private final String generatorId;
	private TableViewer viewer;
	private final Runnable listener = () -> {
		if (!viewer.getControl().isDisposed())
			viewer.refresh();
	};

	public MarkerSupportView(String contentGeneratorId) {
		generatorId = contentGeneratorId;
	}

	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.FULL_SELECTION | SWT.BORDER);
		viewer.getTable().setHeaderVisible(true);
		// The columns are fixed here. Eclipse takes a view's columns from the markerFieldReference
		// entries of its content generator.
		String[] heads = { "Description", "Resource", "Line", "Type" };
		int[] widths = { 280, 150, 60, 130 };
		for (int i = 0; i < heads.length; i++) {
			TableColumn c = new TableColumn(viewer.getTable(), SWT.LEFT);
			c.setText(heads[i]);
			c.setWidth(widths[i]);
		}
		viewer.setContentProvider((IStructuredContentProvider) input -> markers().toArray());
		viewer.setLabelProvider(new Labels());
		viewer.setInput(generatorId);
		viewer.addDoubleClickListener(e -> {
			IMarker m = (IMarker) viewer.getStructuredSelection().getFirstElement();
			try {
				IEditorPart ed = IDE.openEditor(getSite().getPage(), (IFile) m.getResource(), true);
				// Only a TextEditor is moved to the marker here. Eclipse's IDE.gotoMarker also
				// serves any editor that adapts to IGotoMarker.
				if (ed instanceof TextEditor)
					((TextEditor) ed).gotoMarker(m);
			} catch (Exception x) {
				x.printStackTrace();
			}
		});
		Workspace.get().addListener(listener);
	}

	/** The markers shown: those of the generator's types. */
	private List<IMarker> markers() {
		List<IMarker> res = new ArrayList<IMarker>();
		for (Element g : Main.elements("org.eclipse.ui.ide.markerSupport", "markerContentGenerator"))
			if (generatorId.equals(g.getAttribute("id")))
				for (IMarker m : Workspace.get().getMarkers())
					for (Element t : Main.children(g, "markerTypeReference"))
						if (Main.isSubtype(m.getType(), t.getAttribute("id")) && !res.contains(m))
							res.add(m);
		return res;
	}

	private static class Labels extends LabelProvider implements ITableLabelProvider {
		public String getColumnText(Object e, int column) {
			IMarker m = (IMarker) e;
			Element type = Main.markerType(m.getType());
			return switch (column) {
			case 0 -> String.valueOf(m.getAttribute(IMarker.MESSAGE));
			case 1 -> m.getResource().getName();
			case 2 -> m.getAttribute(IMarker.LINE_NUMBER) == null ? "" : "line " + m.getAttribute(IMarker.LINE_NUMBER);
			default -> type == null ? m.getType() : type.getAttribute("name");
			};
		}

		public Image getColumnImage(Object e, int column) {
			return null;
		}
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void dispose() {
		Workspace.get().removeListener(listener);
	}
}
