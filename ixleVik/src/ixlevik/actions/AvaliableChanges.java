/*
 * Checks a model element against its classifier whenever a change notification reports that the
 * classifier, or an attachment's role or interface, has changed, and posts any mismatch messages
 * to the errors listing view. notifyChanged picks one validate method from the changed feature.
 * Each validate method builds a fresh message list from the element, its classifier and their
 * roles or interfaces, then hands that list to printErrors, which writes it to the view. No state
 * is kept between notifications, so every check looks only at the model as it is now.
 */
package ixlevik.actions;

import aoadl.AoadlPackage;
import aoadl.Attachment;
import aoadl.BoundedRole;
import aoadl.Component;
import aoadl.ComponentInstance;
import aoadl.Connector;
import aoadl.ConnectorInstance;
import aoadl.Interface;
import aoadl.InterfaceCompositeComponent;
import aoadl.impl.AttachmentImpl;
import aoadl.impl.ComponentImpl;
import aoadl.impl.ConnectorImpl;
import aoadl.impl.InterfaceImpl;

import java.util.ArrayList;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

import ixlevik.views.AOADLwithCMErrorsListing;

/**
 * Has no fields, so one instance can handle any number of notifications.
 */
public class AvaliableChanges implements INotifyChangedListener{

	public AvaliableChanges(){
	}
	
	/**
	 * Checks each role of the connector against the roles of the connector its classifier refers
	 * to. A role passes when the name of its interface role's classifier equals the name of the
	 * interface role of any classifier role. For example, a role whose interface role is
	 * classified by an interface named Req passes if the classifier's connector has a role whose
	 * interface role is named Req. Without a classifier, a single message asks for one.
	 */
	public void validateConnector(Object objConnector){
		ConnectorImpl cnnImp = (ConnectorImpl) objConnector;
		ArrayList<BoundedRole> listRoles = new ArrayList<BoundedRole>();
		ArrayList<String> listMsg = new ArrayList<String>();
		if(cnnImp.getClassifier() != null){
			// The classifier's connector may be missing; the null test in the loop condition then
			// leaves the list empty, so every role with a classified interface role fails the
			// match.
			for(int i = 0; cnnImp.getClassifier().getConnector() != null && i < cnnImp.getClassifier().getConnector().getRole().size();i++)
				listRoles.add(cnnImp.getClassifier()
						.getConnector().getRole().get(i));
			// A classified connector with no roles has nothing to check and returns before
			// printErrors, so no view is touched.
			if(cnnImp.getRole().size() == 0)
				return;
			for(int i = 0; i < cnnImp.getRole().size(); i++){
				boolean isRigth = false;
				// A role without an interface role, or whose interface role has no classifier,
				// cannot be matched by name; after its message the loop stops, so later roles are
				// not checked in this pass.
				if(cnnImp.getRole().get(i).getInterfaceRole()==null ||
				   cnnImp.getRole().get(i).getInterfaceRole().getClassifier()==null){
					isRigth = false;
					listMsg.add("Error in classification of Interface " +
							cnnImp.getRole().get(i).getName()+" in Connector "+cnnImp.getName());
					break;
				}
				// Classifier roles lacking an interface role are skipped, and the first name match
				// ends the scan.
				for(int j = 0; j < listRoles.size(); j++)
					if(listRoles.get(j).getInterfaceRole() != null &&
					   cnnImp.getRole().get(i).getInterfaceRole().getClassifier().getName().equals(
						listRoles.get(j).getInterfaceRole().getName())){
						isRigth = true;
						break;
					}
				if(!isRigth)
					listMsg.add("Error in classification of Interface Role " +
							cnnImp.getRole().get(i).getName()+" in Connector "+cnnImp.getName());
			}
		}else
			listMsg.add("Set a Classifier for Connector "+cnnImp.getName());
		// An empty list still reaches printErrors, which then adds nothing.
		printErrors(listMsg);
	}

	/**
	 * Adds each message to every open view whose ID equals the errors listing view ID, restoring a
	 * view that is not shown yet; if none is open the messages are dropped.
	 */
	public void printErrors(ArrayList<String> listErrors){
		IViewReference[] ivr;
		IWorkbenchPage page = PlatformUI.getWorkbench().
				getActiveWorkbenchWindow().getActivePage();
		ivr = page.getViewReferences();
		for(int i=0; i<ivr.length; i++) { 
		    if (AOADLwithCMErrorsListing.ID.equals(ivr[i].getId())) {
		    	for(String msg : listErrors){
		    		((AOADLwithCMErrorsListing) ivr[i].getPart(true)).addError(msg);
		    	}
		    }
		}
	}

