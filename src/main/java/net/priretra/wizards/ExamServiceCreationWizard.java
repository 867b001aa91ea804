/*
 * Gives the shared example wizard the Exam Service folder and file names, which it copies and then
 * opens in editors.
 */
package net.priretra.wizards;

public class ExamServiceCreationWizard extends AbstractExampleCreationWizard{
	protected String getWizardName(){
		return "AspectLTL Exam Service";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/ExamService/";
	}

	protected String getBaseFileName(){
    	return "ExamServiceBase.bltl";
	}

	protected String[] getAspectsFileName(){
    	// Seven aspects give 2 + 7 = 9 progress units, and the aspects open before the base file.
    	return new String[]{"ExamServiceAllowQuitting.altl", "ExamServiceAvailability.altl", 
    			"ExamServiceAvailabilityBug.altl" , "ExamServiceCounter.altl", "ExamServiceProtection.altl", 
    			"ExamServiceLogfail.altl", "ExamServiceTuition.altl"};
	}
}
