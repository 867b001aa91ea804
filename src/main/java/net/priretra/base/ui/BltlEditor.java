package net.priretra.base.ui;

import net.priretra.base.ui.callbacks.BltlSaveListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.editors.text.TextEditor;

/** The editor of base (.bltl) files: tells the save listeners after each save. */
public class BltlEditor extends TextEditor {
	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);
		BltlSaveListener.fireSave(getEditorInput());
	}
}
