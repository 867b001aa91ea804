package priretra.junit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Redirects System.out and System.err to temp files for every test instance built.
 */
public class AspLTLTestCase extends TestCase {
	protected File fout;
	protected PrintStream out;
	protected File ferr;
	protected PrintStream err;

	public AspLTLTestCase(String testname) {
		super(testname);
		// create files for standrad output and standrad errors
		try {
			fout = File.createTempFile("_tmp_", ".out");
			out = new PrintStream(fout);
		} catch (IOException e) {
			e.printStackTrace();
			out = System.out;
		}

		try {
			ferr = File.createTempFile("_tmp_", ".err");
			err = new PrintStream(ferr);
		} catch (IOException e) {
			e.printStackTrace();
			err = System.err;
		}

		// The redirect is global and never restored. If creating a temp file failed, the original
		// stream is set back.
		System.setOut(out);
		System.setErr(err);
	}

	/**
	 * @return the path for files associated with the standard output and
	 *         standard error.
	 */
	public String getLoggingInfo() {
		String msg = "Standrad output is at : ";
		msg += fout.getAbsolutePath() + "\n";
		msg += "Standrad error is at  : ";
		msg += ferr.getAbsolutePath();
		return msg;
	}
}
