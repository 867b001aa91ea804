/*
 * Gives the shared example wizard the Synchronized Mutex folder and file names, which it copies
 * and then opens in editors.
 */
package net.priretra.wizards;

public class SyncMutexCreationWizard extends AbstractExampleCreationWizard {
	protected String getWizardName(){
		return "AspectLTL Synchronized Mutex";
	}

	protected String getExamplesFolder(){
    	return "resources/examples/SyncMutex/";
	}

	protected String getBaseFileName(){
    	return "SyncMutexBase.bltl";
	}

	protected String[] getAspectsFileName(){
    	// Six aspects give 2 + 6 = 8 progress units, and each copied file adds one.
    	return new String[]{"SyncMutexClient3Aspect.altl", "SyncMutexClient4Aspect.altl", 
    			"SyncMutexFairnessAspect.altl" , "SyncMutexLivenessAspect.altl", "SyncMutexPriorityAspect.altl", 
    			"SyncMutexSecurityAspect.altl"};
	}
}
