/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.dialogs;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Asks for a file path in the workspace, such as /project/CodeGen.java. */
public class SaveAsDialog extends Dialog {
	private String title = "Save As";
	private IFile original;
	private IPath result;
	private Text field;

	public SaveAsDialog(Shell parentShell) {
		super(parentShell);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The file proposed when the dialog opens. */
	public void setOriginalFile(IFile file) {
		original = file;
	}

	/** The chosen workspace path, or null when cancelled. */
	public IPath getResult() {
		return result;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);
		new Label(c, SWT.NONE).setText("File path in the workspace:");
		field = new Text(c, SWT.BORDER);
		field.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (original != null)
			field.setText(original.getFullPath().toString());
		return c;
	}

	protected void okPressed() {
		result = new Path(field.getText().trim()).makeAbsolute();
		super.okPressed();
	}
}