	/**
	 * Follows the same pattern as validateConnector, but for components, which may have several
	 * classifiers. The interfaces of the component behind every classifier instance are pooled.
	 * Each of this component's interfaces passes when its interface role's classifier name equals
	 * the interface role name of any pooled interface. Messages name the interface by its port
	 * name.
	 */
	public void validateComponent(Object objComponent){
		ComponentImpl compImp = (ComponentImpl) objComponent;
		ArrayList<InterfaceCompositeComponent> listInters = new ArrayList<InterfaceCompositeComponent>();
		ArrayList<String> listMsg = new ArrayList<String>();
		if(compImp.getClassifier().size() != 0){
			for(int i = 0; i < compImp.getClassifier().size();i++){
				ComponentInstance comp = compImp.getClassifier().get(i);
				// A classifier instance without a component adds nothing to the pool.
				for(int j = 0; comp.getComponent() != null && j < comp.getComponent().getInterface().size();j++)
					listInters.add(comp.getComponent().getInterface().get(j));
			}
			// A component with no interfaces returns early, without calling printErrors.
			if(compImp.getInterface().size() == 0)
				return;
			for(int i = 0; i < compImp.getInterface().size(); i++){
				boolean isRigth = false;
				// The first interface lacking a classified interface role ends the loop after one
				// message.
				if(compImp.getInterface().get(i).getInterfaceRole()==null ||
				   compImp.getInterface().get(i).getInterfaceRole().getClassifier()==null){
					isRigth = false;
					listMsg.add("Error in classification of Interface " +
							compImp.getInterface().get(i).getPortName()+" in Component "+compImp.getName());
					break;
				}
				
				for(int j = 0; j < listInters.size(); j++){
					if(listInters.get(j).getInterfaceRole() != null &&
					   compImp.getInterface().get(i).getInterfaceRole().getClassifier().getName().equals(
						listInters.get(j).getInterfaceRole().getName())){
						isRigth = true;
						break;
					}
				}
				// Both failure paths produce the same message text, so the view cannot tell a
				// missing classification from a name mismatch.
				if(!isRigth)
					listMsg.add("Error in classification of Interface " +
							compImp.getInterface().get(i).getPortName()+" in Component "+compImp.getName());
			}
		}else
			listMsg.add("Set a Classifier for Component "+compImp.getName());
		printErrors(listMsg);
	}

	/**
	 * Only checks that a classifier is set; nothing else about the interface is compared.
	 */
	public void validateInterface(Object objInterface){
		InterfaceImpl interImp = (InterfaceImpl) objInterface;
		ArrayList<String> listMsg = new ArrayList<String>();
		if(interImp.getClassifier() == null)
			listMsg.add("Set a Classifier for Interface "+interImp.getName());
		printErrors(listMsg);
	}

