/*
 * Runs the AOADL transformation on each file of the current selection, writing output under a
 * DESIGN folder in that file's project. The workbench hands the selection to selectionChanged, and
 * run later reads it, derives four strings for each file and passes them to transformFile. A
 * single information dialog reports success after the loop. Any exception, including a failed
 * transformation, skips the remaining files and shows a single failure dialog instead.
 */
package ixlevik.actions;

import java.util.List;

import org.eclipse.core.internal.resources.File;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

import ixlevik.atl.ATLTransformationError;
import ixlevik.atl.ATLTransformations;

/**
 * Popup action that turns each selected workspace file into an AOADL model under the project's
 * ARCH folder.
 */
public class TransformtoAOADL implements IObjectActionDelegate {

	/**
	 * Null until the workbench first calls selectionChanged.
	 */
	private ISelection selection = null;

	public TransformtoAOADL() {
		super();
	}
	
	private ISelection getSelection(){
		return selection;
	}

	public void run(IAction action) {
		
		IStructuredSelection structuredSelection = null;
		List<?> sourceProjectList = null;    
		File selectedFile = null;
		
		String source = null;
		String target = null;
		String prjName = null;
		String strFileName = null;
		try{
			ISelection selection = getSelection();
			// An empty selection skips the loop but still shows the success dialog.
			if (((IStructuredSelection) selection).size() > 0){
			    structuredSelection = ((IStructuredSelection) selection);
			    sourceProjectList = structuredSelection.toList();

			    for (int i = 0; i < sourceProjectList.size(); i++){
			        // An element that is not a workspace file throws on this cast and ends in the
			        // failure dialog.
			        selectedFile = (File) sourceProjectList.get(i);
					// Absolute source path is the file's location in the file system, also for a
					// project stored outside the workspace directory.
					source = selectedFile.getLocation().toPortableString();
					// For example, a project located at /ws/P gives the target /ws/P/DESIGN.
					target = selectedFile.getProject().getLocation().toPortableString()+"/DESIGN";
					prjName = selectedFile.getProject().getFullPath().toPortableString();
					strFileName = selectedFile.getFullPath().toString();
					// Keeps only the last path segment, so /P/models/a.xmi gives a.xmi.
					strFileName =  strFileName.substring(strFileName.lastIndexOf("/")+1, strFileName.length());
					transformFile(source, target, prjName, strFileName);
			    }

			}
			MessageDialog.openInformation(
					null,
					"IxleVik",
					"Pattern Create successfuly.");
		}catch(Exception ee){
			MessageDialog.openInformation(
					null,
					"IxleVik",
					"There was a exception at transformation to AOADL.");
		}
	}

	private String transformFile(String source, String target, String prjName, String strFileName){
		ATLTransformations atl = ATLTransformations.getATLTransformations();
		// A failed transformation ends the run like any other exception.
		if(atl.transformPatterntoAOADL(source, target, prjName, strFileName) != ATLTransformationError.NO_ERROR)
			throw new IllegalStateException(strFileName);
		return target;
	}
	
	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

}
