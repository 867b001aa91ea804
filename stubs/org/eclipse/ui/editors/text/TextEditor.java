/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.editors.text;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.launcher.Main;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.internal.PartSite;

/**
 * A text editor over a workspace file: the lines with markers have a coloured background (red for
 * problems).
 */
public class TextEditor implements IEditorPart {
	private static final Color PROBLEM = new Color(255, 210, 210), OTHER = new Color(255, 250, 200);
	private IEditorSite site;
	private IFileEditorInput input;
	private StyledText text;
	private boolean dirty;
	private final Runnable markerListener = this::showMarkers;

	public void init(IEditorSite site, IEditorInput input) {
		this.site = site;
		// The cast makes any input that is not a file editor input throw ClassCastException,
		// whereas Eclipse's TextEditor also opens other inputs through its document provider.
		this.input = (IFileEditorInput) input;
	}

	public IWorkbenchPartSite getSite() {
		return site;
	}

	public IEditorInput getEditorInput() {
		return input;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void createPartControl(Composite parent) {
		text = new StyledText(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		text.setFont(JFaceResources.getTextFont());
		// Only the store's default width is read, so a width set later is ignored, unlike Eclipse,
		// which follows the current preference.
		text.setTabs(EditorsUI.getPreferenceStore().getDefaultInt("tabWidth"));
		try (InputStream in = input.getFile().getContents()) {
			text.setText(new String(in.readAllBytes()));
		} catch (Exception e) {
			text.setText(e.toString());
		}
		text.addModifyListener(e -> setDirty(true));
		Workspace.get().addListener(markerListener);
		showMarkers();
	}

	/** Writes the text to the file. */
	public void doSave(IProgressMonitor monitor) {
		try {
			input.getFile().setContents(new ByteArrayInputStream(text.getText().getBytes()), true, true, monitor);
			setDirty(false);
		} catch (CoreException e) {
			MessageDialog.openError(text.getShell(), "Save", e.getMessage());
		}
	}

	private void setDirty(boolean d) {
		dirty = d;
		((PartSite) site).getPane().setTitle((d ? "*" : "") + input.getName());
	}

	private void showMarkers() {
		if (text.isDisposed())
			return;
		text.setLineBackground(0, text.getLineCount(), null);
		for (IMarker m : Workspace.get().getMarkers())
			if (m.getResource().equals(input.getFile()) && m.getAttribute(IMarker.LINE_NUMBER) instanceof Integer l
					&& l >= 1 && l <= text.getLineCount())
				text.setLineBackground(l - 1, 1,
						Main.isSubtype(m.getType(), "org.eclipse.core.resources.problemmarker") ? PROBLEM : OTHER);
	}

	/** Selects the marker's range, else its line. */
	public void gotoMarker(IMarker m) {
		Object line = m.getAttribute(IMarker.LINE_NUMBER), start = m.getAttribute(IMarker.CHAR_START),
				end = m.getAttribute(IMarker.CHAR_END);
		if (start instanceof Integer && end instanceof Integer && (Integer) end <= text.getCharCount())
			text.setSelection((Integer) start, (Integer) end);
		else if (line instanceof Integer && (Integer) line <= text.getLineCount())
			text.setSelection(text.getOffsetAtLine((Integer) line - 1));
		text.showSelection();
		text.setFocus();
	}

	public void setFocus() {
		text.setFocus();
	}

	public void dispose() {
		Workspace.get().removeListener(markerListener);
	}
}