	/**
	 * notifyId is the attachment feature that changed and selects the required or the provided
	 * side; any other ID leaves the list empty. On either side, the attachment is consistent when
	 * the owner attachments of the connector's classifier include one whose component is named
	 * like one of the component's classifiers. That attachment's interface role names on the same
	 * side must also equal the names of the classifiers of this attachment's interface role and
	 * role.
	 */
	public void validateAttachment(Object objAttachment,int notifyId){
		AttachmentImpl attImp = (AttachmentImpl) objAttachment;
		ArrayList<String> listMsg = new ArrayList<String>();
		switch (notifyId) {
		case AoadlPackage.ATTACHMENT__REQUIRED_INTERFACE:
		case AoadlPackage.ATTACHMENT__REQUIRED_ROLE:
			// Any missing end, or a missing classifier on either end or on the interface roles, skips
			// the check silently.
			if(attImp.getComponent() == null || attImp.getConnector() == null || attImp.getRequiredInterface() == null
			   || attImp.getRequiredRole() == null || attImp.getComponent().getComponent() == null || attImp.getConnector().getConnector() == null ||
			   attImp.getComponent().getComponent().getClassifier()==null || attImp.getConnector().getConnector().getClassifier() == null ||
			   attImp.getRequiredInterface().getInterfaceRole() == null || attImp.getRequiredInterface().getInterfaceRole().getClassifier() == null ||
			   attImp.getRequiredRole().getInterfaceRole() == null || attImp.getRequiredRole().getInterfaceRole().getClassifier() == null)
				break;
			
			// Gathers the four things compared below: the component instances classifying the
			// component, the connector instance classifying the connector, and the interfaces
			// classifying the required interface's and the required role's interface roles.
			EList<ComponentInstance> compClasses = attImp.getComponent().getComponent().getClassifier();
			Interface interClass = attImp.getRequiredInterface().getInterfaceRole().getClassifier();
			ConnectorInstance cnnClasses = attImp.getConnector().getConnector().getClassifier();
			Interface interRoleClass = attImp.getRequiredRole().getInterfaceRole().getClassifier();
			// Without owner attachments there is nothing to match against, so no message is added.
			if(cnnClasses.getOwnerConnectorInstance()==null)
				break;
			EList<Attachment> attList = cnnClasses.getOwnerConnectorInstance();
			boolean isRigth = false;
			
			for(int i = 0; i < attList.size(); i++){
				for(int j = 0; j < compClasses.size();j++){

					if(attList.get(i).getComponent() != null &&
					   compClasses.get(j).getName().equals(attList.get(i).getComponent().getName())){
						if(attList.get(i).getRequiredInterface() != null &&
						   attList.get(i).getRequiredRole() != null &&
						   attList.get(i).getRequiredInterface().getInterfaceRole() != null &&
						   attList.get(i).getRequiredRole().getInterfaceRole() != null)
						if(attList.get(i).getRequiredInterface().getInterfaceRole().getName().equals(interClass.getName()) &&
						   attList.get(i).getRequiredRole().getInterfaceRole().getName().equals(interRoleClass.getName()))
							isRigth = true;
						
					}
				}
			}	
			if(!isRigth)
				listMsg.add("There are inconsistences at Attachment between "+attImp.getComponent().getName()+
						" and "+attImp.getConnector().getName());
			break;
		// The provided side mirrors the required side, using the provided interface and provided
		// role.
		case AoadlPackage.ATTACHMENT__PROVIDED_INTERFACE:
		case AoadlPackage.ATTACHMENT__PROVIDED_ROLE:
			if(attImp.getComponent() == null || 
			   attImp.getConnector() == null || 
			   attImp.getProvidedInterface()==null || attImp.getProvidedRole() == null || 
			   attImp.getComponent().getComponent() == null || 
			   attImp.getConnector().getConnector() == null || 
			   attImp.getComponent().getComponent().getClassifier() == null || attImp.getConnector().getConnector().getClassifier() == null ||
			   attImp.getProvidedInterface().getInterfaceRole() == null || attImp.getProvidedInterface().getInterfaceRole().getClassifier() == null ||
			   attImp.getProvidedRole().getInterfaceRole() == null || attImp.getProvidedRole().getInterfaceRole().getClassifier() == null)
				break;
			
			EList<ComponentInstance> compClassesProv = attImp.getComponent().getComponent().getClassifier();
			Interface interClassProv = attImp.getProvidedInterface().getInterfaceRole().getClassifier();
			ConnectorInstance cnnClassesProv = attImp.getConnector().getConnector().getClassifier();
			Interface interRoleClassProv = attImp.getProvidedRole().getInterfaceRole().getClassifier();
			
			EList<Attachment> attListProv = cnnClassesProv.getOwnerConnectorInstance();
			boolean isRigthProv = false;
			
			for(int i = 0; i < attListProv.size(); i++){
				for(int j = 0; j < compClassesProv.size();j++){

					if(attListProv.get(i).getComponent() != null &&
					   compClassesProv.get(j).getName().equals(attListProv.get(i).getComponent().getName())){
						if(attListProv.get(i).getProvidedInterface() != null &&
						   attListProv.get(i).getProvidedRole() != null && 
						   attListProv.get(i).getProvidedInterface().getInterfaceRole()!=null && 
						   attListProv.get(i).getProvidedRole().getInterfaceRole() != null)
						if(attListProv.get(i).getProvidedInterface().getInterfaceRole().getName().equals(interClassProv.getName()) &&
						   attListProv.get(i).getProvidedRole().getInterfaceRole().getName().equals(interRoleClassProv.getName()))
							isRigthProv = true;
						
					}
				}
			}	
			if(!isRigthProv)
				listMsg.add("There are inconsistences at Attachment between "+attImp.getComponent().getName()+
						" and "+attImp.getConnector().getName());
			break;
			
		// Any other feature ID falls through with an empty list, so printErrors adds nothing.
		default:
			break;
		}
		printErrors(listMsg);
	}
	
	/**
	 * Only the first matching branch runs. Each branch reads the feature ID relative to one model
	 * class and also tests the element's type, because feature IDs are numbered per class and the
	 * same number can stand for different features. The notification is cast to ViewerNotification
	 * to reach the changed element.
	 */
	public void notifyChanged(Notification notification) {
		if((notification.getFeatureID(Connector.class) == AoadlPackage.CONNECTOR__CLASSIFIER) && 
 		   (((ViewerNotification)notification).getElement() instanceof Connector)){
			validateConnector(((ViewerNotification)notification).getElement());
			return;
		}
		if((notification.getFeatureID(Component.class)==AoadlPackage.COMPONENT__CLASSIFIER) && 
	 		   (((ViewerNotification)notification).getElement() instanceof Component)){
				validateComponent(((ViewerNotification)notification).getElement());
				return;
		}
		if((notification.getFeatureID(Interface.class)==AoadlPackage.INTERFACE__CLASSIFIER) && 
	 		   (((ViewerNotification)notification).getElement() instanceof Interface)){
				validateInterface(((ViewerNotification)notification).getElement());
				return;
		}
		
			// All four attachment features route to validateAttachment together with the feature
			// ID, which decides between the required and the provided check; any other
			// notification is ignored.
			if(((notification.getFeatureID(Attachment.class)==AoadlPackage.ATTACHMENT__PROVIDED_ROLE || notification.getFeatureID(Attachment.class)==AoadlPackage.ATTACHMENT__REQUIRED_ROLE)||
			   (notification.getFeatureID(Attachment.class)==AoadlPackage.ATTACHMENT__PROVIDED_INTERFACE || notification.getFeatureID(Attachment.class)==AoadlPackage.ATTACHMENT__REQUIRED_INTERFACE)) &&
			   (((ViewerNotification)notification).getElement() instanceof Attachment)){
					validateAttachment(((ViewerNotification)notification).getElement(),
							notification.getFeatureID(Attachment.class));
					return;
			}
	}

	

}
