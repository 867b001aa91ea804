/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.launcher.Main;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.internal.console.ConsoleView;
import org.eclipse.ui.part.FileEditorInput;
import org.w3c.dom.Element;

/** The page: the editor area above, the Console and the declared views below it. */
public class WorkbenchPage implements IWorkbenchPage {
	/** Id of the Console view. */
	public static final String CONSOLE = "org.eclipse.ui.console.ConsoleView";
	final EditorSashContainer editorArea;
	private final PartStack consoleStack, viewStack;
	private final Map<String, PartPane> views = new HashMap<String, PartPane>();
	private final List<PartPane> editors = new ArrayList<PartPane>();
	private IWorkbenchPart activePart;
	private PartPane activeEditor;

	WorkbenchPage(Composite parent) {
		SashForm s = new SashForm(parent, SWT.VERTICAL);
		editorArea = new EditorSashContainer(s, this);
		SashForm bottom = new SashForm(s, SWT.HORIZONTAL);
		consoleStack = new PartStack(bottom, this);
		viewStack = new PartStack(bottom, this);
		bottom.setWeights(2, 3);
		s.setWeights(3, 2);
	}

	/** The Console and the declared views: id to name. */
	static Map<String, String> viewNames() {
		Map<String, String> res = new LinkedHashMap<String, String>();
		res.put(CONSOLE, "Console");
		for (Element e : Main.elements("org.eclipse.ui.views", "view"))
			res.put(e.getAttribute("id"), e.getAttribute("name"));
		return res;
	}

	/** Opens the view, or brings it to the front, and activates it. */
	public IViewPart showView(String id) throws PartInitException {
		PartPane p = views.get(id);
		if (p == null) {
			IViewPart part = null;
			try {
				if (id.equals(CONSOLE))
					part = new ConsoleView();
				for (Element e : Main.elements("org.eclipse.ui.views", "view"))
					if (id.equals(e.getAttribute("id")))
						part = (IViewPart) Main.create(e.getAttribute("class"));
			} catch (Exception e) {
				throw new PartInitException(id + ": " + e);
			}
			if (part == null)
				throw new PartInitException("No view " + id);
			// The place is fixed: the Console goes to the left stack below the editors and every
			// other view to the right one. No perspective layout is consulted, as it is in
			// Eclipse.
			p = new PartPane(part, viewNames().get(id), id.equals(CONSOLE) ? consoleStack : viewStack);
			part.init(new PartSite(p, this));
			create(p);
			views.put(id, p);
		}
		((PartStack) p.container).select(p);
		activate(p.part);
		return (IViewPart) p.part;
	}

	private void create(PartPane p) {
		p.part.createPartControl(p.content);
		if (p.tools != null)
			p.tools.update(true);
		p.control.layout(true, true);
	}

	/** Opens the file in the editor declared for its extension (else a text editor), or finds it open. */
	public IEditorPart openEditor(IFile file, boolean activate) throws PartInitException {
		FileEditorInput input = new FileEditorInput(file);
		PartPane p = null;
		for (PartPane e : editors)
			if (((IEditorPart) e.part).getEditorInput().equals(input))
				p = e;
		if (p == null) {
			String cls = TextEditor.class.getName();
			for (Element e : Main.elements("org.eclipse.ui.editors", "editor"))
				if (Arrays.asList(e.getAttribute("extensions").split("\\s*,\\s*")).contains(file.getFileExtension()))
					cls = e.getAttribute("class");
			IEditorPart ed;
			try {
				ed = (IEditorPart) Main.create(cls);
			} catch (Exception e) {
				throw new PartInitException(cls + ": " + e);
			}
			PartStack st = activeEditor != null ? (PartStack) activeEditor.container : (PartStack) editorArea.children.get(0);
			p = new PartPane(ed, file.getName(), st);
			ed.init(new PartSite(p, this), input);
			create(p);
			editors.add(p);
			if (st.folder.getSelection() == null)
				st.select(p);
		}
		if (activate) {
			((PartStack) p.container).select(p);
			activate(p.part);
		}
		return (IEditorPart) p.part;
	}

	/** Makes the part the active one (and the active editor if it is one). */
	public void activate(IWorkbenchPart part) {
		// This only records the part. Eclipse's activate also brings the part to the front and
		// gives it focus.
		activePart = part;
		if (part instanceof IEditorPart)
			activeEditor = ((PartSite) part.getSite()).getPane();
	}

	public IWorkbenchPart getActivePart() {
		return activePart;
	}

	public IEditorPart getActiveEditor() {
		return activeEditor == null ? null : (IEditorPart) activeEditor.part;
	}

	public boolean closeAllEditors(boolean save) {
		for (PartPane p : new ArrayList<PartPane>(editors))
			if (!close(p, save))
				return false;
		return true;
	}

	/** Closes a pane, first asking whether to save a modified editor. */
	boolean close(PartPane p, boolean save) {
		if (save && p.part instanceof IEditorPart && ((IEditorPart) p.part).isDirty()
				&& MessageDialog.openQuestion(p.control.getShell(), "Save Resource",
						"'" + p.getTitle().substring(1) + "' has been modified. Save changes?"))
			((IEditorPart) p.part).doSave(null);
		p.part.dispose();
		p.item.dispose();
		p.control.dispose();
		editors.remove(p);
		views.values().remove(p);
		if (activePart == p.part)
			activePart = null;
		if (activeEditor == p)
			activeEditor = editors.isEmpty() ? null : editors.get(editors.size() - 1);
		editorArea.clean();
		// This stub always reports success: the Yes/No question above offers no Cancel, so
		// closeAllEditors never stops early. Eclipse lets the user cancel the close.
		return true;
	}
}
