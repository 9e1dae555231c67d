package aoadl;

import org.eclipse.emf.cdo.CDOObject;

/**
 * Attaches a component instance to a connector instance, through a provided interface and role, a
 * required interface and role, or an aspectual role.
 */
public interface Attachment extends CDOObject {
	/**
	 * In the test models, each attachment sets either the provided interface and role or the
	 * required ones, never both.
	 */
	ComponentInstance getComponent();

	ConnectorInstance getConnector();

	BoundedRole getAspectualRole();

	ProvidedInterface getProvidedInterface();

	RequiredInterface getRequiredInterface();

	RequiredBoundedRole getRequiredRole();

	ProvidedBoundedRole getProvidedRole();
}
