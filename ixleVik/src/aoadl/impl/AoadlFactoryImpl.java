/*
 * Creates new AOADL model objects from an EClass of this package, which is how resources loading a
 * model and code outside aoadl.impl get instances, since the implementation constructors are
 * protected. create dispatches on the classifier ID: Component and Connector go through the typed
 * createComponent and createConnector, and every other listed class is built straight from its
 * constructor.
 */
package aoadl.impl;

import aoadl.AoadlFactory;
import aoadl.AoadlPackage;
import aoadl.Component;
import aoadl.Connector;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the objects of the AOADL model, also for the resources that load them.
 */
public class AoadlFactoryImpl extends EFactoryImpl implements AoadlFactory {
	public AoadlFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Only the classifier ID is compared, so the EClass must come from this package.
		// ArchitecturalElement, BoundedRole and InterfaceCompositeComponent, whose implementations
		// are abstract, have no case here, and like any other unlisted ID they end in the
		// IllegalArgumentException below.
		switch (eClass.getClassifierID()) {
			case AoadlPackage.DOCUMENT_ROOT:
				return new DocumentRootImpl();
			case AoadlPackage.INTERFACE_REPOSITORY:
				return new InterfaceRepositoryImpl();
			case AoadlPackage.COMPONENT_REPOSITORY:
				return new ComponentRepositoryImpl();
			case AoadlPackage.CONNECTOR_REPOSITORY:
				return new ConnectorRepositoryImpl();
			case AoadlPackage.ARCHITECTURE_REPOSITORY:
				return new ArchitectureRepositoryImpl();
			case AoadlPackage.ARCHITECTURE:
				return new ArchitectureImpl();
			case AoadlPackage.INTERFACE:
				return new InterfaceImpl();
			case AoadlPackage.COMPONENT:
				return createComponent();
			case AoadlPackage.CONNECTOR:
				return createConnector();
			case AoadlPackage.COMPONENT_INSTANCE:
				return new ComponentInstanceImpl();
			case AoadlPackage.CONNECTOR_INSTANCE:
				return new ConnectorInstanceImpl();
			case AoadlPackage.PROVIDED_INTERFACE:
				return new ProvidedInterfaceImpl();
			case AoadlPackage.REQUIRED_INTERFACE:
				return new RequiredInterfaceImpl();
			case AoadlPackage.PROVIDED_BOUNDED_ROLE:
				return new ProvidedBoundedRoleImpl();
			case AoadlPackage.REQUIRED_BOUNDED_ROLE:
				return new RequiredBoundedRoleImpl();
			case AoadlPackage.ATTACHMENT:
				return new AttachmentImpl();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Typed entry point for callers holding the factory; create(EClass) uses it too, so both paths
	 * give the same kind of object.
	 */
	public Component createComponent() {
		return new ComponentImpl();
	}

	public Connector createConnector() {
		return new ConnectorImpl();
	}
}
