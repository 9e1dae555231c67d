/*
 * Declares the package's namespace constants, its shared instance, an integer ID for every class
 * and feature, and Literals, which looks up each EClass by name. eINSTANCE comes from
 * AoadlPackageImpl.init. Literals reads its classes through eINSTANCE when the nested interface is
 * first used, so a name that is missing from the metamodel leaves its literal null. Class IDs run
 * from 0 to 18. Feature IDs restart within each class and count the class's features, so Component
 * and Connector both keep name at 0 and place classifier at 7 and 8.
 */
package aoadl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The AOADL package. Its metamodel is loaded from AOADL.ecore, which the ATL transformations read
 * too; the class and feature IDs below follow the order of that file.
 */
public interface AoadlPackage extends EPackage {
	String eNAME = "aoadl";

	/**
	 * The samples in the tests bind their xmlns:aoadl prefix to this URI, which is how an XMI file
	 * is tied to this package.
	 */
	String eNS_URI = "http://aoadl/1.0";

	String eNS_PREFIX = "aoadl";

	/**
	 * First use runs init; the Literals lookups depend on this instance existing.
	 */
	AoadlPackage eINSTANCE = aoadl.impl.AoadlPackageImpl.init();

	/**
	 * A class ID.
	 */
	int DOCUMENT_ROOT = 0;
	/**
	 * From here, each FEATURE constant is the feature's index within its own class, not across the
	 * package.
	 */
	int DOCUMENT_ROOT__INTERFACE_REPOSITORY = 0;
	int DOCUMENT_ROOT__COMPONENT_REPOSITORY = 1;
	int DOCUMENT_ROOT__CONNECTOR_REPOSITORY = 2;
	int DOCUMENT_ROOT__ARCHITECTURE_REPOSITORY = 3;
	int DOCUMENT_ROOT__CM = 4;
	int INTERFACE_REPOSITORY = 1;
	int INTERFACE_REPOSITORY__INTERFACES = 0;
	int COMPONENT_REPOSITORY = 2;
	int COMPONENT_REPOSITORY__COMPONENTS = 0;
	int CONNECTOR_REPOSITORY = 3;
	int CONNECTOR_REPOSITORY__CONNECTORS = 0;
	int ARCHITECTURE_REPOSITORY = 4;
	int ARCHITECTURE_REPOSITORY__ARCHITECTURES = 0;
	int ARCHITECTURE_REPOSITORY__OWNER_DOCUMENT_ROOT = 1;
	int ARCHITECTURE = 5;
	int ARCHITECTURE__NAME = 0;
	int ARCHITECTURE__COMPONENT_INSTANCES = 1;
	int ARCHITECTURE__CONNECTOR_INSTANCES = 2;
	int ARCHITECTURE__ATTACHMENTS = 3;
	int ARCHITECTURE__OWNER_ARCHITECTURE_REPOSITORY = 4;
	int ARCHITECTURAL_ELEMENT = 6;
	int ARCHITECTURAL_ELEMENT__NAME = 0;
	int INTERFACE = 7;
	/**
	 * ModelTest checks this value, with the Component and Connector classifier IDs and four of the
	 * Attachment feature IDs, against the metamodel's order.
	 */
	int INTERFACE__CLASSIFIER = 6;
	int COMPONENT = 8;
	int COMPONENT__CLASSIFIER = 7;
	int COMPONENT__INTERFACE = 8;
	int CONNECTOR = 9;
	int CONNECTOR__CLASSIFIER = 8;
	int CONNECTOR__ROLE = 9;
	int COMPONENT_INSTANCE = 10;
	int COMPONENT_INSTANCE__NAME = 0;
	int COMPONENT_INSTANCE__COMPONENT = 1;
	int COMPONENT_INSTANCE__OWNER_ARCHITECTURE = 2;
	int CONNECTOR_INSTANCE = 11;
	int CONNECTOR_INSTANCE__NAME = 0;
	int CONNECTOR_INSTANCE__CONNECTOR = 1;
	int CONNECTOR_INSTANCE__OWNER_ARCHITECTURE = 2;
	int CONNECTOR_INSTANCE__OWNER_CONNECTOR_INSTANCE = 3;
	int INTERFACE_COMPOSITE_COMPONENT = 12;
	int INTERFACE_COMPOSITE_COMPONENT__PORT_NAME = 0;
	int INTERFACE_COMPOSITE_COMPONENT__INTERFACE_ROLE = 1;
	int PROVIDED_INTERFACE = 13;
	int REQUIRED_INTERFACE = 14;
	int BOUNDED_ROLE = 15;
	int BOUNDED_ROLE__NAME = 0;
	int BOUNDED_ROLE__INTERFACE_ROLE = 1;
	int PROVIDED_BOUNDED_ROLE = 16;
	int REQUIRED_BOUNDED_ROLE = 17;
	int ATTACHMENT = 18;
	/**
	 * Attachment IDs start at 1. REQUIRED_ROLE (6) comes before PROVIDED_ROLE (7), the reverse of
	 * the interface pair, so the provided and required pairs cannot be read off each other.
	 */
	int ATTACHMENT__COMPONENT = 1;
	int ATTACHMENT__CONNECTOR = 2;
	int ATTACHMENT__ASPECTUAL_ROLE = 3;
	int ATTACHMENT__PROVIDED_INTERFACE = 4;
	int ATTACHMENT__REQUIRED_INTERFACE = 5;
	int ATTACHMENT__REQUIRED_ROLE = 6;
	int ATTACHMENT__PROVIDED_ROLE = 7;

