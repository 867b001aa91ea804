/*
 * Gives the shared example wizard the Hello World folder and file names to copy and open.
 */
package net.priretra.wizards;

public class HelloWorldCreationWizard extends AbstractExampleCreationWizard {
	protected String getWizardName(){
		return "AspectLTL Hello World";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/HelloWorld/";
	}

	protected String getBaseFileName(){
    	return "HelloWorldBase.bltl";
	}

	protected String[] getAspectsFileName(){
    	// Two aspects give 2 + 2 = 4 progress units.
    	return new String[]{"HelloWorldBeforePrintAspect.altl", "HelloWorldReachExitAspect.altl"};
	}
}
