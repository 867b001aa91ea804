package net.priretra.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * A dialog with a checkbox tree of the workspace: its result is the checked files. A message above the
 * tree says what to check; the message area below it tells what is wrong.
 */
public class ResourceSelectionDialog extends Dialog {
	private final Object root;
	private final String message;
	private String title = "";
	private Object[] initial = new Object[0];
	private Object[] result;
	private CheckboxTreeViewer viewer;
	private Label messageArea;

	public ResourceSelectionDialog(Shell parentShell, Object rootElement, String message) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		root = rootElement;
		this.message = message;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The files checked when the dialog opens. */
	public void setInitialSelections(Object[] elements) {
		initial = elements;
	}

	/** The checked files, or null before any was taken. */
	public Object[] getResult() {
		return result;
	}

	/** Takes the checked files as the result. */
	protected void setResults() {
		List<Object> res = new ArrayList<Object>();
		for (Object o : viewer.getCheckedElements())
			if (o instanceof IFile)
				res.add(o);
		result = res.toArray();
	}

	public void addCheckStateListener(ICheckStateListener listener) {
		viewer.addCheckStateListener(listener);
	}

	protected Button getOkButton() {
		return getButton(IDialogConstants.OK_ID);
	}

	/** The label below the tree. */
	protected Label getDialogMessageArea() {
		return messageArea;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);
		new Label(c, SWT.NONE).setText(message);
		viewer = new CheckboxTreeViewer(c, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 420;
		gd.heightHint = 320;
		viewer.getControl().setLayoutData(gd);
		viewer.setContentProvider(new WorkbenchContentProvider());
		viewer.setLabelProvider(LabelProvider.createTextProvider(e -> ((IResource) e).getName()));
		viewer.setInput(root);
		messageArea = new Label(c, SWT.NONE);
		messageArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return c;
	}

	/** Creates the dialog, then initializes it. */
	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);
		initializeDialog();
		return c;
	}

	/** Checks and shows the initial selections; runs once the dialog and its buttons exist. */
	protected void initializeDialog() {
		for (Object o : initial) {
			viewer.reveal(o);
			viewer.setChecked(o, true);
		}
	}

	protected void okPressed() {
		setResults();
		super.okPressed();
	}
}
