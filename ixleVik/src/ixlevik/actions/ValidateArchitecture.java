/*
 * Checks an AOADL architecture model, open in either a diagram editor or a tree editor, and
 * reports the problems it finds to the error-listing views. run finds the document root from the
 * active editor. validateArchitecture then walks the interface, component, connector and
 * architecture repositories in that order, and each validate method appends readable messages to
 * one shared list that two of the fit helpers also write to. Component ports and connector roles
 * are matched against their classifier instances by comparing interface-role names with
 * role-classifier names. Attachments must take one of three shapes before their fit against the
 * classifier connector's attachments is tested.
 */
package ixlevik.actions;

import aoadl.Architecture;
import aoadl.Attachment;
import aoadl.BoundedRole;
import aoadl.Component;
import aoadl.ComponentInstance;
import aoadl.Connector;
import aoadl.ConnectorInstance;
import aoadl.Interface;
import aoadl.InterfaceCompositeComponent;
import aoadl.ProvidedBoundedRole;
import aoadl.ProvidedInterface;
import aoadl.impl.DocumentRootImpl;
import aoadl.presentation.AoadlEditor;

import java.util.ArrayList;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.gmf.runtime.diagram.ui.resources.editor.parts.DiagramDocumentEditor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

import ixlevik.views.AOADLwithCMErrorsListing;

/**
 * It validates the architecture model. It shows the inconsistences in ordinary AOADL
 * architecture in the errors listing view.
 * 
 */

public class ValidateArchitecture implements IObjectActionDelegate {

	private ISelection selection = null;
	/**
	 * Messages from one run, in the order the checks add them. run clears it, the validate methods
	 * and both classifier-fit helpers append to it, and run then copies it into the error views,
	 * so its size also decides whether the success dialog appears.
	 */
	private ArrayList<String> listErros = new ArrayList<String>();

