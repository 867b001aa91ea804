/*
 * Gives the shared example wizard the Printer folder and file names to copy into the chosen
 * container.
 */
package net.priretra.wizards;

public class PrinterCreationWizard extends AbstractExampleCreationWizard {
	protected String getWizardName(){
		return "AspectLTL Printer";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/Printer/";
	}

	protected String getBaseFileName(){
    	return "PrinterBase.bltl";
	}

	/**
	 * If a file already exists there, its contents are replaced instead.
	 */
	protected String[] getAspectsFileName(){
    	return new String[]{"PrinterCancelJob.altl", "PrinterGuarantees.altl", 
    			"PrinterInkManagement.altl" , "PrinterPause.altl"};
	}
}
