/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.console;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class MessageConsoleStream extends OutputStream {
	/** Standard output as the process started with it, whatever System.out is later set to. */
	private static final PrintStream STDOUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
	private final MessageConsole console;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	MessageConsoleStream(MessageConsole console) {
		this.console = console;
	}

	public synchronized void write(int b) {
		pending.write(b);
		if (b == '\n')
			flush();
	}

	public synchronized void flush() {
		if (pending.size() == 0)
			return;
		String s = pending.toString();
		pending.reset();
		console.append(s);
		STDOUT.print(s);
		STDOUT.flush();
	}

	public void print(String s) {
		try {
			write(String.valueOf(s).getBytes());
		} catch (java.io.IOException e) {
		}
	}

	public void println(String s) {
		print(s + System.getProperty("line.separator"));
	}

	public void println() {
		println("");
	}
}
