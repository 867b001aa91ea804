package net.priretra.aspect.ui;

import net.priretra.aspect.ui.callbacks.AltlSaveListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.editors.text.TextEditor;

/** The editor of aspect (.altl) files: tells the save listeners after each save. */
public class AltlEditor extends TextEditor {
	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);
		AltlSaveListener.fireSave(getEditorInput());
	}
}
