/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal.console;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.part.ViewPart;

/** The Console view: the text of the console it displays, kept up to date. */
public class ConsoleView extends ViewPart implements IConsoleView {
	private StyledText text;
	private MessageConsole console;
	private boolean pending;

	public void createPartControl(Composite parent) {
		text = new StyledText(parent, SWT.READ_ONLY | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		text.setFont(JFaceResources.getTextFont());
	}

	public void setFocus() {
		text.setFocus();
	}

	public void display(IConsole c) {
		console = (MessageConsole) c;
		console.setListener(this::changed);
		show();
	}

	/** Shows the new text once, on the display thread, after the current changes. */
	private synchronized void changed() {
		if (!pending) {
			pending = true;
			Display.getDefault().asyncExec(this::show);
		}
	}

	private void show() {
		synchronized (this) {
			pending = false;
		}
		if (!text.isDisposed()) {
			text.setText(console.getText());
			text.setTopIndex(text.getLineCount() - 1);
		}
	}
}