	private ISelection getSelection() {
		return selection;
	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	@Override
	public void run(IAction action) {
		try {
			// The list is a field that outlives runs, so it must be emptied or the previous run's
			// messages would be shown again.
			listErros.clear();
			IWorkbenchPage page = 
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

			// The cast on the next statement throws ClassCastException when the active part is a
			// view rather than an editor, and the catch below then shows the exception dialog.
			DocumentRootImpl rootTree = null;
			//Validation of code is selected in editor
			IEditorReference eRef = (IEditorReference) page.getActivePartReference();
			if (eRef.getPart(false) instanceof DiagramDocumentEditor) {
				DiagramDocumentEditor aoadlEditor = (DiagramDocumentEditor) eRef.getPart(false);
				// The diagram's semantic element is used as the document root; the cast assumes
				// the diagram was built on a DocumentRootImpl.
				rootTree = (DocumentRootImpl) aoadlEditor.getDiagram().getElement();
				validateArchitecture(rootTree);
			}
			else {
				if(eRef.getPart(false) instanceof AoadlEditor) {
					AoadlEditor aoadlEditor = (AoadlEditor) eRef.getPart(false);
					//Walk up from the element selected in tree view to the document root
					CDOObject cdo = null;
					// Starts from the selected tree element itself and climbs until the document root
					// is found. If no DocumentRootImpl ancestor exists, the loop ends in an exception.
					if (( (TreeSelection)aoadlEditor.getSelection()).getFirstElement() instanceof CDOObject) {
						cdo = (CDOObject) ( (TreeSelection)aoadlEditor.getSelection()).getFirstElement();
						while (!(cdo instanceof DocumentRootImpl)){
							cdo = (CDOObject) cdo.eContainer();
						}
						rootTree = (DocumentRootImpl)cdo;
					}
					else {
						// A first element that is not a CDOObject is taken to be the resource
						// itself, and its first top-level object is used as the root; an empty
						// resource makes get(0) throw, which ends in the exception dialog.
						XMIResourceImpl xmi = (XMIResourceImpl)( (TreeSelection)aoadlEditor.getSelection() ).getFirstElement();
						rootTree = (DocumentRootImpl) xmi.getContents().get(0);
					}
					validateArchitecture(rootTree);
				}
			}

			IViewReference[] viewReferences = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage().getViewReferences();

			// Only error views already open in the active page get the results, restored if they
			// are not shown yet; no view is opened here. Each matching view is cleared first and then refilled, in the order the errors
			// were found.
			for(int i = 0; i < viewReferences.length; i++){
				if(AOADLwithCMErrorsListing.ID.equals(viewReferences[i].getId())){
					((AOADLwithCMErrorsListing) viewReferences[i].getPart(true)).clearErrors();
					for (String str : listErros){
						((AOADLwithCMErrorsListing) viewReferences[i].getPart(true)).addError(str);
					}
				}
			}
			// An empty list means no check added a message, which also holds for a model flagged
			// by isCM, since no checks run for it.
			if(listErros.size() == 0){
				MessageDialog.openInformation(null,"IxleVik","There isn't inconsistences in Architecture.");

			}
		} catch (Exception e) {
			// Any failure lands here, including a bad cast or the container walk running out; when
			// it happens before the view loop, the collected messages are never shown.
			MessageDialog.openInformation(null,"IxleVik","There was a exception at validation of architecture.");	
		}	
	}

	private void validateArchitecture(DocumentRootImpl rootTree) {	
		// Only models not flagged by isCM are checked. A NullPointerException from any check ends
		// the walk silently: messages added before it stay, and later repositories are skipped, so
		// the order of the four blocks affects what gets reported.
		if (!rootTree.isCM()) {

			try {
				if( rootTree.getInterfaceRepository() != null )
					validateInterfaces(rootTree.getInterfaceRepository().getInterfaces());

				if( rootTree.getComponentRepository() != null )
					validateComponents(rootTree.getComponentRepository().getComponents());

				if( rootTree.getConnectorRepository() != null )
					validateConnectors(rootTree.getConnectorRepository().getConnectors());

				if( rootTree.getArchitectureRepository() != null )
					validateArchitectures(rootTree.getArchitectureRepository().getArchitectures());
				
			}
			catch( NullPointerException e ) { }
		}
	}

	/**
	 * Interfaces and connectors need a non-null classifier, while a component needs at least one
	 * entry in its classifier list; an object of any other type counts as unclassified.
	 */
	private boolean checkClassifier(CDOObject obj){
		if (obj instanceof Interface ){
			if (((Interface)obj).getClassifier() != null)
				return true;
			else
				return false;
		}			
		else if (obj instanceof Component ){
			if (((Component)obj).getClassifier().size() > 0)
				return true;
			else
				return false;
		}
		else if (obj instanceof Connector)	{
			if (((Connector)obj).getClassifier() != null)
				return true;
			else
				return false;
		}
		else 
			return false;
	}

	/**
	 * A name passes when it is neither null nor empty, so a name made only of spaces passes. Ports
	 * are judged by getPortName, and an object of an unlisted type always fails.
	 */
	private boolean checkName(CDOObject obj){
		if (obj instanceof Interface ){
			if ( ((Interface)obj).getName() == null)
				return false;
			else 
				if ( ((Interface)obj).getName().equals(""))
					return false;
				else
					return true;
		} 
		else if (obj instanceof Component ){
			if ( ((Component)obj).getName() == null)
				return false;
			else 
				if ( ((Component)obj).getName().equals(""))
					return false;
				else
					return true;
		}	
		else if (obj instanceof Connector) {
			if ( ((Connector)obj).getName() == null)
				return false;
			else 
				if ( ((Connector)obj).getName().equals(""))
					return false;
				else
					return true;
		}
		else if (obj instanceof Architecture)	{
			if ( ((Architecture)obj).getName() == null)
				return false;
			else 
				if ( ((Architecture)obj).getName().equals(""))
					return false;
				else
					return true;
		}
		else if (obj instanceof InterfaceCompositeComponent ) {
			if ( ((InterfaceCompositeComponent)obj).getPortName() == null)
				return false;
			else 
				if ( ((InterfaceCompositeComponent)obj).getPortName().equals(""))
					return false;
				else
					return true;
		}
		else if (obj instanceof ComponentInstance )	{
			if ( ((ComponentInstance)obj).getName() == null)
				return false;
			else 
				if ( ((ComponentInstance)obj).getName().equals(""))
					return false;
				else
					return true;
		}
		else if (obj instanceof BoundedRole)	{
			if ( ((BoundedRole)obj).getName() == null)
				return false;
			else 
				if ( ((BoundedRole)obj).getName().equals(""))
					return false;
				else
					return true;
		}
		else if (obj instanceof ConnectorInstance ) {
			if ( ((ConnectorInstance)obj).getName() == null)
				return false;
			else 
				if ( ((ConnectorInstance)obj).getName().equals(""))
					return false;
				else
					return true;
		}		
		else
			return false;	
	}

	private boolean checkInterfaceRole(InterfaceCompositeComponent inter){
		if (inter.getInterfaceRole() != null)
			return true;
		else
			return false;
	}

	private boolean checkRole(BoundedRole role){
		if (role.getInterfaceRole() != null)
			return true;
		else
			return false;
	}

	private boolean checkComponent(ComponentInstance comp){
		if (comp.getComponent() != null)
			return true;
		else
			return false;
	}

	private boolean checkConnector(ConnectorInstance cnn){
		if (cnn.getConnector() != null)
			return true;
		else
			return false;
	}

	/**
	 * For attachment ends, only the presence of the instance is tested, not what it refers to.
	 */
	private boolean checkAttachmentComponent(ComponentInstance comp){
		if (comp != null)
			return true;
		else
			return false;
	}	

	private boolean checkAttachmentConnector(ConnectorInstance cnn){
		if (cnn != null)
			return true;
		else
			return false;
	}	

	/**
	 * The two checks are independent, so one interface can yield two messages; a null name is
	 * concatenated as the text "null".
	 */
	private void validateInterfaces( EList<Interface> inters ){
		for (Interface i : inters){
			if (!checkClassifier(i)){
				listErros.add("It's supposed to set a Classifier to " + i.getName() + " Interface.");
			}
			if (!checkName(i)) {
				listErros.add("It's supposed to set a Name to " + i.getName() + " Interface.");
			}	
		}
	}

	private void validateComponents(EList<Component> comps){

		for (Component c : comps) {

			if (!checkClassifier(c)){
				listErros.add("It's supposed to set a Classifier to " + c.getName() + " Component.");
			}

			if (!checkName(c)) {
				listErros.add("It's supposed to set a Name to " + c.getName() + " Component.");
			}

			// Each port gets three checks, and the third can also add its own, more specific
			// message inside the helper.
			for (InterfaceCompositeComponent i : c.getInterface()){

				if (!checkName(i)){
					listErros.add("It's supposed to set a Name to " + i.getPortName() +
							((i instanceof ProvidedInterface) ? " Provided Insterface" : " Required Interface") + 
							" in " + c.getName() + " Component.");
				}

				if (!checkInterfaceRole(i)) {
					listErros.add("It's supposed to set the Interface Role to " + i.getPortName() + " Interface" +
							" in " + c.getName() + " Component.");
				}

				// When the helper stops early because there is no classifier, no role or no role
				// classifier, it has already added a specific message and returns true. This
				// generic message therefore appears only when the full search finds nothing.
				if (!checkComponentClassifierNInterface(c.getClassifier(), i)){
					listErros.add(i.getPortName() +
							((i instanceof ProvidedInterface) ? " Provided Insterface" : " Required Interface") +
							" couldn't be fit to any pattern " +
							" in " + c.getName() + " Component.");
				}
			}
		}	
	}

	/**
	 * Gathers the ports of the components named by the component's classifier instances and
	 * accepts i when one of them has an interface role whose name equals the name of the
	 * classifier of i's own interface role.
	 */
	private boolean checkComponentClassifierNInterface(EList<ComponentInstance> listClass, InterfaceCompositeComponent i){
		if (listClass.size() == 0){
			listErros.add(i.getPortName() +
					((i instanceof ProvidedInterface) ? " Provided Insterface" : " Required Interface") + 
					" couldn't be fit to any pattern.");
			return true;
		}
		if (i.getInterfaceRole() == null){
			listErros.add("Set a interface role for "  +  i.getPortName() + 
					((i instanceof ProvidedInterface) ? " Provided Insterface" : " Required Interface"));
			return true;
		}
		if (i.getInterfaceRole().getClassifier() == null){
			listErros.add("Set a classifier for " + i.getInterfaceRole().getName() + " Interface");
			return true;
		}

		// Classifier instances that name no component are skipped, so they add no ports.
		ArrayList<InterfaceCompositeComponent> listInters = new ArrayList<InterfaceCompositeComponent>();

		for (ComponentInstance comp : listClass){
			if (comp.getComponent() == null)
				continue;
			for (InterfaceCompositeComponent inter : comp.getComponent().getInterface()){
				listInters.add(inter);
			}
		}	
		// Example: if i's interface role has a classifier named Sender and some gathered port's
		// interface role is named Sender, i fits; the first match ends the search.
		for (InterfaceCompositeComponent inter : listInters){
			if (inter.getInterfaceRole() != null &&
					inter.getInterfaceRole().getName().equals(i.getInterfaceRole().getClassifier().getName())){
				return true;
			}
		}
		return false;
	}

	private void validateConnectors(EList<Connector> cnns){

		for (Connector c : cnns) {

			if (!checkClassifier(c)){
				listErros.add("It's supposed to set a Classifier to " + c.getName() + " Connector.");
			}

			if (!checkName(c)) {
				listErros.add("It's supposed to set a Name to " + c.getName() + " Connector.");
			}

			for (BoundedRole r : c.getRole()){

				if (!checkName(r)){
					listErros.add("It's supposed to set a Name to " + r.getName() +
							((r instanceof ProvidedBoundedRole) ? " Provided Role" : " Required Role") + 
							" in " + c.getName() + " Connector.");
				}

				if (!checkRole(r)) {
					listErros.add("It's supposed to set a Role to " + r.getName() +
							((r instanceof ProvidedBoundedRole) ? " Provided Role" : " Required Role") + 
							" in " + c.getName() + " Connector.");
				}

				// Unlike the component helper, a missing classifier makes the connector helper
				// return false after adding its message, so this line adds a second message for
				// the same role. A classifier with no connector also returns false, leaving only
				// this message.
				if (!checkConnectorClassifierNRole(c.getClassifier(), r)){
					listErros.add(r.getName() +
							((r instanceof ProvidedBoundedRole) ? " Provided Role" : " Required Role") + 
							" couldn't be fit to any pattern " +
							" in " + c.getName() + " Connector.");
				}

			}

		}	

	}

	/**
	 * Same search as for components, but over the single classifier instance: the roles of the
	 * connector it instantiates are compared, by interface-role name, with the name of the
	 * classifier of r's interface role.
	 */
	private boolean checkConnectorClassifierNRole(ConnectorInstance cnn, BoundedRole r){
		if (cnn == null){
			listErros.add(r.getName() +
					((r instanceof ProvidedBoundedRole) ? " Provided Role" : " Required Role") + 
					" couldn't be fit to any pattern.");
			return false;
		}
		if (r.getInterfaceRole() == null){
			listErros.add("Set a interface role for "  +  r.getName() + 
					((r instanceof ProvidedBoundedRole) ? " Provided Role" : " Required Role"));
			return true;
		}
		if (r.getInterfaceRole().getClassifier() == null){
			listErros.add("Set a classifier for " + r.getInterfaceRole().getName() + " Interface");
			return true;
		}

		ArrayList<BoundedRole> listRole = new ArrayList<BoundedRole>();

		if (cnn.getConnector() == null)
			return false;

		for (BoundedRole role : cnn.getConnector().getRole()) {
			listRole.add(role);
		}	
		// Example: r's interface role has a classifier named Link, and a classifier role whose
		// interface role is named Link makes r fit.
		for (BoundedRole role : listRole){
			if (role.getInterfaceRole() != null &&
					role.getInterfaceRole().getName().equals(r.getInterfaceRole().getClassifier().getName())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Each instance is checked for a non-empty name and a linked component, so one instance can
	 * produce both messages.
	 */
	private void validateComponentInstances(EList<ComponentInstance> compInsts){

		for (ComponentInstance c : compInsts){

			if (!checkName(c)) {
				listErros.add("It's supposed to set a Name to " + c.getName() + " Component Instance.");
			}
			if (!checkComponent(c)) {
				listErros.add("It's supposed to set a Component to " + c.getName() + " Component Instance.");
			}

		}	
	}

	/**
	 * Each instance is checked for a non-empty name and a linked connector, so one instance can
	 * produce both messages.
	 */
	private void validateConnectorInstances(EList<ConnectorInstance> cnnInsts){

		for (ConnectorInstance c : cnnInsts){

			if (!checkName(c)) {
				listErros.add("It's supposed to set a Name to " + c.getName() + " Connector Instance.");
			}
			if (!checkConnector(c)) {
				listErros.add("It's supposed to set a Connector to " + c.getName() + " Connector Instance.");
			}

		}	
	}

	/**
	 * Checks each attachment's ends, its shape, and then its fit against the attachments of the
	 * connector's classifier.
	 */
	private void validateAttachments(EList<Attachment> atts){	

		for (Attachment a : atts) {
			if (!checkAttachmentComponent(a.getComponent())) {
				listErros.add("It's supposed to set a Component to Attachment.");
			}
			if (!checkAttachmentConnector(a.getConnector())) {
				listErros.add("It's supposed to set a Connector to Attachment.");
			}
			// Valid shapes: a provided interface and a provided role with nothing required and no
			// aspectual role; a required interface and a required role with nothing provided and
			// no aspectual role; or only an aspectual role. For example, a provided interface
			// without a provided role matches none of them.
			if (!( ((a.getProvidedInterface() != null && a.getProvidedRole() != null) &&
					(a.getRequiredInterface() == null && a.getRequiredRole() == null) &&
					(a.getAspectualRole() == null)) ||		

					((a.getProvidedInterface() == null && a.getProvidedRole() == null) &&
							(a.getRequiredInterface() != null && a.getRequiredRole() != null) &&
							(a.getAspectualRole() == null)) ||	

							((a.getProvidedInterface() == null && a.getProvidedRole() == null) &&
									(a.getRequiredInterface() == null && a.getRequiredRole() == null) &&
									(a.getAspectualRole() != null)))){
				listErros.add("There are inconsistences in some Attachments.");
				// Returning rather than continuing means the first malformed attachment ends the
				// check of all later attachments in this architecture, and only one such message
				// is added for them.
				return;
			}else{
				// The fit check runs only when both ends are set, with their connector, its
				// classifier and their component. It searches the attachments owned by the
				// connector's classifier instance for one whose component is among the
				// component's classifier instances.
				if ((a.getConnector() != null) &&
						(a.getComponent() != null) &&
						(a.getConnector().getConnector() != null) &&
						(a.getConnector().getConnector().getClassifier() != null) &&
						(a.getComponent().getComponent() != null)){

					// The classifier ConnectorInstance's own attachments act as the patterns, and
					// the component's classifier list holds the instances that a pattern
					// attachment's component must be among.
					ConnectorInstance cnnClass = a.getConnector().getConnector().getClassifier();
					EList<Attachment> attClass = cnnClass.getOwnerConnectorInstance();
					EList<ComponentInstance> compClass = a.getComponent().getComponent().getClassifier();

					boolean isfit = false;

					for (int i =0; i<attClass.size(); i++){
						Attachment aClass = attClass.get(i);
						// The provided side fits when, for both the interface and the role, the
						// name of the classifier of the attachment's interface role equals the
						// name of the pattern's interface role. The required side is tried only
						// when the provided side does not fit.
						if (compClass.contains(aClass.getComponent())){
							// Check provided
							if ((a.getProvidedInterface() != null && a.getProvidedInterface().getInterfaceRole() != null) &&
									(a.getProvidedInterface().getInterfaceRole().getClassifier() != null) &&

									(aClass.getProvidedInterface() != null && aClass.getProvidedInterface().getInterfaceRole() != null) &&

									(a.getProvidedRole() != null && a.getProvidedRole().getInterfaceRole() != null) &&
									(a.getProvidedRole().getInterfaceRole().getClassifier() != null) &&

									(aClass.getProvidedRole() != null && aClass.getProvidedRole().getInterfaceRole() != null) &&

									(a.getProvidedInterface().getInterfaceRole().getClassifier().getName().equals(aClass.getProvidedInterface().getInterfaceRole().getName())) &&
									(a.getProvidedRole().getInterfaceRole().getClassifier().getName().equals(aClass.getProvidedRole().getInterfaceRole().getName()))){
								// The first fitting pattern attachment is enough, so the search
								// stops here.
								isfit = true;
								break;
							} else {
								//Check required
								if ((a.getRequiredInterface() != null && a.getRequiredInterface().getInterfaceRole() != null) &&
										(a.getRequiredInterface().getInterfaceRole().getClassifier() != null) &&

										(aClass.getRequiredInterface() != null && aClass.getRequiredInterface().getInterfaceRole() != null) &&

										(a.getRequiredRole() != null && a.getRequiredRole().getInterfaceRole() != null) &&
										(a.getRequiredRole().getInterfaceRole().getClassifier() != null) &&

										(aClass.getRequiredRole() != null && aClass.getRequiredRole().getInterfaceRole() != null) &&

										(a.getRequiredInterface().getInterfaceRole().getClassifier().getName().equals(aClass.getRequiredInterface().getInterfaceRole().getName())) &&
										(a.getRequiredRole().getInterfaceRole().getClassifier().getName().equals(aClass.getRequiredRole().getInterfaceRole().getName()))){
									isfit = true;
									break;
								}
							}						
						}					
					}	

					// An attachment with a valid shape but no fitting pattern gets one message
					// naming its component instance and connector instance.
					if (!isfit){
						listErros.add("There are inconsistences in Attachments between " + a.getComponent().getName() + 
								" Component and " + a.getConnector().getName() + " Connector.");	
					}			
				}
			}
		}	
	}

	/**
	 * An empty architecture list is reported by itself. Each architecture then has its name,
	 * component instances, connector instances and attachments checked, in that order.
	 */
	private void validateArchitectures(EList<Architecture> archs){

		if (archs.size() == 0){
			listErros.add("It's supposed to set at least one Architecture.");
		}

		for (Architecture a : archs){

			if (!checkName(a)) {
				listErros.add("It's supposed to set the Name to " + a.getName() + " Architecture.");
			}

			validateComponentInstances(a.getComponentInstances());

			validateConnectorInstances(a.getConnectorInstances());

			validateAttachments(a.getAttachments());
		}
	}	

	/**
	 * This method only stores the selection; run takes the validation target from the active
	 * editor's own selection.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {			
		this.selection = selection;
	}
}