	/**
	 * Each literal is fetched by its class name from eINSTANCE. WorkbenchTest compares
	 * DOCUMENT_ROOT with a loaded root's eClass by identity.
	 */
	interface Literals {
		EClass DOCUMENT_ROOT = (EClass)eINSTANCE.getEClassifier("DocumentRoot");
		EClass INTERFACE_REPOSITORY = (EClass)eINSTANCE.getEClassifier("InterfaceRepository");
		EClass COMPONENT_REPOSITORY = (EClass)eINSTANCE.getEClassifier("ComponentRepository");
		EClass CONNECTOR_REPOSITORY = (EClass)eINSTANCE.getEClassifier("ConnectorRepository");
		EClass ARCHITECTURE_REPOSITORY = (EClass)eINSTANCE.getEClassifier("ArchitectureRepository");
		EClass ARCHITECTURE = (EClass)eINSTANCE.getEClassifier("Architecture");
		EClass ARCHITECTURAL_ELEMENT = (EClass)eINSTANCE.getEClassifier("ArchitecturalElement");
		EClass INTERFACE = (EClass)eINSTANCE.getEClassifier("Interface");
		EClass COMPONENT = (EClass)eINSTANCE.getEClassifier("Component");
		EClass CONNECTOR = (EClass)eINSTANCE.getEClassifier("Connector");
		EClass COMPONENT_INSTANCE = (EClass)eINSTANCE.getEClassifier("ComponentInstance");
		EClass CONNECTOR_INSTANCE = (EClass)eINSTANCE.getEClassifier("ConnectorInstance");
		EClass INTERFACE_COMPOSITE_COMPONENT = (EClass)eINSTANCE.getEClassifier("InterfaceCompositeComponent");
		EClass PROVIDED_INTERFACE = (EClass)eINSTANCE.getEClassifier("ProvidedInterface");
		EClass REQUIRED_INTERFACE = (EClass)eINSTANCE.getEClassifier("RequiredInterface");
		EClass BOUNDED_ROLE = (EClass)eINSTANCE.getEClassifier("BoundedRole");
		EClass PROVIDED_BOUNDED_ROLE = (EClass)eINSTANCE.getEClassifier("ProvidedBoundedRole");
		EClass REQUIRED_BOUNDED_ROLE = (EClass)eINSTANCE.getEClassifier("RequiredBoundedRole");
		EClass ATTACHMENT = (EClass)eINSTANCE.getEClassifier("Attachment");
	}
}
